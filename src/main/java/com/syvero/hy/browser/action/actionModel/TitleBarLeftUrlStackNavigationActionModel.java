/*
 * Holds settings for a left title-bar button that navigates back through a URL stack, together
 * with a UrlFilter listener from the caller. The "title" and "enableCloseButton" keys are copied
 * only when present in a non-null object. On a JSONException the field keeps its default (null or
 * false) and the exception is only printed.
 */
package com.syvero.hy.browser.action.actionModel;

import browser.bridge.BrowserActionPlugin;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleBarLeftUrlStackNavigationActionModel implements Serializable {

    public static transient volatile FlashChange $flashChange;

    public TitleBarLeftUrlStackNavigationActionModel(JSONObject jsonObject, BrowserActionPlugin.UrlFilter onTitleBarLeftBtnTextListener) {


        if (jsonObject != null && jsonObject.has("title")) {

            try {

                mTitle = jsonObject.getString("title");

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }


        if (jsonObject != null && jsonObject.has("enableCloseButton")) {

            try {

                enableCloseButton = jsonObject.getBoolean("enableCloseButton");

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }


        // Stored regardless of what the JSON held, so the listener is available even with a null
        // object.
        this.mOnTitleBarLeftBtnTextListener = onTitleBarLeftBtnTextListener;

    }


    public static final long serialVersionUID = -3489604914999575483L;


    /**
     * 变更标题
     */
    public String mTitle;

    public boolean enableCloseButton;


    /**
     * 变更导航栏左侧导航按钮文本的监听
     */
    public BrowserActionPlugin.UrlFilter mOnTitleBarLeftBtnTextListener;

}
