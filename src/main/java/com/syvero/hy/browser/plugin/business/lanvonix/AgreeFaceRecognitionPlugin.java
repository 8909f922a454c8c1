/*
 * Stores a true consent flag for the logged-in user under the face-recognition preference key,
 * which GetAgreeRecordPlugin reads back, and answers JS with an empty success object; with nobody
 * logged in it answers error 10011 and stores nothing.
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

public class AgreeFaceRecognitionPlugin extends BasePlugin<Object, Object> {
    /**
     * Flash Change Support
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4704452213262539688L;


    @Override
    @JsApi(value = "lanvonix.agreeFaceRecognition")
    public void receiveJsMsg(PluginCallContext contextParam, Object data, String jsid) throws JSONException {
        // When the static $flashChange field is set, the call is handed to its _access$dispatch
        // with this and the arguments, and nothing below runs, so no flag is written and no reply
        // is sent here.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, contextParam, data, jsid);
            return;
        }
        // Only a logged-in session records consent; the flag is written before the success reply
        // is sent.
        if (AppInsntance.getInstance().isLogin()) {
            // The preference is keyed by "lanvonix_face_recognition" plus the user id. If getUser()
            // is null, an empty id is used, so the flag is not tied to any user.
            PreferenceUtils.putBoolean("lanvonix_face_recognition", AppInsntance.getInstance().getUser() != null ? String.valueOf(AppInsntance.getInstance().getUser().userID) : "", true);
            successCallback(contextParam, new JSONObject());
        } else {
            error(contextParam, 10011, "未登录", new JSONObject());
        }

    }

    @Override
    public void onCallback(PluginCallContext contextParam, String jsid, Object response) {
        // Past this guard onCallback has no body, so a response reaching this plugin is ignored.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, contextParam, jsid, response);
            return;
        }
    }
}
