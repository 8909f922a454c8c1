/*
 * Plain holder of two public strings, focusText and text, with no methods and no checks on their
 * values.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

public class FocusTextVo {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = 8834866257839669918L;
   public String focusText;
   public String text;
}
