/*
 * Hosts the home page of the rn_syvero React Native bundle and exposes static hooks that other
 * code reads or sets. Creating an instance first calls BaseLibInit.setUBTGlobal. Once the page is
 * created, it sets the static initialized flag and may render in grayscale. A single static
 * listener is told when the React view is displayed, and location permission results for request
 * code 30001 go to the SyveRoLocation plugin.
 */
package com.syvero.hotel.ctrip;

import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoRNLocationPlugin;
import com.syvero.project.utils.PreferenceUtils;

import ctrip.android.reactnative.plugins.CRNPlugin;

import java.util.List;

public class RNHomeFragment extends SyveRoCRNBaseFragment {

    /**
     * Static, so shared by every instance; set true in onPageCreate.
     */
    public static boolean isRNHomeFragmentInitialed = false;

    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are not
     * forwarded.
     */
    public static int HOME_REQUEST_LOCATION_CODE = 30001;

    public interface OnReactViewDisplayedListener {
        void OnReactViewDisplayed();
    }

    public static boolean RN_INTERCEPTED_BACK = false;
    /**
     * Static and shared by every instance, so setting a new listener replaces the previous one;
     * reactViewDisplayed calls it only when non-null.
     */
    public static OnReactViewDisplayedListener mOnReactViewDisplayedListener;

    public static RNHomeFragment newInstance(Bundle args) {
        BaseLibInit.setUBTGlobal(SyveRoApplication.getInstance());
        RNHomeFragment fragment = new RNHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void setOnReactViewDisplayedListener(OnReactViewDisplayedListener onReactViewDisplayedListener) {
        mOnReactViewDisplayedListener = onReactViewDisplayedListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Five seconds after the activity is created, checks the rn_syvero package version for
        // IndexPage on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CRNPackagesCheckUtils.checkCRNPackagesVersionByName("rn_syvero", "IndexPage");
            }
        }, 5000);
    }

    @Override
    public void onPageCreate() {
        super.onPageCreate();
        isRNHomeFragmentInitialed = true;
        try {
            // Render the page in grayscale when the app-wide gray style is on
            View view = getRootView();
            if (view != null && SyveRoApplication.getInstance().appGrayStyle) {
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 maps every color to its gray level; set on a hardware layer paint,
                // the filter applies to the root view and all its children.
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Same lookup as the other fragments but for rn_syvero: the first enabled entry's host and
     * port, or an empty string.
     */
    public static String getEnvHost() {
        List<SyveroCRNMainFragment.RNConfigItem> configItems = SyveroCRNMainFragment.readConfig();
        if (configItems != null && configItems.size() > 0) {
            for (SyveroCRNMainFragment.RNConfigItem item : configItems) {
                if (item != null && !TextUtils.isEmpty(item.moduleName) && item.moduleName.equals("rn_syvero")) {
                    if (item.on) {
                        return item.createHostWithPort();
                    }
                }
            }

        }
        return "";
    }

    @Override
    public void reactViewDisplayed() {
        super.reactViewDisplayed();
        if (mOnReactViewDisplayedListener != null) {
            mOnReactViewDisplayedListener.OnReactViewDisplayed();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SyveRoRNLocationPlugin locationPlugin = null;
        try {
            // Finds the plugin named "SyveRoLocation" among the extension plugins. If several share
            // the name, the last one wins.
            List<CRNPlugin> plugins = CRNContextConfigImpl.INSTANCE.getExtCRNPlugins();
            for (CRNPlugin plugin : plugins) {
                if (plugin.getPluginName().equals("SyveRoLocation")) {
                    locationPlugin = (SyveRoRNLocationPlugin) plugin;
                }
            }
            // Without a matching plugin, or if the cast fails and the exception is swallowed,
            // nothing is forwarded.
            if (locationPlugin == null) return;
            if (requestCode == HOME_REQUEST_LOCATION_CODE) {
                // Starts true and turns false if any result is not granted; e.g. {GRANTED, DENIED}
                // stores the preference flag and passes false, while an empty results array passes
                // true.
                boolean needReinstall = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        PreferenceUtils.putPmsBoolean(SyveRoRNLocationPlugin.REQUEST_LOCATION_PERMISSION, true);
                        needReinstall = false;
                    }
                }
                locationPlugin.setPermissionResult(getActivity(), needReinstall);
                return;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public String initPageUrl() {
        // Loads the IndexPage of the "rn_syvero" bundle, the same module name that getEnvHost and
        // the delayed check look up.
        return "/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=IndexPage";
    }
}
