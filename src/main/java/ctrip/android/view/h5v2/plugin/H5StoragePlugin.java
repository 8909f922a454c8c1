/*
 * Exposes key-value storage to page JavaScript. save, get and delete each parse a command string,
 * act on CTStorage under the given domain and key, then answer the command's callback tag. The
 * JavaScript bridge invokes these methods off the UI thread, so each reply is posted to mHandler
 * on the main looper before callBackToH5 runs.
 */
package ctrip.android.view.h5v2.plugin;

import android.webkit.JavascriptInterface;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class H5StoragePlugin extends H5Plugin {

    /**
     * Hides the empty TAG in H5Plugin; only reads made through an H5StoragePlugin reference see
     * this value.
     */
    public String TAG = "Storage_a";


    @JavascriptInterface
    public void save(String urlString) {
        final H5URLCommand cmd = new H5URLCommand(urlString);

        JSONObject jsonObject = cmd.getArgumentsDict();
        // Without an argument dictionary nothing is stored and no callback is sent. optString
        // gives "" for a missing key or domain, and a missing expires becomes -1.
        if (jsonObject != null) {
            String key = jsonObject.optString("key");
            String value = jsonObject.optString("value");
            String domain = jsonObject.optString("domain");
            long expires = jsonObject.optLong("expires", -1);
            CTStorage.getInstance().set(domain, key, value, expires);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBackToH5(cmd.getCallbackTagName(), null);
                }
            });
        }
    }

    @JavascriptInterface
    public void get(String urlString) {
        final H5URLCommand cmd = new H5URLCommand(urlString);

        JSONObject jsonObject = cmd.getArgumentsDict();
        if (jsonObject != null) {
            String key = jsonObject.optString("key");
            String domain = jsonObject.optString("domain");
            // "" is passed as the default value. The result reaches the page wrapped as {"value":
            // ...}.
            String value = CTStorage.getInstance().get(domain, key, "");
            JSONObject result = new JSONObject();
            try {
                result.put("value", value);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBackToH5(cmd.getCallbackTagName(), result);
                    }
                });
            } catch (JSONException e) {
                // If building the result throws, the page gets no callback.
                LogUtil.e("error when get KeyValue", e);
            }
        }
    }

    @JavascriptInterface
    public void delete(String urlString) {
        final H5URLCommand cmd = new H5URLCommand(urlString);

        JSONObject jsonObject = cmd.getArgumentsDict();
        if (jsonObject != null) {
            String key = jsonObject.optString("key");
            String domain = jsonObject.optString("domain");
            CTStorage.getInstance().remove(domain, key);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBackToH5(cmd.getCallbackTagName(), null);
                }
            });
        }
    }
}
