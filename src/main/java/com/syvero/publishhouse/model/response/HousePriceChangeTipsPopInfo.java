package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/** Reply of the calendar save: the price-change popup to show, if any. */
public class HousePriceChangeTipsPopInfo implements Serializable {
    public HousePriceChangePopInfo popInfo;
}
