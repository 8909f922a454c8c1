/*
 * Serializable carrier for a list of GreatHouse items. The list starts null, so readers must
 * handle an absent list as well as an empty one.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.home.model.GreatHouse;

import java.io.Serializable;
import java.util.List;

public class RecommendLandmarkData implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2319558799827559487L;
    public List<GreatHouse> items;
}
