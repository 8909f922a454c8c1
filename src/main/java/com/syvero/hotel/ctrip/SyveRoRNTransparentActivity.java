/*
 * Turns the router's raw URL into a CRN bundle path and shows it in an RNTransparentFragment
 * placed in a transparent container. onCreate calls containsParams, which parses the query with
 * getQuerys, takes out "page" and "module", and hands the remaining pairs to assembleUrl. A null
 * or empty result finishes the activity instead. Most methods first read the static $flashChange;
 * when it is set, they forward the call to its _access$dispatch with a signature string and skip
 * their own body. getEnvHost reads the shared debug config through
 * SyveroCRNMainFragment.readConfig.
 */
package com.syvero.hotel.ctrip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import app.util.StatusBarHelper;

import com.ctrip.apm.uiwatch.CTUIWatchSkipInterface;
import com.github.mzule.activityrouter.router.Routers;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.tav.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SyveRoRNTransparentActivity extends BaseActivity implements CTUIWatchSkipInterface {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8450563140946678387L;
    /**
     * containsParams replaces this with getQuerys' result. Once a non-empty page is found, it
     * holds only the pairs other than "page" and "module".
     */
    private Map<String, String> mParams = new HashMap<>();//url参数

    private String KEY_CRN_PAGE = "page";
    private String KEY_CRN_MODULE = "module";

    /**
     * pageName stays empty until containsParams finds a non-empty "page". moduleName changes only
     * for a non-empty "module" value.
     */
    private String pageName = "";
    private String moduleName = "rn_syvero";

    /**
     * assembleUrl sets this from an integer "openStyle" pair. A value that does not parse leaves
     * the previous value in place.
     */
    private int openStyle = 0;
    private RNTransparentFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarLightMode(this, true);
        StatusBarHelper.setStatusBarDarkMode(true, this);
        setContentView(2131493492);
        // containsParams returns null when the intent has no raw URL, when there is no non-empty
        // "page", or when parsing throws. The activity then closes without adding a fragment.
        String url = containsParams();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        FrameLayout main = findViewById(R.id.tujiacrnbase);
        // The container's background is made transparent before the fragment is added into it.
        main.setBackgroundColor(getResources().getColor(R.color.transparent));
        Bundle bundle = new Bundle();
        // The fragment receives the assembled path under "loadUrl", not the raw router URL.
        bundle.putString("loadUrl", url);
        mFragment = RNTransparentFragment.newInstance(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.tujiacrnbase, mFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // add can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public String containsParams() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("containsParams.()Ljava/lang/String;", this);
        }

        Intent intent = getIntent();
        // The full routed URL, query included, is read from the router's raw-URL extra.
        String url = intent.getStringExtra(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(url)) {
            try {
                mParams = getQuerys(url);
                // Without a non-empty "page", control falls through to return null, even if other
                // pairs parsed.
                if (mParams.containsKey(KEY_CRN_PAGE)) {
                    String pageName = mParams.get(KEY_CRN_PAGE);
                    if (!TextUtils.isEmpty(pageName)) {
                        this.pageName = pageName;
                        // "page" and "module" are removed so that assembleUrl, which already
                        // places them in the path and initialPage, does not append them again as
                        // ordinary pairs.
                        mParams.remove(KEY_CRN_PAGE);
                        if (mParams.containsKey(KEY_CRN_MODULE)) {
                            String moduleName = mParams.get(KEY_CRN_MODULE);
                            // getQuerys never stores null values, so this cannot throw. An empty
                            // "module" keeps the default "rn_syvero" but is still removed.
                            if (!moduleName.isEmpty()) {
                                this.moduleName = moduleName;
                            }
                            mParams.remove(KEY_CRN_MODULE);
                        }
                        return assembleUrl(this.pageName, this.moduleName, mParams);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Map<String, String> getQuerys(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map<String, String>) change._access$dispatch("getQuerys.(Ljava/lang/String;)Ljava/util/Map;", this, url);
        }

        // Only the text after the first "?" is parsed; it is split on "&", and each piece splits
        // at its first "=". Example: "x?a=1&b&c=&d=e=f" gives a->"1", null->"" from "b", c->"" and
        // d->"e=f". A repeated key keeps its last value, values are not URL-decoded, and an
        // exception returns the pairs stored so far.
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
                            obj[0] = query.substring(0, split);
                        }
                        // The increment moves split just past the "=". With no "=", split becomes
                        // 0 and no value is taken; with "=" last, split equals the length and the
                        // value stays empty.
                        if (++split > 0 && split < query.length()) {
                            obj[1] = query.substring(split, query.length());
                        }
                        map.put(obj[0], obj[1] != null ? obj[1] : "");
                    }
                }
            }
        } catch (Exception e) {
        }

        return map;
    }

    //拼接url
    public String assembleUrl(String pageName, String moduleName, Map<String, String> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("assembleUrl.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;",
                    this, pageName, moduleName, params);
        }

        String url = null;
        // Null comes back for an empty page, or for a module that isModuleSegment rejects, and
        // containsParams passes that null on.
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        if (!isModuleSegment(moduleName)) {
            return null;
        }

        StringBuilder strBuilder = new StringBuilder();
        // Example: page "home", module "rn_syvero", {k:"v"} gives
        // "/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=home&k=v". Values are
        // appended as given, and HashMap order decides their order.
        strBuilder.append("/" + moduleName + "/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=");
        strBuilder.append(pageName);

        for (Entry<String, String> entry : params.entrySet()) {
            strBuilder.append("&" + entry.getKey() + "=" + entry.getValue());
        }
        // openStyle is read after the loop, so it is both sent on as a query pair and stored in
        // the field.
        if (params.containsKey("openStyle")) {
            try {
                openStyle = Integer.valueOf(params.get("openStyle"));
            } catch (Exception e) {
            }
        }

        // The builder always holds the fixed prefix at this point, so url is non-null whenever
        // this line is reached.
        if (!TextUtils.isEmpty(strBuilder.toString())) {
            url = strBuilder.toString();
        }
        return url;
    }

    /**
     * Accepts only one non-empty path segment. It refuses "." and "..", and any "/", "\", "?",
     * "#", "&" or "%". Example: "rn_hotel" passes, while "a/b", ".." and "x?y" do not, so the
     * module can neither change the path depth nor start the query early.
     */
    private static boolean isModuleSegment(String name) {
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('?') < 0
                && name.indexOf('#') < 0 && name.indexOf('&') < 0 && name.indexOf('%') < 0;
    }

    public static String getEnvHost() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getEnvHost.()Ljava/lang/String;");
        }
        // Returns the host of the first entry whose moduleName is "rn_b_me" and whose on flag is
        // set, otherwise "". Unlike SyveroCRNMainFragment.getEnvHost, this version tolerates a
        // null list and null entries.
        List<SyveroCRNMainFragment.RNConfigItem> items = SyveroCRNMainFragment.readConfig();
        if (items != null && items.size() > 0) {
            for (SyveroCRNMainFragment.RNConfigItem item : items) {
                if (null != item && !TextUtils.isEmpty(item.moduleName) && item.moduleName.equals("rn_b_me") && item.on) {
                    return item.createHostWithPort();
                }
            }
        }

        return "";
    }

    @Override
    public boolean needToSkipUIWatch() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("needToSkipUIWatch.()Z", this);
        }

        // Always true for this activity.
        return true;
    }

    /**
     * Calls BaseActivity.onCreate directly, without this class's override or its $flashChange
     * check.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
