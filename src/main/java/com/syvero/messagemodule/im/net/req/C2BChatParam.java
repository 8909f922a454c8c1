/*
 * Request fields for a C-to-B chat: hotel chat id, activity and task codes, stay dates, send code
 * and unit.
 */
package com.syvero.messagemodule.im.net.req;

/**
 * B端处理C端请求参数
 */

public class C2BChatParam {

    public static final long serialVersionUID = -1075790841435784714L;

    public String hotelChatID;

    public String activityCode;

    public String taskCode;

    public String imUrl;

    public String checkinDate;

    public String checkoutDate;

    public String sendCode;

    public long unitId;

}
