/*
 * Wraps a list of PMSUnit objects as the payload of a unit-list response.
 */
package com.syvero.pms.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.pms.model.PMSUnit;

import java.util.List;

public class GetUnitListResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8111302605480486357L;

    public List<PMSUnit> list;
}
