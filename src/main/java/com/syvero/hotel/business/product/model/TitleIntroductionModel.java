/*
 * A serializable pair of title and introduction strings held in public fields.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class TitleIntroductionModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -7739137755153803489L;
    public String title;
    public String introduction;
}
