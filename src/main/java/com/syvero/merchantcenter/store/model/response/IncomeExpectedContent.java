package com.syvero.merchantcenter.store.model.response;

import java.io.Serializable;

/** The reply of PMS getexpectedincome: the store's expected income, shown as it comes. */
public class IncomeExpectedContent implements Serializable {
    public double expectedIncome;
}
