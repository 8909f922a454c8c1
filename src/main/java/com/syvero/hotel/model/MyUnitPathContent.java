/*
 * Serializable holder for two lists of unitBrief items, units and recommendedUnits, plus a
 * totalCount stored as given rather than derived from either list.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class MyUnitPathContent implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -917311179708965275L;
    public List<unitBrief> recommendedUnits;
    public int totalCount;
    public List<unitBrief> units;

    public MyUnitPathContent() {
    }
}
