package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * The price guidance of one price-date type: the hard limit and the suggested range.
 */
public class HousePriceGuidanceItem implements Serializable {
    public EditTipLimit priceLimit;
    public EditTipLimit suggestLimit;
}
