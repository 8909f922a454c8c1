/*
 * Declares what a browser screen must provide: callbacks for page start, finish, error and URL
 * override, updates to navigation and loading state, and forwarding of the host activity's
 * lifecycle, saved state, new intents, activity results and permission results. It also has
 * getters for URL history, a status provider and the HyView list that the screen keeps as a linked
 * list.
 */
package com.syvero.hy.browser;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public abstract interface BrowserDelegate {
    List<String> getHistoryUrls();

    HyWebManager.BrowserEntry getStatusProvider();

    LinkedList<HyView> getViewList();

    void loadUrl(String url);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onReceivedError(String url);

    void shouldOverrideUrl(String url);

    void updateNavigationState(boolean canGoBack, boolean canGoForward);

    void setLoadingState(int position, int apply);

    void refresh();

    void onHomeClicked();

    void onBackPressed();

    void onTitleChanged(String title);

    void attachActivity(Bundle savedInstanceState, HyWebBaseActivity hyWebBaseActivity);

    void onSaveState();

    void onRestoreState(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onStop();

    void onNewIntent(Intent _intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
