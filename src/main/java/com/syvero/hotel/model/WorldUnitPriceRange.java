/*
 * Holds minimum and maximum price amounts, with CNY counterparts, and sorts by period type.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class WorldUnitPriceRange implements Serializable, Comparable {
    public float MaxAmount;
    public float MaxAmountCNY;
    public float MinAmount;
    public float MinAmountCNY;
    public int EnumCurrencyUnit;
    public int EnumPeriodType_2;

    // Orders ranges by the ordinal of their period type
    @Override
    public int compareTo(Object another) {
        // Compares enum declaration positions, not the stored ints; any argument that is not a
        // WorldUnitPriceRange throws ClassCastException.
        return new     Integer(EnumPeriodType.valueOf(EnumPeriodType_2).ordinal()).compareTo(  EnumPeriodType.valueOf(((WorldUnitPriceRange)another).EnumPeriodType_2).ordinal());
    }
}
