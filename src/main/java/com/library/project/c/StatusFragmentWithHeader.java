/*
 * Variant of `StatusFragment` whose content sits under a header bar; `HeaderStatusLayout` builds
 * both the header and the status body. The state handling is inherited unchanged because
 * `statusLayout` is taken from the helper. A title set before the view exists is stored and
 * applied when the view is built; one set after is forwarded straight away.
 */
package com.library.project.c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FragmentPresenter;
import app.ui.header.HeaderBar;
import unnamed.HeaderStatusLayout;

/**
 * Status fragment with a header bar.
 */
public abstract class StatusFragmentWithHeader<TH extends FragmentPresenter<? extends StatusFragmentWithHeader, TI>, TI>
        extends
            StatusFragment<TH, TI> {

    private HeaderStatusLayout<StatusFragmentWithHeader> headerHelper;

    private String title;

    @Override
    protected View createContentView(final LayoutInflater inflater,
                                     final ViewGroup container, final Bundle savedInstanceState) {
        // The stored title is passed here, so a `setTitle` call made before view creation still
        // appears.
        headerHelper = new HeaderStatusLayout<StatusFragmentWithHeader>(this, title) {

            @Override
            protected View onCreateBodyView() {
                View view = createContent(inflater, container,
                        savedInstanceState);
                initViews();
                return view;
            }
        };
        // Must be set here because `StatusFragment.createView` calls `setState` right after this
        // returns.
        statusLayout = headerHelper.getStatusView();
        return headerHelper.getRootView();
    }

    public HeaderBar getHeaderBar() {
        // Call only after the view is created; `headerHelper` is null before then.
        return headerHelper.getHeader();
    }

    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    public void setTitle(String s) {
        title = s;
        if (headerHelper != null) {
            headerHelper.setTitle(s);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headerHelper != null) {
            headerHelper.release();
        }
    }
}
