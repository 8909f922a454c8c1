/*
 * Serializable bean that pairs an int id with a name; each accessor forwards to the static
 * $flashChange hook when it is set, and otherwise reads or writes its field.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class LeaderBoardItemModel
  implements Serializable
{
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 3019596311429604872L;
  private int id;
  private String name;

  public int getId()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return ((Number)change._access$dispatch("getId.()I", new Object[] { this })).intValue();
    // Defaults to 0 until setId runs, so here an unset id cannot be told apart from an id of 0.
    return this.id;
  }

  public String getName()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getName.()Ljava/lang/String;", new Object[] { this });
    return this.name;
  }

  public void setId(int id)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      // The id is boxed as Integer to match the "(I)V" descriptor passed with it.
      change._access$dispatch("setId.(I)V", new Object[] { this, new Integer(id) });
      return;
    }
    this.id = id;
  }

  public void setName(String name)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setName.(Ljava/lang/String;)V", new Object[] { this, name });
      return;
    }
    this.name = name;
  }
}
