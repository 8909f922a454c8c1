/*
 * Serializable holder of three public strings (background colour, icon and text colour) with no
 * logic of its own.
 */
package com.syvero.hotel.business.product.search.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ItemStyle implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3968890608732971333L;
    public String backgroundColor;
    public String icon;
    public String textColor;
}
