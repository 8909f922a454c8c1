/*
 * Holds left title-bar button settings taken from a JSON object, plus a UrlFilter listener
 * supplied by the caller. The constructor copies the "title" and "enableCloseButton" keys only
 * when the object is non-null and has them. When a key is absent or org.json cannot convert its
 * value, the field keeps its default (null or false), and the JSONException is only printed.
 */
package com.syvero.hy.browser.action.actionModel;

import browser.bridge.BrowserActionPlugin;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleBarLeftBrowserNavigationActionModel implements Serializable {

    public static transient volatile FlashChange $flashChange;

    public TitleBarLeftBrowserNavigationActionModel(JSONObject jsonObject, BrowserActionPlugin.UrlFilter onTitleBarLeftBtnTextListener) {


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


        this.mOnTitleBarLeftBtnTextListener = onTitleBarLeftBtnTextListener;


    }


    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    public static final long serialVersionUID = 554388647013958568L;


    public String mTitle;

    public boolean enableCloseButton;
    /**
     * 变更导航栏左侧导航按钮文本的监听
     */
    public BrowserActionPlugin.UrlFilter mOnTitleBarLeftBtnTextListener;


}
