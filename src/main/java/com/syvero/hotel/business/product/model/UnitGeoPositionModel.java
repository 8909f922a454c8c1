/*
 * Holds one group of geo positions: its name, an icon string, and a list of BriefIntroductionModel
 * entries, in public serializable fields.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class UnitGeoPositionModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 2994280947905254616L;
    public String groupName;
    public String groupIcon;
    public List<BriefIntroductionModel> geoPositionList;
}
