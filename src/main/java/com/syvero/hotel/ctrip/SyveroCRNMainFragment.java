/*
 * Fragment that loads a CRN page whose URL comes from its "RNUrl" argument, plus static helpers
 * that read a debug host mapping. readConfig loads a JSON list of RNConfigItem from the
 * "rn_url_mapping" entry of the private "RNDebugSetting" preferences. getEnvHost turns the first
 * enabled entry into a host string through createHostWithPort. Each method defers to $flashChange
 * when it is set.
 */
package com.syvero.hotel.ctrip;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syvero.flash.core.runtime.FlashChange;

import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.List;

public class SyveroCRNMainFragment extends SyveRoCRNBaseFragment {
    public static transient volatile FlashChange $flashChange;
    public static final String RNCommonFragmentURLKEY = "RNUrl";
    public static final long serialVersionUID = -461554158224181278L;

    /**
     * The bundle should carry the page URL under RNCommonFragmentURLKEY, which initPageUrl reads.
     */
    public static SyveroCRNMainFragment getInstance(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SyveroCRNMainFragment) change._access$dispatch("getInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/ctrip/SyveroCRNMainFragment;",
                    bundle);
        }

        SyveroCRNMainFragment fragment = new SyveroCRNMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String initPageUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("initPageUrl.()Ljava/lang/String;", this);
        }

        // Arguments exist only when the fragment was built by getInstance with a non-null bundle;
        // otherwise getArguments() returns null and this line throws.
        return getArguments().getString(RNCommonFragmentURLKEY);
    }

    public static List<RNConfigItem> readConfig() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<RNConfigItem>) change._access$dispatch("readConfig.()Ljava/util/List;");
        }

        SharedPreferences preferences = FoundationContextHolder.getApplication().getSharedPreferences("RNDebugSetting", Context.MODE_PRIVATE);
        String temp = preferences.getString("rn_url_mapping", "");
        List<RNConfigItem> list;
        // With nothing stored, the result is a one-item list holding a default RNConfigItem. Its
        // on flag is false, so getEnvHost then returns "".
        if (TextUtils.isEmpty(temp)) {
            list = new ArrayList<>();
            list.add(new RNConfigItem());
        } else {
            // The anonymous TypeReference keeps the generic element type, so fastjson builds
            // RNConfigItem objects rather than plain JSON objects.
            list = JSON.parseObject(temp, new TypeReference<List<RNConfigItem>>() {
                public static final long serialVersionUID = -2915674164032756688L;
            });
        }
        return list;
    }

    public static String getEnvHost() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getEnvHost.()Ljava/lang/String;");
        }

        List<RNConfigItem> items = readConfig();
        // Takes the first enabled entry, whatever its moduleName.
        for (RNConfigItem item : items) {
            if (item.on) {
                return item.createHostWithPort();
            }
        }
        return "";
    }

    /**
     * Holder that fastjson fills from the stored JSON, matching JSON keys to these public fields.
     */
    public static class RNConfigItem {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5949323868540569083L;
        public String moduleName;
        public String module;
        public String host;
        public String port;
        public boolean on;

        private RNConfigItem() {
        }

        public String createHostWithPort() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("createHostWithPort.()Ljava/lang/String;", this);
            }

            return !host.startsWith("http") ? ("http://" + host + ":" + port + "/") : (host + ":" + port);
        }
    }
}
