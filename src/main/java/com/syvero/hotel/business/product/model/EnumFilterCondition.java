/*
 * Enumerates eleven filter condition kinds, each with an int value equal to its position, 0 to 10,
 * and a Chinese name, both read through getters.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumFilterCondition {
   None(0, "无"),
   RoomTag(1, "户型"),
   HomeTag(2, "房型"),
   Facility(3, "配套"),
   PeopleCount(4, "人数"),
   Service(5, "服务"),
   Special(6, "特色"),
   Other(7, "其他"),
   Distatnce(8, "距离"),
   Position(9, "位置"),
   Price(10, "价格");

   public static transient volatile FlashChange $flashChange;
   private String name;
   /**
    * Values are given explicitly, so reordering the constants changes ordinal() but leaves
    * getValue() unchanged.
    */
   private int value;

   private EnumFilterCondition(int value, String name) {
      this.value = value;
      this.name = name;
   }

   public int getValue() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? ((Number)localFlashChange._access$dispatch("getValue.()I", new Object[]{this})).intValue() : this.value;
   }

   /**
    * Returns the stored label, e.g. 价格 for Price, whereas name() returns the identifier Price.
    */
   public String getName() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : this.name;
   }
}
