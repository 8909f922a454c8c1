package com.syvero.lib.business.profile.model;

import android.os.Bundle;

import java.io.Serializable;

/** Posted by the WeChat callback screen after a WeChat sign-in: messageInfo holds code, openid and state. */
public class WeixinAccessMessage implements Serializable {
    public Bundle messageInfo;
    public int messageType;
}
