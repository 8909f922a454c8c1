package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.hotel.model.MobileNavigationModel;

import java.util.List;

/** The "Mine" page configuration: its menu items and the middle and bottom banners. */
public class GetUserCenterConfigResponse extends BaseResponse {
    public static final long serialVersionUID = 1L;
    public UserCenterConfig content;

    @Override
    public UserCenterConfig getContent() {
        return content;
    }

    public static class UserCenterConfig {
        public List<MenuItem> menuItems;
        public List<MobileNavigationModel> middleBanner;
        public List<MobileNavigationModel> bottomBanner;

        public static class MenuItem {
            public String name;
            public String icon;
            public String descrtiption;
            public String navigateUrl;
            /** "1" marks an item drawn with a badge. */
            public String centerMenuItemType;
            public boolean needLogin;
        }
    }
}
