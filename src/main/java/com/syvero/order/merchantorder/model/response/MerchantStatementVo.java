package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** One settlement statement of an order: its date and the web page with its details. */
public class MerchantStatementVo implements Serializable {
    public String settlementDate;
    public String h5Link;
}
