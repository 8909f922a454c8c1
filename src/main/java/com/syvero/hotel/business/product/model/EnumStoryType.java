/*
 * Enumerates three story kinds, each with an int value from 0 to 2 and a display name held in
 * public fields.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumStoryType {
   None(0, ""),
   LandlordStory(1, "房东故事"),
   GuestExperience(2, "达人体验");

   public static transient volatile FlashChange $flashChange;
   public String name;
   public int value;

   private EnumStoryType(int value, String name) {
      this.value = value;
      this.name = name;
   }
}
