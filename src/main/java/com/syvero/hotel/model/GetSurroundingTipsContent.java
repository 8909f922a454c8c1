/*
 * Plain holder for a count and a list of SurroundingFeature items; count is not tied to the list
 * size here.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class GetSurroundingTipsContent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3956527347278740306L;
    public int count;
    public List<SurroundingFeature> list;

    public GetSurroundingTipsContent() {
    }
}
