package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

/** The part of a house's detail carried by the list item, shown before the detail loads. */
public class PreloadDetailModel implements Serializable {
    public int unitStatus;
    public List<Object> pictureList;
}
