/*
 * Describes one text link for a product filter: its title, text, target URL and enabled flag, in
 * public serializable fields.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ProductFilterTextLinkModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -5978558047109281080L;
    public String title;
    public String text;
    public String navigateUrl;
    public boolean enabled;
}
