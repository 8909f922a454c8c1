/*
 * Serializable room type that groups its rooms, its products and its currency details, identified
 * by unitTypeId alone.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class RoomTypeOption
  implements Serializable
{
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 4089647378598307317L;
  public int currencyCode;
  public String currencySymbol;
  public boolean isProductOn;
  public List<ProductOption> products;
  public List<RoomOption> rooms;
  public String unitTypeId;
  public String unitTypeName;
  
  /**
   * Equal exactly when the unitTypeIds match, with two nulls counting as equal; rooms, products
   * and the currency fields are ignored, so two options for one type with different room lists
   * compare equal.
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
    RoomTypeOption option = (RoomTypeOption)object;
    return this.unitTypeId == null ? option.unitTypeId == null : this.unitTypeId.equals(option.unitTypeId);
  }
  
  /**
   * Hashes unitTypeId only, giving 0 when it is null, so it stays consistent with equals.
   */
  @Override
  public int hashCode()
  {
    return this.unitTypeId == null ? 0 : this.unitTypeId.hashCode();
  }
}
