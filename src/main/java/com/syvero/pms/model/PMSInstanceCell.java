/*
 * Pairs an instance id with a date string to point at one instance on one day.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PMSInstanceCell {
    public String instanceId;
    public String date;


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2243949800329372062L;
}
