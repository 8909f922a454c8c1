/*
 * Plain data for a strategy theme: numeric id, name and large picture URL.
 */
package com.syvero.hotel.business.product.model;

public class StrategyThemeModel {
    public int id;
    public String name;
    public String largePictureURL;
}
