/*
 * Handles the React Native "comment" call by opening the RN Comment page in the rn_booking module
 * through UrlRouter, with the order ID as a query parameter; any exception is caught, and the
 * callback is never invoked.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.router.UrlRouter;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * 跳转到点评页面
 */
public class SyveroRNOrderCommentPlugin implements CRNPlugin {
    /**
     * Plugin "SyveRoComment". It opens the RN comment page for an order.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8832210713306198201L;
    /**
     * Holds the activity from the latest comment call; the route below is opened from it.
     */
    public Activity mContext;

    public SyveroRNOrderCommentPlugin() {
    }

    @CRNPluginMethod("comment")
    public void toComment(Activity context, String pluginName, ReadableMap params, Callback javaCallback) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toComment.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, context, pluginName, params, javaCallback);
            return;
        }
        mContext = context;
        try {
            // orderId arrives as a JS number and is truncated to long, so 98765.0 is appended to
            // the route as 98765.
            long orderId = (long) params.getDouble("orderId");
            String orderNo = params.getString("orderNo");
            int isComment = params.getInt("flag");
            boolean isTns = params.getBoolean("tns");
            // Only orderId goes into the route, but every read above has to succeed first, since
            // any exception skips this line.
            UrlRouter.openUrl(mContext, "syvero://crn?page=Comment&module=rn_booking&orderId=" + orderId);
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoComment";
    }
}
