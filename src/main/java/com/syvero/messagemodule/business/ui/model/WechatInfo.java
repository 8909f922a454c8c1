package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;

/** The invitation to follow the official WeChat account: what the banner shows and where it leads. */
public class WechatInfo implements Serializable {
    public String title;
    public String subTitle;
    public String iconUrl;
    public String buttonText;
    public String navigateUrl;
}
