/*
 * Answers the page's checkJsApi call by reporting, for each name in the fixed jsApiNames list,
 * whether the page's list also contains that name. receiveJsMsg casts the message to ApiListModel
 * and forwards it to checkJsApis. checkJsApis sends result 0 with a map from name to boolean
 * through successCallback. Each method first passes its call to the static FlashChange hook when
 * one is set.
 */
package com.syvero.hy.browser.oldplugin.general;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.webbridge.JsBridgeBaseResultJsonModel;
import com.syvero.webbridge.JsBridgeResultJsonModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.utils.ListUtils;
import app.plugin.base.BasePlugin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SyveroCheckJsApiPlugin extends BasePlugin {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8675627194793824129L;


    @Override
    public void onCallback(PluginCallContext callContext, String action, Object result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, callContext, action, result);
            return;
        }

        // result must be a Boolean or null, or the cast throws ClassCastException.
        handleBooleanCallback(callContext, action, (Boolean) result);
    }

    /**
     * Names this plugin reports on; only these become keys in the reply, and names the page asks
     * about that are missing here are left out.
     */
    public String[] jsApiNames = new String[]{
            "IsLogin",
            "Login",
            "ShowLogin",
            "ShowRegister",
            "CreateOrder",
            "Share",
            "checkJsApi",
            "CreateOrder_3_9",
            "ShowShareMenu",
            "appGoFeedback",
            "appGoCustomerSvc"

    };

    @Override
    @JsApi(value = "checkJsApi")
    public void receiveJsMsg(PluginCallContext callContext, Object messageModel, String doApiName) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, callContext, messageModel, doApiName);
            return;
        }

        // messageModel must be an ApiListModel or null, or the cast throws ClassCastException.
        checkJsApis(callContext, (ApiListModel) messageModel, doApiName);
    }

    /**
     * apiList holds the names the page asks about and may be null or empty.
     */
    public static class ApiListModel implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -2081268488658596470L;
        public List<String> apiList;
    }

    @JsApi(value = "checkJsApi")
    public void checkJsApis(PluginCallContext callContext, ApiListModel apiList, String callBackTag) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/general/SyveroCheckJsApiPlugin$ApiListModel;Ljava/lang/String;)V", this, callContext, apiList, callBackTag);
            return;
        }


        JsBridgeResultJsonModel resultJsonModel = new JsBridgeResultJsonModel();
        resultJsonModel.setResult(0);
        resultJsonModel.setAction("checkJsApi");

        Map<String, Object> map = new HashMap<>();

        // With a null or empty apiList the map stays empty, so the page gets result 0 with no
        // entries; a null ApiListModel throws NullPointerException here instead.
        if (ListUtils.isNotEmpty(apiList.apiList) && ListUtils.isNotEmpty(apiList.apiList)) {
            // Example: for apiList [Login, Foo], Login maps to true, the other ten listed names
            // map to false, and Foo does not appear.
            for (int i = 0; i < jsApiNames.length; i++) {
                // contains compares with equals, so matching is case-sensitive: login does not
                // match Login.
                if (apiList.apiList.contains(jsApiNames[i])) {
                    map.put(jsApiNames[i], true);
                } else {
                    map.put(jsApiNames[i], false);
                }
            }
        }

        resultJsonModel.setParameter(map);

        // The wrapped model object goes to successCallback as is, with no JSON conversion in this
        // method.
        successCallback(callContext, new JsBridgeBaseResultJsonModel(resultJsonModel));
    }

    /**
     * Only the dispatch hook gives this method an effect; without one it returns straight away.
     */
    public void handleBooleanCallback(PluginCallContext callContext, String action, Boolean result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, callContext, action, result);
            return;
        }
    }

}
