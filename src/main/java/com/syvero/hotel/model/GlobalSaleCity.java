/*
 * Serializable city name paired with a selected flag, without methods.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class GlobalSaleCity implements Serializable {
    public String cityName;
    public boolean isSelected;

}
