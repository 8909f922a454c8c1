package com.syvero.hotel.business.product.search.model;

import java.io.Serializable;

public enum EnumSearchFilterGroupType {
    Filter, Geo, None, Sort;
}
