/*
 * Writes Base64 image data from JavaScript into a new .jpg file off the main thread and reports
 * back. doInBackground runs saveBase64Image, which decodes base64Data into a file under the
 * HyPhoto folder of the Hy directory and returns its path as localId, or null when decoding or
 * writing fails. onPostExecute hands that to notifyResult for the success or 20508 error callback
 * and a short toast.
 */
package hy.image;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public class SaveImageTask extends AsyncTask {
    private PluginCallContext callback;
    private String base64Data;

    private JsPlugin plugin;

    @Override
    public Object doInBackground(Object[] objArr) {
        return saveBase64Image();
    }

    @Override
    public void onPostExecute(Object result) {
        notifyResult((JSONObject) result);
    }

    public SaveImageTask(JsPlugin jsPlugin, String base64Data, PluginCallContext pluginCallContext) {
        this.base64Data = base64Data;
        this.plugin = jsPlugin;
        this.callback = pluginCallContext;
    }

    public JSONObject saveBase64Image(String... strArr) {
        File dir = new File(StorageHelper.getInstance().getHyDirectory(), "HyPhoto");
        if (!dir.exists()) {
            // The mkdirs result is not checked; if it fails, opening the stream throws and the
            // method returns null.
            dir.mkdirs();
        }
        // The random UUID after the day stamp keeps names distinct for images saved on the same
        // day.
        File imageFile = new File(dir, new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + "_" + UUID.randomUUID() + ".jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which the
            // Exception branch turns into null.
            fileOutputStream.write(Base64.decode(this.base64Data, 0));
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("localId", imageFile.getAbsolutePath());
            try {
                // A close failure is only logged; the path is still returned.
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jSONObject;
        } catch (Exception unused) {
            // A file already created by the stream is left on disk.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            // Errors such as OutOfMemoryError are rethrown after the stream is closed.
            throw th;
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
