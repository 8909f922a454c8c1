/*
 * Hosts the VideoFeed page of the rn_mix bundle. It is created through newInstance with a bundle
 * stored as arguments. After the activity is created, it schedules a package version check on the
 * main thread. Unlike the message center fragment, it registers no observers. getEnvHost picks the
 * rn_mix host from the shared RN config, and each method defers to the static $flashChange hook
 * when that hook is set.
 */
package com.syvero.hotel.ctrip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class RNVideoFeedFragment extends SyveRoCRNBaseFragment {
    public static transient volatile FlashChange $flashChange;
    public boolean pageShow = false;
    public static final long serialVersionUID = -7832589037730545503L;

    public static RNVideoFeedFragment newInstance(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RNVideoFeedFragment) flashChange._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/ctrip/RNVideoFeedFragment;", bundle);
        }
        RNVideoFeedFragment fragment = new RNVideoFeedFragment();
        fragment.setArguments(bundle);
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
        // Posts the rn_mix / VideoFeed package version check to the main looper, to run 5000 ms
        // after onActivityCreated.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -764251044044444846L;

            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }
                CRNPackagesCheckUtils.checkCRNPackagesVersionByName("rn_mix", "VideoFeed");
            }
        }, 5000);
    }

    @Override
    public String initPageUrl() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("initPageUrl.()Ljava/lang/String;", this);
        }
        // Relative bundle path whose query selects the SyveRoApp module, the VideoFeed initial
        // page and a fixed channelId.
        return "/rn_mix/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=VideoFeed&channelId=170601";
    }

    /**
     * Returns the createHostWithPort of the first config item with moduleName "rn_mix" and on set
     * to true. A null list, an empty list or no match returns "". Disabled rn_mix entries are
     * skipped, and the scan continues to later items.
     */
    public static String getEnvHost() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getEnvHost.()Ljava/lang/String;");
        }
        List<SyveroCRNMainFragment.RNConfigItem> items = SyveroCRNMainFragment.readConfig();
        if (items != null && items.size() > 0) {
            for (SyveroCRNMainFragment.RNConfigItem item : items) {
                if (item != null && !TextUtils.isEmpty(item.moduleName) && item.moduleName.equals("rn_mix") && item.on) {
                    return item.createHostWithPort();
                }
            }
        }
        return "";
    }

    /**
     * Runs the superclass onActivityCreated without scheduling the version check.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
