package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;

/** The content of the start-picture advertising reply. */
public class StartAdvertisingData implements Serializable {
    public static final long serialVersionUID = 1L;
    public AdvertisingVo startPictureAdvertising;
}
