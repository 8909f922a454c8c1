/*
 * Request fields for a B-to-C chat: hotel, send code, user chat id and IM URL.
 */
package com.syvero.messagemodule.im.net.req;

/**
 * C端处理B端请求参数
 */

public class B2CChatParam {

    public static final long serialVersionUID = -5544845043381244663L;

    public String hotelId;

    public String sendCode;

    public String userChatId;

    public String imUrl;
}
