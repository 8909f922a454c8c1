/*
 * Serializable holder of a single public int index with no behaviour.
 */
package com.syvero.hotel.business.product.search.model;

import java.io.Serializable;

public class RecommendNavigation implements Serializable {
    public int index;


}
