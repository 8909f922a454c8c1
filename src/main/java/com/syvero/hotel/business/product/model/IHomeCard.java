/*
 * Contract for home cards that report an int type through getType().
 */
package com.syvero.hotel.business.product.model;

public interface IHomeCard {
   public static final long serialVersionUID = -3022557291819713752L;

   int getType();
}
