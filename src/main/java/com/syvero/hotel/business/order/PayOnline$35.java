/*
 * Gives a switch over gift types stable case numbers: a static initializer fills the shared table
 * once, and later code indexes it by ordinal.
 */
package com.syvero.hotel.business.order;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.EnumGiftType;

// Maps EnumGiftType ordinals to the case labels of a switch over the gift type.
public class PayOnline$35 {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = 3294838846996486001L;
   /**
    * Sized to the enum's constant count; every slot not set below stays 0, which matches no case
    * label.
    */
   public static final int[] $SwitchMap$com$syvero$hotel$model$EnumGiftType = new int[EnumGiftType.values().length];

   static {
      // Each NoSuchFieldError is swallowed, so a constant missing at runtime leaves its slot at 0
      // instead of failing class initialization.
      try {
         $SwitchMap$com$syvero$hotel$model$EnumGiftType[EnumGiftType.SingleMulti.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$syvero$hotel$model$EnumGiftType[EnumGiftType.SingleOnce.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$syvero$hotel$model$EnumGiftType[EnumGiftType.OrderOnce.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
