package com.syvero.publishhouse.model.response;

import com.syvero.publishhouse.model.business.ProductListOrderModel;

import java.io.Serializable;
import java.util.List;

/** Reply of /bingo/b/app/calendar/getcalendarorderlist: the orders on the asked calendar days. */
public class OrderRespanse implements Serializable {

    public List<ProductListOrderModel> calendarOrderVoList;
}
