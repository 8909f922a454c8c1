/*
 * Handles the image.upload call from a web page. It reads a local image reference and a target
 * folder from the JSON parameters, strips a resource prefix from the reference, URL-decodes it,
 * and uploads the file on a background task through ImageUploader. The result comes back on the
 * main thread and is reported to the same call, either as success with an imgUrl field or as error
 * 20504. receiveJs stores the web view's context, which uploadImage uses for its toast and
 * onDestory clears.
 */
package app.imageupload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import app.device2.ImageUploader;
import com.syvero.hy.utils.StatusCode;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadPlugin extends JsPlugin
{

    /**
     * When this is set, each method below hands its call and arguments to this object and skips
     * its own body.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 1338260644766274561L;

    /**
     * Set by receiveJs from the calling web view and cleared by onDestory; uploadImage needs it
     * non-null to show its toast.
     */
    private Context context;

    private File file = null;

    private String quality = "";

    private int counter = 0;

    @SuppressLint("StaticFieldLeak")
    private void uploadImage(final PluginCallContext call, final String filePath, final String folder, final String thumbs)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    this, call, filePath, folder, thumbs);
            return;
        }

        // An empty path stops here with only a toast, so no success or error reaches the page for
        // this call.
        if (TextUtils.isEmpty(filePath))
        {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
            return;
        }

        // The task ignores its params array and uses the captured filePath, folder and thumbs;
        // doInBackground runs on a worker thread and onPostExecute on the main thread, so success
        // or error is sent from there.
        new AsyncTask()
        {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -3851941529386102221L;

            @Override
            public Object doInBackground(Object[] params)
            {
                FlashChange change = $flashChange;
                if (change != null)
                {
                    return change._access$dispatch("doInBackground.([Ljava/lang/Object;)Ljava/lang/Object;", this, params);
                }
                // execute hands the String[] itself over as the varargs array, so this cast holds;
                // with new String[0] the array is empty and upload never reads it.
                return upload((String[]) params);
            }

            @Override
            public void onPostExecute(Object result)
            {
                FlashChange change = $flashChange;
                if (change != null)
                {
                    change._access$dispatch("onPostExecute.(Ljava/lang/Object;)V", this, result);
                    return;
                }
                handleResult((String) result);
            }

            public String upload(String... args)
            {
                FlashChange change = $flashChange;
                if (change != null)
                {
                    return (String) change._access$dispatch("a.([Ljava/lang/String;)Ljava/lang/String;", this, args);
                }
                // getAbsolutePath resolves a relative filePath against the process working
                // directory before the path goes to the uploader.
                File file = new File(filePath);
                return ImageUploader.uploadImage(folder, thumbs, file.getAbsolutePath());

            }

            public void handleResult(String identity)
            {
                FlashChange change = $flashChange;
                if (change != null)
                {
                    change._access$dispatch("a.(Ljava/lang/String;)V", this, identity);
                    return;
                }
                try
                {
                    // A null or empty identity from the uploader counts as failure; otherwise the
                    // page gets an object with imgUrl set to the identity.
                    if (!TextUtils.isEmpty(identity))
                    {
                        JSONObject params = new JSONObject();
                        params.put("imgUrl", identity);
                        success(call, params);
                    }
                    else
                    {
                        reportFailure(call);
                    }
                }
                catch (Exception e)
                {
                    // Any exception while building or sending the success payload ends in the same
                    // upload failure reply.
                    reportFailure(call);
                }
            }
        }.execute(new String[0]);

    }

    private String getLocalPrefix(PluginCallContext call)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (String) change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;)Ljava/lang/String;", this, call);
        }
        // Returns null when the web view has no such parameter, and resolveLocalPath then keeps
        // its default prefix.
        return call.webView.getHyWebViewInfo().getParam("hy_img_identifier:");
    }

    private String resolveLocalPath(PluginCallContext call, String jsObjId)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (String) change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;)Ljava/lang/String;",
                    this, call, jsObjId);
        }
        String prefix = "hylocalresource:";
        String localPrefix = getLocalPrefix(call);
        if (localPrefix != null)
        {
            prefix = localPrefix;
        }

        String path = jsObjId;
        // Everything up to and including the first occurrence of the prefix is dropped; for
        // example, with the default prefix, "hylocalresource:/sdcard/a.jpg" becomes
        // "/sdcard/a.jpg". A value without the prefix, or null, comes back unchanged.
        if (jsObjId != null && jsObjId.contains(prefix))
        {
            int start = jsObjId.indexOf(prefix) + prefix.length();
            return jsObjId.substring(start);
        }

        return path;
    }

    private void reportFailure(PluginCallContext call)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("b.(Lcom/syvero/hy/plugin/b;)V", this, call);
            return;
        }
        // Every upload failure gets this one code and message, with no extra data.
        error(call, 20504, "上传图片失败！", null);
    }

    @JsApi(value = "image.upload")
    @Override
    public void receiveJs(final PluginCallContext call, JSONObject params, String methodName) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("receiveJs.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", this,
                    call, params, methodName);
            return;
        }
        // A missing call or params object ends the request silently, with no reply to the page.
        if (call == null || params == null)
        {
            return;
        }

        context = call.webView.getContext();

        // optString yields an empty string for a missing key, so the emptiness check below also
        // catches an absent localId or folder.
        String url = params.optString("localId");
        url = resolveLocalPath(call, url);
        String folder = params.optString("folder");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(folder))
        {
            error(call, StatusCode.ERROR_PARAMS_MISS);
            return;
        }

        quality = params.optString("quality", "");

        try
        {
            // Decoding runs after prefix stripping; for example, "%2Fsdcard%2Fa.jpg" becomes
            // "/sdcard/a.jpg".
            url = URLDecoder.decode(url, "UTF-8");
        }
        catch (UnsupportedEncodingException e1)
        {
            error(call, StatusCode.ERROR_PARAMS_TYPE_INVALID);
            return;
        }

        // Defaults to an empty string and is passed to ImageUploader unchanged.
        String thumbs = params.optString("thumbs", "");

        uploadImage(call, url, folder, thumbs);

    }

    @Override
    public void onCallback(PluginCallContext call, String action, Object param)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this,
                    call, action, param);
            return;
        }
    }

    @Override
    public void onDestory()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("onDestory.()V", this);
            return;
        }
        // Releases the web view context; receiveJs sets it again on the next call.
        context = null;
    }

}
