/*
 * Pairs a qualification name with its list of Picture objects, in public fields of a Serializable
 * class with a fixed serialVersionUID.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.Picture;

import java.io.Serializable;
import java.util.List;

public class QualificationPicModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 6582175778525888010L;
    public String name;
    public List<Picture> picList;
}
