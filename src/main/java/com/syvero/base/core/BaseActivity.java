package com.syvero.base.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syvero.base.stats.StatsReporter;

import java.util.HashMap;
import java.util.UUID;

/**
 * Root of the app's screens. It names the page for statistics (_pageId, _pageName and the page
 * shown before it), gives every start of another screen to beforeStartActivity, and shows short
 * toasts.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The page most recently resumed; a new page takes it as its referrer.
     */
    private static String sLastPageId;
    private static String sLastPageName;
    private static String sLastPageAlias;

    public String TAG = getClass().getSimpleName();
    public String _pageId;
    public String _pageName;
    /**
     * Display name for statistics; when empty the class name (_pageName) is used.
     */
    public String _pageAlias;
    public String _refPageId;
    public String _refPageName;
    public String _refPageAlias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _pageId = UUID.randomUUID().toString();
        _pageName = getClass().getName();
        _refPageId = sLastPageId;
        _refPageName = sLastPageName;
        _refPageAlias = sLastPageAlias;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sLastPageId = _pageId;
        sLastPageName = _pageName;
        sLastPageAlias = _pageAlias;
        StatsOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsOnPause(this);
    }

    /**
     * Page statistics hook run on every resume; screens that keep no statistics override it
     * empty.
     */
    public void StatsOnResume(Context context) {
        StatsReporter.onPageResume(context, getExtraPageStatsInfo());
    }

    /**
     * Page statistics hook run on every pause.
     */
    public void StatsOnPause(Context context) {
    }

    /**
     * The page fields sent with this screen's statistics.
     */
    public HashMap<String, Object> getExtraPageStatsInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("pageID", _pageId);
        info.put("pageName", TextUtils.isEmpty(_pageAlias) ? _pageName : _pageAlias);
        info.put("refPageID", _refPageId);
        info.put("refPageName", TextUtils.isEmpty(_refPageAlias) ? _refPageName : _refPageAlias);
        return info;
    }

    /**
     * Every start of another screen (startActivity and startActivityForResult in all forms) passes
     * here first, so subclasses can add extras to the intent in one place.
     */
    public void beforeStartActivity(Intent intent) {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        beforeStartActivity(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    public Context getContext() {
        return this;
    }

    /**
     * Shows a short toast; empty text shows nothing.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * The super$ methods call the superclass versions directly, for the hot-fix dispatch.
     */
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onStart() {
        super.onStart();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onStop() {
        super.onStop();
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void super$onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void super$onRequestPermissionsResult(int requestCode, String[] permissions, int... grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onBackPressed() {
        super.onBackPressed();
    }

    public void super$finish() {
        super.finish();
    }

    public void super$beforeStartActivity(Intent intent) {
    }
}
