/*
 * Request body for the chat's plugin panel configs, by user id and hotel id.
 */
package com.syvero.messagemodule.im.net.req;

public class IMPanelConfigParams {
    public String userId;
    public long hotelId;
}
