/*
 * Shared string keys for intent extras, URL parameters and a cookie name used when opening web
 * pages, plus string and int codes for share results and jump targets.
 */
package com.syvero.webbridge;

/**
 *
 * 使用借口url中拼接的地址作为统一常量参数而已
 *
 */
@SuppressWarnings("unused")
public class WebViewConstants {

    /** 不需要提示不同意
     *
     */
    public static final String EXTRA_HIDE_MENU_POP = "extra_hide_menu_pop";
    /** 地址url采用base64转码处理
     *
     */
    public static final String TJMCODE_URL = "tjmcode";

    /**
     * Ends with "=", so a value can be appended directly when building a query string.
     */
    public static final String NAVBARSTR = "navbar=";

    /**
     * '移动端需要统计来源，地址增加参数mref=client
     */
    public static final String WEB_COMMON_PARAMETER = "mref=client";

    /**
     * 预定webview配置
     */
    public static final String INTENT_KEY_LOADING_MODE = "loadingMode";    // 值为Constants

    /**
     * The string values are the extra names themselves, so the code that puts an extra and the
     * code that reads it must use the same constant.
     */
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_URL = "url";
    public static final String INTENT_KEY_FROM = "from"; // 从私信进入

    public static final String INTENT_KEY_SHARE_SETTING = "shareSetting"; // boolean
    // 是否打开WebView的分享功能
    public static final String INTENT_KEY_SHARE_TITLE = "shareTitle";
    /**
     * The share extras each carry one field of the shared content: title, description, image URL,
     * link and channel.
     */
    public static final String INTENT_KEY_SHARE_DESCRIPTION = "shareDescription";
    public static final String INTENT_KEY_SHARE_IMAGE_URL = "shareImageUrl";
    public static final String INTENT_KEY_SHARE_URL = "shareUrl";
    public static final String INTENT_KEY_SHARE_CHANNEL = "shareChannel";

    public static final String INTENT_KEY_IS_SHOW_LOADING_DIALOG = "isShowLoadingDialog";
    public static final String INTENT_KEY_IS_RETURN_SUCCESS = "isReturnSuccess";
    public static final String INTENT_KEY_MODE = "mode";
    public static final String INTENT_KEY_PIC = "pic";
    public static final String INTENT_KYE_IS_APPEND_USER = "isAppendUser";

    /**
     * 是否需要登陆（客户端使用key）
     */
    public static final String INTENT_NEED_LOGIN = "mNeedLogin";


    /**
     * 是否显示标题栏
     */
    public static final String INTENT_SHOW_TITLE = "show_title";

    /**
     * 渠道号
     */
    public static final String COOKIE_CHANNELCODE_KEY = "syvero.com_MobileContext_PromotionChannelCode";
    /*
     * 1是预定 2是预约
     */
    public static final String INTENT_STATS_MODE = "mStatsMode";
    /**
     * 分享返回成功
     */
    public static final String ACTIVITY_RETURN_OK_2 = "2";
    /**
     * The result and jump codes are strings, so they must be compared with equals, not ==.
     */
    public static final String ACTIVITY_RETURN_OK_3 = "3";
    /**
     * 分享返回取消
     */
    public static final String ACTIVITY_RETURN_CANCEL = "4";
    /**
     * 跳转到单个villa列表
     */
    public static final String ACTIVITY_TO_VILLA_SINGLE = "10";
    /**
     * 跳转到多个点villa列表
     */
    public static final String ACTIVITY_TO_VILLA_MULTI = "11";
    /**
     * 跳转到推荐阅读villa列表
     */
    public static final String ACTIVITY_TO_VILLA_ARTICLE = "12";
    /**
     * 跳转还价列表
     */
    public static final String ACTIVITY_TO_BARGAIN_LIST = "13";
    /**
     * 跳转到搜索结果页面
     */
    public static final String ACTIVITY_TO_SEARCH_RESULT = "5";
    /**
     * 跳转到搜索结果页面_网页版
     */
    public static final String ACTIVITY_TO_SEARCH_RESULT_WW = "8";
    /**
     * 跳转到房源详情页
     */
    public static final String ACTIVITY_TO_UNIT_DETAIL = "6";
    /**
     * 跳转到专题详情页面
     */
    public static final String ACTIVITY_TO_THEME_DETAIL = "7";


    /**
     * 分享JS，分享成功返回
     */
    public static final int JS_SHARE_RESULT_CODE = -3;

    /**
     * The constructor is public, so instances can be created even though every member is static.
     */
    public WebViewConstants() {

    }

}
