package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * A house's price guidance for workdays (base), weekends and holidays.
 */
public class HousePriceGuidanceVo implements Serializable {
    public HousePriceGuidanceItem basePriceGuidance;
    public HousePriceGuidanceItem weekendPriceGuidance;
    public HousePriceGuidanceItem holidayPriceGuidance;
}
