/*
 * Serializable border style with an integer width and a colour string; badges and buttons both use
 * it.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class BorderModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6836960952535164248L;
    public int width;
    public String color;
}
