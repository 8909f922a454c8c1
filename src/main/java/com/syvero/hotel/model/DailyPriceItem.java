/*
 * Serializable key and value string pair that can be built empty or with both strings at once.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * orderdetail 中的日均价格&实付数据
 */
public class DailyPriceItem implements Serializable {

  public static transient volatile FlashChange $flashChange;

  public static final long serialVersionUID = 136350616557935313L;

  public String key;
  public String value;


  /**
   * Leaves key and value null until they are set.
   */
  public DailyPriceItem() {
  }

  public DailyPriceItem(String key, String value) {
    this.key = key;
    this.value = value;
  }
}
