/*
 * Base for API-driven screens: it logs every lifecycle step under the "Page" tag and reports page
 * start and end to ClickTracker on resume and pause. It clears this activity's images on destroy
 * and cancels network requests tagged with TAG on stop. A RESULT_OK result for request code 1 is
 * passed to the overridable onResultOk hook. API errors reach this activity's onFailure through a
 * WeakErrorListener that holds the activity only weakly.
 */
package com.syvero.hotel.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syvero.base.net.TJAPIError;
import com.syvero.base.net.TJListener;
import com.syvero.base.net.TJNetworkManager;

import java.lang.ref.WeakReference;

import unnamed.ClickTracker;
import com.android.volley.Response;
import unnamed.ImageLoader;
import com.android.volley.VolleyError;

public abstract class BaseApiActivity extends
        com.syvero.base.core.BaseActivity implements TJListener.APIErrorListener {
    protected final int pageType = 1;
    /**
     * Built during field initialization with this activity as both host and listener, so this
     * class's onFailure receives API errors only while the activity is still reachable.
     */
    private BaseApiActivity.WeakErrorListener errorHandler = new BaseApiActivity.WeakErrorListener(BaseApiActivity.this, BaseApiActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Page", TAG + " onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("Page", TAG + " onResume");
        ClickTracker.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("Page", TAG + " onPause");
        ClickTracker.onPageEnd(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        Log.w("Page", TAG + " onDestroy");
        ImageLoader.clear(this);
    }

    protected void onStart() {
        super.onStart();
        Log.i("Page", TAG + " onStart");
    }

    protected void onStop() {
        super.onStop();
        Log.i("Page", TAG + " onStop");
        // Requests started under this page's TAG are cancelled once the page is no longer visible,
        // so their responses are not delivered to a stopped screen.
        TJNetworkManager.getInstence().cancelAll(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w("Page", TAG + " onActivityResult");

        // Only request code 1 with RESULT_OK reaches the hook; subclasses that launch other codes
        // must handle them by overriding this method.
        if (resultCode == RESULT_OK && requestCode == 1) {
            onResultOk();
        }
    }

    /**
     * Empty by default; subclasses override it to react to an OK result for request code 1.
     */
    protected void onResultOk() {

    }

    /**
     * Holds weak references to the host activity and to the listener, so that
     * a pending request does not keep either of them alive.
     */
    public static class WeakErrorListener implements Response.ErrorListener {

        private final WeakReference<Activity> activityRef;
        private final WeakReference<TJListener.APIErrorListener> listenerRef;

        public WeakErrorListener(Activity host, TJListener.APIErrorListener listener) {
            activityRef = new WeakReference<Activity>(host);
            listenerRef = new WeakReference<TJListener.APIErrorListener>(listener);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Activity host = activityRef.get();
            TJListener.APIErrorListener listener = listenerRef.get();

            // Skip processing if the host or the listener has already been collected.
            if (host != null && listener != null && error instanceof TJAPIError) {
                listener.onFailure((TJAPIError) error);
            }
        }
    }
}
