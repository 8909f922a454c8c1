/*
 * Handles app.sendNotify by forwarding a page event either to the React Native event center or to
 * the native event bus, then answering with an empty success.
 */
package com.syvero.hy.browser.plugin.common;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import app.plugin.base.BasePlugin;

import unnamed.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SendNotifyPlugin extends BasePlugin<HybridEvent,Object> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5311399001685755091L;

    /**
     * The key and value inside data that mark an event for React Native.
     */
    public static final String NOTIFYTYPEKEY = "eventType";
    public static final String NOTIFYCRNVALUE = "SYVERO_H5_TO_RN";

    @JsApi(value = "app.sendNotify")
    @Override
    public void receiveJsMsg(PluginCallContext context, HybridEvent model,String callBackId) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/HybridEvent;Ljava/lang/String;)V",this,context,model,callBackId);
            return;
        }

            // data is taken from the raw call parameters and overwrites whatever the model held.
            model.data = context.params.optJSONObject("data");

            // Only data whose eventType equals SYVERO_H5_TO_RN goes to React Native, and only when
            // name is non-empty; everything else, including a call without data, is posted to the
            // native bus.
            if (model.data != null && model.data.optString(NOTIFYTYPEKEY).equals(NOTIFYCRNVALUE)) {//发送给RN
                if (!TextUtils.isEmpty(model.name)) {
                    CtripEventCenter.getInstance().sendMessage(model.name, model.data);
                }
            } else { //发送给原生
                EventBusHelper.post(model);
            }
            // Success is returned even when a React Native event is dropped for lacking a name.
            successCallback(context, new JSONObject());

    }
}
