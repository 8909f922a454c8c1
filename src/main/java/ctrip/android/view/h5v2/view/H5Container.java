/*
 * Hosts one H5Fragment web page inside an activity. onCreate reads the target URL and display
 * options from the launching intent, and in release builds rewrites test hosts to the production
 * host. It may also recolor the status bar, then packs everything into an argument bundle and adds
 * the fragment to R.id.h5FragmentView. Later callbacks hand work to the fragment: back presses,
 * activity results, and NFC intents, which go out on the bus when the page URL asks for them.
 * loadURL is set during onCreate and read by onResume, getActivityPageUrl and the status-bar
 * check.
 */
package ctrip.android.view.h5v2.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.view.h5.CtripH5ContainerHelper;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5v2.basepage.CacheManager;
import ctrip.android.view.h5v2.config.H5MobileConfig;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * H5 activity
 */
public class H5Container extends CtripBaseActivity {

    /**
     * Bundle key under which the androidx fragment state is saved; onCreate drops it so fragments
     * are not restored when config disables restore.
     */
    static final String FRAGMENTS_TAG = "android:support:fragments";

    /**
     * Intent extra names, reused unchanged as keys in the fragment argument bundle built in
     * onCreate.
     */
    public static final String URL_LOAD = "load url";
    public static final String PAGE_NAME = "page name";
    public static final String URL_TITLE = "url title";
    public static final String HIDE_NAVBAR_FLAG = "hide nav bar flag";
    public static final String SHOW_LOADING = "show_loading";

    public static final String LOADING_TIPS = "LOADING_TIPS";
    public static final String STRING_DATA_TO_LOAD = "STRING_DATA_TO_LOAD";
    public static final String HTML_DATA_TO_LOAD = "HTML_DATA_TO_LOAD";
    public static final String HIDE_NAVBAR_AND_BACK_ALWAYS = "hide_navbar_and_back_always";

    public static final String UPDATEWEBVIEW = "update web view";

    //是否禁用物理返回键
    public boolean disableBack = false;

    /**
     * Created in initFragment, so onKeyDown, onActivityResult and onNewIntent rely on onCreate
     * having run first.
     */
    public H5Fragment h5Fragment;
    /**
     * URL from the URL_LOAD extra after host rewriting; null when the extra is absent.
     */
    protected String loadURL;
    //状态栏文字颜色状态，0代表未设置状态
    private int mWhiteStatusbarTextColorStatus = 0;
    /**
     * Looked up in loadComponentViews; subclasses use them after super.onCreate returns.
     */
    protected H5ContainerLayout h5ContainerLayout;
    protected FrameLayout mTransparentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //restart时预加载白名单页面的资源
        preloadForRestart(savedInstanceState);
        //按配置清除fragment的恢复状态
        if (null != savedInstanceState && H5MobileConfig.disableRestore()) {
            // Must happen before super.onCreate, because that call is what restores fragments from
            // the bundle.
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        loadURL = getIntent().getStringExtra(URL_LOAD);
        // Repeats the work of preloadForRestart so a fresh start, with no saved state, also gets
        // the rewritten URL.
        loadURL = changeDevHostToPrd(loadURL);
        // The slide-in animation is skipped when the URL contains "disableanimation=yes" in any
        // letter case, and also when the URL is null.
        if (null != loadURL && (!loadURL.toLowerCase().contains("disableanimation=yes"))) {
            overridePendingTransition(R.anim.common_anim_slide_in_right, R.anim.common_anim_slide_out_left);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.h5_activity_common);

        loadComponentViews();

        // Missing intent extras arrive in the fragment as null strings or false flags.
        Bundle mFragmentArgs = new Bundle();

        String stringDataToLoad = getIntent().getStringExtra(STRING_DATA_TO_LOAD);

        mFragmentArgs.putString(URL_LOAD, loadURL);
        mFragmentArgs.putString(STRING_DATA_TO_LOAD, stringDataToLoad);
        mFragmentArgs.putString(HTML_DATA_TO_LOAD, getIntent().getStringExtra(HTML_DATA_TO_LOAD));
        LogUtil.d("load url " + loadURL);
        mFragmentArgs.putString(PAGE_NAME, getIntent().getStringExtra(PAGE_NAME));
        mFragmentArgs.putString(URL_TITLE, getIntent().getStringExtra(URL_TITLE));
        mFragmentArgs.putBoolean(HIDE_NAVBAR_FLAG, getIntent().getBooleanExtra(HIDE_NAVBAR_FLAG, false));
        mFragmentArgs.putBoolean(SHOW_LOADING, getIntent().getBooleanExtra(SHOW_LOADING, false));
        mFragmentArgs.putBoolean(HIDE_NAVBAR_AND_BACK_ALWAYS, getIntent().getBooleanExtra(HIDE_NAVBAR_AND_BACK_ALWAYS, false));
        mFragmentArgs.putBundle("ext_params_bundle", getIntent().getBundleExtra("ext_params_bundle"));
        //H5容器根据url修改状态栏字体颜色
        boolean hasChangedHeaderBar = false;
        // When the URL is on either the black or the white status-bar list, the helper sets the
        // color here and the fragment is told not to change the nav bar itself.
        if (CtripH5ContainerHelper.getInstance().isH5ContainerBlackStatusBarText(loadURL)
                || CtripH5ContainerHelper.getInstance().isH5ContainerWhiteStatusBarText(loadURL)) {
            CtripH5ContainerHelper.getInstance().updateH5ContainerStatusBar(loadURL, this);
            hasChangedHeaderBar = true;
        }

        if (hasChangedHeaderBar) {
            mFragmentArgs.putBoolean("change_navbar_content", false);
        }

        // Overridable hook; the fragment is only created once the bundle is complete.
        initFragment(mFragmentArgs);
    }

