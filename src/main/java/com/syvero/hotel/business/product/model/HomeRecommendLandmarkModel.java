/*
 * Serializable holder whose only data is a list of GreatHouse items; nothing here sets it, so it
 * stays null until filled.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.home.model.GreatHouse;

import java.io.Serializable;
import java.util.List;

public class HomeRecommendLandmarkModel implements Serializable {

    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = -8009539410474408878L;


    public List<GreatHouse> items;

}
