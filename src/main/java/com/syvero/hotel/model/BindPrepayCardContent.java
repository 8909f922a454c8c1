/*
 * Result of binding a prepaid card: the cash amount and the end date as text.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class BindPrepayCardContent implements Serializable {
    public float cash;
    public String enddate;

}
