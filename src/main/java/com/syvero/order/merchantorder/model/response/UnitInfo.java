/*
 * Holds one unit's values as public fields that callers read and write directly; no method here
 * consults the $flashChange hook.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

public class UnitInfo {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3371868856908943315L;
    public boolean active;
    public String unitBreif;
    public long unitID;
    public int unitInstanceCount;
    public String unitName;
    public String unitPicture;
}
