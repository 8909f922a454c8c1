package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * One insurance policy of a booked order as the order detail shows it: policy number and status,
 * insurer and hotline, the insured guest, amount, validity and the terms, line by line.
 */
public class InsuranceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String insuranceName;
    public String insuranceOrderNumber;
    public String insuranceOrderStatus;
    public String insuranceCompany;
    public String insurancePhone;
    public String policyHolderName;
    public String policyHolderIDCardNumber;
    public float insuranceMoney;
    public String insuranceValidity;
    public List<String> detail;
}
