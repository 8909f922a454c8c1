/*
 * Serializable reply to a red packet receive, with two strings, activityCode and receiveStatus,
 * both null until set.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ReceiveRedPacketResponse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8933797139454018234L;
    public String activityCode;
    public String receiveStatus;

    public ReceiveRedPacketResponse() {
    }
}
