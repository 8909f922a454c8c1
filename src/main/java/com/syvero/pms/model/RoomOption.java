/*
 * Serializable room choice whose identity is its roomId alone and whose text form is its roomName.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class RoomOption
  implements Serializable
{
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 8337376465831977781L;
  public boolean installMeter;
  public String roomId;
  public String roomName;
  
  /**
   * Two options are equal exactly when their roomIds match, with two null ids counting as equal;
   * roomName and installMeter are ignored, and the getClass test means a subclass instance never
   * equals a RoomOption.
   */
  @Override
  public boolean equals(Object object)
  {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Boolean)change._access$dispatch("equals.(Ljava/lang/Object;)Z", new Object[] { this, object })).booleanValue();
    }
    if ((object == null) || (getClass() != object.getClass())) {
      return false;
    }
    RoomOption option = (RoomOption)object;
    return this.roomId == null ? option.roomId == null : this.roomId.equals(option.roomId);
  }
  
  /**
   * Hashes roomId only, giving 0 when it is null, so it agrees with equals.
   */
  @Override
  public int hashCode()
  {
    return this.roomId == null ? 0 : this.roomId.hashCode();
  }
  
  /**
   * Returns roomName as the display text, which may be null.
   */
  @Override
  public String toString()
  {
    FlashChange change = $flashChange;
    if (change != null) {
      return (String)change._access$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
    }
    return this.roomName;
  }
}
