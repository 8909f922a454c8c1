/*
 * Shows the brand wall, a pull-to-refresh list filled by BrandAdapter, and loads it through
 * BrandWallPresenter. The presenter reports back through refreshData, showNotData or
 * refreshDataFailure, and these switch between the list, the progress view and the failure view.
 * onCreate builds the views first, then the presenter, then the listeners, because the handlers
 * use both. The list reloads when the login state has changed since the last load, when the
 * failure view is tapped, or on pull-to-refresh. Back and the header's back icon finish with
 * RESULT_CANCELED.
 */
package com.syvero.hotel.business.brand.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.brand.model.MobileBrand;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.common.widget.TjThumbView;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrandAdapter;
import unnamed.BrandWallPresenter;
import unnamed.ClickTracker;
import unnamed.ListUtils;
import unnamed.NetworkUtils;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;

public class BrandWallActivity extends BaseActivity
        implements BrandWallPresenter.View {

    private BrandWallPresenter mPresenter;
    private Context mContext;
    private TJCommonHeaderWithMenu mTopHeader;
    private ListView mListView;
    private BrandAdapter mAdapter;
    private List<MobileBrand> mItemViewModes = new ArrayList<MobileBrand>();
    private TjPullToRefreshLayout mRefreshView;
    private View mFailureView;
    private TjThumbView mCurrentOnClickThumbView;
    private TextView mFailureTipsTv;
    private View mProgressView;
    /**
     * Login state at the time of the last load; onResume compares it with the current state to
     * decide whether to reload.
     */
    private boolean mIsLogin;
    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsLogin = SyveRoApplication.getInstance().isLogin();
        setContentView(R.layout.brand_channel_fragment_layout);
        mContext = this;
        // Views must exist before the presenter starts loading, and the presenter must exist
        // before initListener wires handlers that call it.
        internalInitView();
        internalInitData();
        initListener();
    }

    private void internalInitData() {
        mPresenter = BrandWallPresenter.create(this);
        mPresenter.setContext(this);
        mPresenter.loadBrandChannel();
    }


    /**
     * 初始化一些点击事件的监听
     */
    private void initListener() {
        mFailureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the progress view first; the next presenter callback hides it again.
                mProgressView.setVisibility(View.VISIBLE);
                mPresenter.loadBrandChannel();
            }
        });
        mRefreshView.setHandler(new PullToRefreshHandler() {
            @Override
            public void onRefresh(PullToRefreshFrameLayout ptrLayout) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    mPresenter.loadBrandChannel();
                } else {
                    showToast("网络错误, 请稍后再试!");
                    // Without network, no request is made, so the refresh indicator is stopped
                    // here instead of waiting for a callback.
                    mRefreshView.refreshComplete();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the user signs in on another screen, so mIsLogin is false and isLogin() is
        // true; the list reloads and true is stored, so the next resume does not reload again.
        if (mIsLogin != SyveRoApplication.getInstance().isLogin()) {
            if (mPresenter != null) {
                mPresenter.loadBrandChannel();
            }
            mIsLogin = SyveRoApplication.getInstance().isLogin();
        }
        // Rebinds the rows on every resume, even when no reload was triggered.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // mPresenter is set in onCreate; it is detached before the superclass teardown so no
        // further callbacks reach this screen.
        mPresenter.detach();
        super.onDestroy();
    }


    private void internalInitView() {
        mListView = (ListView) findViewById(R.id.brand_channel_list);

        mRefreshView = (TjPullToRefreshLayout) findViewById(R.id.brand_channel_refresh);
        mTopHeader = (TJCommonHeaderWithMenu) findViewById(R.id.brandtopHeader);
        mTopHeader.f();
        mFailureView = findViewById(R.id.common_failure_layout);
        mFailureTipsTv = (TextView) findViewById(R.id.common_failure_tips_tv);
        mProgressView = findViewById(R.id.progressBarLayout);
        mAdapter = new BrandAdapter(this, mItemViewModes);
        mListView.setAdapter(mAdapter);
        mTopHeader.a(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked first, then routed through onBackPressed, so it finishes with
                // RESULT_CANCELED just like the back key.
                ClickTracker.track(BrandWallActivity.this, "brandwall_back");
                onBackPressed();
            }
        }, "品牌");
    }

    @Override
    public void refreshData(List<MobileBrand> items) {
        mRefreshView.refreshComplete();
        if (ListUtils.isNotEmpty(items)) {
            mItemViewModes.clear();
            mItemViewModes.addAll(items);
            mRefreshView.setVisibility(View.VISIBLE);
            mFailureView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
            mAdapter.setBrands(items);
        } else if (mItemViewModes.size() <= 0) {
            showNotData();
        }
    }


    @Override
    public void showNotData() {
        mRefreshView.refreshComplete();
        mFailureTipsTv.setText(getString(R.string.failure_not_date));
        mRefreshView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mFailureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshDataFailure() {
        mRefreshView.refreshComplete();
        mFailureTipsTv.setText(getString(R.string.failure_not_network));
        mRefreshView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mFailureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A like is added only when the result is OK, the user is signed in on return, and a
            // thumb view has been recorded.
            case 512:
                if (resultCode == RESULT_OK) {
                    if (SyveRoApplication.getInstance().isLogin()) {
                        if (mCurrentOnClickThumbView != null) {
                            mCurrentOnClickThumbView.addLike();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back handling so that the caller always receives RESULT_CANCELED.
        doFinshCancelResult();
    }

    public void finish() {
        super.finish();
    }

    private void doFinshCancelResult() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void doFinishOKResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

}
