/*
 * Serializable wrapper that carries a single photo wall model and adds no behavior.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class PhotoWallContent implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5971374032875987154L;
    public PhotoWallModel photoWall;
}
