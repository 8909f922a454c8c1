/*
 * Serializable SMS details: the target mobile number, the alert content and a notice text.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class SMSModel
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2586772194031501844L;
    public String alertsContent;
    public String mobile;
    public String notice;
}
