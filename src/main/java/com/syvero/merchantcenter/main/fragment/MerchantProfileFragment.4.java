package com.syvero.merchantcenter.main.fragment;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.Utils.DimenUtils;
import com.syvero.merchantcenter.main.Utils.ViewUtils2;
import com.syvero.merchantcenter.main.adapter.LandlordSchoolArticleAdapter;
import com.syvero.merchantcenter.main.adapter.MenuItemAdapter;
import com.syvero.merchantcenter.main.dlgfragment.StoreSelectDlgFragment;
import com.syvero.merchantcenter.main.model.SupplierCenterData;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.refreshlayout.SmartRefreshLayout;
import com.syvero.widget.refreshlayout.constant.RefreshState;
import com.syvero.widget.refreshlayout.header.ClassicsHeader;
import com.syvero.widget.refreshlayout.header.TwoLevelHeader;

import app.fenvatra.UiUtils;

import app.state.MessageCounter;

import config.FeatureSwitch;

import refresh.KeywordSearchRequester;

import refresh.RefreshHeader;

import refresh.RefreshLayout;

import listener.CardPacketLoader;

import event.EventBusHelper;

import com.syvero.libs.imageEngine.ImageEngine;

public class MerchantProfileFragment extends BaseFragment implements View.OnClickListener, NetCallback, LandlordSchoolArticleAdapter.OnArticleItemClickListener, MenuItemAdapter.OnMenuItemClickListener, StoreSelectDlgFragment.OnStoreSelectListener, MessageCounter.OnMessageCountChangeListener {

    public static transient volatile FlashChange $flashChange;

    private View mParentView;
    private RelativeLayout rlyTitleBar;
    private View topPanel;
    private ImageView mHeaderViewBg;
    private View mHeaderContainer;
    private FrameLayout mSecondFloor;
    private TwoLevelHeader mTwoLevelHeader;
    private ClassicsHeader mClassicsHeader;
    private SmartRefreshLayout mSmartRefreshLayout;
    private FrameLayout flySetting, flySettingTop, flyStore, flyStoreTop;
    private CircleImageView storeIcon;
    private TextView storeName;
    private TextView storeNameTop;
    private TextView tvMenuModulesArrow;
    private LinearLayout storeNameContainer;
    private View gotoTenantModelPanel;
    private View gotoTenantModelPanelTop;
    private FrameLayout mBottomContainer;
    private View mContentContainer;
    private View guidContentView;
    private FrameLayout mPullMiddleContent;
    private RecyclerView rcArticleList;
    private LandlordSchoolArticleAdapter mLandlordSchoolArticleAdapter;
    private StoreSelectDlgFragment mStoreSelectDlgFragment;
    private ImageView mBgLoadingView;
    private View bottomContentPanel;
    private SupplierCenterData supplierCenterData;

    public LinearLayout llGuideMenuBottomModules;
    public LinearLayout llGuideGrayBottom;
    private View guideTopGrayView;
    private View guideCloseBtn;

    private View statusBar;
    private ScrollView mScrollView;
    private ScrollView pullZoomView;

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        mBgLoadingView.setBackgroundResource(AppInsntance.getInstance().isMerchantOverSea() ? R.drawable.image_second_floor_background_oversea : R.drawable.image_second_floor_background);
        initSmartRefreshLayout();
        statusBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6515856344242379934L;

