/*
 * Hosts a React Native page with a constant path and the initial page "OrderList". newInstance
 * stores the caller's Bundle as arguments. Five seconds after onActivityCreated, a package version
 * check for module "rn_b_me" and page "OrderList" runs on the main thread. Every method except
 * super$onActivityCreated first hands its call to a non-null static $flashChange via
 * _access$dispatch and returns without running its own body.
 */
package com.syvero.hotel.ctrip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class RNMerchantOrderListFragment extends SyveRoCRNBaseFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3842314409605867306L;
    public boolean pageShow = false;

    /**
     * params are set as the fragment arguments; this class never reads them.
     */
    public static RNMerchantOrderListFragment newInstance(Bundle params) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RNMerchantOrderListFragment) flashChange._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/ctrip/RNMerchantOrderListFragment;", params);
        }

        RNMerchantOrderListFragment fragment = new RNMerchantOrderListFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // A local Handler that is never kept, so nothing removes the post. The Runnable has no
        // lifecycle test, so the check runs after 5000 ms even if the fragment has been destroyed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3465959083233786015L;

            @Override
            public void run() {

                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }

                CRNPackagesCheckUtils.checkCRNPackagesVersionByName("rn_b_me", "OrderList");
            }
        }, 5000);
    }

    /**
     * Returns createHostWithPort() of the first non-null "rn_b_me" config entry with on set. An
     * entry for that module that is off lets the scan continue. A null, empty or unmatched list
     * gives "".
     */
    public static String getEnvHost() {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getEnvHost.()Ljava/lang/String;");
        }

        List<SyveroCRNMainFragment.RNConfigItem> configList = SyveroCRNMainFragment.readConfig();

        if (configList == null || configList.size() <= 0) {
            return "";
        }
        for (SyveroCRNMainFragment.RNConfigItem configItem : configList) {
            if (configItem != null && !TextUtils.isEmpty(configItem.moduleName) && configItem.moduleName.equals("rn_b_me")) {
                if (configItem.on) {
                    return configItem.createHostWithPort();
                }
            }
        }

        return "";
    }

    @Override
    public String initPageUrl() {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("initPageUrl.()Ljava/lang/String;", this);
        }

        // Fixed URL; the arguments add no query pairs.
        return "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=OrderList";

    }

    /**
     * Calls the parent onActivityCreated directly, so outside code can bypass the override above.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
