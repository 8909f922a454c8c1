/*
 * Request body for the virtual number to call, by hotel id and an int user id.
 */
package com.syvero.messagemodule.im.net.req;

public class GetVirtualNumberParam {
    public long hotelId;
    public int userId;
}
