/*
 * Serializable holder for a raw, untyped list in urls; no element type is enforced, and the field
 * starts null.
 */
package com.syvero.publishhouse.model.business;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;

public class GuideImginfoModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1324843188567366486L;
    public ArrayList urls;
}
