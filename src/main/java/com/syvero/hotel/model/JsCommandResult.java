/*
 * Serializable action result: an int result code, a parameter of any type, and an error code and
 * message.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class JsCommandResult implements Serializable {
    public int result;
    public Object parameter;
    public String action;
    public String errorCode;
    public String errorMessage;

}
