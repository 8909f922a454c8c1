/*
 * Plain holder pairing an introduction text with a picture for the surroundings.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class Surrounding implements Serializable {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 1059564252088291408L;
    public String introduction;
    public String pic;
}
