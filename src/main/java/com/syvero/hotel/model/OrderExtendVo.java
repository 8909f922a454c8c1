/*
 * Bundles several optional sections attached to an order. Each field is its own nested object and
 * stays null until it is assigned.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class OrderExtendVo implements Serializable {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -6354642135011125978L;
    public FriendBargainBannerVo friendBargainBanner;
    public HouseNavigationVo houseNavigation;
    public LockVo lock;
    /**
     * Unlike the other fields, this one is a list, so it can hold any number of banners, including
     * zero.
     */
    public List<CashBackBannerVo> orderDetailBannerVo;
    public SecurityCenterVo securityCenter;
}
