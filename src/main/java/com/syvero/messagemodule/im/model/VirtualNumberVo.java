package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** Reply content of /app/CustomerChat/getLandlordPhone: the virtual number to call. */
public class VirtualNumberVo implements Serializable {
    public String phone;
    public String secondPhone;
    public long orderNo;
    public int orderStatus;
}
