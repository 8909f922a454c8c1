/*
 * Holds one cost line of an order response as a serializable bean: company, cost name, count, unit
 * price, total price, a promotion flag and a tip. Every getter and setter first reads the shared
 * static $flashChange hook. When the hook is set, the call goes to its _access$dispatch with a
 * method-name-plus-JVM-descriptor key, the receiver and any boxed arguments, and the field is
 * neither read nor written. When the hook is null, the accessor works on the field directly.
 * Nothing here derives totalPrice from count and price, so callers set each value themselves.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OrderCostDetailResponse
  implements Serializable
{
  /**
   * Static, so one hook governs every instance. Volatile, so each accessor sees the latest
   * assignment without locking. Each method copies it into a local so that the null check and the
   * dispatch use the same reference.
   */
  public static transient volatile FlashChange $flashChange;
  /**
   * Fixed version id for Java serialization; changing it makes data serialized under the old id
   * fail to deserialize with InvalidClassException.
   */
  public static final long serialVersionUID = 8455786650011802807L;
  private String company;
  private String costName;
  private int count;
  private double price;
  private boolean promotion;
  private String tip;
  private double totalPrice;

  public String getCompany()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getCompany.()Ljava/lang/String;", new Object[] { this });
    return this.company;
  }

  public String getCostName()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getCostName.()Ljava/lang/String;", new Object[] { this });
    return this.costName;
  }

  public int getCount()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return ((Number)change._access$dispatch("getCount.()I", new Object[] { this })).intValue();
    return this.count;
  }

  public double getPrice()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return ((Number)change._access$dispatch("getPrice.()D", new Object[] { this })).doubleValue();
    return this.price;
  }

  public String getTip()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getTip.()Ljava/lang/String;", new Object[] { this });
    return this.tip;
  }

  public double getTotalPrice()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return ((Number)change._access$dispatch("getTotalPrice.()D", new Object[] { this })).doubleValue();
    return this.totalPrice;
  }

  public boolean isPromotion()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return ((Boolean)change._access$dispatch("isPromotion.()Z", new Object[] { this })).booleanValue();
    return this.promotion;
  }

  public void setCompany(String company)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setCompany.(Ljava/lang/String;)V", new Object[] { this, company });
      // Returning here means the hook fully replaces the field write, and the object keeps its
      // previous company value.
      return;
    }
    this.company = company;
  }

  public void setCostName(String costName)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setCostName.(Ljava/lang/String;)V", new Object[] { this, costName });
      return;
    }
    this.costName = costName;
  }

  public void setCount(int count)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      // The primitive is boxed into the Object array to match the int parameter that the "(I)V"
      // descriptor declares.
      change._access$dispatch("setCount.(I)V", new Object[] { this, new Integer(count) });
      return;
    }
    this.count = count;
  }

  public void setPrice(double price)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setPrice.(D)V", new Object[] { this, new Double(price) });
      return;
    }
    this.price = price;
  }

  public void setPromotion(boolean promotion)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setPromotion.(Z)V", new Object[] { this, new Boolean(promotion) });
      return;
    }
    this.promotion = promotion;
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

  public void setTotalPrice(double totalPrice)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setTotalPrice.(D)V", new Object[] { this, new Double(totalPrice) });
      return;
    }
    this.totalPrice = totalPrice;
  }
}
