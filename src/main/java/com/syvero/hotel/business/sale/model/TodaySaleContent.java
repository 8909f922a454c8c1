/*
 * Plain data holder for a sale listing: unit briefs, a total unit count, available search
 * conditions and sale cities.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class TodaySaleContent {
    public static final long serialVersionUID = 3168293597631541128L;
    public List<unitBrief> units;
    public int totalUnitCount;
    public List<SaleSearchConditionItem> allConditions;
    public List<GlobalSaleGroup.GlobalSaleCity> cities;
}
