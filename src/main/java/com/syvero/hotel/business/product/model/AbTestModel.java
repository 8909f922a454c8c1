/*
 * Serializable holder of two public strings, appUnitCard and detailfive, that only stores values
 * and has no behaviour.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class AbTestModel implements Serializable {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = 8465875237235896610L;
   public String appUnitCard;
   public String detailfive;
}
