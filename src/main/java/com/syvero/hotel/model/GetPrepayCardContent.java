/*
 * Serializable reply content: a float totalAmount alongside a list of prepay cards.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class GetPrepayCardContent implements Serializable {
    public float totalAmount;
    public List<PrepayCard> list;

}
