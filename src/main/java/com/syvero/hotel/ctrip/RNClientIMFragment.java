/*
 * Shows the IMessageClient page of the rn_b_me bundle as a fragment. newInstance stores the given
 * bundle as the fragment's arguments. initPageUrl later reads the bundle's rawUrl through
 * getBundleQuery and getQuerys and appends those query pairs to a fixed page path. Five seconds
 * after the activity is created, a package version check for the same module and page is posted to
 * the main thread. getEnvHost separately looks up a host for rn_b_me in SyveroCRNMainFragment's
 * config.
 */
package com.syvero.hotel.ctrip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNClientIMFragment extends SyveRoCRNBaseFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1981811882934878062L;
    public boolean pageShow = false;

    public static RNClientIMFragment newInstance(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RNClientIMFragment) flashChange._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/ctrip/RNClientIMFragment;", bundle);
        }
        RNClientIMFragment fragment = new RNClientIMFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override // com.syvero.hotel.ctrip.SyveRoCRNBaseFragment
    public void onActivityCreated(@Nullable Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onActivityCreated(bundle);
        // Posted on the main looper with a 5000 ms delay, so the check runs later on the UI thread
        // rather than during creation.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2024546639930912210L;

            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                } else {
                    CRNPackagesCheckUtils.checkCRNPackagesVersionByName("rn_b_me", "IMessageClient");
                }
            }
        }, 5000);
    }

    @Override // com.syvero.hotel.ctrip.SyveRoCRNBaseFragment
    public String initPageUrl() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("initPageUrl.()Ljava/lang/String;", this);
        }
        StringBuilder sb = new StringBuilder("/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=IMessageClient");
        Map<String, String> bundleQuery = getBundleQuery(getArguments());
        if (bundleQuery != null && !bundleQuery.isEmpty()) {
            for (Map.Entry<String, String> entry : bundleQuery.entrySet()) {
                sb.append("&");
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }

    public Map<String, String> getBundleQuery(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Map) flashChange._access$dispatch("getBundleQuery.(Landroid/os/Bundle;)Ljava/util/Map;", this, bundle);
        } else if (bundle == null) {
            return null;
        } else {
            String string = bundle.getString("rawUrl");
            return !TextUtils.isEmpty(string) ? getQuerys(string) : null;
        }
    }

    /**
     * Splits the text after the first ? on & and each pair at its first =, so a=b=c maps a to b=c,
     * and a later duplicate key overwrites an earlier one. For a?x=1&y= the result is {x=1, y=""},
     * since nothing follows y's =. A pair without = goes under a null key. Any exception is
     * swallowed and the pairs parsed so far are returned; a null or ?-free url gives an empty map.
     */
    public Map<String, String> getQuerys(String url) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Map) flashChange._access$dispatch("getQuerys.(Ljava/lang/String;)Ljava/util/Map;", this, url);
        }
        HashMap hashMap = new HashMap();
        if (url != null) {
            try {
                if (url.contains("?") && url.length() > 1) {
                    for (String pair : url.substring(url.indexOf("?") + 1, url.length()).split("&")) {
                        if (!TextUtils.isEmpty(pair)) {
                            int indexOf = pair.indexOf("=");
                            String[] keyValue = new String[2];
                            if (indexOf > 0 && indexOf < pair.length()) {
                                keyValue[0] = pair.substring(0, indexOf);
                            }
                            int valueStart = indexOf + 1;
                            if (valueStart > 0 && valueStart < pair.length()) {
                                keyValue[1] = pair.substring(valueStart, pair.length());
                            }
                            String value = "";
                            String key = keyValue[0];
                            if (keyValue[1] != null) {
                                value = keyValue[1];
                            }
                            hashMap.put(key, value);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return hashMap;
    }

    /**
     * Returns createHostWithPort() of the first non-null item whose moduleName is rn_b_me and
     * whose on flag is set. A null or empty config, or no matching item, gives an empty string.
     */
    public static String getEnvHost() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getEnvHost.()Ljava/lang/String;", new Object[0]);
        }
        List<SyveroCRNMainFragment.RNConfigItem> readConfig = SyveroCRNMainFragment.readConfig();
        if (readConfig != null && readConfig.size() > 0) {
            for (SyveroCRNMainFragment.RNConfigItem configItem : readConfig) {
                if (!(configItem == null || TextUtils.isEmpty(configItem.moduleName) || !configItem.moduleName.equals("rn_b_me") || !configItem.on)) {
                    return configItem.createHostWithPort();
                }
            }
        }
        return "";
    }

    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }
}
