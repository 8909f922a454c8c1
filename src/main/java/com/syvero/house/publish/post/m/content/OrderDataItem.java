/*
 * Serializable record of one listed order and its buttons; every field is public and unvalidated,
 * so callers set and read it directly.
 */
package com.syvero.house.publish.post.m.content;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class OrderDataItem implements Serializable {

  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 9067370903333845243L;
  public List<OrderBottomButtonItem> buttonList;
  public String channelName;
  public String checkInAndOutDate;
  public String checkStatus;
  public String guestCount;
  public String guestName;
  public String memberPicture;
  public String orderBasePrice;
  /**
   * orderNo is the only numeric field, a primitive long that reads 0 when never set.
   */
  public long orderNo;
  public String userAvatar;

}
