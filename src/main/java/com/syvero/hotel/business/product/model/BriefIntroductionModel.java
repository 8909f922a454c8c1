/*
 * Serializable holder of a title, a description, an icon string and a list of tip strings.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class BriefIntroductionModel implements Serializable {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = -6318221581715390087L;
   public String description;
   public String icon;
   /**
    * May be null or empty, because nothing in this class initialises it.
    */
   public List<String> tips;
   public String title;
}
