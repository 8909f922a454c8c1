package com.syvero.hotel.business.product.search.model;

import java.io.Serializable;

public enum EnumSearchLabelType {
    CHECKINDATE, CHECKOUTDATE, DESTINATION, DIRECT_GO_LINK, DISTANCE, FILTER, HOTEL, HOUSE, LOCATION, PRICE, SORT;
}
