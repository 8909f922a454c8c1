/*
 * Serializable holder of four public fields, a version string and three objects of other model
 * types, with no behaviour of its own.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.HomePeopleCountFilterVo;
import com.syvero.hotel.find.m.model.ImageVo;
import com.syvero.hotel.model.TabBarClass;

import java.io.Serializable;

public class PortalCommonConfigData
        implements Serializable {
    public static final long serialVersionUID = -1441688707812032646L;
    public String version;
    public TabBarClass tabBar;
    public HomePeopleCountFilterVo customerFilterItem;
    public ImageVo overseaIcon;
    public static transient volatile FlashChange $flashChange;
}
