package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;

/**
 * The message tab's banner (showFollow): a prompt to follow the WeChat account or to turn on push,
 * shown again duration seconds after it was closed.
 */
public class IMBannerInfo implements Serializable {
    public static final int BANNER_WECHAT = 1;

    public int type;
    public String text;
    public String buttonText;
    public String jumpUrl;
    public long duration;
}
