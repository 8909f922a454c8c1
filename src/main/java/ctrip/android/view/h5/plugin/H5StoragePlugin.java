/*
 * Serves key-value storage for web pages through the JavaScript bridge. save, get and delete each
 * parse the command's JSON arguments, use "domain" as the namespace and "key" as the entry name in
 * CTStorage, and then post the callback to the main thread through mHandler. When the arguments
 * are missing, none of them touches storage or calls back, so the page gets no reply.
 */
package ctrip.android.view.h5.plugin;

import android.webkit.JavascriptInterface;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.view.h5v2.plugin.H5URLCommand;

public class H5StoragePlugin extends H5Plugin {
    /**
     * Hides H5Plugin.TAG instead of assigning it.
     */
    public String TAG = "Storage_a";

    @JavascriptInterface
    public void save(String commandString) {
        final H5URLCommand cmd = new H5URLCommand(commandString);
        JSONObject jsonObj = cmd.getArgumentsDict();
        if (jsonObj != null) {
            // Absent "key", "value" or "domain" fields become empty strings and are stored under
            // those empty names.
            String keyName = jsonObj.optString("key");
            String keyValue = jsonObj.optString("value");
            String appCodeKey = jsonObj.optString("domain");
            // A missing "expires" passes -1 on to CTStorage unchanged.
            long expireDays = jsonObj.optLong("expires", -1);
            CTStorage.getInstance().set(appCodeKey, keyName, keyValue, expireDays);
            // The callback is posted to the main looper, since bridge methods are not invoked on
            // the UI thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBackToH5(cmd.getCallbackTagName(), null);
                }
            });
        }
    }

    @JavascriptInterface
    public void get(String commandString) {
        final H5URLCommand cmd = new H5URLCommand(commandString);
        JSONObject jsonObj = cmd.getArgumentsDict();
        if (jsonObj != null) {
            String keyName = jsonObj.optString("key");
            String appCodeKey = jsonObj.optString("domain");
            // A missing entry returns the "" default, so the page receives {"value":""} for an
            // unknown key.
            String keyValue = CTStorage.getInstance().get(appCodeKey, keyName, "");
            final JSONObject jsonResultDict = new JSONObject();
            try {
                jsonResultDict.put("value", keyValue);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBackToH5(cmd.getCallbackTagName(), jsonResultDict);
                    }
                });
            } catch (JSONException e) {
                // On failure the error is only logged and no callback is posted.
                LogUtil.e("error when get KeyValue", e);
            }
        }
    }

    @JavascriptInterface
    public void delete(String commandString) {
        final H5URLCommand cmd = new H5URLCommand(commandString);
        JSONObject jsonObj = cmd.getArgumentsDict();
        if (jsonObj != null) {
            String keyName = jsonObj.optString("key");
            String appCodeKey = jsonObj.optString("domain");
            // The callback carries no payload and is posted whether or not the key existed.
            CTStorage.getInstance().remove(appCodeKey, keyName);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBackToH5(cmd.getCallbackTagName(), null);
                }
            });
        }
    }
}
