/*
 * Error code, error message and success flag inherited by chat result models.
 */
package com.syvero.hotel.business.profile.model;

public class ChatBaseResultModel {
    public int ErrorCode;
    public String ErrorMsg;
    public boolean IsSuccess;
}
