/*
 * Serializable bundle of a list of NewOrderModel orders, a moreOrder flag and one
 * AdvertisingModel; all fields are public and start as null or false.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.AdvertisingModel;
import com.syvero.hotel.model.NewOrderModel;

import java.io.Serializable;
import java.util.List;

public class HomeSearchOrderModel implements Serializable {

    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = 6669016798455302323L;
    public List<NewOrderModel> orders;
    public boolean moreOrder;
    public AdvertisingModel advertising;

}
