/*
 * Groups the home portal's configuration pieces in public fields: the start-page link list, a
 * version string, the tab bar, several MobileNavigationModuleModel sections, the start popup and
 * the hot destination. Each field is assigned directly and stays null until set, and no method
 * links them.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.business.product.model.StartPopupViewModel;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.TabBarClass;

import java.util.List;

public class PortalConfig {
    public static final long serialVersionUID = 1546195427571003219L;
    public List<HyperLinkViewMode> startPictureLinkList;//启动页广告文字列表
    public String version;//版本号
    public TabBarClass tabBar;//底部导航
    public MobileNavigationModuleModel topBanner;//顶部Banner
    public MobileNavigationModuleModel serviceEnsure;//服务保障
    public MobileNavigationModuleModel bottomBanner;//底部banner
    public StartPopupViewModel startPopup;//启动弹窗
    public MobileNavigationModuleModel preferredProBanner;
    public HotDestinationVo hotDestination;
}
