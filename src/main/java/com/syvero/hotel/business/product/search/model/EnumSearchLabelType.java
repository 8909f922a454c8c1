package com.syvero.hotel.business.product.search.model;

/** Types of the search conditions and keyword suggestions (label types) of the search screens. */
public enum EnumSearchLabelType {
    NONE(0), FILTER(1), DISTANCE(10), PRICE(21), HOTEL(30), DESTINATION(42), KEYWORD(43), BAIDU_LOCATION(44),
    LOCATION(45), LOCATION_RANGE(46), DATE(47), SORT(48), CHECKINDATE(49), CHECKOUTDATE(50), HOUSE(51),
    DIRECT_GO_LINK(52), VILLA(54);

    public int type;

    EnumSearchLabelType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }
}