            @Override
            public void onGlobalLayout() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onGlobalLayout.()V", this);
                    return;
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) statusBar.getLayoutParams();
                lp.height = UiUtils.getStatusBarHeight((Context) mContext);
                statusBar.setLayoutParams(lp);
                // The listener removes itself after the first layout, so the status bar height is
                // set only once.
                statusBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mContentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2009174801009984639L;

            @Override
            public void onGlobalLayout() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onGlobalLayout.()V", this);
                    return;
                }
                // The margins need the status bar height, so they are applied after layout. Both
                // views sit the status bar height plus 21 dp below the top.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mContentContainer.getLayoutParams());
                lp.setMargins(0, UiUtils.getStatusBarHeight((Context) mContext) + DimenUtils.dpToPx(mContext, 21.0F), 0, 0);
                mContentContainer.setLayoutParams(lp);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(flySettingTop.getLayoutParams());
                lp2.setMargins(0, UiUtils.getStatusBarHeight((Context) mContext) + DimenUtils.dpToPx(mContext, 21.0F), 0, DimenUtils.dpToPx(mContext, 10.0F));
                flySettingTop.setLayoutParams(lp2);
                mContentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(storeNameTop.getLayoutParams());
        lp.width = ScreenUtils.getScreenWidth() / 2;
        storeNameTop.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mHeaderViewBg.getLayoutParams();
        // The header background covers the status bar plus 168 dp. The scroll alpha in
        // onScrollChange is measured against this height.
        lp3.height = (UiUtils.getStatusBarHeight((Context) mContext) + DimenUtils.dpToPx(mContext, 168.0F));
        mHeaderViewBg.setLayoutParams(lp3);
        mHeaderViewBg.setScaleType(ImageView.ScaleType.FIT_XY);
        flySetting.setOnClickListener(this);
        flySettingTop.setOnClickListener(this);
        flyStore.setOnClickListener(this);
        flyStoreTop.setOnClickListener(this);
        storeIcon.setOnClickListener(this);
        storeName.setOnClickListener(this);
        tvMenuModulesArrow.setOnClickListener(this);
        storeNameContainer.setOnClickListener(this);
        gotoTenantModelPanel.setOnClickListener(this);
        gotoTenantModelPanelTop.setOnClickListener(this);

        mStoreSelectDlgFragment = new StoreSelectDlgFragment();
        mStoreSelectDlgFragment.setStoreSelectOk(this);

        bottomContentPanel.setOnClickListener(this);
        ImageEngine.loadInto(FeatureSwitch.ownerMainAvatar, storeIcon, R.drawable.pms_center_avatar);
        // The avatar URL just loaded is recorded as the last one shown.
        FeatureSwitch.lastOwnerMainAvatar = FeatureSwitch.ownerMainAvatar;

        mLandlordSchoolArticleAdapter = new LandlordSchoolArticleAdapter(mContext, this);
        // Vertical scrolling is turned off so the article list lays out at full height inside the
        // outer scroll view instead of scrolling on its own.
        rcArticleList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4563612002020549313L;

            @Override
            public boolean canScrollVertically() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("canScrollVertically.()Z", this);
                }
                return false;
            }
        });
        rcArticleList.setHasFixedSize(true);
        rcArticleList.setNestedScrollingEnabled(false);
        rcArticleList.setAdapter(mLandlordSchoolArticleAdapter);

        LinearLayoutManager modulesLayoutManager = new LinearLayoutManager(mContext);
        modulesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        llGuideMenuBottomModules.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3174339568323976578L;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onLayoutChange.(Landroid/view/View;IIIIIIII)V", this, v, new Integer(left),
                            new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop),
                            new Integer(oldRight), new Integer(oldBottom));
                    return;
                }
                // The guide menu height is only known after layout, so this waits for the first
                // non-zero measurement. The listener then removes itself, so onGuideMenuMeasured
                // runs only once.
                final int height = llGuideMenuBottomModules.getMeasuredHeight();
                if (height > 0) {
                    llGuideMenuBottomModules.removeOnLayoutChangeListener(this);
                    onGuideMenuMeasured(height);
                }
            }
        });
        llGuideGrayBottom.setOnClickListener(this);
        guideTopGrayView.setOnClickListener(this);
        guidContentView.setOnClickListener(this);

        guideCloseBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5611509857275999802L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // A value of 2 marks the menu guide as closed. Closing it also turns scrolling and
                // pull-to-refresh back on.
                MerchantProfileFragment.showMeunGuide = 2;
                // The arrow shows only when both module lists are non-empty and menuModule has
                // more than one entry.
                if (ListUtils.isNotEmpty(supplierCenterData.firstMenuModule) && ListUtils.isNotEmpty(supplierCenterData.menuModule) && supplierCenterData.menuModule.size() > 1) {
                    tvMenuModulesArrow.setVisibility(View.VISIBLE);
                }
                guideTopGrayView.setVisibility(View.GONE);
                guidContentView.setVisibility(View.GONE);
                llGuideGrayBottom.setVisibility(View.GONE);
                guideCloseBtn.setVisibility(View.GONE);
                mScrollView.setEnabled(true);
                mSmartRefreshLayout.setEnabled(true);
            }
        });
        // The top panel starts hidden and fades in only as the page scrolls, through
        // onScrollChange.
        topPanel.setAlpha(0);

        initSpeedPackageView();
    }

    public void changeStatusBar(float alpha) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("changeStatusBar.(F)V", this, new Float(alpha));
            return;
        }
        // Exactly 0 hides the status bar overlay instead of drawing it fully transparent. Values
        // above 1 are clamped to 1.
        if (alpha == 0.0F) {
            statusBar.setVisibility(View.GONE);
            return;
        }
        statusBar.setVisibility(View.VISIBLE);
        float clampedAlpha = alpha > 1.0F ? 1.0F : alpha;
        statusBar.setAlpha(clampedAlpha);
    }

    private void initSmartRefreshLayout() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initSmartRefreshLayout.()V", this);
            return;
        }
        // The header drag stays one-to-one with the finger. The second-floor header allows pulling
        // up to 3.5 times its height.
        mSmartRefreshLayout.setHeaderMaxDragRate(1);
        mSmartRefreshLayout.setDragRate(1);
        mTwoLevelHeader.setMaxRage(3.5f);
        mTwoLevelHeader.setFloorDuration(500);
        mClassicsHeader.setArrowResource(R.color.icon_pull_down_arrow);
        mClassicsHeader.setProgressResource(R.color.icon_profile_loading);
        mClassicsHeader.setTextTimeShow(false);
        mPullMiddleContent.setVisibility(View.VISIBLE);
        // Closing the second floor by pulling is turned off.
        mTwoLevelHeader.setEnablePullToCloseTwoLevel(false);
        mClassicsHeader.post(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6865661284838854173L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                // Posted so it runs after the header is attached. The header then sits below the
                // status bar plus 50 dp.
                int headerMargin = UiUtils.getStatusBarHeight((Context) mContext) + ScreenUtils.dpToPx(50.0F);
                ViewUtils2.setMargins2(mClassicsHeader, 0, (headerMargin), 0, 0);
            }
        });

        mSmartRefreshLayout.setOnMultiPurposeListener(new CardPacketLoader() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6697367516234095524L;

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("b.(Lid/j;)V", this, layout);
                    return;
                }
                // A pull-to-refresh reloads shop info, guest info and giveaway rights all
                // together.
                reportLastShowedShopInfo();
                getReGuestInfo();
                requestRNGiveawayRights();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lid/g;ZFIII)V", this, header, new Boolean(isDragging), new Float(percent),
                            new Integer(offset), new Integer(headerHeight), new Integer(extendHeight));
                    return;
                }
                controlByHeaderMoving(percent, offset);
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onStateChanged.(Lid/j;Lcom/syvero/widget/refreshlayout/constant/RefreshState;Lcom/syvero/widget/refreshlayout/constant/RefreshState;)V",
                            this, refreshLayout, oldState, newState);
                    return;
                }
                controlByState(oldState, newState);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lid/j;)V", this, refreshLayout);
                    return;
                }
            }
        });

        pullZoomView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8851640031604439955L;

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScrollChange.(Landroid/view/View;IIII)V", this, v, new Integer(scrollX),
                            new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY));
                    return;
                }
                float alpha = 0f;
                int height = mHeaderViewBg.getHeight();
                // Alpha follows how far the scroll is into the header background: scrolling 100 px
                // on a 400 px background gives 0.25. A zero or negative scrollY keeps it at 0, so
                // the status bar is hidden.
                if (scrollY > 0) {
                    alpha = scrollY * 1.0f / height;
                }

                if (alpha > 1) {
                    alpha = 1;
                }
                changeStatusBar(alpha);

                int searchBarHeight = topPanel.getHeight();
                // Past the search bar height the top panel is fully shown and the settings button
                // hidden. Below it they cross-fade: at half the bar height both sit at 0.5.
                if (scrollY > searchBarHeight) {
                    flySetting.setAlpha(0f);
                    topPanel.setAlpha(1f);
                } else {
                    alpha = scrollY * 1.0f / searchBarHeight;
                    flySetting.setAlpha(1f - alpha);
                    topPanel.setAlpha(alpha);
                }
            }
        });

        pullZoomView.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5858715910996170962L;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                            this, view, motionEvent);
                }
                // Returning true swallows touches on the scroll view while the guide overlay is
                // visible, so the page cannot scroll under the guide.
                return guideTopGrayView.getVisibility() == View.VISIBLE;
            }
        });

        mTwoLevelHeader.setOnTwoLevelListener(new KeywordSearchRequester() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1462565317713253044L;

            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("a.(Lid/j;)Z", this, refreshLayout);
                }
                // The two-level state is reset before the second floor opens. Returning true lets
                // the refresh layout go ahead with opening the second floor.
                mTwoLevelState = 0;
                requestTopNotice();
                loadFloatingWindowData();
                showSecondFloor();
                return true;
            }
        });
        setGestureListener(mScrollView);
    }

    private void showSecondFloor() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showSecondFloor.()V", this);
            return;
        }
        mSecondFloor.setVisibility(View.VISIBLE);
        mBottomContainer.setVisibility(View.VISIBLE);
        mPullMiddleContent.setVisibility(View.GONE);
        mClassicsHeader.setVisibility(View.GONE);
        scrollToTop();
        // The 58 dp top margin here is the same one controlByHeaderMoving clears once the offset
        // drops back under 58 dp.
        ViewUtils2.setMargins2(mParentView, 0, ScreenUtils.dpToPx(58.0F), 0, 0);

        // The QR code flag is cleared each time the second floor opens.
        PreferenceUtils.putBoolean("merchant_profile_qr_code_is_show", false);
        EventBusHelper.post(10086);
    }

    private void controlByState(@NonNull RefreshState oldState, @NonNull RefreshState newState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("controlByState.(Lcom/syvero/widget/refreshlayout/constant/RefreshState;Lcom/syvero/widget/refreshlayout/constant/RefreshState;)V",
                    this, oldState, newState);
            return;
        }

        // The arrow shows only while a pull-down starts or comes back from release-to-refresh.
        // Every other transition hides it.
        if (oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh
                || (oldState == RefreshState.ReleaseToRefresh && newState == RefreshState.PullDownToRefresh)) {
            //下拉开始的时候显示箭头
            mClassicsHeader.setArrowShow(true);
        } else {
            //都会被重置为false
            mClassicsHeader.setArrowShow(false);
        }

        // This reverses showSecondFloor once the second floor has fully closed, bringing back the
        // normal pull header and hiding the second-floor views.
        if (oldState == RefreshState.TwoLevelFinish && newState == RefreshState.None) {
            mPullMiddleContent.setVisibility(View.VISIBLE);
            mClassicsHeader.setVisibility(View.VISIBLE);
            mSecondFloor.setVisibility(View.GONE);
            mBottomContainer.setVisibility(View.GONE);
        }

        // Set on every state change, so the refresh header never shows the last-refresh time.
        mClassicsHeader.setTextTimeShow(false);
    }

    private void controlByHeaderMoving(float percent, int offset) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("controlByHeaderMoving.(FI)V", this, new Float(percent), new Integer(offset));
            return;
        }

        // Header content fades out over the first eighth of the pull: percent 0.0625 gives alpha
        // 0.5, and from percent 0.125 on alpha stays 0.
        float alpha = 1 - Math.min(percent * 8, 1);
        // Once the offset is back at or below 58 dp, the top margin that showSecondFloor added to
        // mParentView is cleared.
        if (offset <= ScreenUtils.dpToPx(58.0F)) {
            ViewUtils2.setMargins2(mParentView, 0, 0, 0, 0);
        }
        mHeaderContainer.setAlpha(alpha);

        rlyTitleBar.setAlpha(alpha);
        gotoTenantModelPanel.setAlpha(alpha);
        //二楼
        mSecondFloor.setTranslationY(Math.min(offset - mSecondFloor.getHeight() + mHeaderViewBg.getHeight(), mSmartRefreshLayout.getLayout().getHeight() - mSecondFloor.getHeight()));
        // Same capping rule as the second floor, shifted up by the status bar height less 40 px,
        // so the middle content stays inside the refresh layout.
        mPullMiddleContent.setTranslationY(Math.min(offset - (UiUtils.getStatusBarHeight((Context) mContext) - 40) - mPullMiddleContent.getHeight() + mHeaderViewBg.getHeight(), mSmartRefreshLayout.getLayout().getHeight() - mPullMiddleContent.getHeight()));
        // The content container moves with the pull only up to 15 dp when a top notice is present
        // and 35 dp otherwise; a null supplierCenterData counts as no notice.
        float maxTranslationY = supplierCenterData != null && supplierCenterData.topNotice!= null ? 15 : 35;
        mContentContainer.setTranslationY(Math.min(offset, ScreenUtils.dpToPx(maxTranslationY)));
    }

    private void scrollToTop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("scrollToTop.()V", this);
            return;
        }
        mScrollView.post(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6369185283912361758L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                // Posted so the scroll-to-top runs after the visibility changes above have been
                // laid out.
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    public interface AnimationProgressListener {

        void onProgress(float fraction, int value);
    }
}
