/*
 * Enumerates three discovery card kinds, each with an int value from 0 to 2 and a display name.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumDiscoveryCardType {
   None(0, ""),
   Story(1, "故事卡片"),
   Theme(2, "主题卡片");

   public static transient volatile FlashChange $flashChange;
   /**
    * This field is separate from name(), which returns the identifier, e.g. Story.
    */
   public String name;
   public int value;

   private EnumDiscoveryCardType(int value, String name) {
      this.value = value;
      this.name = name;
   }
}
