/*
 * Serializable holder for an invoice title together with a receiver's contact details and postal
 * address. Province, city and area each appear as both an id and a name, and nothing here keeps
 * the pairs in step.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class InvoiceInfo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4150669606425699635L;
    public String address;
    public int areaID;
    public String areaName;
    public int cityID;
    public String cityName;
    public String invoiceTitle;
    public String mobile;
    public String postCode;
    public int provinceID;
    public String provinceName;
    public String receiver;

    public InvoiceInfo() {
    }
}