    /**
     * Runs only on a restart with saved state, starting the base-page HTML preload for whitelisted
     * URLs (with the from flag added) before the fragments come back.
     */
    void preloadForRestart(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        loadURL = getIntent().getStringExtra(URL_LOAD);
        loadURL = changeDevHostToPrd(loadURL);
        if (H5MobileConfig.isInWebV2RestartWhiteList(loadURL)) {
            CacheManager.getInstance().preLoadBasePageHTMLResource(CtripURLUtil.addFromFlagForURL(loadURL));
        }
    }

    private void loadComponentViews() {
        mTransparentView = findViewById(R.id.transparent_temp_fl);
        h5ContainerLayout = findViewById(R.id.h5_container_ccl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags the UI watch entry with the page URL; for URLs that isOnlineHTTPURL rejects, the
        // product name is the sandbox name taken from the URL.
        WatchEntry entry = CTUIWatch.getInstance().getWatchEntry(this);
        if (null != entry){
            entry.setUrl(loadURL);
            if (!CtripURLUtil.isOnlineHTTPURL(loadURL)){
                entry.setProductName(PackageFilePath.getSandboxNameByPageURL(loadURL));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //处理文件选择的回调
        h5Fragment.handleFileChooser(requestCode, resultCode, intent);
        // Every result first goes through the file-chooser handler; request code 16385 is also
        // passed to the fragment's own onActivityResult.
        if (requestCode == 16385) {
            h5Fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 发布包中将测试环境域名切换为线上域名
     *
     * @param url
     */
    private String changeDevHostToPrd(final String url) {
        // A null or empty URL is returned as is.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // The rewrite applies only in a release package with xlg logging turned off.
        if (ctrip.android.basebusiness.env.Package.isMCDReleasePackage() && !LogUtil.xlgEnabled()) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                if (host.endsWith(".corp-internal.example") || host.endsWith(".qa-internal.example")) {
                    if (host.contains("fat") || host.contains("uat") || host.contains("fws")) {
                        return uri.buildUpon().authority("m.travel-site.example").toString();
                    }
                }
            }
        }

        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When disableBack is set, every back event is consumed, repeats included.
        if (keyCode == KeyEvent.KEYCODE_BACK && disableBack) {
            return true;
        }
        // Only the first, non-repeated back press is offered to the fragment; if it reports the
        // press handled, the activity keeps it, otherwise the base class handles it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            boolean isBack = h5Fragment.onKeyBack();
            if (!isBack)
                return super.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void initFragment(Bundle mFragmentArgs) {
        h5Fragment = new H5Fragment(mFragmentArgs);
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.h5FragmentView, h5Fragment, H5Fragment.TAG);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 如果是NFC数据返回，则对paymentbus进行广播
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Any exception from the check or the bus call is ignored, so super.onNewIntent always
        // runs.
        try {
            if (needCallPaymentBusForNFC(intent)) {
                Bus.callData(this, "payment/NFCData", intent);
            }
        } catch (Exception e) {
        }
        super.onNewIntent(intent);
    }

    public String getLoadURL() {
        return loadURL;
    }

    public boolean isContainerWhiteStatusbar() {
        // True when the URL is on the black-status-bar-text list or when
        // mWhiteStatusbarTextColorStatus is -1.
        return (CtripH5ContainerHelper.getInstance().isH5ContainerBlackStatusBarText(loadURL) || mWhiteStatusbarTextColorStatus == -1);
    }

    @Override
    public String getActivityPageUrl() {
        return getLoadURL();
    }
    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish, so the closing page slides out to the right with no enter
        // animation.
        overridePendingTransition(0, R.anim.common_anim_slide_out_right);
    }

    private boolean needCallPaymentBusForNFC(Intent intent) {
        boolean isNeedbroadcast = false;
        if (intent == null) {
            return isNeedbroadcast;
        }
        // Returns true only when the fragment's current web view URL contains "nfc_data_callback";
        // a null intent, fragment, web view or URL gives false.
        if (h5Fragment != null && h5Fragment.mWebView != null && h5Fragment.mWebView.getUrl() != null) {
            String url = h5Fragment.mWebView.getUrl();
            LogUtil.d("needCallPaymentBusForNFC url=", url);
            if (!StringUtil.isEmpty(url) && url.contains("nfc_data_callback")){
                isNeedbroadcast = true;
            }
        }
        return isNeedbroadcast;
    }

}
