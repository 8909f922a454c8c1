/*
 * Holds a city's int id, its name, its pinyin name and a boolean isWW flag as public fields.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

public class CityViewModel {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = 7834136724975901597L;
   public int cityId;
   public String cityName;
   public String cityPinYin;
   public boolean isWW;
}
