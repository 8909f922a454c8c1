/*
 * Plain fee result holder whose amounts mostly come in pairs, one with a CNY suffix and one
 * without. Every value is a float or boolean that defaults to zero or false, and there is no
 * logic.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class CaculateAdditionFeeContent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4930517437525782551L;
    public float additionFee;
    public float tasteVoucherCNY;
    public float prepayFeeCNY;
    public float totalAmountToPayCNY;
    public float additionFeeCNY;
    public boolean isExtraBed;
    public float eachExtraBedFeeCNY;
    public float eachExtraBedFee;
    public float extraBedFee;
    public float extraBedFeeCNY;
    public float eachUnitFee;
    public float eachUnitFeeCNY;
}
