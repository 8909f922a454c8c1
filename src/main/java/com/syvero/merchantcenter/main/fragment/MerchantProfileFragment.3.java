package com.syvero.merchantcenter.main.fragment;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.adapter.LandlordSchoolArticleAdapter;
import com.syvero.merchantcenter.main.adapter.MenuItemAdapter;
import com.syvero.merchantcenter.main.dlgfragment.StoreSelectDlgFragment;
import com.syvero.merchantcenter.main.model.HotelForSuppliersDataInfo;
import com.syvero.merchantcenter.main.view.ProfileSpeedPackageView;
import com.syvero.merchantcenter.store.view.BannerLayout;
import com.syvero.project.BaseFragment;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.utils.SessionUtil;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.IconFontTextView;
import com.syvero.widget.refreshlayout.SmartRefreshLayout;
import com.syvero.widget.refreshlayout.header.ClassicsHeader;
import com.syvero.widget.refreshlayout.header.TwoLevelHeader;
import com.syvero.widget.roundedImageView.RatioImageView;

import app.state.MessageCounter;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class MerchantProfileFragment extends BaseFragment implements View.OnClickListener, NetCallback, LandlordSchoolArticleAdapter.OnArticleItemClickListener, MenuItemAdapter.OnMenuItemClickListener, StoreSelectDlgFragment.OnStoreSelectListener, MessageCounter.OnMessageCountChangeListener {
    public static transient volatile FlashChange $flashChange;
    private View gotoTenantModelPanelTop;
    private TextView mMsgCountTop;
    private LinearLayout llHotRecommendContainer;
    private ImageView mIvShare;
    private TwoLevelHeader mTwoLevelHeader;
    private TextView mTvDesc;
    private LinearLayout llLandlordLevelRootContainer;
    private LinearLayout llLandlordManageContainer;
    private TextView tvLandlordManageContainerTitle;
    private TextView tvLandlordManageContainerRightTitle;
    private LinearLayout llManageContainer;
    private RelativeLayout mHouseContainer;
    private RatioImageView mIvHouseImage;
    private TextView mTvHouseName;
    private TextView mTvHouseDate;
    private TextView mTvTips;
    private TextView mTvMoney;
    private TextView mTvPay;
    private View mRootView;
    private TextView mTvCurrency;
    private LinearLayout mLlySuccess;
    private LinearLayout mLlyFail;
    private RelativeLayout rlLandlordLevelEnterContainer;
    private LinearLayout llLandlordLevelContainer;
    private TextView tvLandlordLevelScoreTitle;
    private View mHouseDivider;
    private RelativeLayout rlLandlordManageContainerTitle;
    private ImageView mIvCode;
    private TextView mMsgCount;
    private FrameLayout mBottomContainer;
    private TextView mNoSale;
    private FrameLayout mShadowHeaderTop;
    private ScrollView mScrollView;
    private ClassicsHeader mClassicsHeader;
    private ScrollView pullZoomView;
    public LinearLayout llGuideHotRecommend;
    private RecyclerView rcArticleList;
    private BannerLayout bannerLayout;
    private FrameLayout mPullMiddleContent;
    private RelativeLayout rlyTitleBar;
    private LinearLayout llyLandlordSchool;
    private TextView tvSchoolTitle;
    private LinearLayout llyMenuModules;
    private ImageView headerLevelImage;
    public LinearLayout llGuideMenuModules;
    private TextView tvGuideMenuModulesArrow;
    public LinearLayout llGuideMenuBottomModules;
    private TextView tvMenuModulesArrow;
    private LinearLayout llyMenuModulesBottom;
    private FrameLayout flyStore;
    private FrameLayout flySetting;
    private IconFontTextView ivSettingGray;
    private IconFontTextView ivStoreGray;
    private CircleImageView storeIcon;
    private LinearLayout storeNameContainer;
    private TextView tvSchoolEnter;
    private TextView storeNameTop;
    private IconFontTextView storeNameArrow;
    private TextView storeName;
    private FrameLayout flyStoreTop;
    private FrameLayout flySettingTop;
    private View bottomContentPanel;
    private TextView tvGotoTenantModel;
    private TextView tvGotoTenantModelIcon;
    private View gotoTenantModelPanel;
    private FrameLayout mShadowHeader;
    public LinearLayout llGuideGrayBottom;
    private ImageView mHeaderViewBg;
    private View mParentView;
    private FrameLayout flHeaderBackground;
    private ProfileSpeedPackageView viewSpeedPackage;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView mBgLoadingView;
    private FrameLayout mSecondFloor;
    private boolean hasRequestedB = false;
    private View statusBar;

    private View mContentContainer;

    private View viewCenterContent;
    private View guideCloseBtn;
    private View guidContentView;
    private View guideTopGrayView;
    private View guideBottomText;
    private View topPanel;

    private View speedPackageView;
    private View mHeaderContainer;

    /**
     * Receives a fractional progress together with a pixel offset.
     */
    public interface OnPullOffsetListener {
        void onPullOffset(float percent, int offset);
    }

    private void activityExposure(View exposureView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("activityExposure.(Landroid/view/View;)V", this, exposureView);
            return;
        }
        try {
            JSONObject jo = new JSONObject();
            jo.put("key", "o_bb_inn_my_app");
            if (!TextUtils.isEmpty(AppInsntance.getInstance().getUserId())) {
                jo.put("landlordid", AppInsntance.getInstance().getUserId());
            }
            TAVOpenApi.manualStatistics(exposureView, "exposure", jo);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
        } else {
            super.onResume();
            if (isAdded() && !isHidden()) {
                appearRequestData();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHiddenChanged.(Z)V", this, new Boolean(hidden));
            return;
        }
        super.onHiddenChanged(hidden);
        refreshSwitchButton();
        if (!hidden) {
            if (!hasRequestedB) {
                requestNotificationPermission();
            }
            appearRequestData();
        }
    }

    public void requestNotificationPermission() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestNotificationPermission.()V", this);
            return;
        }
        //1. 版本的判断
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }


        //2. 判断权限是否已经打开
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isOpened = notificationManager.areNotificationsEnabled();
        if (isOpened) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean hasPermission = EasyPermissions.a(getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS});
            if (!hasPermission) {
                EasyPermissions.b(this, "申请打开系统通知权限，用于接收对话消息和订单通知等消息", 1001, Manifest.permission.POST_NOTIFICATIONS);
                PreferenceUtils.putPmsBoolean("SYVERO_POST_NOTIFICATIONS_PERMISSION_REQUESTED_B", true);
            }
        }
    }

    private void appearRequestData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("appearRequestData.()V", this);
            return;
        }
        getSupplierCenterData();
        getNewStoreHomeInfo();
        getLandlordSchoolData();
        requestConfig();
        getHouseTotalCount();
        getMessageCenter();
        getImageRecommend();
    }

    private void refreshSwitchButton() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshSwitchButton.()V", this);
            return;
        }
        int unreadCount = MessageCounter.getInstance().getBaseWithOrders();
        tvGotoTenantModel.setText("切换为房客");

        if (unreadCount > 0) {
            mMsgCountTop.setVisibility(View.VISIBLE);
            mMsgCount.setVisibility(View.VISIBLE);
            String count = unreadCount + "";
            if (unreadCount > 99) {
                count = "99+";
            }
            mMsgCountTop.setText(count);
            mMsgCount.setText(count);

            float padding = 3.5f;
            if (unreadCount > 9) {
                padding = 4.5f;
                mMsgCountTop.setBackgroundResource(R.drawable.bg_center_unread_rect);
                mMsgCount.setBackgroundResource(R.drawable.bg_center_unread_rect);
            } else {
                mMsgCountTop.setBackgroundResource(R.drawable.bg_center_unread_circle);
                mMsgCount.setBackgroundResource(R.drawable.bg_center_unread_circle);
            }
            mMsgCountTop.setPadding(ScreenUtils.dip2px(padding), 0, ScreenUtils.dip2px(padding), 0);
            mMsgCount.setPadding(ScreenUtils.dip2px(padding), 0, ScreenUtils.dip2px(padding), 0);

        } else {
            mMsgCount.setVisibility(View.GONE);
            mMsgCountTop.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.()V", this);
            return;
        }
        Type type = new TypeToken<SimpleResponse<HotelForSuppliersDataInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6217621627641524620L;
        }.getType();
        ParamRequest mParamBaseRequest = RequestParams.getRequestParams(null, "gethotel");
        new RequestConfig.Builder<>().setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/hotel/gethotel").setParams(mParamBaseRequest).setResponseType(type).setTag("gethotel").create(mContext, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6005235356490250557L;

            @Override
            public void onNetSuccess(Object result, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                } else if (result != null) {
                    mHotelId = ((HotelForSuppliersDataInfo) result).getHotelId();
                }
            }

            @Override
            public void onNetError(TJError tjError, Object obj) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, obj);
                } else if (tjError != null) {
                    SessionUtil.logoutOnErrorCode(mActivity, "" + tjError.errorCode);
                }
            }
        });
    }

    private void findView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("findView.()V", this);
            return;
        }
        pullZoomView = mRootView.findViewById(R.id.pms_center_pzv);
        rlyTitleBar = mRootView.findViewById(R.id.pms_center_rly_title_bar);

        mHeaderViewBg = mRootView.findViewById(R.id.pms_center_header_bg);

        storeIcon = mRootView.findViewById(R.id.pms_center_store_icon);
        ivSettingGray = mRootView.findViewById(R.id.pms_center_setting_gray);
        ivStoreGray = mRootView.findViewById(R.id.pms_center_store_gray);

        flySetting = mRootView.findViewById(R.id.pms_center_fly_setting);
        flySettingTop = mRootView.findViewById(R.id.pms_center_fly_setting_top);

        flyStore = mRootView.findViewById(R.id.pms_center_fly_store);
        flyStoreTop = mRootView.findViewById(R.id.pms_center_fly_store_top);


        storeNameContainer = mRootView.findViewById(R.id.pms_center_lly_name);
        storeName = mRootView.findViewById(R.id.pms_center_store_name);
        storeNameTop = mRootView.findViewById(R.id.pms_center_store_name_top);
        storeNameArrow = mRootView.findViewById(R.id.pms_center_store_name_arrow);

        llyMenuModules = mRootView.findViewById(R.id.pms_center_lly_menu_modules);
        llyMenuModulesBottom = mRootView.findViewById(R.id.pms_center_lly_menu_modules_bottom);
        tvMenuModulesArrow = mRootView.findViewById(R.id.pms_center_lly_menu_modules_arrow);
        tvGuideMenuModulesArrow = mRootView.findViewById(R.id.pms_center_lly_menu_modules_guide_arrow);
        bottomContentPanel = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_bottom_panel);

        bannerLayout = mRootView.findViewById(R.id.pms_center_banner);

        gotoTenantModelPanel = mRootView.findViewById(R.id.pms_center_goto_tenant_model_panel);
        gotoTenantModelPanelTop = mRootView.findViewById(R.id.pms_center_goto_tenant_model_panel_top);
        tvGotoTenantModel = mRootView.findViewById(R.id.pms_center_goto_tenant_model);
        tvGotoTenantModelIcon = mRootView.findViewById(R.id.pms_center_goto_tenant_icon);

        mParentView = mRootView.findViewById(R.id.pms_fl_parent);
        llyLandlordSchool = mRootView.findViewById(R.id.pms_center_landlord_school);
        tvSchoolTitle = mRootView.findViewById(R.id.pms_center_school_tv_title);
        tvSchoolEnter = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_school_enter);
        rcArticleList = mRootView.findViewById(R.id.pms_center_rc_article_list);
        rcArticleList.setFocusableInTouchMode(false);
        rcArticleList.requestFocus();
        mMsgCount = mRootView.findViewById(R.id.pms_center_messageCount);
        mMsgCountTop = mRootView.findViewById(R.id.pms_center_messageCount_top);

        llLandlordLevelRootContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_ll_root_container);

        tvLandlordLevelScoreTitle = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_tv_score);
        rlLandlordLevelEnterContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_rl_enter_root_container);
        llLandlordLevelContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_ll_container);

        viewSpeedPackage = mRootView.findViewById(R.id.view_speed_package);

        llLandlordManageContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_ll_manage_container);
        llManageContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_rv_manage_container);
        rlLandlordManageContainerTitle = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_rl_manager);
        tvLandlordManageContainerTitle = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_manager_tv_title);
        tvLandlordManageContainerRightTitle = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_manager_tv_right_title);
        llHotRecommendContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_hot_recommend_ll_container);

        mSmartRefreshLayout = mRootView.findViewById(R.id.profile_smart_refresh);
        mTwoLevelHeader = mRootView.findViewById(R.id.profile_two_level_header);
        mPullMiddleContent = mRootView.findViewById(R.id.pull_middle_content);
        flHeaderBackground = mRootView.findViewById(R.id.pms_center_fragment_merchant_profile_layout_fl_header_background_container);
        mClassicsHeader = mRootView.findViewById(R.id.profile_classic_header);
        mSecondFloor = mRootView.findViewById(R.id.layout_second_floor);
        mHeaderContainer = mRootView.findViewById(R.id.pms_center_store_header_rl);
        mContentContainer = mRootView.findViewById(R.id.pms_center_store_content_ll);
        mBgLoadingView = mRootView.findViewById(R.id.bg_iv_profile_loading);
        mTvDesc = mSecondFloor.findViewById(R.id.qr_code_tv_desc);

        TextView mTvRegular = mSecondFloor.findViewById(R.id.qr_code_tv_regular);
        mIvShare = mSecondFloor.findViewById(R.id.qr_code_iv_share);
        mIvCode = mSecondFloor.findViewById(R.id.qr_code_iv_code);
        mTvPay = mSecondFloor.findViewById(R.id.qr_code_tv_pay);
        mTvCurrency = mSecondFloor.findViewById(R.id.qr_code_tv_currency);
        mTvMoney = mSecondFloor.findViewById(R.id.qr_code_tv_money);
        mTvTips = mSecondFloor.findViewById(R.id.qr_code_tv_tips);
        TextView mTvRetry = mSecondFloor.findViewById(R.id.qr_code_tv_retry);
        mNoSale = mSecondFloor.findViewById(R.id.qr_code_no_sale_tips);
        mLlySuccess = mSecondFloor.findViewById(R.id.qr_code_lly_success_container);
        mLlyFail = mSecondFloor.findViewById(R.id.qr_code_lly_fail_container);
        mHouseDivider = mSecondFloor.findViewById(R.id.qr_code_view_house_divider);
        mHouseContainer = mSecondFloor.findViewById(R.id.qr_code_rly_house_container);
        mIvHouseImage = mSecondFloor.findViewById(R.id.qr_code_iv_house_image);
        mTvHouseName = mSecondFloor.findViewById(R.id.qr_code_tv_house_name);
        mTvHouseDate = mSecondFloor.findViewById(R.id.qr_code_tv_house_date);
        mBottomContainer = mSecondFloor.findViewById(R.id.qr_code_bottom_container);
        statusBar = mRootView.findViewById(R.id.viewStub);
        mShadowHeader = mRootView.findViewById(R.id.pms_center_shadow_headers);
        mShadowHeaderTop = mRootView.findViewById(R.id.pms_center_shadow_headers_top);
        mIvShare.setOnClickListener(mOnShareClick);
        mTvRetry.setOnClickListener(mOnRetryClick);
        mTvRegular.setOnClickListener(mOnRegularClick);
        mBottomContainer.setOnClickListener(mMerchantCenterClick);
        mSecondFloor.findViewById(R.id.qr_code_rly_house_container).setOnClickListener(mOnHouseChangeClick);


        mScrollView = mSecondFloor.findViewById(R.id.qr_code_scroll_view);
        gotoTenantModelPanel.setVisibility(AppInsntance.getInstance().isMerchantOverSea() ? View.GONE : View.VISIBLE);
        gotoTenantModelPanelTop.setVisibility(AppInsntance.getInstance().isMerchantOverSea() ? View.GONE : View.VISIBLE);

        viewCenterContent = mRootView.findViewById(R.id.pms_center_content_1);

        guideTopGrayView = mRootView.findViewById(R.id.pms_center_menu_guide_top);
        guidContentView = mRootView.findViewById(R.id.pms_center_guide_content);

        guideBottomText = mRootView.findViewById(R.id.pms_center_menu_guide_bottom_text);
        llGuideHotRecommend = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_hot_recommend_ll_container_guide);
        llGuideMenuModules = mRootView.findViewById(R.id.pms_center_lly_menu_modules_guide);
        guideCloseBtn = mRootView.findViewById(R.id.pms_center_user_guide_close_btn);
        llGuideMenuBottomModules = mRootView.findViewById(R.id.pms_center_lly_menu_modules_bottom_guide);

        llGuideGrayBottom = mRootView.findViewById(R.id.pms_center_menu_guide_bottom);
        headerLevelImage = mRootView.findViewById(R.id.pms_center_head_level_image);
        topPanel = mRootView.findViewById(R.id.pms_center_top_panel);
        speedPackageView = mRootView.findViewById(R.id.pms_center_speed_package);
        activityExposure(mRootView);

    }

}
