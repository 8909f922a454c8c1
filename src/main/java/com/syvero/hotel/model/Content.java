/*
 * Holds app-wide settings: start posters, payment texts, share and download links, share
 * templates, hotline numbers and many feature switches. Most fields are public and are read
 * directly. A few are private and can only be read through getters, and getUnitShareUrl falls back
 * to a built-in link when no value is set. The nested hotCity and ChoiceModelNew are inner
 * classes, not static ones, and both extend BaseGetConfigModel.
 */
package com.syvero.hotel.model;

import android.text.TextUtils;

import com.syvero.project.config.HostConfig2;

import java.util.List;

public class Content {
    public final static int HotelNameIsVisibleInUnitPage = 1;
    public static final long serialVersionUID = 2784455941150921985L;
    public List<String> startPictureUrlList; // 一排启动广告海报 ，只如后台配置，则显示多个，否则只显示一个
    public String startPictureUrl; // 启动广告海报
    public List<PaymentConfig> payMentShowTexts;//支付方式显示文本
    private String unitShareUrl;    //分享url
    public List<String> clearCacheH5Urls;
    public String version;
    public List<hotCity> list; // 热门城市
    public String commentHighestScoreNote;//灰色提示
    public String tasteVoucherRule;//收藏并购买提示
    public int favoriteLazyLoadSec;
    public String commentHint;//发表 评论提示
    public String recommendCommentNote;//分享点评提示
    public MapSetting androidMapSetting;//地图的精度和level
    private String recommendationAppUrl;    //推荐下载地址
    public String registerGiftTitle;    // 登录注册礼包提示
    public String agreementUrl;    // 服务协议页面地址
    public int enumSimpleFunctionEnable;
    public int enumImageCodeVerify; // 需要图形验证码的场景（EnumImageCodeVerify 的位掩码）
    public String recommendationTemplate;
    public String recommendationTemplate_weixin;
    /**
     * Starts as false, so changing the mobile number stays off unless the settings set it to true.
     */
    public boolean changeMobileEnable = false; // 是否允许更换手机
    public String recommendCommentTitle;
    public String searchboxPlaceholder;
    /** Whether the keyword suggestion page shows the domestic and overseas city tabs. */
    public boolean cityIsVisibleInSuggestPage;
    public boolean fpDisabled;//不启用指纹
    public boolean tfpDisabled;
    public String pubUnitBySyveRoUrl;
    /** The page of the rent-with-peace-of-mind guarantee the house pages link to. */
    public String anXinZuUrl;
    public CustomConfig4BC customConfig;
    public float rmb2IntegrationRate;
    public String verifyCodeTip;
    public boolean colorMonochrome;//颜色灰度化界面

    public boolean hyScreenShotEnabled;//是否对慧营销开 屏截图保护
    private String orderShareTemplate;    // 订单分享文案
    public boolean privacySwitch;//隐私弹窗开关
    public boolean dttEnabled;    // 手机启用热更 true 为启用热更，默认不启用
    public boolean monitorNativeCrash;

    /**
     * Returns the stored link when it is non-empty. On null or empty text it builds a link from
     * the host that HostConfig2 gives for "GO". The {UnitID} placeholder is left in that text as
     * it is.
     */
    public String getUnitShareUrl() {
        return TextUtils.isEmpty(unitShareUrl) ? HostConfig2.getHost("GO") + "/1054/?code=MobileClientShare&mref=share&id={UnitID}" : unitShareUrl;
    }

    /**
     * recommendationAppUrl, orderShareTemplate and unitShareTemplate are private and have no
     * setter in this class, so outside code can only read them.
     */
    public String getRecommendationAppUrl() {
        return recommendationAppUrl;
    }

    public String getRecommendationTemplate_weixin() {
        return recommendationTemplate_weixin;
    }

    public String getRecommendationTemplate() {
        return recommendationTemplate;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The only setter in the class. version is also public, so a direct write reaches the same
     * field without going through this method.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getOrderShareTemplate() {
        return orderShareTemplate;
    }

    private String unitShareTemplate;    // 房屋分享文案

    public String getUnitShareTemplate() {
        return unitShareTemplate;
    }

    // 客服热线: the number to dial and the text shown for it, per line
    public String sweetomeHost400;
    public String sweetomeHost400Text;
    public String abroadHost400;
    public String abroadHost400Text;
    public String landlordHost400;
    public String landlordHost400Text;
    /**
     * The worldwide line has no plain number field. It comes as display text, a sub-number, and
     * text and number each combined with the sub-number.
     */
    public String worldwideHost400Text;
    public String worldwideHost400SubNumber;
    public String worldwideHost400TextWithSubNumber;
    public String worldwideHost400WithSubNumber;

    /**
     * Each hotline getter returns the stored value as it is, null included. None has a fallback
     * like the one in getUnitShareUrl.
     */
    public String getSweetomeHost400() {
        return sweetomeHost400;
    }

    public String getSweetomeHost400Text() {
        return sweetomeHost400Text;
    }

    public String getAbroadHost400() {
        return abroadHost400;
    }

    public String getAbroadHost400Text() {
        return abroadHost400Text;
    }

    public String getLandlordHost400() {
        return landlordHost400;
    }

    public String getLandlordHost400Text() {
        return landlordHost400Text;
    }

    public String getWorldwideHost400Text() {
        return worldwideHost400Text;
    }

    public String getWorldwideHost400SubNumber() {
        return worldwideHost400SubNumber;
    }

    public String getWorldwideHost400TextWithSubNumber() {
        return worldwideHost400TextWithSubNumber;
    }

    public String getWorldwideHost400WithSubNumber() {
        return worldwideHost400WithSubNumber;
    }

    /**
     * An inner class, not a static one, so each instance holds a reference to an enclosing
     * Content. Each item carries a name, a picture, an id and a show type.
     */
    public class hotCity extends BaseGetConfigModel {
        public static final long serialVersionUID = -6568798725477981973L;
        public String showType;
        public String name;
        public String pic;
        public int id;
    }

    /**
     * A group name and id, declared as an inner class extending BaseGetConfigModel, like hotCity.
     */
    public class ChoiceModelNew extends BaseGetConfigModel {
        public static final long serialVersionUID = 1894856139942667728L;
        public String groupName;
        public int groupId;
    }

}
