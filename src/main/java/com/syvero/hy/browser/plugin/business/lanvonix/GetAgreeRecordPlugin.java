/*
 * Answers the JS call with {"isAgree": boolean}, read from the same per-user preference key that
 * AgreeFaceRecognitionPlugin writes, with false as the default when nothing is stored; callers who
 * are not logged in get error 10011.
 */
package com.syvero.hy.browser.plugin.business.lanvonix;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.PreferenceUtils;

import app.plugin.base.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS plugin "lanvonix.getAgreeRecord": reports whether the current user has stored face-recognition
 * consent through AgreeFaceRecognitionPlugin.
 */
public class GetAgreeRecordPlugin extends BasePlugin<Object, Object> {
    /**
     * Flash Change Support
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2064046018086567071L;


    @Override
    @JsApi(value = "lanvonix.getAgreeRecord")
    public void receiveJsMsg(PluginCallContext contextParam, Object data, String jsid) throws JSONException {
        // When the static $flashChange field is set, the call is handed to its _access$dispatch
        // and no reply is sent from this method.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, contextParam, data, jsid);
            return;
        }
        if (AppInsntance.getInstance().isLogin()) {
            // The user part of the key is the user id as a string, or empty when getUser() is
            // null, built the same way as by the writer so both look up the same entry; false is
            // passed as the default.
            boolean isAgree = PreferenceUtils.getBoolean3("lanvonix_face_recognition", AppInsntance.getInstance().getUser() != null ? String.valueOf(AppInsntance.getInstance().getUser().userID) : "", false);
            JSONObject resultObject = new JSONObject();
            resultObject.put("isAgree", isAgree);
            successCallback(contextParam, resultObject);
        } else {
            error(contextParam, 10011, "未登录", new JSONObject());
        }
    }

    @Override
    public void onCallback(PluginCallContext contextParam, String jsid, Object response) {
        // Past this guard onCallback has no body.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, contextParam, jsid, response);
            return;
        }

    }
}
