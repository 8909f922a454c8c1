/*
 * Serializable pair of a display label and an untyped value, with plain getters and setters.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

/**
 * 信息实体
 */
public class FilterConditionItemModel implements Serializable {
  private String lable;

  /**
   * Holds a value of any type, so callers must cast it back to the type they stored.
   */
  private Object obj;

  public String getLable() {
    return lable;
  }

  public void setLable(String s) {
    this.lable = s;
  }

  public Object getObj() {
    return obj;
  }

  public void setObj(Object obj) {
    this.obj = obj;
  }
}
