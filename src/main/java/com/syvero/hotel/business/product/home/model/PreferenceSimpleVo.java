/*
 * Lists PreferenceItemVo entries as banners under a title string and a text string.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class PreferenceSimpleVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1002293644123444770L;
    public List<PreferenceItemVo> banners;
    public String text;
    public String title;
}
