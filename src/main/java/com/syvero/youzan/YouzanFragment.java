/*
 * Supplies WebViewFragment with the browser's view id and the layout. Once the view exists, it
 * loads the "url" argument. Back presses walk back through the browser's history before falling
 * through to the base handling.
 */
package com.syvero.youzan;

import android.os.Bundle;
import android.view.View;

import com.syvero.hotel.R;
import com.youzan.androidsdk.basic.YouzanBrowser;

/** The mall page (route youzanMarket): loads the "url" argument in the shop browser; back walks its history first. */
public class YouzanFragment extends WebViewFragment {

    @Override
    public int getBrowserViewId() {
        return R.id.youzan_browser;
    }

    @Override
    public int getLayoutId() {
        return R.layout.youzan_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        YouzanBrowser browser = getBrowser();
        Bundle args = getArguments();
        // Nothing loads when the browser, the arguments or the "url" string is missing.
        if (browser != null && args != null && args.getString("url") != null) {
            browser.loadUrl(args.getString("url"));
        }
    }

    @Override
    public boolean handleBackPressed() {
        YouzanBrowser browser = getBrowser();
        // Returning true consumes the back press; once there is no history left, the base class
        // decides.
        if (browser != null && browser.canGoBack()) {
            browser.goBack();
            return true;
        }
        return super.handleBackPressed();
    }
}
