/*
 * Carries the settings for a custom left title-bar button: the names of two JS handlers, a
 * close-button flag and a UrlMatcher listener passed in by the caller. Each of the three keys is
 * copied only when the JSON object is non-null and contains it. A JSONException is printed and
 * leaves that field null or false, so code reading either handler name has to allow for null.
 */
package com.syvero.hy.browser.action.actionModel;

import browser.bridge.BrowserActionPlugin;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleBarLeftCustomActionModel implements Serializable {

    public static transient volatile FlashChange $flashChange;

    public TitleBarLeftCustomActionModel(JSONObject jsonObject, BrowserActionPlugin.UrlMatcher onTitleBarLeftBtnListener) {


        if (jsonObject != null && jsonObject.has("jsHandlerName")) {

            try {

                mJsHandlerName = jsonObject.getString("jsHandlerName");

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }

        if (jsonObject != null && jsonObject.has("jsGoBackHandlerName")) {

            try {

                mJsGoBackHandlerName = jsonObject.getString("jsGoBackHandlerName");

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }

        if (jsonObject != null && jsonObject.has("enableCloseButton")) {

            try {

                // org.json accepts a boolean or the strings "true"/"false" here; a value such as
                // "yes" throws, and enableCloseButton stays false.
                enableCloseButton = jsonObject.getBoolean("enableCloseButton");

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }


        // The listener is stored even when jsonObject is null or every key failed.
        this.mOnTitleBarLeftBtnListener = onTitleBarLeftBtnListener;

    }


    public static final long serialVersionUID = 6966638135749630295L;

    /**
     * js method入参名字
     */
    public String mJsHandlerName;


    /**
     * js方法, native执行返回操作, 会触发此方法
     */
    public String mJsGoBackHandlerName;

    public boolean enableCloseButton;


    public BrowserActionPlugin.UrlMatcher mOnTitleBarLeftBtnListener;

}
