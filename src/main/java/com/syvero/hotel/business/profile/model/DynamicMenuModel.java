/*
 * Plain data holder for one menu entry, with two int constants, 0 and 1, declared beside menuType.
 */
package com.syvero.hotel.business.profile.model;

public class DynamicMenuModel {
  public static final int DYNAMIC_CONDITION = 0;
  public static final int DYNAMIC_KA  = 1;

  public String title;
  public String description;
  public boolean enabled;
  public String icon;
  public String h5Link;
  public String menuId;
  public int menuType;
}
