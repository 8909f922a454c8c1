/*
 * Builds right title-bar button settings from JSON: "title" becomes the button text rightBtnStr
 * and "jsHandlerName" the handler name, each copied only when present. The UrlInterceptor listener
 * is stored as given. A JSONException is printed and leaves that field null.
 */
package com.syvero.hy.browser.action.actionModel;

import browser.bridge.BrowserActionPlugin;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 自定义右侧点击按钮
 */

public class TitleBarRightCustomActionModel implements Serializable {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2126332212191094889L;

    public TitleBarRightCustomActionModel(JSONObject json, BrowserActionPlugin.UrlInterceptor onTitleBarRightBtnListener) {


        // json must be non-null, since has is called on it without a check and a null argument
        // throws NullPointerException.
        if (json.has("title")) {

            try {

                this.rightBtnStr = json.getString("title");

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }



        if (json.has("jsHandlerName")) {

            try {

                this.jsHandlerName = json.getString("jsHandlerName");

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }

        this.onTitleBarRightBtnListener = onTitleBarRightBtnListener;


    }


    public String rightBtnStr;
    public String jsHandlerName;
    public BrowserActionPlugin.UrlInterceptor onTitleBarRightBtnListener;

}
