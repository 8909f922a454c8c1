/*
 * Serializable holder for one order contact: id, country code, certificate type, name, card
 * number, secretCardNo, mobile and email. It is kept compatible across serialization by the fixed
 * serialVersionUID.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OrderContactInfoModel implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1697186012592432040L;

    public String contactId;

    public String countryCode;

    public int certType;

    public String name;

    public String cardNo;

    public String mobile;

    public String email;

    public String secretCardNo;
}
