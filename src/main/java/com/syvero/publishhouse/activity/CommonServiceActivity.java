/*
 * Shows a web page in a BridgeWebView under a header bar whose back button finishes the activity.
 * The static open helpers start it with an Intent carrying "url" plus a title, a "show_title" flag
 * or an "mNeedLogin" flag. go() loads a URL with the network headers. onKeyDown routes the back
 * key through the header's left button and consumes every key except the volume keys.
 */
package com.syvero.publishhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.syvero.project.network.NetworkUtils;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.webbridge.BridgeWebView;
import com.syvero.webbridge.base.BaseCommonServiceActivity;

import unnamed.HeaderBar;
import unnamed.R;
import unnamed.TraceLogger;

public class CommonServiceActivity extends BaseCommonServiceActivity {

    /**
     * Returns the layout id of this activity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_common_service;
    }

    /**
     * Setup UI.
     */
    @Override
    public void initView() {
        // The cast to TJCommonHeader below requires the view with this id to be a TJCommonHeader.
        // The title is shown only when mBaseManager says so; otherwise it is empty.
        this.mHeader = (HeaderBar) findViewById(R.id.top_header);
        ((TJCommonHeader) this.mHeader).setButtons(
                R.drawable.project_arrow_back_gray,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                0,
                null,
                mBaseManager.isShowParamTitle() ? mBaseManager.getTitle() : ""
        );
        mWebView = (BridgeWebView) findViewById(R.id.web_view_common_service);
    }

    @Override
    public boolean go(String url) {
        // Stays false if any step throws; the exception is logged by message only and not
        // rethrown.
        boolean ok = false;
        try {
            // Any page in progress is stopped first, and timers are paused around loadUrl and
            // resumed after it.
            mWebView.stopLoading();
            mWebView.pauseTimers();
            TraceLogger.info(TAG, "LOADING:" + url);
            mWebView.loadUrl(url, NetworkUtils.getHeaders());
            mWebView.resumeTimers();
            ok = true;
        } catch (Exception e) {
            TraceLogger.error(TAG, e.getMessage());
        }
        return ok;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the header's left button, whose listener calls finish(), instead
        // of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((HeaderBar) mHeader).getLeftButton().performClick();
        }

        // Only the three volume keys fall through to the default handling; every other key, back
        // included, is reported as consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE ||
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 包含title
     */
    public static void openWithShowTitle(Context ctx, String title, String url, boolean showTitle) {
        Intent intent = new Intent(ctx, CommonServiceActivity.class);
        intent.putExtra("show_title", showTitle);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    /**
     * 只传title
     */
    public static void openWithTitle(Context ctx, String title, String url) {
        Intent intent = new Intent(ctx, CommonServiceActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    /**
     * 包含登陆
     */
    public static void openWithLogin(Context ctx, String url, boolean needLogin) {
        // Unlike the other helpers, no title extras are set, only the login flag and the url.
        Intent intent = new Intent(ctx, CommonServiceActivity.class);
        intent.putExtra("mNeedLogin", needLogin);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

}
