/*
 * Serializable snapshot of a chosen room: its id and name, its room type, check-in and check-out
 * dates kept as strings, a float rate and a lock flag, with no behaviour of its own.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class RoomStatusChooseInfo
  implements Serializable
{
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 3807280300012645898L;
  public String checkInDate;
  public String checkOutDate;
  public boolean hasLock;
  public String roomId;
  public String roomName;
  public float roomRate;
  public String roomTypeId;
  public String roomTypeName;
}
