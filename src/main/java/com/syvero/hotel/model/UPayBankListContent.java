/*
 * Wraps a list of UPayBankInfo entries in a single serializable field named list.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class UPayBankListContent implements Serializable {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 8411817911520179254L;
    public List<UPayBankInfo> list;
}
