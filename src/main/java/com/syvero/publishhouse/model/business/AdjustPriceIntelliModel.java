package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * The smart price adjustment offered with a house's product list; the calendar screens only hand
 * it on from the product list reply to the view.
 */
public class AdjustPriceIntelliModel implements Serializable {
}
