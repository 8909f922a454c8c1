/*
 * Serializable request naming a house by GUID and ID together with a list of day strings; all
 * fields are public and unchecked.
 */
package com.syvero.house.publish.post.m.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class OrderListRequest implements Serializable {

  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -563273734005837813L;
  public List<String> dailyList;
  public String houseGuid;
  public String houseId;

}
