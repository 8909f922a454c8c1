/*
 * Enumerates product feature kinds, each with an int value and a Chinese name, read through
 * getValue and getName.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumProductFeature {
   None(0, "普通产品"),
   PromotionOnly(1, "活动产品"),
   MemberOnly(2, "会员专享"),
   /**
    * The non-zero values 1, 2, 4 and 8 are distinct powers of two, so each occupies a single bit,
    * and a sum such as 2 + 4 = 6 keeps both bits apart.
    */
   AppOnly(4, "手机app专享"),
   KeyAccountOnly(8, "KA专享");

   public static transient volatile FlashChange $flashChange;
   private String name;
   private int value;

   private EnumProductFeature(int value, String name) {
      this.value = value;
      this.name = name;
   }

   public int getValue() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? ((Number)localFlashChange._access$dispatch("getValue.()I", new Object[]{this})).intValue() : this.value;
   }

   public String getName() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : this.name;
   }
}
