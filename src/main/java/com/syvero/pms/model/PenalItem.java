/*
 * Serializable record of one penalty amount tied to an order id, a check-in id and a global id,
 * all set by its constructor and read through public fields.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class PenalItem
  implements Serializable
{
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 1667664144056101386L;
  public String globalId;
  public String pmsCheckInId;
  public long pmsOrderId;
  public double penalty;
  
  /**
   * The arguments come in a different order from the fields: order id first, global id last.
   */
  public PenalItem(long pmsOrderId, String pmsCheckInId, double penalty, String globalId)
  {
    this.pmsOrderId = pmsOrderId;
    this.pmsCheckInId = pmsCheckInId;
    this.penalty = penalty;
    this.globalId = globalId;
  }
}
