/*
 * Receives badge counts from React Native pages and writes them into the shared MessageCounter
 * singleton, which is the only state these methods change. updateBubble turns a numeric string
 * into badge text. updateOrderBubble copies a pending count and its display text as given. Each
 * method, and getPluginName, first hands the call to $flashChange when that field is set, and then
 * skips its own body.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;

import app.state.MessageCounter;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class TJMerchantTabBubblePlugin implements CRNPlugin {
    /**
     * Every method reads this volatile field once into a local, so the null check and the dispatch
     * always use the same object even if the field changes in between.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5429630105953649745L;

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoRefreshBubble";
    }

    @CRNPluginMethod("updateHouseListBubble")
    public void updateBubble(Activity context, String str, ReadableMap readableMap, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateBubble.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, context, str, readableMap, callback);
            return;
        }
        // A missing key keeps "0", which falls into the last branch and clears the badge text.
        String bubbleNumObj = "0";
        if (readableMap.hasKey("bubbleNum")) {
            bubbleNumObj = readableMap.getString("bubbleNum");
        }
        try {
            int bubbleNum = Integer.parseInt(bubbleNumObj);
            // For 1 to 99 the original string is shown, not the parsed number, so "07" displays as
            // "07". A value of 150 becomes "99+", and 0 or a negative number becomes an empty
            // string.
            if (bubbleNum > 99) {
                MessageCounter.getInstance().setCountText("99+");
            } else if (bubbleNum > 0) {
                MessageCounter.getInstance().setCountText(bubbleNumObj);
            } else {
                MessageCounter.getInstance().setCountText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CRNPluginMethod("updateOrderBubble")
    public void updateOrderBubble(Activity context, String str, ReadableMap readableMap, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateOrderBubble.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, context, str, readableMap, callback);
            return;
        }
        // Both fields default separately, so a map with neither key sets count 0 and an empty
        // title.
        int count = 0;
        if (readableMap.hasKey("penddingCount")) {
            count = readableMap.getInt("penddingCount");
        }
        String text = "";
        if (readableMap.hasKey("penddingCountShow")) {
            text = readableMap.getString("penddingCountShow");
        }
        MessageCounter.getInstance().setOtherCount(count);
        MessageCounter.getInstance().setTitleText(text);
    }
}
