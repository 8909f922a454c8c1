package com.syvero.hotel.business.product.model;

import java.io.Serializable;

/** A group of filter tags in the filter options reply; no screen reads its contents. */
public class FilterTagsModel implements Serializable {
    public static final long serialVersionUID = 1L;
}
