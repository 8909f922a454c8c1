package com.syvero.libs.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

import app.page.PageStatusView;
import app.presenter.PageContract;
import app.ui.header.BaseViewHolder2;

/**
 * A {@link BaseFragment} that creates its success holder and fills its data itself, as its page
 * states arrive, instead of when the view is built. Its page is a {@link PageStatusView}
 * ({@link #mHolderStatus}): loading first, then {@link #loadPageData} asks for the data, which comes
 * back through {@link #setSuccessContent} or {@link #setPageStatus}; tapping an error page asks
 * again. The success view is {@link #createSuccessView}, built when the page first succeeds.
 */
public abstract class StatusFragment<TH extends BaseViewHolder2<? extends BaseFragment, TI>, TI> extends BaseFragment<TH, TI>
        implements PageContract.PageView<TI>, PageStatusView.StatusErrorListener {

    public PageStatusView mHolderStatus;

    public abstract View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Asks for the page's data; nothing by default. */
    public void loadPageData() {
    }

    /** The status holder exists here; subclasses set its empty and error views. */
    public void onStatusHolderCreated() {
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        mHolderStatus = new PageStatusView(this) {
            @Override
            public View createContentView() {
                View view = createSuccessView(inflater, container, savedState);
                onSuccessHolderCreated();
                return view;
            }
        };
        mHolderStatus.setStatusListener(this);
        onStatusHolderCreated();
        setPageStatus(NetEnumPageStatus.loading);
        return mHolderStatus.getContentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPageData();
    }

    @Override
    public void onStatusErrorClick(NetEnumPageStatus status) {
        setPageStatus(NetEnumPageStatus.loading);
        loadPageData();
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status) {
        setPageStatus(status, null);
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status, String msg) {
        if (mHolderStatus == null) {
            return;
        }
        mHolderStatus.setData(status);
        if (msg != null) {
            mHolderStatus.setMessage(msg);
        }
    }

    @Override
    public void setSuccessContent(TI content) {
        setSuccessContent(content, 0);
    }

    @Override
    public void setSuccessContent(TI content, int eid) {
        mModelSuccess = content;
        // The success view (and with it the holder) is built on the first success.
        setPageStatus(NetEnumPageStatus.success);
        if (mHolderSuccess != null) {
            mHolderSuccess.setDataAndExtra(content, eid);
        }
        onSuccessDataFilled(content, eid);
    }
}
