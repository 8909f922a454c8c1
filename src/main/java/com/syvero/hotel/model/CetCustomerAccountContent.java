/*
 * Pairs a count with a list of BalanceRecord entries, and count is stored on its own rather than
 * derived from list.size().
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class CetCustomerAccountContent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3058677380163119173L;
    public int count;
    public List<BalanceRecord> list;
}
