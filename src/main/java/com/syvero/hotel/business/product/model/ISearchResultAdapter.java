package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class ISearchResultAdapter implements Serializable {
    public String curentViewPageItem;

    public void setCurentViewPageItem(String curentViewPageItem) {
        this.curentViewPageItem = curentViewPageItem;
    }

}
