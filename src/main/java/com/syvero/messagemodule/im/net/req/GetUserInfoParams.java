/*
 * Request for user and team info; IsHotelId is a boxed Boolean, so it may stay null.
 */
package com.syvero.messagemodule.im.net.req;

public class GetUserInfoParams extends IMBaseParams {

    public static final long serialVersionUID = -5620546651672744209L;

    public String ChatUserIds;

    public String TeamIds;

    public Boolean IsHotelId;
}
