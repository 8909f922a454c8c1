package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public enum EnumAppShareChannel {
    Msg, None, SinaWeibo, Weixin, WeixinFriends;
}
