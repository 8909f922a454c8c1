package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

/** What a page sends with ShowRegister: the channel the registration comes from. */
public class JsRegisterModel implements Serializable {

    private String channelCode;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
