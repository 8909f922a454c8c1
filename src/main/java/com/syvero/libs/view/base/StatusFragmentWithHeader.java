package com.syvero.libs.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import com.syvero.base.core.BaseApplication;

import app.page.PageStatusView;
import app.ui.header.BaseViewHolder2;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import app.ui.header.HeaderBar;
import unnamed.HeaderStatusLayout;

/**
 * A {@link StatusFragment} whose page has a header bar above the success view of
 * {@link #createSuccessView}; {@link #onStatusHolderCreated} runs once the header exists.
 */
public abstract class StatusFragmentWithHeader<TH extends BaseViewHolder2<? extends BaseFragment, TI>, TI> extends StatusFragment<TH, TI> {

    public HeaderStatusLayout<StatusFragmentWithHeader> mHolderStatusWithHeader;
    private String mTitle;
    private boolean mSuccessHolderCreated;

    public abstract View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        mSuccessHolderCreated = false;
        mHolderStatusWithHeader = new HeaderStatusLayout<StatusFragmentWithHeader>(this, mTitle) {
            @Override
            protected View onCreateBodyView() {
                // The body is the page-status holder, shown as success at once (unless
                // showSuccessAtOnce says otherwise); a subclass may later switch it to its empty
                // or error view.
                mHolderStatus = new PageStatusView(StatusFragmentWithHeader.this) {
                    @Override
                    public View createContentView() {
                        return createSuccessView(inflater, container, savedState);
                    }

                    @Override
                    public String getEmptyMessage(TextView tvMessage) {
                        return getEmptyText(tvMessage);
                    }

                    @Override
                    public String getEmptyButtonText(TextView button) {
                        return StatusFragmentWithHeader.this.getEmptyButtonText(button);
                    }

                    @Override
                    public String getErrorButtonText(TextView button, NetEnumPageStatus status) {
                        return StatusFragmentWithHeader.this.getErrorButtonText(button, status);
                    }

                    @Override
                    public String getStatusDesc(TextView tvMessage, NetEnumPageStatus status) {
                        String text = status == NetEnumPageStatus.success_empty ? null : getErrorText(tvMessage);
                        return text != null ? text : super.getStatusDesc(tvMessage, status);
                    }
                };
                mHolderStatus.setStatusListener(StatusFragmentWithHeader.this);
                mHolderStatus.setData(showSuccessAtOnce() ? NetEnumPageStatus.success : NetEnumPageStatus.loading);
                return mHolderStatus.getContentView();
            }
        };
        onStatusHolderCreated();
        return mHolderStatusWithHeader.getRootView();
    }

    /**
     * As in StatusFragment, onSuccessHolderCreated runs once the success view exists and the first content is in
     * hand, before the holder is filled with it (here the view may have been built at once, before any content).
     */
    @Override
    public void setSuccessContent(TI content, int eid) {
        if (!mSuccessHolderCreated && mHolderStatus != null) {
            mModelSuccess = content;
            setPageStatus(NetEnumPageStatus.success);
            mSuccessHolderCreated = true;
            onSuccessHolderCreated();
        }
        super.setSuccessContent(content, eid);
    }

    /**
     * Whether the body starts as the success view; otherwise it starts loading and the success
     * view is built when the page first succeeds.
     */
    public boolean showSuccessAtOnce() {
        return true;
    }

    /** The empty page's message; null keeps the default. */
    public String getEmptyText(TextView textView) {
        return null;
    }

    /** The empty page's button text; null hides the button. */
    public String getEmptyButtonText(TextView button) {
        return null;
    }

    /** The error page's button text; null keeps the default. */
    public String getErrorButtonText(TextView button, NetEnumPageStatus status) {
        return null;
    }

    /** The error page's message; null keeps the status's own text. */
    public String getErrorText(TextView textView) {
        return null;
    }

    /** The header exists here; subclasses set its buttons. */
    public void onStatusHolderCreated() {
    }

    /** The header's title; it may be set before the header exists. */
    public void setTitle(String title) {
        mTitle = title;
        if (mHolderStatusWithHeader != null) {
            mHolderStatusWithHeader.setTitle(title);
        }
    }

    public HeaderBar<StatusFragmentWithHeader> getHolderHeader() {
        return mHolderStatusWithHeader.getHeader();
    }

    /** An extra of the intent that opened the host activity. */
    public String getStringExtra(String key) {
        Activity activity = getActivity();
        return activity == null ? null : activity.getIntent().getStringExtra(key);
    }

    public void setResult(int resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
        }
    }

    public void postDelay(Runnable runnable, long delayMillis) {
        BaseApplication.getHandler().postDelayed(runnable, delayMillis);
    }
}
