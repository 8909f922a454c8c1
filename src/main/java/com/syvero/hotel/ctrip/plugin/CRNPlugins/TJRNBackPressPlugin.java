/*
 * Lets a React Native home page tell native code whether it handles the back key itself, by
 * setting the static flag RNHomeFragment.RN_INTERCEPTED_BACK. The flag changes only when the
 * calling activity is a NewHomeMenuActivity whose current fragment is an RNHomeFragment; otherwise
 * the call has no effect.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.ctrip.RNHomeFragment;
import com.syvero.hotel.main.NewHomeMenuActivity;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class TJRNBackPressPlugin implements CRNPlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6806462195537632044L;

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoBackPress";
    }

    @CRNPluginMethod("interceptHomeBack")
    public void interceptHomeBack(Activity context, String str, ReadableMap readableMap, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("interceptHomeBack.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, context, str, readableMap, callback);
            return;
        }
        // Only the exact value 1 sets the flag to true. Any other number, such as 0 or 2, sets it
        // to false.
        int intercepted = readableMap.getInt("intercept");
        if (context instanceof NewHomeMenuActivity) {
            Fragment currentFragmentObj = ((NewHomeMenuActivity) context).getCurrentFragment();
            if (currentFragmentObj != null && (currentFragmentObj instanceof RNHomeFragment)) {
                // The flag is static, so every RNHomeFragment instance shares it, not just the
                // fragment checked here.
                RNHomeFragment.RN_INTERCEPTED_BACK = intercepted == 1;
            }
        }
    }
}
