/*
 * Serializable entry chosen in the gallery; the bridge activity reads index as start position, tip
 * only for emptiness, and roomTitle as house name.
 */
package com.syvero.hotel.ctrip.router.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ActionParam implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 716741918648692408L;

    public String tip;

    public int index;

    public String roomTitle;
    public String imageInfo;

}
