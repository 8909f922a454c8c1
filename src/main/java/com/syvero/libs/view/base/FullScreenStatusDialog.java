/*
 * Builds a FrameLayout that stacks the subclass's success view, a centered spinner and a centered
 * status text, then shows one of the three according to the page status. Status calls that arrive
 * before the views exist are ignored, and delivered content is stored and handed to the success
 * holder before the page flips to success.
 */
package com.syvero.libs.view.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

import app.presenter.PageContract;
import app.ui.header.BaseViewHolder2;

/**
 * A full-screen dialog with page states: the success view of {@link #createSuccessView} under a
 * loading spinner or a status text (error, empty). The page's data is loaded by
 * {@link #loadPageData} once the view exists and again when the status text is tapped.
 */
public abstract class FullScreenStatusDialog<TH extends BaseViewHolder2<? extends FullScreenDialog, TI>, TI>
        extends FullScreenDialog<TH, TI> implements PageContract.PageView<TI> {

    /**
     * All three are null until createContentView runs; setPageStatus takes a non-null spinner as
     * its sign that the views exist.
     */
    private View mSuccessView;
    private ProgressBar mLoadingView;
    private TextView mStatusText;

    public abstract View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void loadPageData(boolean isFirstLoad);

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mSuccessView = createSuccessView(inflater, root, savedInstanceState);
        if (mSuccessView != null) {
            root.addView(mSuccessView);
        }
        // Children added later draw on top, so the spinner and the text sit above the success
        // view, which may be null and then is simply absent.
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mLoadingView = new ProgressBar(inflater.getContext());
        root.addView(mLoadingView, center);
        mStatusText = new TextView(inflater.getContext());
        mStatusText.setOnClickListener(v -> loadPageData(false));
        // A copy of the centered params, so each child gets its own params object.
        root.addView(mStatusText, new FrameLayout.LayoutParams(center));
        // Starts in loading, so the success view stays hidden until content arrives.
        setPageStatus(NetEnumPageStatus.loading);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are built, so a status that the load reports at once is not dropped
        // by the null check.
        loadPageData(true);
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status) {
        setPageStatus(status, null);
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status, String msg) {
        if (mLoadingView == null) {
            return;
        }
        boolean success = status == NetEnumPageStatus.success;
        if (mSuccessView != null) {
            mSuccessView.setVisibility(success ? View.VISIBLE : View.GONE);
        }
        mLoadingView.setVisibility(status == NetEnumPageStatus.loading ? View.VISIBLE : View.GONE);
        // Example: loading shows only the spinner, success shows only the success view, and any
        // other status, such as error or empty, shows only the text.
        boolean showText = !success && status != NetEnumPageStatus.loading;
        mStatusText.setVisibility(showText ? View.VISIBLE : View.GONE);
        if (showText) {
            // A caller's message wins; otherwise the text comes from the status's own string
            // resource.
            mStatusText.setText(msg != null ? msg : getString(status.descRes));
        }
    }

    @Override
    public void setSuccessContent(TI content) {
        setSuccessContent(content, 0);
    }

    @Override
    public void setSuccessContent(TI content, int eid) {
        // The model is kept even when no success holder exists, and the holder is filled before
        // the success view becomes visible.
        mModelSuccess = content;
        if (mHolderSuccess != null) {
            mHolderSuccess.setDataAndExtra(content, eid);
        }
        onSuccessDataFilled(content, eid);
        setPageStatus(NetEnumPageStatus.success);
    }
}
