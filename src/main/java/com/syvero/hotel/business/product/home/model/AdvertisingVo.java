package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.model.AdvertisingModel;

/**
 * An advertising slot as the portal and the start-picture replies carry it (banner and popup
 * modules of AdvertisingModel).
 */
public class AdvertisingVo extends AdvertisingModel {
    public static final long serialVersionUID = 1L;
    public String title;
    public String text;
}
