/*
 * Saves the image at uri through ImageFileUtils off the main thread and reports the result to the
 * JavaScript caller. doInBackground runs copyToGallery, which returns the saved file as localId,
 * or null on any exception. onPostExecute passes that to notifyResult, which calls the plugin's
 * success or error with code 20508 and shows a short toast on the web view's context.
 */
package hy.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.ImageFileUtils;

import java.io.File;

import org.json.JSONObject;

@TargetApi(3)
public class CopyImageTask extends AsyncTask {
    private PluginCallContext callback;
    private String uri;

    private JsPlugin plugin;

    @Override
    public Object doInBackground(Object[] objArr) {
        return copyToGallery();
    }

    @Override
    public void onPostExecute(Object result) {
        notifyResult((JSONObject) result);
    }

    public CopyImageTask(JsPlugin jsPlugin, String uri, PluginCallContext pluginCallContext) {
        this.uri = uri;
        this.plugin = jsPlugin;
        this.callback = pluginCallContext;
    }

    public JSONObject copyToGallery(String... strArr) {
        try {
            File file = ImageFileUtils.saveImage(this.uri, this.callback.webView.getContext());
            JSONObject jSONObject = new JSONObject();
            // The stored value is a File; optString turns it into its path text, so notifyResult's
            // empty check sees a non-empty string.
            jSONObject.put("localId", file.getAbsoluteFile());
            return jSONObject;
        } catch (Exception unused) {
            return null;
        }
    }

    public void notifyResult(JSONObject result) {
        String message;
        if (result == null || TextUtils.isEmpty(result.optString("localId"))) {
            message = "图片保存失败!";
            this.plugin.error(this.callback, 20508, "保存图片失败!", null);
        } else {
            message = "图片已保存至:" + result.optString("localId");
            this.plugin.success(this.callback, result);
        }
        Context context = this.callback.webView.getContext();
        Toast.makeText(context, message, 0).show();
    }
}
