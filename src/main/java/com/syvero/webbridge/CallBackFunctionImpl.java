/*
 * Abstract base for bridge callbacks that keeps the bridge URL it was made for, readable through
 * getBaseUrl. Subclasses implement onCallBack and may override the empty share, login, register,
 * order and share-menu hooks.
 */
package com.syvero.webbridge;

import com.syvero.webbridge.jsHandler.JsRegisterModel;

import unnamed.ShareModel;

public abstract class CallBackFunctionImpl implements CallBackFunction {

    public String getBaseUrl() {
        return baseUrl;
    }

    private String baseUrl;

    public CallBackFunctionImpl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void onShareCallback(ShareModel model) {

    }

    public void onLoginCallback() {

    }

    public void onRegisterCallback(JsRegisterModel model) {

    }

    public void onCreateOrderCallback() {

    }

    public void onShowShareMenuCallback(ShareModel model) {

    }


}
