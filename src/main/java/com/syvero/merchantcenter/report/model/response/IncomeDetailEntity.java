package com.syvero.merchantcenter.report.model.response;

import com.syvero.lib.dal.ListContent;

import java.io.Serializable;

/** Reply of PMS getchargereportdata: one page of the income rows over the range, each of an order. */
public class IncomeDetailEntity extends ListContent<IncomeDetailEntity.Item> {

    public static class Item implements Serializable {
        public String orderNumber;
        public String guestName;
        public String unitName;
        public String chargeDate;
        public Double amount;
    }
}
