/*
 * Turns a ShowShareMenu JS call into a ShareInfo through
 * JsShareModel.jsShareModelToShareInfoModel. It then hands that ShareInfo to the plugin handler as
 * "action_show_share_menu". Handler callbacks are cast to Boolean and sent to updateShareMenu.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.library.share.ShareInfo;
import com.syvero.hy.browser.model.JsShareModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import org.json.JSONException;
import app.plugin.base.BasePlugin;

public class ShareMenuPlugin extends BasePlugin {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 6567227571476738954L;

    @JsApi(value = "ShowShareMenu")
    public void showShareMenu(PluginCallContext context, final JsShareModel param, final String callback) throws JSONException {
        // Success is reported before the conversion and dispatch, so the page gets its reply even
        // if a later step throws.
        successCallback(context, context.params);
        // The fields are passed by position, so their order must match the converter's parameter
        // list. param must be non-null because its fields are read directly.
        ShareInfo shareInfo =
                JsShareModel.jsShareModelToShareInfoModel(param.isAppendUser, param.isReturnSuccess, param.sharedChannel, param.sharedImageUrl, param.sharedUrl, param.sharedDescription,
                        param.sharedTitle, param.sharedText, param.shareUrlForWeChatSmallApp,  param.shareWXMiniProgramUserName);

        context.webView.getPluginHandler().handleAction(context, this,
                "action_show_share_menu", shareInfo);
    }

    @Override
    @JsApi(value = "ShowShareMenu")
    public void receiveJsMsg(PluginCallContext context,
                             Object params, String key) throws JSONException {
        // Params that are not a JsShareModel throw ClassCastException here.
        showShareMenu(context, (JsShareModel) params, key);
    }

    @Override
    public void onCallback(PluginCallContext context, String key, Object params) {
        updateShareMenu(context, key, (Boolean) params);
    }


    public void updateShareMenu(PluginCallContext context, String key, Boolean visibility) {
    }

}
