/*
 * Row data for a destination list: view type, index tag, name and theme.
 */
package com.syvero.hotel.business.product.model;

public class MyDefinedDestinationStrategyModel {
    public int viewType;
    public String indexTag;
    public String name;
    public StrategyThemeModel strategyThemeModel;
}
