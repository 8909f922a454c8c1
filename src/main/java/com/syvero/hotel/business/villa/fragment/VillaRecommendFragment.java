/*
 * Shows the villa recommendation list as the view of a VillaRecommendPresenter. The presenter is
 * created and attached in onCreate and asked to load in onCreateView. It pushes results back
 * through refreshData, showNotData, refreshDataFailure, addRecommendUnit and setLikes, which
 * switch between the pull-to-refresh list, a failure panel and a progress panel. Pull-to-refresh,
 * a tap on the failure panel and a login change seen in onResume all call presenter.refresh. A
 * thumb tap reported to onThumbClicked is remembered and opens a quick-login dialog with request
 * code 512, and a successful login replays that tap.
 */
package com.syvero.hotel.business.villa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.villa.model.RecommendVillaModel;
import com.syvero.hotel.business.villa.model.VillaChannelItemViewMode;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.common.widget.TjThumbView;
import com.syvero.hotel.model.LikeResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import callback.ActivityCallbacks;
import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.NetworkUtils;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;
import unnamed.VillaRecommendAdapter;
import unnamed.VillaRecommendPresenter;

public class VillaRecommendFragment extends BaseFragment implements ActivityCallbacks, VillaRecommendPresenter.View, TjThumbView.ThumbClickListener {
    private View mRootView;
    private ListView mListView;
    private TjPullToRefreshLayout mRefreshView;
    private View mFailureView;
    private TextView mFailureTipsTv;
    private View mProgressView;
    /**
     * The same list instance is given to the adapter; refreshData replaces its contents, and its
     * size decides whether an empty result shows the no-data panel.
     */
    private List<VillaChannelItemViewMode> mItemViewModes = new ArrayList<>();
    private VillaRecommendAdapter mAdapter;
    private VillaRecommendPresenter mPresenter;
    /**
     * Login state as of onCreate, compared in onResume to detect a login or logout made elsewhere.
     */
    private boolean mIsLogin;
    /**
     * Kept so the tap can be replayed by onActivityResult or onQuickLoginSuccess once the user has
     * logged in.
     */
    private TjThumbView mCurrentOnClickThumbView;

    public static VillaRecommendFragment newInstance() {
        return new VillaRecommendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = VillaRecommendPresenter.create(getContext());
        mPresenter.attachView(VillaRecommendFragment.this);
        mIsLogin = SyveRoApplication.getInstance().isLogin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.villa_recommend_fragment_layout, container, false);
        initView(mRootView);
        initListener();
        mPresenter.loadData();
        return mRootView;
    }

    private void initListener() {
        mFailureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress panel is hidden again by whichever result callback the presenter
                // calls next.
                mProgressView.setVisibility(View.VISIBLE);
                mPresenter.refresh();
            }
        });
        mRefreshView.setHandler(new PullToRefreshHandler() {
            @Override
            public void onRefresh(PullToRefreshFrameLayout frame) {
                // Offline, the presenter is not called, so refreshComplete must be called here or
                // the pull indicator would keep spinning.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    mPresenter.refresh();
                } else {
                    showToast("网络错误, 请稍后再试!");
                    mRefreshView.refreshComplete();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the login state flipped, then stores the new state so the next
        // resume does not refresh again; the adapter is re-notified on every resume regardless.
        if (mIsLogin != SyveRoApplication.getInstance().isLogin()) {
            if (mPresenter != null) {
                mPresenter.refresh();
            }
            mIsLogin = SyveRoApplication.getInstance().isLogin();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        mAdapter.release();
        super.onDestroy();
    }

    private void initView(View v) {
        mListView = (ListView) v.findViewById(R.id.villa_recommend_list);
        mRefreshView = (TjPullToRefreshLayout) v.findViewById(R.id.villa_recommend_refresh);
        mFailureView = v.findViewById(R.id.common_failure_layout);
        mFailureTipsTv = (TextView) v.findViewById(R.id.common_failure_tips_tv);
        mProgressView = v.findViewById(R.id.progressBarLayout);
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(initListHeader());
        mAdapter = new VillaRecommendAdapter(this, mItemViewModes, mPresenter);
        mAdapter.setOnThumbClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    private View initListHeader() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.villa_recommend_list_header_layout, null);
        TextView timeTv = (TextView) view.findViewById(R.id.villa_today_time_tv);
        // Shows the current date when the header is built, using DateUtil.PATTERNS[6].
        timeTv.setText(DateUtil.format(new Date(), DateUtil.PATTERNS[6]));
        return view;
    }

    @Override
    public void refreshData(List<VillaChannelItemViewMode> data, List<String> villaChannelHomeStoryResponseContents) {
        // Stops the pull indicator in every outcome. Non-empty data replaces the items; an empty
        // result keeps what is shown, so with 5 items on screen an empty refresh leaves those 5,
        // and the no-data panel appears only when nothing was shown.
        mRefreshView.refreshComplete();
        if (ListUtils.isNotEmpty(data)) {
            mItemViewModes.clear();
            mItemViewModes.addAll(data);
            mRefreshView.setVisibility(View.VISIBLE);
            mFailureView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
            mAdapter.setItems(data);
        } else {
            if (mItemViewModes.size() <= 0) {
                showNotData();
            }
        }
    }

    @Override
    public void showNotData() {
        // The two failure callbacks differ only in the tip text; both hide the list and progress
        // and show the failure panel.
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
    public void addRecommendUnit(RecommendVillaModel result) {
        if (result != null) {
            mAdapter.addUnit(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 512:
                // 512 is the code handed to the login dialog in gotoLogin; the tap is replayed
                // only for a successful result while logged in and with a remembered thumb view.
                if (resultCode == Activity.RESULT_OK && SyveRoApplication.getInstance().isLogin() && mCurrentOnClickThumbView != null) {
                    mCurrentOnClickThumbView.performClick();
                }
                break;
        }
    }

    @Override
    public void setLikes(HashMap<String, LikeResult> result) {
        if (result != null && result.size() > 0) {
            mAdapter.updateLikes(result);
        }
    }

    @Override
    public void onThumbClicked(TjThumbView view) {
        this.mCurrentOnClickThumbView = view;
        gotoLogin();
    }

    private void gotoLogin() {
        QuickLoginRegDialog loginRegDialog = new QuickLoginRegDialog();
        // The fragment is registered with code 512, which onQuickLoginSuccess checks before
        // replaying the tap.
        loginRegDialog.setIQuickLoginSuccessInterface(this, 512);
        if (!loginRegDialog.isAdded()) {
            loginRegDialog.show(getChildFragmentManager(), loginRegDialog.getClass().getName());
        }
    }

    @Override
    public void onQuickLoginSuccess(int requestCode) {
        // Same checks as onActivityResult apart from the result code; either path can replay the
        // remembered tap.
        if (requestCode == 512
                && SyveRoApplication.getInstance().isLogin()
                && mCurrentOnClickThumbView != null) {
            mCurrentOnClickThumbView.performClick();
        }
    }
}
