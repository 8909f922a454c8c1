/*
 * Serializable banner data with type and status codes, display text, a color, an optional button
 * and a link, and no logic.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * Banner Vo
 */

public class CashBackBannerVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1421035560758675878L;
    public int bannerType;
    /**
     * bargainStatus is numeric, and its text form is carried separately in bargainStatusDesc.
     */
    public int bargainStatus;
    /**
     * 砍价中等状态描述
     */
    public String bargainStatusDesc;
    /**
     * 背景
     */
    public String pictureUrl;
    /**
     * 是否置灰
     */
    public boolean gray;
    /**
     * 剩余时间秒
     */
    public int countDown;
    /**
     * A TextLinkVo that stays null unless one is assigned.
     */
    public TextLinkVo button;
    public String title;
    public String subTitle;
    public String textColor;
    public String linkUrl;
}
