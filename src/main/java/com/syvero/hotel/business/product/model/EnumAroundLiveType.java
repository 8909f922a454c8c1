/*
 * Enumerates four around-living categories, each with an int code from 0 to 3 and a Chinese label,
 * and valueOf(int) maps a code back to its constant.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumAroundLiveType {
   PrettyBourgeois(0, "小资"),
   Food(1, "美食"),
   Entertainment(2, "娱乐"),
   PlayAround(3, "玩逛");

   public static transient volatile FlashChange $flashChange;
   /**
    * Public and not final, and each constant is one shared instance, so assigning to this field
    * changes it for every user of that constant.
    */
   public String label;
   public int value;

   private EnumAroundLiveType(int value, String label) {
      this.value = value;
      this.label = label;
   }

   public int getValue() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? ((Number)localFlashChange._access$dispatch("getValue.()I", new Object[]{this})).intValue() : this.value;
   }

   public String getLabel() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getLabel.()Ljava/lang/String;", new Object[]{this}) : this.label;
   }

   /**
    * Unlike the implicit valueOf(String), the local switch never throws: any code outside 0 to 3,
    * e.g. valueOf(7) or valueOf(-1), falls to the default branch and yields PrettyBourgeois, the
    * same as valueOf(0).
    */
   public static EnumAroundLiveType valueOf(int value) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         return (EnumAroundLiveType)localFlashChange._access$dispatch("valueOf.(I)Lcom/syvero/hotel/business/product/model/EnumAroundLiveType;", new Object[]{value});
      } else {
         switch(value) {
         case 0:
            return PrettyBourgeois;
         case 1:
            return Food;
         case 2:
            return Entertainment;
         case 3:
            return PlayAround;
         default:
            return PrettyBourgeois;
         }
      }
   }
}
