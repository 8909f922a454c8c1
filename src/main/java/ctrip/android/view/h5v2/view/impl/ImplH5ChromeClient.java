/*
 * Swaps a page's full-screen video into videoLayout and back, and routes file inputs through the
 * system chooser. onShowCustomView hides mainLayout and shows the video view; onHideCustomView
 * undoes this, and onBackPressed and onStop both end full screen through it. Each change is
 * reported to the optional ToggledFullscreenCallback. A file input's callback is held from
 * onShowFileChooser until handleFileChooser, which the host has to call from its activity result.
 */
package ctrip.android.view.h5v2.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;

/**
 * Chrome client of a hybrid page: shows a page's full-screen video in the video layout in place of
 * the page, and answers file inputs through the system's chooser.
 */
public class ImplH5ChromeClient extends WebChromeClient {

    /** Told when a video enters or leaves full screen. */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    /**
     * The host's activity result carrying this request code has to be passed to handleFileChooser;
     * any other code is ignored there.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 16384;

    private final ViewGroup mainLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private final H5WebView webView;
    private final Activity activity;
    private final H5Fragment fragment;
    private ToggledFullscreenCallback toggledFullscreenCallback;
    private View customView;
    private CustomViewCallback customViewCallback;
    private ValueCallback<Uri[]> filePathCallback;

    public ImplH5ChromeClient(ViewGroup mainLayout, ViewGroup videoLayout, View loadingView, H5WebView webView, Activity activity, H5Fragment fragment) {
        this.mainLayout = mainLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.webView = webView;
        this.activity = activity;
        this.fragment = fragment;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time: a second request is told it is hidden at once, and the
        // current video stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        if (mainLayout != null) {
            // INVISIBLE keeps the page's layout size, so the page comes back unchanged when the
            // video closes.
            mainLayout.setVisibility(View.INVISIBLE);
        }
        if (videoLayout != null) {
            videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoLayout.setVisibility(View.VISIBLE);
        }
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        if (videoLayout != null) {
            videoLayout.removeView(customView);
            videoLayout.setVisibility(View.GONE);
        }
        if (mainLayout != null) {
            mainLayout.setVisibility(View.VISIBLE);
        }
        // State is cleared before the WebView's callback runs, so a call back into
        // onHideCustomView from that callback does nothing.
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // An earlier input still waiting is answered with null first, so it ends as cancelled
        // rather than staying open.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        // With no activity or no params nothing is started; returning false after clearing the
        // callback tells the WebView the chooser was not shown.
        if (activity == null || params == null) {
            filePathCallback = null;
            return false;
        }
        try {
            activity.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST_CODE);
        } catch (android.content.ActivityNotFoundException e) {
            // No app could take the chooser intent, so it is handled as in the case above.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    /** A chooser started for a file input returned: hands its result to the page. */
    public void handleFileChooser(int requestCode, int resultCode, Intent data) {
        if (filePathCallback == null || requestCode != FILE_CHOOSER_REQUEST_CODE) {
            return;
        }
        // The callback is used once and then cleared, so a later result with the same code is
        // ignored.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    /** Back while a video is full screen leaves full screen; returns whether back was used. */
    public boolean onBackPressed() {
        if (customView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    /** The page goes to the background: a full-screen video is closed. */
    public void onStop() {
        // Does nothing when no video is full screen.
        onHideCustomView();
    }
}
