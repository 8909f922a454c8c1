/*
 * Carries the data for a supplier center page as nested Serializable value classes with public
 * fields and no behavior. The top level holds a PictureVo header, a SupplierCenterManageModuleVo,
 * a TextLinkVo notice, two AdvertisingVo ads and two menu lists. The manage module in turn nests
 * PictureVo, TextLinkVo and DiamondVo values, together with the TipInfo and FlowSpeedBarInfo types
 * that SpeedInfoData also carries.
 */
package com.syvero.merchantcenter.main.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.main.net.response.FlowSpeedBarInfo;
import com.syvero.merchantcenter.main.net.response.TipInfo;
import com.syvero.merchantcenter.store.model.response.AdvertisingVo;
import com.syvero.project.modle.config.StoreHomeInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class SupplierCenterData implements Serializable {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 3287061832105678550L;

    public PictureVo hotelBasicModule;

    public SupplierCenterManageModuleVo manageModule; // 管理中心

    public TextLinkVo topNotice; // 服务提醒

    public AdvertisingVo popupAd; // 爆屏广告

    public AdvertisingVo userCenterAd; // 管理中心广告

    /**
     * Has the same element type as menuModule, but the two lists are separate fields, so either
     * can be null or empty on its own.
     */
    public ArrayList<StoreHomeInfo.SupplierCenterMenuModule> firstMenuModule; //第一场景更多服务列表

    public ArrayList<StoreHomeInfo.SupplierCenterMenuModule> menuModule; //更多服务列表


    /**
     * Static nested, so it is created and serialized without any SupplierCenterData instance. The
     * same shape serves hotelBasicModule, manageHead, landlordLevel and each levelInfo entry.
     */
    public static class PictureVo implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 2274945086743951734L;

        public String iconUrl;
        /**
         * A boolean field defaults to false in Java, so the module counts as off unless the value
         * is set to true.
         */
        public boolean enabled; //true 开启  非true 关闭
        public String navigateUrl; //跳转URL
        public String scoreTitle; // score title
        public String title;
        public String icon;
        public String levelBgUrl;
        public String introduction;
        public int scoreFont; // score Font
        public String settingColor; // setting Color
        public String landlordHeadJumpUrl;
        public String pictureUrl;
        public int titleFont; // title Font
        public String titleColor; // title Color
        public String subTitle; // subTitle Text
        public String levelHeadTagUrl; // level head tag
        public String backgroundUrl; // 撑起内容的背景图
        public String text; //文案
        public String changeStoreColor; // 切换店铺的箭头icon 颜色 白色传WIHTE 黑色传BLACK
    }

    //服务提醒
    public static class TextLinkVo implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -7348841767725257813L;

        public boolean enabled;
        public String text;
        public String navigateUrl;
        /**
         * 标题
         */
        public String title;
        /**
         * 文字色值
         */
        public String color;
        /**
         * 图标
         */
        public String icon;
    }


    public static class DiamondVo implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 8924078040016332431L;

        public String title;
        public String leftIconUrl;
    }

    public static class SupplierCenterMenuItemVo implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 7181226117916688142L;

        public String id;
        public String url;
        public String name;
        public String icon;
        public String description;
        public int enumCenterMenuItemType;
        public String tag;
    }

    /**
     * Groups the manage-center blocks. Its tipInfo and flowSpeedBar fields use the types from the
     * net.response package, the same pair that SpeedInfoData holds.
     */
    public static class SupplierCenterManageModuleVo implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 6701103370598827376L;
        /**
         * 管理 标题+图标 (发布预览)
         */
        public PictureVo manageHead;

        /**
         * 管理数据 (今日订单量，店铺访客量，店铺浏览量)
         */
        public ArrayList<TextLinkVo> manageData;

        /**
         * 业主等级
         */
        public PictureVo landlordLevel;

        /**
         * 管理权益数据
         */
        public DiamondVo manageRightsData;

        public TipInfo tipInfo;

        public FlowSpeedBarInfo flowSpeedBar;

        /**
         * Level entries reuse PictureVo rather than a separate type.
         */
        public ArrayList<PictureVo> levelInfo;
    }
}
