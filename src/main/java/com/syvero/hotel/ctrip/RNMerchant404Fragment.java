/*
 * Hosts a React Native page with a constant path and the initial page "NotFoundPage". newInstance
 * stores the caller's Bundle as arguments. Five seconds after onActivityCreated, a package version
 * check for module "rn_b_me" and page "NotFoundPage" runs on the main thread. Every method except
 * super$onActivityCreated first hands its call to a non-null static $flashChange via
 * _access$dispatch and skips its own body.
 */
package com.syvero.hotel.ctrip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class RNMerchant404Fragment extends SyveRoCRNBaseFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7577693756031429999L;
    public boolean pageShow = false;

    /**
     * params become the fragment arguments; no method in this class reads them back.
     */
    public static RNMerchant404Fragment newInstance(Bundle params) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RNMerchant404Fragment) flashChange._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/ctrip/RNMerchant404Fragment;", params);
        }

        RNMerchant404Fragment fragment = new RNMerchant404Fragment();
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
        // A fresh Handler is made per call and never kept, so nothing removes the post. The
        // Runnable has no lifecycle test, so the check runs once 5000 ms pass, attached or not.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7558617637366127130L;

            @Override
            public void run() {

                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }

                CRNPackagesCheckUtils.checkCRNPackagesVersionByName("rn_b_me", "NotFoundPage");
            }
        }, 5000);
    }

    /**
     * Gives createHostWithPort() of the first non-null "rn_b_me" entry whose on flag is set.
     * Entries that are off are passed over, and a null, empty or unmatched list yields "".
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

        // Constant URL; the arguments add no query pairs here.
        return "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=NotFoundPage";
    }

    /**
     * Calls the parent onActivityCreated directly, letting outside code bypass the override above.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
