package com.syvero.hy.browser.model;

import org.json.JSONObject;

import java.io.Serializable;

/** Bridge params of app.wxAuthorize; data holds the page's raw params (serialNo, token). */
public class WechatLoginModel implements Serializable {
    public transient JSONObject data;
}
