/*
 * Shows the text param as a short toast for "app.showtoast", posted to the main looper and delayed
 * by 500 ms. Only a null params object is reported as an error; empty text is silently ignored,
 * and no success reply is sent either way. onCallback casts its result to String and forwards it
 * to handleCallbackText.
 */
package app.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.base.core.BaseApplication;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;

import unnamed.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 提示框( 仅用于提示 )
 * <p/>
 */
public class ToastPlugin extends JsPlugin {

    public void handleCallbackText(PluginCallContext ctx, String type, String text) {


    }

    @Override
    public void onCallback(final PluginCallContext ctx, String action, Object res) {

        handleCallbackText(ctx, action, (String) res);


    }


    @Override
    @JsApi(value = "app.showtoast")
    public void receiveJs(final PluginCallContext ctx, JSONObject params, String action) throws JSONException {


        if (params == null) {
            // 表示错误参数
            error(ctx, StatusCode.ERROR_PARAMS_NULL);
            return;
        }
        final String text = params.optString("text");
        // Empty or missing text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            // 500ms后显示
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The application context is used here, so the toast does not depend on the
                    // web view's own context.
                    ToastUtils.show(BaseApplication.getContext(), text, Toast.LENGTH_SHORT);
                }
            }, 500);

        }

    }

}
