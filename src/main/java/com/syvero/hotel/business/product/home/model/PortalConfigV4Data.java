/*
 * Serializable portal configuration holding an abTestBucket string, the city feed stream, a list
 * of HomePageModuleBaseVo modules, start picture and popup advertising, start picture links, a
 * start popup, a tab bar and a top banner.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.StartPopupViewModel;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.TabBarClass;

import java.io.Serializable;
import java.util.List;

public class PortalConfigV4Data implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3308080907543387860L;
    public String abTestBucket;
    public HomeFeedStreamVo cityFeedStreamVo;
    public List<HomePageModuleBaseVo> modules;
    public AdvertisingVo startPictureAdvertising;
    public List<HyperLinkViewMode> startPictureLinkList;
    public StartPopupViewModel startPopup;
    public AdvertisingVo startPopupAdvertising;
    public TabBarClass tabBar;
    public MobileNavigationModuleModel topBanner;
}
