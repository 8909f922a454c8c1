/*
 * Shows a logged-in user's red packets as tabs in a ViewPager, with an optional top banner, an
 * empty-state view and a popup for exchanging new packets. Creation builds the views, then fetches
 * the tab list through NetAgent, either at once or from RefreshForLogin once login completes. The
 * response fills redPacketTabList, which both the tab listener and RedPacketPagerAdapter read by
 * position, so the list, the adapter and the tab strip must stay in step. A successful exchange
 * returns through onActivityResult, which empties the list and fetches it again.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.calendar.AppConfigManager;
import app.util.ListUtils;
import app.util.ScreenUtils;

import analytics.UserActionTracker;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.inject.InjectView;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.product.fragment.RedPacketListFragment;
import com.syvero.hotel.business.profile.model.RedPacketsParams;
import com.syvero.hotel.business.profile.model.RedPacketsResponse;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.cardView.BannerViewV5;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.v.fragment.RedPacketsNavLayout;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.project.network.NetAgent;
import com.syvero.tav.R;
import unnamed.HintView;
import com.syvero.hotel.common.widget.LoopViewPager.hintview.IconHintView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RedPacketsActivity extends BaseLoginRequiredActivity implements View.OnClickListener, NetCallback {
    private static final int PAGE_SIZE = 10;
    public static final String ACT_PAGE = "myredpocket";
    /**
     * Request code passed to ExchangeRedPacketsActivity from both popup options; onActivityResult
     * reloads only when this code comes back with RESULT_OK.
     */
    public static final int REQUEST_BIND_RED_PACKETS = 1;
    @InjectView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    @InjectView(R.id.viewPager)
    public ViewPager viewPager;
    @InjectView(R.id.loading)
    public View loadigView;

    @InjectView(R.id.bannerView)
    public BannerViewV5 bannerView;
    /**
     * Single source of tab data, shared with the adapter and the page-change listener; it is
     * appended to on success, so it must be cleared before any reload to avoid duplicate tabs.
     */
    private List<RedPacketsResponse.RedPacketTabInfo> redPacketTabList = new ArrayList<>();

    private int pageIndex = 1;
    @InjectView(R.id.btnBar)
    private View btnBar;
    @InjectView(R.id.btnBindRedPackets)
    public Button btnBindRedPackets;
    /**
     * Replaced by a new PopupWindow on every bind-button click; the option listeners dismiss
     * whichever instance is currently stored here.
     */
    private PopupWindow bindPopupWindow;

    @InjectView(R.id.headerBar)
    public TJCommonHeader header;

    private LinearLayout defaultBg;
    private View dataContainer;
    @InjectView(R.id.scrollView)
    public RedPacketsNavLayout mScrollView;

    public View mRootLayout;

    public RedPacketsActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootLayout = View.inflate(this, R.layout.activity_red_packets, null);
        setContentView(mRootLayout);
        initData();
        initView();
        initEvent();
        // Without a login the request waits for RefreshForLogin, so the loading view stays up
        // until then.
        if (SyveRoApplication.getInstance().isLogin()) {
            startRequest();
        }

    }

    @Override
    public void RefreshForLogin() {
        super.RefreshForLogin();
        startRequest();
    }


    private void initView() {
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "红包");
        // The right title is only set to a label after tabs load, and is cleared on empty or
        // error, so this link is effectively available only when data exists.
        header.setOnRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRedPacketDetailActivity();
                postStatis("红包明细", "1");
            }
        });

        header.setBottomShadowVisible(true);


        defaultBg = (LinearLayout) findViewById(R.id.default_bg);
        dataContainer = findViewById(R.id.data_container);
        // Posting defers the measurement until after layout; read directly in onCreate, the root,
        // header and tab heights would still be zero.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {

                ViewGroup.LayoutParams viewPagerParams = viewPager.getLayoutParams();
                int configViewHeight = mRootLayout.getHeight();
                // The pager fills the space below the header and tabs plus one pixel, e.g. root
                // 1800, header 150 and tabs 120 give 1800 - 150 - 120 + 1 = 1531.
                viewPagerParams.height = configViewHeight - header.getHeight() - tabs.getHeight() + 1;
                viewPager.setLayoutParams(viewPagerParams);
            }
        });
        bannerView.chaneBannerUIForHome(5, 1);
        // Only an IconHintView is repositioned, centred at the bottom of the banner; any other
        // hint view keeps its own layout.
        HintView hideview = bannerView.getHintView();
        if (hideview instanceof IconHintView) {
            IconHintView iconHintView = (IconHintView) hideview;
            RelativeLayout.LayoutParams hintViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            hintViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            hintViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            hintViewParams.bottomMargin = ScreenUtils.dpToPx(getContext(), 10f); // 底部间隙
            iconHintView.setLayoutParams(hintViewParams);
        }
    }

    /**
     * this is 跳转到红包明细界面
     */
    private void toRedPacketDetailActivity() {
        Intent intent = new Intent();
        intent.setClass(RedPacketsActivity.this, RedPacketDetailActivity.class);
        startActivity(intent);
    }


    private void initEvent() {
        btnBar.setOnClickListener(this);
        btnBindRedPackets.setOnClickListener(this);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions map straight into redPacketTabList, so the list must hold the same
                // entries the adapter was built from.
                if (ListUtils.isNotEmpty(redPacketTabList)) {
                    RedPacketsResponse.RedPacketTabInfo redPacketTabInfo = redPacketTabList.get(position);
                    if (redPacketTabInfo.title != null) {
                        // Titles are matched by substring in this order, logging positions 2, 3
                        // and 4; a title containing none of the three markers logs nothing.
                        if (redPacketTabInfo.title.contains("未使用")) {
                            postStatis("未使用tab", "2");
                        } else if (redPacketTabInfo.title.contains("已使用")) {
                            postStatis("已使用tab", "3");
                        } else if (redPacketTabInfo.title.contains("已失效")) {
                            postStatis("已失效tab", "4");
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initData() {

    }

    private void startRequest() {
        RedPacketsParams postModel = new RedPacketsParams();
        // The request is scoped to the currently configured city, so the tabs returned depend on
        // that setting.
        postModel.parameter.cityId = AppConfigManager.getInstance().getCurrentCity().getId();
        Type type = new TypeToken<RedPacketsResponse>() {
        }.getType();
        // The request type doubles as the flag handed back to onNetSuccess and onNetError, which
        // is how those callbacks pick out this response.
        NetAgent.post(this, EnumRequestType.getredpacketlist, ApiHelper.getFunctionUrl(EnumRequestType.getredpacketlist), postModel, type, this);
    }


    @Override
    public void onClick(View view) {

        // Only the bind button is handled here; other views registered with this listener fall
        // through without action.
        if (view.equals(btnBindRedPackets)) {
            postStatis("兑换红包", "5");
            openBindPopupWindow();
        }
    }


    public void openBindPopupWindow() {
        final View dropView = LayoutInflater.from(this).inflate(R.layout.red_packets_window_layout, null);
        // The popup is as tall as the activity's content area, so it covers the screen below the
        // status bar.
        bindPopupWindow = new PopupWindow(dropView, ViewGroup.LayoutParams.MATCH_PARENT,
                findViewById(android.R.id.content).getHeight());
        (dropView.findViewById(R.id.scanCodeBind)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two options differ only in the mode string passed on, "code_exchange" here
                // and "code_pwd_exchange" below; both use the same request code.
                ExchangeRedPacketsActivity.startMe(RedPacketsActivity.this, "code_exchange", REQUEST_BIND_RED_PACKETS);
                if (bindPopupWindow != null && bindPopupWindow.isShowing()) {
                    bindPopupWindow.dismiss();
                }
            }
        });
        (dropView.findViewById(R.id.promotionBind)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeRedPacketsActivity.startMe(RedPacketsActivity.this, "code_pwd_exchange", REQUEST_BIND_RED_PACKETS);
                if (bindPopupWindow != null && bindPopupWindow.isShowing()) {
                    bindPopupWindow.dismiss();
                }
            }
        });
        dropView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bindPopupWindow != null && bindPopupWindow.isShowing()) {
                    bindPopupWindow.dismiss();
                }
            }
        });
        // Focusable lets the popup take key events such as back, and with outside touch off, taps
        // outside it do not dismiss it; only an option or cancel does.
        bindPopupWindow.setFocusable(true);
        bindPopupWindow.setTouchable(true);
        bindPopupWindow.setOutsideTouchable(false);
        bindPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        bindPopupWindow.update();
        bindPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the decor view with bottom gravity and zero offsets, so the window rises
        // from the bottom edge using the configured animation.
        bindPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    public void onNetSuccess(Object result, Object flag) {
        if (flag.equals(EnumRequestType.getredpacketlist)) {
            RedPacketsResponse.RedPackets response = (RedPacketsResponse.RedPackets) result;
            // Tabs are shown only when at least one group came back; a null or empty response
            // falls to the empty-state branch below.
            if (response != null && ListUtils.isNotEmpty(response.groups)) {
                defaultBg.setVisibility(View.GONE);
                loadigView.setVisibility(View.GONE);
                dataContainer.setVisibility(View.VISIBLE);
                header.setRightTitle("红包明细");
                redPacketTabList.addAll(response.groups);
                // A fresh adapter is built each time rather than reusing the old one, and the tab
                // strip is bound only after the adapter exists so it reads the new titles.
                viewPager.setAdapter(new RedPacketPagerAdapter(getSupportFragmentManager()));
                viewPager.setCurrentItem(0);
                tabs.setViewPager(viewPager);
                // The banner is hidden whenever the response has no top banner, so a reload can
                // remove a banner shown earlier.
                if (response.topBanner != null) {
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.setValue(response.topBanner.bannerModule.banners);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            } else if (redPacketTabList.size() == 0) {
                loadigView.setVisibility(View.GONE);
                dataContainer.setVisibility(View.GONE);
                defaultBg.setVisibility(View.VISIBLE);
                header.setRightTitle("");
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object flag) {
        if (flag.equals(EnumRequestType.getredpacketlist)) {
            // With no tabs loaded, the error shows the empty state; once tabs exist, the user
            // keeps them and only sees the message, if the error carries one.
            if (redPacketTabList.size() == 0) {
                loadigView.setVisibility(View.GONE);
                defaultBg.setVisibility(View.VISIBLE);
                header.setRightTitle("");
            } else {
                if (!TextUtils.isEmpty(error.errorMessage)) {
                    showToast(error.errorMessage);
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity's registration with NetAgent when it is destroyed.
        NetAgent.unregist(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_BIND_RED_PACKETS) {
            pageIndex = 1;
            // The list is emptied before the new request because onNetSuccess appends to it.
            redPacketTabList.clear();
            // the adapter is only set once a non-empty list has been loaded
            if (viewPager.getAdapter() != null) {
                // Telling the old adapter that its count is now zero keeps the pager consistent
                // with the cleared list until the reload installs a new adapter.
                viewPager.getAdapter().notifyDataSetChanged();
            }

            loadigView.setVisibility(View.VISIBLE);
            dataContainer.setVisibility(View.GONE);
            startRequest();
        }
    }


    /**
     * Reads redPacketTabList directly, so its count and titles always reflect the activity's
     * current list rather than a copy.
     */
    public class RedPacketPagerAdapter extends FragmentStatePagerAdapter {


        public RedPacketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            RedPacketListFragment fragment = new RedPacketListFragment();
            Bundle bundle = new Bundle();
            // Each page's fragment receives its tab entry under the "redPacket" key; the cast
            // throws ClassCastException if the tab type is not Serializable.
            bundle.putSerializable("redPacket", (Serializable) redPacketTabList.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return redPacketTabList.get(position).title;
        }

        @Override
        public int getCount() {
            return redPacketTabList.size();
        }
    }

    /**
     * Logs a user action on the ACT_PAGE page; callers pass the label text and a fixed position
     * string, from "1" for the detail link to "5" for the bind button.
     */
    private void postStatis(String actItemText, String actPos) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).
                buildActPage(ACT_PAGE).
                buildActItemText(actItemText).
                buildActPos(actPos).build());
    }

}
