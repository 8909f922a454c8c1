/*
 * Request body claiming one red packet, named by its activity code.
 */
package com.syvero.messagemodule.im.net.req;

public class ReceiveRedPacketParams {
    public String activityCode;
}
