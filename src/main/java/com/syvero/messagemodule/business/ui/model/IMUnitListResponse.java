/*
 * Serializable list result holding a totalCount, a count and a list of IMUnitDetail entries, with
 * public fields and no logic.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class IMUnitListResponse implements Serializable {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2285673750664102400L;
    public int totalCount;
    public int count;
    public List<IMUnitDetail> list;
}
