/*
 * Routing activity that rebuilds a CRN bundle path from its raw router URL. It then either shows
 * that path in an RNTransparentFragment or hands it to the CRN runtime through the bus and closes.
 * Parsing and assembly match SyveRoRNTransparentActivity, except that "redirectUrl" is URL-encoded
 * and a "transparent=1" pair selects the in-place fragment. containsParams must run before the
 * branch in onCreate, because it sets isOpenTransparent and, through assembleUrl, openStyle. The
 * static starters open this activity from any Context or send a path straight to the CRN runtime.
 */
package com.syvero.hotel.ctrip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.ctrip.apm.uiwatch.CTUIWatchSkipInterface;
import com.github.mzule.activityrouter.router.Routers;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.tav.R;

import ctrip.android.bus.Bus;
import ctrip.android.reactnative.CRNURL;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class SyveroRNBaseActivity extends BaseActivity implements CTUIWatchSkipInterface  {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2555859384679805183L;
    private Map<String, String> mParams = new HashMap<>();//url参数

    private String KEY_CRN_PAGE = "page";
    private String KEY_CRN_MODULE = "module";
    private String KEY_CRN_TRANSPARENT = "transparent";

    private String pageName = "";
    private String moduleName = "rn_syvero";

    /**
     * assembleUrl takes this from an integer "openStyle" pair. A value of 1 makes
     * startCRNBaseActivity add "&showtype=present" and a custom transition.
     */
    private int openStyle = 0;
    /**
     * Set by containsParams, and true only when "transparent" is exactly "1".
     */
    private boolean isOpenTransparent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(2131493491);
        // containsParams also sets isOpenTransparent and openStyle, so both fields are read only
        // after this call.
        String url = containsParams();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        // In transparent mode this activity stays open as the fragment's host instead of
        // forwarding and finishing.
        if (isOpenTransparent) {
            FrameLayout main = findViewById(R.id.tujiacrnbase);
            main.setBackgroundColor(getResources().getColor(R.color.transparent));
            Bundle bundle = new Bundle();
            bundle.putString("loadUrl", url);
            RNTransparentFragment fragment = RNTransparentFragment.newInstance(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.tujiacrnbase, fragment);
            fragmentTransaction.commitAllowingStateLoss();
            return;
        }

        //这里就直接传给RN的包了
        startCRNBaseActivity(this, url, openStyle);

        //关闭原生自己吧
        finish();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        super.onResume();
    }

    /**
     * Same parsing as in SyveRoRNTransparentActivity. Values stay raw, pieces with no key go under
     * a null key, and errors stop parsing silently.
     */
    public Map<String, String> getQuerys(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map<String, String>) change._access$dispatch("getQuerys.(Ljava/lang/String;)Ljava/util/Map;", this, url);
        }

        Map<String, String> map = new HashMap<String, String>();
        try {
            if (url != null && url.contains("?") && url.length() > 1) {
                String queryPart = url.substring(url.indexOf("?") + 1, url.length());
                String[] querys = queryPart.split("&");

                for (String query : querys) {
                    if (!TextUtils.isEmpty(query)) {
                        int split = query.indexOf("=");
                        String[] obj = new String[2];
                        if (split > 0 && split < query.length()) {
                            obj[0] = query.substring(0,split);
                        }
                        // After the increment, split is the index just past the "=". An "=" at the
                        // end leaves the value empty, and a missing "=" gives 0, so no value is
                        // taken.
                        if(++split > 0 && split < query.length()) {
                            obj[1] = query.substring(split,query.length());
                        }
                        map.put(obj[0], obj[1]!=null ? obj[1] : "");
                    }
                }
            }
        } catch (Exception e) {
        }

        return map;
    }

    public String containsParams() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("containsParams.()Ljava/lang/String;", this);
        }

        Intent intent = getIntent();
        String url = intent.getStringExtra(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(url)) {
            try {
                mParams = getQuerys(url);
                if (mParams.containsKey("redirectUrl")) {
                    String webUrl = URLEncoder.encode(mParams.get("redirectUrl"), "UTF-8");
                    mParams.remove("redirectUrl");
                    mParams.put("redirectUrl", webUrl);
                }

                // The "transparent" pair stays in mParams, so it is also appended to the assembled
                // URL.
                isOpenTransparent = mParams.containsKey(KEY_CRN_TRANSPARENT) && !TextUtils.isEmpty(mParams.get(KEY_CRN_TRANSPARENT)) && mParams.get(KEY_CRN_TRANSPARENT).equals("1");
                if (mParams.containsKey(KEY_CRN_PAGE)) {
                    String pageName = mParams.get(KEY_CRN_PAGE);
                    if (!TextUtils.isEmpty(pageName)) {
                        this.pageName = pageName;
                        mParams.remove(KEY_CRN_PAGE);
                        if (mParams.containsKey(KEY_CRN_MODULE)) {
                            String moduleName = mParams.get(KEY_CRN_MODULE);
                            // getQuerys never stores null values, so this cannot throw. An empty
                            // "module" keeps "rn_syvero" and is still dropped.
                            if (!moduleName.isEmpty()) {
                                this.moduleName = moduleName;
                            }
                            mParams.remove(KEY_CRN_MODULE);
                        }

                        // "page" and "module" have been removed by this point, so assembleUrl does
                        // not repeat them as plain pairs.
                        return assembleUrl(this.pageName, this.moduleName, mParams);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null here makes onCreate finish without opening anything.
        return null;
    }

    //拼接url
    public String assembleUrl(String pageName, String moduleName, Map<String, String> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("assembleUrl.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;",
                    this, pageName, moduleName, params);
        }

        String url = null;
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        // Same segment check as in SyveRoRNTransparentActivity; a rejected module makes onCreate
        // finish.
        if (!isModuleSegment(moduleName)) {
            return null;
        }

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("/" + moduleName + "/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=");
        strBuilder.append(pageName);

        for (Entry<String, String> entry : params.entrySet()) {
            strBuilder.append("&" + entry.getKey() + "=" + entry.getValue());
        }
        // Reading happens after the append loop, so openStyle both travels in the URL and drives
        // startCRNBaseActivity from onCreate.
        if (params.containsKey("openStyle")) {
            try {
                openStyle = Integer.valueOf(params.get("openStyle"));
            } catch (Exception e) {
            }
        }

        if (!TextUtils.isEmpty(strBuilder.toString())) {
            url = strBuilder.toString();
        }
        return url;
    }

    /**
     * Allows one non-empty segment with no "/", "\", "?", "#", "&" or "%", and neither "." nor
     * "..".
     */
    private static boolean isModuleSegment(String name) {
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('?') < 0
                && name.indexOf('#') < 0 && name.indexOf('&') < 0 && name.indexOf('%') < 0;
    }

    public static void startSyveroRNBaseActivity(Context context, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startSyveroRNBaseActivity.(Landroid/content/Context;Ljava/lang/String;)V", context, url);
            return;
        }

        // A null context or an empty URL makes this call do nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        // The URL is wrapped as a CRNURL under "ComponentName" and also passed under the router's
        // raw-URL key, which onCreate reads.
        CRNURL crnurl = new CRNURL(url);
        Intent intent = new Intent(context, SyveroRNBaseActivity.class);
        intent.putExtra("ComponentName", crnurl);
        intent.putExtra(Routers.KEY_RAW_URL, url);
        // NEW_TASK lets a Context that is not an Activity, such as the application, start this
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startCRNBaseActivity(Activity context, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startCRNBaseActivity.(Landroid/app/Activity;Ljava/lang/String;)V", context, url);
            return;
        }

        // openStyle 0 means a plain start, with no showtype suffix and no transition override.
        startCRNBaseActivity(context, url, 0);
    }

    public static void startCRNBaseActivity(Activity context, String url, int openStyle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startCRNBaseActivity.(Landroid/app/Activity;Ljava/lang/String;I)V", context, url,
                    new Integer(openStyle));
            return;
        }

        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        // The suffix begins with "&", so url must already carry a query, as every path from
        // assembleUrl does.
        if (openStyle == 1) {
            url += "&showtype=present";
        }

        // The URL is wrapped in a CRNURL and sent on the "reactnative/START_CRN_ACTIVITY" bus
        // path. This class builds no Intent for that page.
        Bus.callData(context, "reactnative/START_CRN_ACTIVITY", new CRNURL(url));
        if (openStyle == 1) {
            // For openStyle 1 the transition is overridden right after the bus call, with the two
            // values passed as the enter and exit animations.
            context.overridePendingTransition(2130771990, 2130771989);
        }
    }

    @Override
    public boolean needToSkipUIWatch() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("needToSkipUIWatch.()Z", this);
        }

        return true;
    }

    /**
     * Calls BaseActivity.onCreate directly, without this override or its $flashChange check.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Like super$onCreate, this calls BaseActivity.onResume directly and skips this class's
     * $flashChange check.
     */
    @Override
    public void super$onResume() {
        super.onResume();
    }
}
