/*
 * Server form of a chat user; its fields match IMUserInfo's one for one in camel case, where
 * IMUserInfo names the conversation id converstionId.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** One chat user as the chat server sends it. */
public class SyveRoIMUserInfo implements Serializable {
    public String userId;
    public String nickName;
    public String avatar;
    public int gender;
    public long hotelId;
    public boolean isMerchant;
    public boolean isOversea;
    public String phoneNum;
    public int phoneType;
    public String saleChannel;
    public long conversationId;
    public boolean isV4Landlord;
}
