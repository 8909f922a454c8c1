/*
 * Serializable background style made of a colour string and an image string; badges and buttons
 * both reference it.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class BackgroundModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7079523277340447335L;
    public String color;
    public String image;
}
