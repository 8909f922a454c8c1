/*
 * Switches the parts of a loading overlay between three states by visibility. Loading shows the
 * root and the progress bar and hides the failed view. Failed shows the root and the failed view
 * and hides the progress bar. Hidden hides the root. Any part may be null and is then skipped.
 */
package com.syvero.hy.webview.loading;

import android.view.View;

/**
 * The loading overlay of a HyLoadingWebView: a root view with a progress bar, a failed view and
 * a retry button inside it. Subclasses show the progress.
 */
public class LoadingView {
    /**
     * Taken from the Builder as set, and any of them may be null. The retry view is only handed
     * out; its owner wires the click.
     */
    private final View rootView;
    private final View progressBar;
    private final View failedView;
    private final View retryView;

    public LoadingView(Builder builder) {
        this.rootView = builder.rootView;
        this.progressBar = builder.progressBar;
        this.failedView = builder.failedView;
        this.retryView = builder.retryView;
    }

    public View getRootView() {
        return rootView;
    }

    public View getRetryView() {
        return retryView;
    }

    /** Progress 0..100 of the page load; the base class shows none. */
    public void setProgress(int progress) {
    }

    public void showLoading() {
        setVisible(rootView, true);
        setVisible(progressBar, true);
        setVisible(failedView, false);
    }

    /**
     * Hides only the root, so the inner views keep the state the last show call gave them.
     */
    public void hideLoading() {
        setVisible(rootView, false);
    }

    public void showFailed() {
        setVisible(rootView, true);
        setVisible(progressBar, false);
        setVisible(failedView, true);
    }

    private static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden part takes no space in the layout.
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static class Builder {
        private View rootView;
        private View progressBar;
        private View failedView;
        private View retryView;

        public Builder setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }

        public Builder setProgressBar(View progressBar) {
            this.progressBar = progressBar;
            return this;
        }

        public Builder setFailedView(View failedView) {
            this.failedView = failedView;
            return this;
        }

        public Builder setRetryView(View retryView) {
            this.retryView = retryView;
            return this;
        }
    }
}
