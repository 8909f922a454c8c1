/*
 * Abstract fragment base that inflates a layout chosen by the subclass, creates a typed view
 * holder and binds it to the root view, then passes the fragment arguments to initData. Once the
 * view exists, it asks the holder to set up views and listeners and then calls initUILoad, so
 * subclasses have their data loaded before the UI load starts. Pause, resume, destroy and
 * hidden-state changes are forwarded to the holder, and argument changes re-run initData.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.base.view.AbstractActivityView;

import com.syvero.hotel.base.BaseFragment;

public abstract class BaseUnitDetailFragment<V extends AbstractActivityView> extends BaseFragment {

    public static final String UNIT_DETAIL_CONTEXT = "unit_detail_context";
    public static final String UNIT_DETAIL_ID = "unit_detail_id";

    public View mRootView;
    public V mViewHolder;

    public boolean mFromAbroad;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        mViewHolder = createViewHolder();
        mViewHolder.bindView(mRootView);
        // initData runs here, before onViewCreated calls initViews, so subclass data is in place
        // when the holder sets up its views.
        initData(getArguments());
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips setup when no holder exists, for example when this callback arrives without
        // onCreateView having run; the lifecycle forwards below use the same guard.
        if (mViewHolder != null) {
            mViewHolder.initViews();
            mViewHolder.initListeners();
            initUILoad();
        }
    }

    public void setFromAbroad(boolean fromAbroad) {
        mFromAbroad = fromAbroad;
    }

    @Override
    public void doOnArgumentsChanged(Bundle arguments) {
        super.doOnArgumentsChanged(arguments);
        // Re-reads the current getArguments() after the superclass has handled the change.
        initData(getArguments());
    }

    protected abstract void initData(Bundle data);

    protected abstract void initUILoad();

    protected abstract int getLayoutResId();

    protected abstract V createViewHolder();

    @Override
    public void onPause() {
        super.onPause();
        if (mViewHolder != null) {
            mViewHolder.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewHolder != null) {
            mViewHolder.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewHolder != null) {
            mViewHolder.onDestroy();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mViewHolder != null) {
            mViewHolder.onHiddenChanged(hidden);
        }
    }
}
