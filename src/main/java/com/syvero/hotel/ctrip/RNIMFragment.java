/*
 * Hosts a React Native page whose base path and initial page are fixed, plus extra query pairs
 * parsed from the "rawUrl" string in the fragment arguments. newInstance stores the Bundle as
 * arguments. initPageUrl reads them through getBundleQuery, which uses getQuerys. Five seconds
 * after onActivityCreated, a package version check runs on the main thread, and onDestroy cancels
 * it if it is still pending. Every method except the super$ bridges first hands its call to a
 * non-null static $flashChange via _access$dispatch and returns instead of running its own body.
 */
package com.syvero.hotel.ctrip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RNIMFragment extends SyveRoCRNBaseFragment {
    /**
     * Each method copies this volatile field to a local once, so the null test and the dispatch
     * use the same reference even if another thread replaces it.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9113659682016239215L;
    public boolean pageShow = false;

    /**
     * Kept as a field, not a local, so onDestroy can remove the delayed check posted in
     * onActivityCreated.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // Passes null instead of savedInstanceState, so the parent always initializes as if
        // nothing was saved; onSaveInstanceState below writes nothing either.
        super.onCreate(null);
    }

    /**
     * params may be null; getBundleQuery then returns null and initPageUrl adds no extra pairs.
     */
    public static RNIMFragment newInstance(Bundle params) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RNIMFragment) flashChange._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/ctrip/RNIMFragment;", params);
        }

        RNIMFragment fragment = new RNIMFragment();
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

        // The body returns early once the fragment is no longer added or is detached, and
        // onDestroy removes the post, so a destroyed fragment does not run the check.
        mainHandler.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8088946303154201534L;

            @Override
            public void run() {

                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }

                if (!isAdded() || isDetached()) {
                    return;
                }
                CRNPackagesCheckUtils.checkCRNPackagesVersionByName("rn_b_me", "IMMessage");
            }

        }, 5000);
    }

    @Override
    public String initPageUrl() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("initPageUrl.()Ljava/lang/String;", this);
        }

        // The base already holds a "?", so each pair is appended with "&", unencoded. Example:
        // rawUrl "x?from=push&id=7" adds "&from=push&id=7" or "&id=7&from=push", because HashMap
        // order is unspecified.
        StringBuilder builder = new StringBuilder("/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=IMessage");
        Map<String, String> querys = getBundleQuery(getArguments());
        if (querys != null && !querys.isEmpty()) {
            Set<Map.Entry<String, String>> entries = querys.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                builder.append("&");
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
            }
        }
        return builder.toString();
    }

    public Map<String, String> getBundleQuery(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Map<String, String>) flashChange._access$dispatch("getBundleQuery.(Landroid/os/Bundle;)Ljava/util/Map;", this, bundle);
        }

        if (bundle == null) {
            return null;
        }

        String url = bundle.getString("rawUrl");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return getQuerys(url);
    }

    /**
     * Splits the text after the first "?" on "&", and each piece at its first "=". A later
     * duplicate key replaces the earlier one. Any exception is swallowed and the map built so far
     * is returned, so the result is never null; a url without "?" gives an empty map.
     */
    public Map<String, String> getQuerys(String url) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Map<String, String>) flashChange._access$dispatch("getQuerys.(Ljava/lang/String;)Ljava/util/Map;", this, url);
        }

        Map<String, String> map = new HashMap<>();
        try {
            if (url != null && url.contains("?") && url.length() > 1) {
                String query = url.substring(url.indexOf("?") + 1, url.length());
                String[] items = query.split("&");

                for (String s : items) {
                    if (!TextUtils.isEmpty(s)) {
                        int pos = s.indexOf("=");
                        String[] item = new String[2];

                        // For "a=1", pos 1 gives key "a", then pos 2 gives value "1". For "b=",
                        // pos 2 equals the length, so the value becomes "". For "c", pos is -1, so
                        // the key stays null; after the increment pos is 0, which fails pos > 0,
                        // so the entry is stored under a null key with "".
                        if (pos > 0 && pos < s.length()) {
                            item[0] = s.substring(0, pos);
                        }

                        pos = pos + 1;
                        if (pos > 0 && pos < s.length()) {
                            item[1] = s.substring(pos, s.length());
                        }

                        String value = item[1] == null ? "" : item[1];
                        map.put(item[0], value);
                    }
                }
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Returns createHostWithPort() of the first non-null config entry named "rn_b_me" whose on
     * flag is set. Entries for that module that are off are skipped and the search goes on. A null
     * or empty list, or no match, gives "".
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
    public void onDestroy() {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }

        super.onDestroy();
        // Removes every pending callback on mainHandler, including the delayed check.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", this, outState);
            return;
        }

        // The fragment state is deliberately not saved.
    }

    /**
     * These bridges call the parent implementation under another name, so outside code can reach
     * it past this class's overrides.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
