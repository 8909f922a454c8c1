/*
 * Holds red-packet tag data in public serializable fields: a title, a condition, several text
 * lines, and a partake flag with its partake text.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class RedPacketTagDataVo implements Serializable {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -4418197182928398931L;
    public String condition;
    public List<String> text;
    public String title;
    public String partakeText;
    public boolean partake;
}
