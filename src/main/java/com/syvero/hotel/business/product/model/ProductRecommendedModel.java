/*
 * Holds a recommended product entry as a serializable bean: a float final price, an introduction,
 * a tip, a deleted flag and a long start time value. Every accessor checks the static $flashChange
 * hook first. When the hook is set, the accessor passes its name-and-descriptor key, the receiver
 * and any boxed arguments to _access$dispatch instead of using the field.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ProductRecommendedModel
  implements Serializable
{
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 6466520986567423880L;
  /**
   * A float keeps about seven significant digits, so a price set as 1234567.89 reads back as
   * 1234567.9.
   */
  private float finalPrice;
  private String introduction;
  private boolean isDeleted;
  private long startTimeSpan;
  private String tip;

  public float getFinalPrice()
  {
    FlashChange change = $flashChange;
    // floatValue on the returned Number accepts any numeric box from the hook, narrowing a Double
    // if one comes back.
    if (change != null)
      return ((Number)change._access$dispatch("getFinalPrice.()F", new Object[] { this })).floatValue();
    return this.finalPrice;
  }

  public String getIntroduction()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getIntroduction.()Ljava/lang/String;", new Object[] { this });
    return this.introduction;
  }

  public long getStartTimeSpan()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return ((Number)change._access$dispatch("getStartTimeSpan.()J", new Object[] { this })).longValue();
    return this.startTimeSpan;
  }

  public String getTip()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getTip.()Ljava/lang/String;", new Object[] { this });
    return this.tip;
  }

  public boolean isDeleted()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return ((Boolean)change._access$dispatch("isDeleted.()Z", new Object[] { this })).booleanValue();
    return this.isDeleted;
  }

  /**
   * Writes the isDeleted field that isDeleted() reads; unlike the item model in CheckInRuleModel,
   * this class has no getIsDeleted.
   */
  public void setDeleted(boolean isDeleted)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setDeleted.(Z)V", new Object[] { this, new Boolean(isDeleted) });
      return;
    }
    this.isDeleted = isDeleted;
  }

  public void setFinalPrice(float finalPrice)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setFinalPrice.(F)V", new Object[] { this, new Float(finalPrice) });
      return;
    }
    this.finalPrice = finalPrice;
  }

  public void setIntroduction(String introduction)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setIntroduction.(Ljava/lang/String;)V", new Object[] { this, introduction });
      return;
    }
    this.introduction = introduction;
  }

  public void setStartTimeSpan(long startTimeSpan)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setStartTimeSpan.(J)V", new Object[] { this, new Long(startTimeSpan) });
      // The value is boxed as Long to match the "(J)V" descriptor, where J is the JVM code for
      // long.
      return;
    }
    this.startTimeSpan = startTimeSpan;
  }

  public void setTip(String tip)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setTip.(Ljava/lang/String;)V", new Object[] { this, tip });
      return;
    }
    this.tip = tip;
  }
}
