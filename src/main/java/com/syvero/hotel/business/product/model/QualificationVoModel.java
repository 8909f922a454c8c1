/*
 * Holds a qualification's name, its description, and introduction lines kept as a list of strings,
 * all in public serializable fields.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class QualificationVoModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -5457194657786621792L;
    public String description;
    public String name;
    public List<String> introduction;
}
