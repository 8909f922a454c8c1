/*
 * Serializable view data for a text link: an enabled flag plus the text, title, image URL and
 * navigation URL to show.
 */
package com.syvero.lib.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class TextLinkViewMode implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5234157704487070070L;
    public boolean enabled;
    public String text;
    public String title;
    public String imageUrl;
    public String navigateUrl;
}
