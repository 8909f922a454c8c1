/*
 * Holds one Serializable tab entry with a title, a subtitle, and a start and end time span stored
 * as longs.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class MinHouseTabItem implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1105040715285629302L;
    public long endTimeSpan;
    public long startTimeSpan;
    public String subtitle;
    public String title;
}
