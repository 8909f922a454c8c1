/*
 * An activity that hosts one web-page fragment and passes its launch intent's extras on to it.
 * onCreate reads the URL, rewriting certain test hosts in release builds, plays the slide-in
 * transition, and copies the extras with their defaults into a bundle. It then adjusts the status
 * bar for the URL, creates the fragment and registers it in a helper cache keyed by this
 * activity's hashCode, which finish removes again. Back key presses, activity results and NFC
 * intents are passed on to that fragment, so h5Fragment must be set before any of them arrive.
 */
package ctrip.android.view.h5.view;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.view.h5.CtripH5ContainerHelper;
import ctrip.android.view.h5.R;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class H5Container extends CtripBaseActivity {
    /**
     * Keys shared by the launch intent and the fragment's argument bundle; onCreate copies each
     * extra it reads under the same key.
     */
    public static final String UPDATEWEBVIEW = "update web view";
    public static final String URL_LOAD = "load url";
    public static final String HTML_DATA_TO_LOAD = "HTML_DATA_TO_LOAD";
    public static final String STRING_DATA_TO_LOAD = "STRING_DATA_TO_LOAD";
    public static final String PAGE_NAME = "page name";
    public static final String URL_TITLE = "url title";
    public static final String LOADING_TIPS = "LOADING_TIPS";
    public static final String HIDE_NAVBAR_FLAG = "hide nav bar flag";
    public static final String SHOW_LOADING = "show_loading";
    public static final String ONLY_USE_WEBVIEW_HISTORY_BACK = "ONLY_USE_WEBVIEW_HISTORY_BACK";
    public static final String HIDE_NAVBAR_AND_BACK_ALWAYS = "hide_navbar_and_back_always";
    /**
     * Set in initFragment during onCreate; onKeyDown and onActivityResult call it directly, so
     * they depend on onCreate having run.
     */
    public H5Fragment h5Fragment;
    private String loadURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadURL is set and rewritten before super.onCreate, so getActivityPageUrl already
        // returns the rewritten URL if it is called during the base activity's setup.
        this.loadURL = getIntent().getStringExtra(URL_LOAD);
        loadURL = changeDevHostToPrd(loadURL);
        // slide left in effect
        overridePendingTransition(R.anim.common_anim_slide_in_right, R.anim.common_anim_slide_out_left);
        super.onCreate(savedInstanceState);

        Bundle data = new Bundle();
        String htmlData = getIntent().getStringExtra(STRING_DATA_TO_LOAD);
        data.putString(URL_LOAD, loadURL);
        data.putString(STRING_DATA_TO_LOAD, htmlData);
        data.putString(HTML_DATA_TO_LOAD, getIntent().getStringExtra(HTML_DATA_TO_LOAD));
        LogUtil.d("load url " + loadURL);
        data.putString(PAGE_NAME, getIntent().getStringExtra(PAGE_NAME));
        data.putString(URL_TITLE, getIntent().getStringExtra(URL_TITLE));
        data.putBoolean(HIDE_NAVBAR_FLAG, getIntent().getBooleanExtra(HIDE_NAVBAR_FLAG, false));
        // Boolean extras default to false when absent, except SHOW_LOADING, which defaults to
        // true.
        data.putBoolean(SHOW_LOADING, getIntent().getBooleanExtra(SHOW_LOADING, true));
        data.putBoolean(ONLY_USE_WEBVIEW_HISTORY_BACK, getIntent().getBooleanExtra(ONLY_USE_WEBVIEW_HISTORY_BACK, false));
        data.putBoolean(HIDE_NAVBAR_AND_BACK_ALWAYS, getIntent().getBooleanExtra(HIDE_NAVBAR_AND_BACK_ALWAYS, false));

        data.putBundle("ext_params_bundle", getIntent().getBundleExtra("ext_params_bundle"));

        boolean isForeColorActiveWhite = false;
        // When the helper reports either black or white status-bar text for this URL, it applies
        // that styling and the fragment is told not to change its navigation bar content.
        if (CtripH5ContainerHelper.getInstance().isH5ContainerBlackStatusBarText(loadURL)
                || CtripH5ContainerHelper.getInstance().isH5ContainerWhiteStatusBarText(loadURL)) {
            CtripH5ContainerHelper.getInstance().updateH5ContainerStatusBar(loadURL, this);
            isForeColorActiveWhite = true;
        }

        if (isForeColorActiveWhite) {
            data.putBoolean("change_navbar_content", false);
        }

        initFragment(data);

        // Keyed by this activity's hashCode; finish removes the entry under the same key.
        CtripH5ContainerHelper.getInstance().addToCache(this.hashCode(), h5Fragment);

    }

    /**
     * track url onresume action,just used for web pages
     */
    @Override
    protected void onResume() {
        super.onResume();

        WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(this);
        if (null != watchEntry) {
            watchEntry.setUrl(loadURL);
            if (!CtripURLUtil.isOnlineHTTPURL(loadURL)) {
                String sandboxName = PackageFilePath.getSandboxNameByPageURL(loadURL);
                watchEntry.setProductName(sandboxName);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
         * results of requests started from the web view (e.g. file chooser) come back here
         */
        if (requestCode == 16385) {
            h5Fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            // a file chooser started by the page's web view (the fragment's chrome client) returns here
            h5Fragment.handleFileChooser(requestCode, resultCode, data);
        }
    }

    private String changeDevHostToPrd(String loadURL) {
        if (TextUtils.isEmpty(loadURL)) {
            return loadURL;
        }

        if (!ctrip.android.basebusiness.env.Package.isMCDReleasePackage() || LogUtil.xlgEnabled()) {
            return loadURL;
        }

        Uri uri = Uri.parse(loadURL);
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host) && (host.endsWith(".corp.example") || host.endsWith(".qa.example"))
                && (host.contains("fat") || host.contains("uat") || host.contains("fws"))) {
            return uri.buildUpon().authority("m.app.example").toString();
        } else {
            return loadURL;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press is offered to the fragment. If onKeyBack returns
        // true the key is consumed; otherwise the activity handles it normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (h5Fragment.onKeyBack()) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void initFragment(Bundle bundleH5Fragment) {
        h5Fragment = new H5Fragment(bundleH5Fragment);
        CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), h5Fragment, H5Fragment.TAG);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            // Any exception from the check or the bus call is swallowed, so super.onNewIntent
            // still runs.
            if (needCallPaymentBusForNFC(intent)) {
                Bus.callData(this, "payment/NFCData", intent);
            }
        } catch (Exception e) {

        }
        super.onNewIntent(intent);
    }

    public String getLoadURL() {
        return this.loadURL;
    }

    @Override
    public String getActivityPageUrl() {
        return getLoadURL();
    }

    private int mWhiteStatusbarTextColorStatus = 0;

    /**
     * True when the helper reports black status-bar text for the URL, or when
     * mWhiteStatusbarTextColorStatus equals -1; that field starts at 0.
     */
    public boolean isContainerWhiteStatusbar() {
        if (CtripH5ContainerHelper.getInstance().isH5ContainerBlackStatusBarText(loadURL)) {
            return true;
        } else if (mWhiteStatusbarTextColorStatus == -1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns true only when the fragment's web view is currently showing a URL that contains
     * nfc_data_callback. A null intent, fragment, web view or URL gives false.
     */
    private boolean needCallPaymentBusForNFC(Intent intent) {
        String url = "";
        if (intent == null) {
            return false;
        }
        if (h5Fragment != null && h5Fragment.mWebView != null
                && h5Fragment.mWebView.getUrl() != null) {
            url = h5Fragment.mWebView.getUrl();
            LogUtil.d("needCallPaymentBusForNFC url=", url);
            if (!StringUtil.isEmpty(url) && url.contains("nfc_data_callback")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is set right after super.finish so that the slide-out animation
        // applies to this closing activity.
        overridePendingTransition(0, R.anim.common_anim_slide_out_right);
        CtripH5ContainerHelper.getInstance().removeFromCache(this.hashCode());

    }
}
