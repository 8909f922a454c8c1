/*
 * Serializable holder of introduction and tip text, a ProductFilterTextLinkModel link and a
 * deletion flag.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class AcceptRuleModel implements Serializable {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = -8798959910694241758L;
   public String introduction;
   /**
    * This is a boxed Boolean, so it may be null, and unboxing a null value throws
    * NullPointerException.
    */
   public Boolean isDeleted;
   public ProductFilterTextLinkModel textLink;
   public String tip;
}
