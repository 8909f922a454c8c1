package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** One customer-service (merchant side) chat user as /app/im/getCustomerServiceInfo returns it. */
public class MerchantUserVo implements Serializable {
    public long customerServiceId;
    public String nickName;
    public String avatar;
}
