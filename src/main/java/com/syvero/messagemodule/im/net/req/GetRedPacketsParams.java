/*
 * Request body for red packets, with the stay's check-in and check-out dates and a condition
 * string.
 */
package com.syvero.messagemodule.im.net.req;

public class GetRedPacketsParams {
    public String checkInDate;
    public String checkOutDate;
    public String condition;
}
