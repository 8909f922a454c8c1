/*
 * Serializable holder that groups a list of CashierItem options, a list of HuabeiStage entries and
 * a trade token string, with no behavior of its own.
 */
package com.syvero.hotel.business.pay.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CashierData implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2217729346516847243L;
    public ArrayList<CashierItem> cashierItems;
    public List<HuabeiStage> huabeiStages;
    public String tradeToken;
}
