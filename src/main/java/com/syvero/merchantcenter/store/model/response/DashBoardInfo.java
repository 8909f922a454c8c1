package com.syvero.merchantcenter.store.model.response;

import java.io.Serializable;

/** The reply of PMS getdashboard: the store home's income head (this month's income, or hidden) and its hint type. */
public class DashBoardInfo implements Serializable {
    public int incomeHintType;
    public boolean hideDashBoardIncome;
    /** This month's income as the server sends it; null keeps what is shown. */
    public String incomeMonth;
}
