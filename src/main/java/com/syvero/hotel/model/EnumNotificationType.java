package com.syvero.hotel.model;

import java.io.Serializable;

public enum EnumNotificationType {
    Ad, ChatOfflineMsg, Comment, DailyOrder, Homepage, IntentionOrder, None, Notice, OrderDetail, OrderStatusChange, PriceChanged, SmartHelper, SpecialOffer, Theme, Web, B_MI_SHU, B_NOTICE;
}
