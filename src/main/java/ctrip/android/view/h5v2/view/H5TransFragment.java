/*
 * Shows an H5 page on a fully transparent background. After the base view is built, it clears the
 * backgrounds of the web view, its containers and the loading layout. The web view stays hidden
 * from when it is added until onResume. The loading view is shown or hidden by showLoading once
 * the activity is created.
 */
package ctrip.android.view.h5v2.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import ctrip.android.view.h5.R;

public class H5TransFragment extends H5Fragment {

    /**
     * The public no-arg constructor lets the framework re-create the fragment after process death.
     */
    public H5TransFragment() {
        super();
    }

    /**
     * Takes the page arguments straight to H5Fragment; the lint suppression covers the non-default
     * fragment constructor.
     */
    @SuppressLint("ValidFragment")
    public H5TransFragment(Bundle fragmentPageParam) {
        super(fragmentPageParam);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Color 0 is fully transparent ARGB; the drawable's alpha is also set to 0 so nothing
        // shows through.
        mWebView.setBackgroundColor(0);
        mWebView.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
        mWebView.getBackground().setAlpha(0);
        mWebViewContainer.setBackgroundColor(0);
        mWebViewRootContainer.setBackgroundColor(0);
        mLoadingLayout.setBackgroundColor(0);
        mLoadingLayout.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
        // Returns the root built by the base class and ignores the value super returned.
        return contentV;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (showLoading) {
            showLoadingView();
        } else {
            hideLoadingView();
        }
    }

    @Override
    protected void addWebView() {
        super.addWebView();
        // Hidden on insertion so no frame shows before onResume makes it visible.
        mWebView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.setVisibility(View.VISIBLE);
    }
}
