/*
 * Routes three actions by name: checkJsApi reports which requested API names are registered plugin
 * names, tool.setClipboard writes plain text to the system clipboard, and tool.getClipboard reads
 * the text of the first clip item. Each handler reads its input from ctx.params rather than the
 * params argument of receiveJs. Each handler turns any exception into ERROR_EXCEPTION and logs the
 * throwable.
 */
package app.jsbridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.HyLog;
import com.syvero.hy.utils.StatusCode;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 剪切板处理
 */
public class ClipboardPlugin extends JsPlugin {

    /**
     * Label attached to every plain-text clip this plugin writes.
     */
    private static final CharSequence clipLabel = "hy_clipboard_label";

    @Override
    @JsApi(value = "checkJsApi|tool.setClipboard|tool.getClipboard")
    public void receiveJs(final PluginCallContext ctx, JSONObject params, String action) throws JSONException {
        // Actions are matched by exact string equality. An action that matches none of the three
        // gets neither success nor error.
        if ("checkJsApi".equals(action)) {
            replyJsApiSupport(ctx);
        } else if ("tool.setClipboard".equals(action)) {
            writeClipboard(ctx);
        } else if ("tool.getClipboard".equals(action)) {
            readClipboard(ctx);
        }
    }

    /**
     * 检测js-api是否被支持
     *
     * @param ctx PluginCallContext
     */
    private void replyJsApiSupport(PluginCallContext ctx) {
        if (ctx == null)
            return;

        try {
            // getJSONArray throws when jsApiList is missing or is not an array, and the catch
            // below turns that into ERROR_EXCEPTION.
            JSONArray apis = ctx.params.getJSONArray("jsApiList");
            JSONObject jo = new JSONObject();

            String url = ctx.webView.getUrl();
            // With no page URL, the method returns without any reply.
            if (TextUtils.isEmpty(url))
                return;

            String host = Uri.parse(url).getHost();
            if (!url.startsWith("file:") && TextUtils.isEmpty(host))
                return;

            // The requested names are compared against the plugin names registered in the web
            // view's project.
            List<String> list = ctx.webView.getProject().getPlugins().getPluginNames();

            // Each non-empty name maps to whether it is in the list. For example,
            // ["tool.getClipboard","foo"] gives {"tool.getClipboard":true,"foo":false} when only
            // the first is listed. A repeated name just rewrites the same key.
            for (int i = 0; i < apis.length(); i++) {
                String name = apis.getString(i);
                if (TextUtils.isEmpty(name))
                    continue;

                if (list.contains(name))
                    jo.put(name, true);
                else
                    jo.put(name, false);
            }

            success(ctx, jo);
        } catch (Exception e) {
            error(ctx, StatusCode.ERROR_EXCEPTION);
            HyLog.logThrowable(e);
        }
    }

    /**
     * 读取剪切板内容
     *
     * @param ctx PluginCallContext
     */
    private void readClipboard(PluginCallContext ctx) {
        if (ctx == null)
            return;

        try {
            ClipboardManager cm = (ClipboardManager) ctx.webView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // An empty clipboard (null clip) or a first item with no text throws here, which
            // becomes ERROR_EXCEPTION rather than an empty content.
            String content = cm.getPrimaryClip().getItemAt(0).getText().toString();
            JSONObject data = new JSONObject();
            data.put("content", content);
            success(ctx, data);
        } catch (Exception e) {
            error(ctx, StatusCode.ERROR_EXCEPTION);
            HyLog.logThrowable(e);
        }
    }

    /**
     * 写入剪切板
     *
     * @param ctx PluginCallContext
     */
    private void writeClipboard(PluginCallContext ctx) {
        if (ctx == null)
            return;

        try {
            JSONObject params = ctx.params;
            // The key must be present: a missing params object or missing content yields
            // ERROR_PARAMS_MISS before the clipboard is touched.
            if (params == null || !params.has("content")) {
                error(ctx, StatusCode.ERROR_PARAMS_MISS);
                return;
            }
            String content = params.getString("content");

            ClipboardManager cm = (ClipboardManager) ctx.webView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(clipLabel, content));
            // A successful write replies with no data.
            success(ctx, null);
        } catch (Exception e) {
            error(ctx, StatusCode.ERROR_EXCEPTION);
            HyLog.logThrowable(e);
        }
    }

    @Override
    public void onCallback(PluginCallContext pluginCallContext, String s, Object o) {
    }

    @Override
    public void onDestory() {
    }
}
