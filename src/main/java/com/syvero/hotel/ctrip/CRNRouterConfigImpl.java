package com.syvero.hotel.ctrip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syvero.hotel.main.NewHomeMenuActivity;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.IPageManager;
import ctrip.business.page.CtripPageManager;
import ctrip.foundation.crouter.CTRouter;

/**
 * Routing of the CRN pages: pages popped with a result go through the page manager, "home" brings
 * the home screen back to the top, and URLs open through the app router with their extra data.
 */
public class CRNRouterConfigImpl implements CRNConfig.CRNRouterConfig {

    public static final CRNConfig.CRNRouterConfig INSTANCE = new CRNRouterConfigImpl();

    private CRNRouterConfigImpl() {
    }

    @Override
    public IPageManager getPageManager() {
        return CtripPageManager.instance();
    }

    /** The CRN profile (debug) page is not part of this app. */
    @Override
    public void handleCRNProfile(Activity activity) {
    }

    @Override
    public void gotoHome(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NewHomeMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public boolean openUrl(Context context, String url, String extendParam) {
        return CTRouter.openUri(context, url, extendParam, null, false, false, null);
    }

    @Override
    public void logCRNPage(String pageKey) {
        Log.d("CRNPage", String.valueOf(pageKey));
    }
}
