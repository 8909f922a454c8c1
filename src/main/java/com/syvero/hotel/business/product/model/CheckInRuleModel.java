/*
 * Models a check-in rule block: a title, a float flag and a list of CheckRuleItemModel entries.
 * Each entry carries an introduction, a tip, a HyperLinkViewMode link and a deleted flag. Both
 * classes are serializable beans whose accessors forward to their own class's static $flashChange
 * hook when it is set, and otherwise read and write their fields directly. The item list is stored
 * and returned as the same reference, so changes a caller makes to it are seen by later readers.
 * In the item class, two getters and two setters share one boolean field, so either naming style
 * gives the same value.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.HyperLinkViewMode;

import java.io.Serializable;
import java.util.List;

public class CheckInRuleModel
  implements Serializable
{
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -9121076044662947864L;
  private boolean checkInRuleFloat;
  /**
   * Null until setItems is called; getItems does not substitute an empty list.
   */
  private List<CheckRuleItemModel> items;
  private String title;

  public List<CheckRuleItemModel> getItems()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (List)change._access$dispatch("getItems.()Ljava/util/List;", new Object[] { this });
    return this.items;
  }

  public String getTitle()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getTitle.()Ljava/lang/String;", new Object[] { this });
    return this.title;
  }

  public boolean isCheckInRuleFloat()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return ((Boolean)change._access$dispatch("isCheckInRuleFloat.()Z", new Object[] { this })).booleanValue();
    return this.checkInRuleFloat;
  }

  public void setCheckInRuleFloat(boolean checkInRuleFloat)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      // The flag is boxed as Boolean to match the "(Z)V" descriptor, where Z is the JVM code for
      // boolean.
      change._access$dispatch("setCheckInRuleFloat.(Z)V", new Object[] { this, new Boolean(checkInRuleFloat) });
      return;
    }
    this.checkInRuleFloat = checkInRuleFloat;
  }

  public void setItems(List<CheckRuleItemModel> items)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setItems.(Ljava/util/List;)V", new Object[] { this, items });
      return;
    }
    this.items = items;
  }

  public void setTitle(String title)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setTitle.(Ljava/lang/String;)V", new Object[] { this, title });
      return;
    }
    this.title = title;
  }

  public static class CheckRuleItemModel
    implements Serializable
  {
    /**
     * Independent of CheckInRuleModel.$flashChange; each class's accessors consult only their own
     * hook.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2472974089957543633L;
    private boolean deleted;
    private String introduction;
    private boolean isDeleted;
    private HyperLinkViewMode textLink;
    private String tip;

    public String getIntroduction()
    {
      FlashChange change = $flashChange;
      if (change != null)
        return (String)change._access$dispatch("getIntroduction.()Ljava/lang/String;", new Object[] { this });
      return this.introduction;
    }

    /**
     * Reads the same isDeleted field as isDeleted(), so the two getters always agree when no hook
     * is set.
     */
    public boolean getIsDeleted()
    {
      FlashChange change = $flashChange;
      if (change != null)
        return ((Boolean)change._access$dispatch("getIsDeleted.()Z", new Object[] { this })).booleanValue();
      return this.isDeleted;
    }

    public HyperLinkViewMode getTextLink()
    {
      FlashChange change = $flashChange;
      if (change != null)
        return (HyperLinkViewMode)change._access$dispatch("getTextLink.()Lcom/syvero/hotel/model/HyperLinkViewMode;", new Object[] { this });
      // Returns the stored HyperLinkViewMode reference as it is, without copying it.
      return this.textLink;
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
     * Writes isDeleted, the same field that setIsDeleted writes and that both getters read.
     */
    public void setDeleted(boolean isDeleted)
    {
      FlashChange change = $flashChange;
      if (change != null)
      {
        // The hook receives the key setDeleted here and the key setIsDeleted from setIsDeleted,
        // even though without a hook both calls end in the same field.
        change._access$dispatch("setDeleted.(Z)V", new Object[] { this, new Boolean(isDeleted) });
        return;
      }
      this.isDeleted = isDeleted;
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

    public void setIsDeleted(boolean isDeleted)
    {
      FlashChange change = $flashChange;
      if (change != null)
      {
        change._access$dispatch("setIsDeleted.(Z)V", new Object[] { this, new Boolean(isDeleted) });
        return;
      }
      this.isDeleted = isDeleted;
    }

    public void setTextLink(HyperLinkViewMode textLink)
    {
      FlashChange change = $flashChange;
      if (change != null)
      {
        change._access$dispatch("setTextLink.(Lcom/syvero/hotel/model/HyperLinkViewMode;)V", new Object[] { this, textLink });
        return;
      }
      this.textLink = textLink;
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
}
