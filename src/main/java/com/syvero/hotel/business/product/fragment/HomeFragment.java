/*
 * Runs the home screen as a fragment whose layout and view holder both depend on a bucket from
 * HomeBucketSelector. getLayoutResId must run before createViewHolder, because it is the only
 * place that sets the bucket the holder switch reads. initUILoad then creates or reuses a
 * HomePresenter and starts it. The presenter pushes portal config and order data back through the
 * HomePresenterView callbacks, and is refreshed on later resumes and whenever the fragment is
 * shown again. Results from two launched screens update the HomeFilterController or
 * HomeLocationManager singletons.
 */
package com.syvero.hotel.business.product.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.PortalConfigV4Data;
import com.syvero.hotel.business.product.model.HomeSearchOrderModel;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.unitdetail.BaseUnitDetailFragment;

import unnamed.AppLogger;
import unnamed.DefaultHomeViewHolder;
import unnamed.HomeBaseViewHolder;
import unnamed.HomeBucketSelector;
import unnamed.HomeContentView;
import unnamed.HomeFilterController;
import unnamed.HomeLocationManager;
import unnamed.HomePresenter;
import unnamed.VariantAHomeViewHolder;
import unnamed.VariantBHomeViewHolder;

public class HomeFragment extends BaseUnitDetailFragment<HomeBaseViewHolder> implements HomePresenter.HomePresenterView {
    static final long serialVersionUID = 3323216877578942647L;
    /**
     * Set only by getLayoutResId and null until it runs.
     */
    private HomeBucketSelector.HomeBucket bucket;
    HomeBaseViewHolder homeViewHolder;
    private HomePresenter mPresenter;
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Stays true until initUILoad has created the presenter, so onResume and onHiddenChanged never
     * call refresh on a null presenter.
     */
    private boolean mFirst = true;

    /**
     * The bundle becomes the fragment arguments as given; initData leaves them unread.
     */
    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void initData(Bundle args) {
    }

    @Override
    public HomeBaseViewHolder createViewHolder() {
        // Switching on a null enum throws NullPointerException, so this needs getLayoutResId to
        // have run first. Any bucket other than A or B gets the default holder, which matches the
        // default layout chosen there.
        switch (this.bucket) {
            case A:
                this.homeViewHolder = new VariantAHomeViewHolder();
                break;
            case B:
                this.homeViewHolder = new VariantBHomeViewHolder();
                break;
            default:
                this.homeViewHolder = new DefaultHomeViewHolder();
                break;
        }
        // The cast requires the hosting activity to extend BaseActivity, or it throws
        // ClassCastException.
        this.homeViewHolder.setActivity((BaseActivity) getActivity());
        return this.homeViewHolder;
    }

    @Override
    public void initUILoad() {
        // A presenter kept from an earlier call is reused and attached again, so repeated calls
        // never build a second one.
        if (this.mPresenter == null) {
            this.mPresenter = new HomePresenter(getContext());
        }
        this.mPresenter.attachView(this);
        this.mPresenter.start();
        HomeLocationManager.init(this.mContext);
        this.mFirst = false;
    }

    @Override
    public int getLayoutResId() {
        // The selected bucket also decides which view holder createViewHolder builds
        this.bucket = HomeBucketSelector.select();
        switch (this.bucket) {
            case A:
                return R.layout.view_main_fragment_content_static;
            case B:
                return R.layout.view_main_fragment_content_aabb;
            default:
                return R.layout.view_main_fragment_content;
        }
    }

    @Override
    public void setPortalConfig(PortalConfigV4Data portalConfigV4Data) {
        // Holders that don't implement HomeContentView ignore the config.
        if (this.mViewHolder instanceof HomeContentView) {
            ((HomeContentView) this.mViewHolder).setPortalConfig(portalConfigV4Data);
        }
    }

    @Override
    public void refreshOrder(HomeSearchOrderModel homeSearchOrderModel) {
        // Like setPortalConfig, this does nothing for holders that aren't HomeContentView; the
        // host fragment is handed over again on every call.
        if (this.mViewHolder instanceof HomeContentView) {
            ((HomeContentView) this.mViewHolder).setHostFragment(this);
            ((HomeContentView) this.mViewHolder).setOrderModel(homeSearchOrderModel);
        }
    }

    @Override
    public void onDestroyView() {
        // Any exception is swallowed, including NullPointerException when initUILoad never ran, so
        // super.onDestroyView always runs.
        try {
            this.mPresenter.detachView();
            HomeLocationManager.getInstance().onDesctory();
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only after initUILoad has run, when the presenter is known to exist.
        if (!this.mFirst) {
            this.mPresenter.refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !this.mFirst) {
            AppLogger.debug(TAG, "hidden : " + hidden);
            this.mPresenter.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, and both branches also need a non-null result Intent. For
        // request 23, extra_nearby set to true starts a new location request; false or absent
        // refreshes the current filter.
        if (resultCode == -1 && requestCode == 23 && data != null) {
            if (data.getBooleanExtra("extra_nearby", false)) {
                HomeLocationManager.getInstance().requestLocation();
            } else {
                HomeFilterController.getInstance().refresh();
            }
        } else if (resultCode == -1 && requestCode == 24 && data != null) {
            KeywordSearchItem keywordSearchItem = (KeywordSearchItem) data.getSerializableExtra("extra_filter_model");
            // A missing filter model returns here, so super.onActivityResult is not called for
            // this result.
            if (keywordSearchItem == null) {
                return;
            }
            HomeFilterController.getInstance().setFilter(keywordSearchItem);
            HomeFilterController.getInstance().refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
