package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** A chat user as the chat screens and the user cache keep it. */
public class IMUserInfo implements Serializable {
    public String ChatUserId;
    public String NickName;
    public String Avatar;
    public int Gender;
    public long HotelId;
    public boolean IsMerchant;
    public boolean IsOversea;
    public String PhoneNum;
    public int PhoneType;
    public String SaleChannel;
    public long converstionId;
    public boolean isV4Landlord;
}
