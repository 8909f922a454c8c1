/*
 * Plain data holder for a destination: its id, index tag, name and strategy themes.
 */
package com.syvero.hotel.business.product.model;

import java.util.List;

public class DestinationStrategyModel {
    public String id;
    public String indexTag;
    public String name;
    public List<StrategyThemeModel> list;
}
