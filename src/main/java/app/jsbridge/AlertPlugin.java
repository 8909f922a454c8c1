/*
 * Shows a native alert dialog for the "app.alert" call, built from the title, msg, confirmBtnText
 * and cancelBtnText params. The call ends in an error if params is null, if title and msg are both
 * empty, or if both button texts are empty. Otherwise the dialog is shown, and a button tap
 * resolves the call with isConfirm set to true or false. onCallback casts its result to String and
 * passes it to handleCallbackText.
 */
package app.jsbridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 提示框
 * <p/>
 */
public class AlertPlugin extends JsPlugin {

    public void handleCallbackText(PluginCallContext ctx, String type, String text) {


    }

    @Override
    public void onCallback(PluginCallContext ctx, String action, Object res) {

        handleCallbackText(ctx, action, (String) res);


    }


    @Override
    @JsApi(value = "app.alert")
    public void receiveJs(final PluginCallContext ctx, JSONObject params, String action) throws JSONException {


        if (params == null) {
            // 表示错误参数
            error(ctx, StatusCode.ERROR_PARAMS_NULL);
            return;
        }

        // The builder is created before validation, so when a check below fails it is simply
        // discarded and no dialog appears.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx.webView.getContext());

        String title = params.optString("title");
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        String msg = params.optString("msg");
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }

        // Title and message are each optional, but at least one is required. For example, title ""
        // and msg "" gives ERROR_PARAMS_MISS.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(msg)) {
            error(ctx, StatusCode.ERROR_PARAMS_MISS);
            return;
        }

        // Both button listeners share this one result object. The tapped button writes isConfirm
        // into it before success is sent.
        final JSONObject result = new JSONObject();

        String confirmBtnText = params.optString("confirmBtnText");
        if (!TextUtils.isEmpty(confirmBtnText)) {
            builder.setPositiveButton(confirmBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is dismissed before replying, so the page gets its answer only
                    // after the dialog has closed.
                    dialog.dismiss();
                    try {
                        result.put("isConfirm", true);
                    } catch (JSONException e) {

                    }
                    success(ctx, result);
                }
            });
        }
        String cancelBtnText = params.optString("cancelBtnText");
        if (!TextUtils.isEmpty(cancelBtnText)) {
            builder.setNegativeButton(cancelBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        result.put("isConfirm", false);
                    } catch (JSONException e) {

                    }
                    success(ctx, result);
                }
            });
        }

        // Because the dialog is made non-cancelable below, a dialog with no buttons could never be
        // closed. This check rejects that case.
        if (TextUtils.isEmpty(confirmBtnText) && TextUtils.isEmpty(cancelBtnText)) {
            error(ctx, StatusCode.ERROR_PARAMS_MISS);
            return;
        }

        // Back press and outside touches do not close the dialog, so the call can end only through
        // one of the buttons.
        builder.setCancelable(false);
        builder.show();

    }

}
