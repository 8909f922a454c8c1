/*
 * Serializable record for one HuabeiStage entry: a stage count, a rate and float amounts including
 * a stage total, with no methods.
 */
package com.syvero.hotel.business.pay.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class HuabeiStage implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5952870581424267313L;
    public float centAmount;
    public float dividedAmount;
    public int numbersOfStage;
    public float rate;
    public float stageTotalPay;
}
