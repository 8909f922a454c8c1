/*
 * Shows a single-choice list for "app.textPicker" from the texts array, preselecting the entry
 * equal to current, and resolves with the tapped text. A null params object, or a missing or empty
 * texts array, ends the call with an error before any dialog is built.
 */
package app.jsbridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 文本单选列表
 * <p/>
 */
public class TextPickerPlugin extends JsPlugin {
    @Override
    public void onCallback(PluginCallContext ctx, String type, Object res) {
    }

    @Override
    @JsApi(value = "app.textPicker")
    public void receiveJs(final PluginCallContext ctx, JSONObject jo, String type) throws JSONException {


        if (jo == null) {
            // 表示错误参数
            error(ctx, StatusCode.ERROR_PARAMS_NULL);
            return;
        }

        // texts数组
        JSONArray texts = jo.optJSONArray("texts");
        if (null == texts || texts.length() == 0) {
            error(ctx, StatusCode.ERROR_PARAMS_MISS);
            return;
        }

        // Defaults to 0, so the first item is preselected when current is absent or matches
        // nothing.
        int choiced = 0;
        final String[] items = new String[texts.length()];
        String current = jo.optString("current");
        // Every match overwrites choiced, so the last equal entry wins. For texts ["a","b","a"]
        // with current "a", index 2 is preselected. An absent current reads as "" and matches an
        // empty item.
        for (int i = 0; i < texts.length(); i++) {
            items[i] = texts.optString(i);
            if (items[i].equals(current)) {
                choiced = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx.webView.getContext());

        String title = jo.optString("title");
        // Falls back to the default prompt when no title is given.
        builder.setTitle(TextUtils.isEmpty(title) ? "请选择" : title);

        // A tap dismisses the dialog at once and returns the text at the tapped index.
        builder.setSingleChoiceItems(items, choiced, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                JSONObject result = new JSONObject();
                try {
                    result.put("text", items[which]);
                } catch (JSONException e) {

                }
                success(ctx, result);
            }
        });

        builder.show();

    }
}
