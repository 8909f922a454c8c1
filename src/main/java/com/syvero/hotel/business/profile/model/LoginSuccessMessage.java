/*
 * Serializable message made of an int messageType and a Bundle of extra data; both are public and
 * unset until a sender fills them in.
 */
package com.syvero.hotel.business.profile.model;

import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class LoginSuccessMessage implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4326370936613148213L;
    public Bundle messageInfo;
    public int messageType;

    public LoginSuccessMessage() {
    }
}
