/*
 * Hosts the favorite page of a React Native bundle as a fragment, with a delayed package-version
 * check and a host lookup that both key on moduleName.
 */
package com.syvero.hotel.ctrip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class RNCollectionFragment extends SyveRoCRNBaseFragment {

    private String url = "/rn_xtaro_bnb_mix/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=FavoritePage&sourceEntry=favoriteTab";
    /**
     * Static so the static getEnvHost can read it; it is also the name passed to the delayed
     * package check.
     */
    private static String moduleName = "rn_mix";


    public static RNCollectionFragment newInstance(Bundle args) {
        RNCollectionFragment fragment = new RNCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Five seconds after the activity is created, checks the package version of moduleName for
        // FavoritePage on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CRNPackagesCheckUtils.checkCRNPackagesVersionByName(moduleName, "FavoritePage");
            }
        }, 5000);
    }

    @Override
    public String initPageUrl() {
        return url;
    }

    /**
     * Returns the host and port of the first enabled config entry whose moduleName matches, or an
     * empty string when none is enabled.
     */
    public static String getEnvHost() {
        List<SyveroCRNMainFragment.RNConfigItem> configItems = SyveroCRNMainFragment.readConfig();
        if (configItems != null && configItems.size() > 0) {
            for (SyveroCRNMainFragment.RNConfigItem item : configItems) {
                if (item != null && !TextUtils.isEmpty(item.moduleName) && item.moduleName.equals(moduleName)) {
                    if (item.on) {
                        return item.createHostWithPort();
                    }
                }
            }

        }
        return "";
    }
}
