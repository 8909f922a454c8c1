/*
 * Serializable holder linking a unit name to order, check-in and global ids, all strings set
 * directly through public fields; unlike PenalItem, the order id here is a string.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class PenalUnitItem
  implements Serializable
{
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 7038381455856653161L;
  public String globalId;
  public String pmsCheckInId;
  public String pmsOrderId;
  public String unitName;
}
