/*
 * Builds the loading overlay for a web view. It inflates one layout, hands the layout's root,
 * progress bar, failed view and retry view to a LoadingView.Builder, and returns a LoadingView
 * whose setProgress pushes values into that bar. Each call inflates a fresh layout, so no two
 * loading views share views.
 */
package com.syvero.hy.browser.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.tj.R;
import com.syvero.hy.webview.loading.LoadingFactory;
import com.syvero.hy.webview.loading.LoadingView;
import com.syvero.hotel.common.view.jsbridge.WebViewProgressBar;

import java.lang.ref.WeakReference;

public class LoadingViewFactory implements LoadingFactory {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -5888236285663308980L;

    @Override
    public LoadingView createLoadingView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LoadingView) change._access$dispatch("a.(Landroid/content/Context;)Lcom/syvero/hy/webview/loading/e;", this, context);
        }
        LoadingView.Builder builder = new LoadingView.Builder();
        // With a null parent, the root element's layout_ attributes are not applied here, and the
        // view comes back unattached.
        View rootView = LayoutInflater.from(context).inflate(R.layout.browser_syvero_loading_layout, null);
        builder.setRootView(rootView);
        WebViewProgressBar progressBar = rootView.findViewById(R.id.hy_browser_loading);
        builder.setProgressBar(progressBar);
        // Each LoadingView keeps its own reference to its own progress bar.
        final WeakReference<WebViewProgressBar> barRef = new WeakReference<>(progressBar);
        builder.setFailedView(rootView.findViewById(R.id.hy_browser_failed));
        builder.setRetryView(rootView.findViewById(R.id.hy_browser_retry));

        return new LoadingView(builder) {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 6927744721688958161L;

            @Override
            public void setProgress(int progress) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(I)V", this, progress);
                    return;
                }
                // The weak reference alone does not keep the bar alive. If it has been cleared,
                // get returns null and this progress value is dropped instead of throwing.
                WebViewProgressBar progressBar = barRef.get();
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
            }
        };
    }
}
