/*
 * Serializable result of user registration, with public fields for the new user's id and token
 * plus an error code and message.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UserRegisterResponse implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1530440353936563652L;

    public int userID;
    public String userToken;
    public int errorCode;
    public String errorMessage;
}
