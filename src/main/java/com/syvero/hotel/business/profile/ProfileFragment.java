/*
 * Drives the user-center tab: it shows a logged-in header built from cached user info or a
 * logged-out placeholder, then refreshes balance, points, red-packet count, order cards, menu and
 * banners through ProfileDataRequests. Refreshes start from onResume, onHiddenChanged, a long
 * pull-to-zoom release, and the net and bus callbacks. The account-number and order callbacks
 * recheck login before touching views, because the user can log out while a request is pending.
 * Cached JSON in preferences seeds the menu and banner lists that refreshBannersArea and
 * UserCenterMenuAdapter render. The landlord-switch button works in two steps: a tap starts a
 * CheckFirstHouse task, and bus events 35 and 46 finish the action.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.AssetUtils;
import unnamed.EventBusHelper;
import app.util.FastClickUtils;
import app.util.KeyboardUtils;
import app.util.ListUtils;
import unnamed.LogUtils;
import unnamed.NetworkUtils;
import app.util.PrefUtils;
import app.util.ScreenUtils;
import app.util.StatusBarHelper;
import app.util.StringUtils2;

import app.contact.ContactLandlordManager;
import app.logout.DialogHelper;
import events.AppEvents;
import lifecycle.ActivityStackTracker;
import app.login.LoginHelper;
import app.state.MessageCounter;
import app.state.StoreCache;
import app.navigation.NavigationHelper;
import pay.channel.PayResultListener;
import app.payment.PaymentManager;
import loginutil.PhoneInfoCallback;
import app.tracking.ActionTracker;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.core.CoreEvents;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.SyveRoService.EnumTaskValueType;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.merchant.PersonInfoEditActivity;
import com.syvero.hotel.business.order.ExtraPackage4OrderDetailActivity;
import com.syvero.hotel.business.product.home.vp.ViewPager;
import com.syvero.hotel.business.profile.adapter.OrderCardAdapter;
import com.syvero.hotel.business.profile.fragment.ConsistencyCommentDialogFragment;
import com.syvero.hotel.business.profile.model.HouseConsistencyCommentVo;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.common.net.request.GetContactLandlordInfoRequest;
import com.syvero.hotel.common.net.response.GetBalanceResponse;
import com.syvero.hotel.common.net.response.GetIntegerationResponse;
import com.syvero.hotel.common.net.response.GetRedPackageCountResponse;
import com.syvero.hotel.common.net.response.GetSearchUserCenterOrdersResponse;
import com.syvero.hotel.common.net.response.GetSearchUserCenterOrdersResponse.SearchOrderItemVo;
import com.syvero.hotel.common.net.response.GetUserCenterConfigResponse.UserCenterConfig;
import com.syvero.hotel.common.view.NewOrderLimitScrollerView;
import com.syvero.hotel.common.widget.cardView.BannerView;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.DALManager;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.main.MainPageSwitcher;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.OrderChooserQuickRoutesModel;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.paylibrary.model.PaymentResult;
import com.syvero.house.publish.post.m.model.RiskPopModel;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.activity.LoginAuthPreActivity;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.activity.TransferDealLoginActivity;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.lib.model.SyveroServiceEventBus;
import com.syvero.hotel.model.user;
import com.syvero.messagemodule.business.ui.model.WechatInfo;
import com.syvero.messagemodule.business.ui.view.WechatBannerView;
import com.syvero.project.AppIDEnum;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.publishhouse.publishhouse.activity.houseguide.RentGuideActivity;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.publishhouse.utils.PublishHouseSwitcher;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.NoBarGridView;
import com.syvero.widget.PullZoomView;
import unnamed.HintView;
import com.syvero.hotel.common.widget.LoopViewPager.hintview.IconHintView;
import com.syvero.merchantcenter.main.view.RatioImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener, NetCallback, UserCenterMenuAdapter.OnMenuItemClickListener, MainPageSwitcher.OnKeyDownListener,
		MessageCounter.OnMessageCountChangeListener {

	/**
	 * Request code matched in onRequestPermissionsResult; for that result the quick-login phone
	 * lookup runs whether or not the permission was granted.
	 */
	private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE_DISPLAY_LOGIN = 3000;
	/**
	 * Request code passed to the login screens started from this page; onActivityResult has no
	 * branch for it beyond resetting mExpiredFlag.
	 */
	private static final int REQUEST_CODE_COMMON_LOGIN = 1000;
	/**
	 * Passed to TransferDealLoginActivity by toLoginAuth when the one-click login path is taken.
	 */
	private static final int CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 3333;
	private View mView;
	/**
	 * Log tag used by loadUserInfo; it holds the full class name.
	 */
	private final String TAG = this.getClass().getName();
	/**
	 * Static, so every instance shares it. displayUI reloads user info only while it is true, and
	 * each onActivityResult resets it to false.
	 */
	private static boolean mExpiredFlag = false;

	private static final int TASK_ID_CMCC_ONE_CLICK_LOGIN = 24;// 中国移动一键登录 Task ID

	/**
	 * Host activity captured in onAttach; used where an Activity is needed rather than mContext,
	 * such as payment, status-bar mode and the asset read.
	 */
	private Activity myContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myContext = activity;
	}

	/**
	 * Reports whether any ProfileFragment has resumed while visible; the flag is static, set in
	 * onResume and not cleared anywhere in this class.
	 */
	public static boolean hasEnterPage() {
		return sHasEnterPage;
	}

	private static boolean sHasEnterPage;

	/**
	 * Stores args as fragment arguments so the system can restore them when it recreates the
	 * fragment.
	 */
	public static ProfileFragment newInstance(Bundle args) {
		ProfileFragment fragment = new ProfileFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Strip the height of the status bar at the top of the page; it starts GONE and fades in as
	 * the page scrolls.
	 */
	private View viewStub;
	/**
	 * Set by showLoginView and showUnLoginView: 1 when UserInfo.isKA holds for the login account
	 * flag, 0 for other logged-in users, -1 when logged out.
	 */
	private int currentUserType;
	private TextView userName;
	private TextView userRole;
	private ImageView userEdit;
	private LinearLayout userCreditArea;
	private CircleImageView userIcon;
	private PullZoomView pullZoomView;
	private LinearLayout vipArea;
	private TextView vipLevelName;
	private ImageView vipLevelIcon;
	private RelativeLayout mLimitScrollLayout;
	private ImageView ivZhima;
	private ImageView ivDiamond;
	private ImageView ivJDCredit;

	private LinearLayout userCreditHintArea;
	private TextView userCreditHint;
	private ImageView userCreditHintArrow;

	private LinearLayout loginHintArea;
	private TextView loginHint;

	private TextView orderSubTitle;
	private TextView mMessageCount;
	private TextView tvBalance;
	private TextView tvScore;
	private TextView tvRedPackage;
	private TextView tvRedPackageTip;

	private TextView tvBalanceLable;
	private TextView tvScoreLable;
	private TextView tvRedPackageLable;
	private TextView tvGoScore;
	private View orderTitleArea;
	private BannerView bottomBannersView;

	private View noOrderBannerView;
	private ImageView setting;

	private LinearLayout activity1Area;
	private LinearLayout activity2Area;

	private NoBarGridView functionsArea;

	private NewOrderLimitScrollerView limitScroll;

	private LinearLayout llTopAccountContainer;

	private View headerView;
	private ImageView headerViewBg;

	/**
	 * Scroll distance in pixels, set to 50dp in initViews, over which the top strip goes from
	 * transparent to opaque.
	 */
	private int mDistance = 0;

	/**
	 * Progress dialog for the tag-36 user-info request; getUserInfo attaches it, and onNetSuccess
	 * or onNetError dismisses it.
	 */
	private Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the default greenrobot bus for the @Subscribe handler. onDestroy
		// unregisters, so the registration spans the fragment's life rather than the life of its
		// view.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept when the view is recreated. A reused view is first detached
		// from its old parent, because Android throws if a view that already has a parent is added
		// to another container.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_profile, container, false);
		} else if (mView.getParent() != null) {
			ViewGroup syParent = (ViewGroup) mView.getParent();
			syParent.removeView(mView);
		}
		// Registers this fragment with EventBusHelper as well; onDestroy unregisters it.
		EventBusHelper.register(this);
		return mView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initViews finds the views and creates the adapters, setListeners needs
		// those views, initDatas fills the cached lists, and displayUI renders from them.
		// functionsAdapter is built before initDatas, so it holds the initial empty menuItems list
		// until showLoginView or event 28 hands it the loaded list.
		initViews();
		setListeners();
		initDatas();
		displayUI();
	}

	private void initDatas() {
		// Each list is parsed again from preferences on every call, so event 28 can reuse this
		// method to pick up new config.
		middleBanners = obtainMiddleBanners();
		menuItems = obtainMenuItems();
		bottomBanners = obtainBottomBanners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment in a show/hide host still gets onResume. The refresh and sHasEnterPage
		// apply only while visible, and onHiddenChanged covers the moment the tab is shown.
		if (!isHidden()) {
			sHasEnterPage = true;
			onRefrsh();
			// The landlord-switch tap starts the same task; here it also runs on every visible
			// resume.
			SyveRoService.startTask(getActivity(), EnumTaskValueType.CheckFirstHouse.getValue());
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			onRefrsh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Drops pending avatar retries from refreshUserIcon. That runnable would otherwise keep
		// reposting itself every second until a decode succeeds.
		myHandler.removeCallbacksAndMessages(null);
		if (limitScroll != null && limitScroll.getVisibility() == View.VISIBLE) {
			limitScroll.release();
		}
		// Countdown timers in the cards would otherwise keep calling onCountdownEnd, which reloads
		// the order area.
		if (orderAdapter != null) {
			orderAdapter.cancelCountdowns();
		}
		//移除监听
		MessageCounter.getInstance().removeListener(this);
		EventBusHelper.unregister(this);
	}

	private void initViews() {
		viewStub = mView.findViewById(R.id.viewStub);
		// Sizes the top strip to the status bar height, so on KitKat and later it can cover the
		// area under the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ViewGroup.LayoutParams layoutParams = viewStub.getLayoutParams();
			layoutParams.height = KeyboardUtils.getStatusBarHeight(getActivity());
			viewStub.setLayoutParams(layoutParams);
		}
		mDistance = DisplayUtils.dpToPx(50f);
		viewStub.setVisibility(View.GONE);
		pullZoomView = (PullZoomView) mView.findViewById(R.id.pullzoomview);
		headerView = mView.findViewById(R.id.header);
		headerViewBg = (ImageView) mView.findViewById(R.id.ivHeaderBg);
		setting = (ImageView) mView.findViewById(R.id.setting);
		userIcon = (CircleImageView) mView.findViewById(R.id.user_icon);
		userRole = (TextView) mView.findViewById(R.id.user_type);
		userName = (TextView) mView.findViewById(R.id.user_name);
		userEdit = (ImageView) mView.findViewById(R.id.edit);
		userCreditArea = (LinearLayout) mView.findViewById(R.id.user_credit);
		ivZhima = (ImageView) mView.findViewById(R.id.iv_zhima);
		ivDiamond = (ImageView) mView.findViewById(R.id.iv_diamond);
		ivJDCredit = (ImageView) mView.findViewById(R.id.iv_jd_credit);

		vipArea = (LinearLayout) mView.findViewById(R.id.vip_area);
		vipLevelName = (TextView) mView.findViewById(R.id.vip_level_name);
		vipLevelIcon = (ImageView) mView.findViewById(R.id.vip_level_icon);
		mLimitScrollLayout = (RelativeLayout) mView.findViewById(R.id.rl_scrollLayout);

		userCreditHintArea = (LinearLayout) mView.findViewById(R.id.user_credit_hint_area);
		userCreditHint = (TextView) mView.findViewById(R.id.user_credit_hint);
		userCreditHintArrow = (ImageView) mView.findViewById(R.id.user_credit_hint_arrow);

		loginHintArea = (LinearLayout) mView.findViewById(R.id.login_hint_area);
		loginHint = (TextView) mView.findViewById(R.id.login_hint);
		orderSubTitle = (TextView) mView.findViewById(R.id.order_hint_summary);
		orderTitleArea = mView.findViewById(R.id.order_hint_title);

		noOrderBannerView = mView.findViewById(R.id.no_order_bottom_banner);

		wechatBanner = (WechatBannerView) mView.findViewById(com.syvero.merchantcenter.R.id.wechat_banner);
		wechatBanner.setSource("wechat_mine_H2", 101, "c_bnb_inn_personal_app");
		limitScroll = (NewOrderLimitScrollerView) mView.findViewById(com.syvero.hy.browser.tj.R.id.limitScroll);
		limitScroll.setOnItemClickListener(new NewOrderLimitScrollerView.OnItemClickListener() {
			@Override
			public void onItemClick(int pos) {
				// pos indexes profileOrders, which refreshOrderArea points at the list given to
				// the adapter. A pos past the end after a reload is ignored.
				if (profileOrders == null || profileOrders.isEmpty() || pos >= profileOrders.size()) {
					return;
				}
				SearchOrderItemVo order = profileOrders.get(pos);
				// Cards with isDetailOperationFlagEnable false ignore taps. A server
				// orderDetailUrl takes priority over the native detail screen keyed by order
				// number and id.
				if (order != null && !order.isDetailOperationFlagEnable) {
					return;
				}
				if (StringUtils2.isNotEmpty(order.orderDetailUrl)) {
					UrlRouter.openUrl(mContext, order.orderDetailUrl);
				} else {
					ProfileDataRequests.openOrderDetail(mContext, order.orderNumber, order.orderId);
				}

				// Each card action tracks the status description plus an action suffix, with its
				// own 5-x code and the order id and status as strings.
				ActionTracker.TabTracker.MineTabTracker.trackFragmentItemWithLink(ProfileFragment.this, order.orderStatusDesc + "-订单卡片点击",
						"5-11", order.orderId + "", order.orderStatus + "");
			}

		});

		orderAdapter = new OrderCardAdapter(getContext(), new OrderCardAdapter.OrderActionListener() {
			@Override
			public void onPay(int position, SearchOrderItemVo order) {
				//点击时间较短，过滤点击
				if (FastClickUtils.isFastClick()) {
					return;
				}
				// Payment is started from the host activity, and its result goes back to
				// PaymentManager.handlePayResult instead of being handled on this page.
				PaymentManager.getInstance().startPayment(myContext, order.orderNumber, order.orderId, new PayResultListener() {
					@Override
					public void onPayResult(PaymentResult result) {
						PaymentManager.getInstance().handlePayResult(myContext, result);
					}
				});

				ActionTracker.TabTracker.MineTabTracker.trackFragmentItemWithLink(ProfileFragment.this, order.orderStatusDesc + "-去支付",
						"5-1", order.orderId + "", order.orderStatus + "");
			}

			@Override
			public void onSubmitComment(int position, SearchOrderItemVo order, int score, int entrance) {
				// The star score and entrance come straight from the card; goToComment turns them
				// into URL parameters.
				goToComment(order, score, entrance);

			}

			@Override
			public void onViewComment(int position, SearchOrderItemVo order) {
				// Score 0 adds no totalScore, and entrance 1 maps to MYcomment, so the URL carries
				// only the order id and that entrance.
				goToComment(order, 0, 1);

				ActionTracker.TabTracker.MineTabTracker.trackFragmentItemWithLink(ProfileFragment.this, order.orderStatusDesc + "-查看点评",
						"5-6", order.orderId + "", order.orderStatus + "");
			}

			@Override
			public void onNavigate(int position, SearchOrderItemVo order) {
				OrderChooserQuickRoutesModel quickRoutesModel = null;
				// A quick-route model is built only when houseNavigation exists and reports
				// quickExisted; otherwise null is passed to the navigation call.
				if (null != order.houseNavigation && order.houseNavigation.quickExisted) {
					quickRoutesModel = new OrderChooserQuickRoutesModel(order.houseNavigation.quickExisted, 0, 0, order.orderId, order.orderStatusDesc,
							order.unitId);

				}

				NavigationHelper.getInstance().startNavigation(mContext, order.address, order.latitude, order.longitude, order.cityName,
						quickRoutesModel, 0);

				ActionTracker.TabTracker.MineTabTracker.trackFragmentItemWithLink(ProfileFragment.this, order.orderStatusDesc + "-导航",
						"5-2", order.orderId + "", order.orderStatus + "");
			}

			@Override
			public void onAirportInfo(int position, SearchOrderItemVo order) {
				// Opens the extra-package detail screen for this order id, with KEY_PRODUCT_TYPE
				// fixed at 3.
				Intent intent = new Intent(getContext(), ExtraPackage4OrderDetailActivity.class);
				intent.putExtra("orderid", order.orderId);
				intent.putExtra("KEY_PRODUCT_TYPE", 3);
				startActivity(intent);

				ActionTracker.TabTracker.MineTabTracker.trackFragmentItemWithLink(ProfileFragment.this, order.orderStatusDesc + "-接机信息",
						"5-10", order.orderId + "", order.orderStatus + "");
			}

			@Override
			public void onContactHost(int position, SearchOrderItemVo order) {
				// A negative unitId makes the tap do nothing; unit id 0 and above requests the
				// contact info, using the profile source constant and the order's midnight flag.
				if (order != null && order.unitId >= 0) {
					ContactLandlordManager.getInstance().requestContactInfo(mContext, order.unitId, GetContactLandlordInfoRequest.CONNECT_LANDLORD_FROM_PROFILE,
							order.midNightFlag);
				}
			}

			@Override
			public void onCountdownEnd(int i, SearchOrderItemVo searchOrderItemVo) {
				// 仅当Fragment可见时再刷新，否则onResume里会触发刷新
				if (!isHidden()) {
					refreshOrderArea();
				}
			}
		});
		limitScroll.setAdapter(orderAdapter);
		// Cards rotate every 5000 ms once refreshOrderArea calls start.
		limitScroll.setInterval(5000L);

		activity1Area = (LinearLayout) mView.findViewById(R.id.act1_layout);
		activity2Area = (LinearLayout) mView.findViewById(R.id.act2_layout);
		functionsArea = (NoBarGridView) mView.findViewById(R.id.function_layout);
		functionsAdapter = new UserCenterMenuAdapter(mContext, menuItems, this);
		functionsArea.setAdapter(functionsAdapter);
		tvBalance = (TextView) mView.findViewById(R.id.tv_balance);
		tvScore = (TextView) mView.findViewById(R.id.tv_score);
		tvRedPackage = (TextView) mView.findViewById(R.id.tv_red_package);
		tvRedPackageTip = (TextView) mView.findViewById(R.id.tv_red_package_tip);
		tvBalanceLable = (TextView) mView.findViewById(R.id.tv_balance_lable);
		tvScoreLable = (TextView) mView.findViewById(R.id.tv_score_lable);
		tvRedPackageLable = (TextView) mView.findViewById(R.id.tv_red_package_lable);
		tvGoScore = (TextView) mView.findViewById(R.id.tv_score_item);
		changeBArea = mView.findViewById(R.id.change_area);
		changeBAreaCopy = mView.findViewById(R.id.change_area_copy);
		tvChangeToB = (TextView) mView.findViewById(R.id.tv_change_to_b);
		// For APP_MAYI the switch area is hidden here, and refreshToLandlordBtn returns early for
		// that app id, so nothing in this class shows it again.
		if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
			changeBArea.setVisibility(View.GONE);
		}
		mMessageCount = (TextView) mView.findViewById(R.id.tv_status_count);
		pullZoomView.setIsParallax(false);
		pullZoomView.setIsZoomEnable(true);
		pullZoomView.setZoomTime(500);
		pullZoomView.setIsZoomBottomMarginAutoAdjust(false);

		llTopAccountContainer = (LinearLayout) mView.findViewById(R.id.lly_user_info_container);
		// On devices that report a display notch, the account block is pushed down by the top-bar
		// height so it clears the cut-out.
		if (hasNotchInScreenForHW(myContext)) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTopAccountContainer.getLayoutParams();
			layoutParams.topMargin = myContext.getResources().getDimensionPixelSize(R.dimen.new_home_top_bar_height_new);
			llTopAccountContainer.setLayoutParams(layoutParams);
		}

		// APP_MAYI hides the red-packet and balance blocks with INVISIBLE rather than GONE, so
		// they keep their space in the layout.
		if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
			mView.findViewById(R.id.rl_red_package).setVisibility(View.INVISIBLE);
			mView.findViewById(R.id.rl_balance).setVisibility(View.INVISIBLE);
		}
	}

	private void setListeners() {
		userName.setOnClickListener(this);
		userIcon.setOnClickListener(this);
		setting.setOnClickListener(this);
		tvRedPackage.setOnClickListener(this);
		tvBalance.setOnClickListener(this);
		tvScore.setOnClickListener(this);
		tvRedPackageLable.setOnClickListener(this);
		tvBalanceLable.setOnClickListener(this);
		tvScoreLable.setOnClickListener(this);
		tvGoScore.setOnClickListener(this);
		//积分入口隐藏
		tvGoScore.setVisibility(View.GONE);
		userEdit.setOnClickListener(this);
		vipArea.setOnClickListener(this);
		loginHintArea.setOnClickListener(this);

		orderSubTitle.setOnClickListener(this);
		orderTitleArea.setOnClickListener(this);
		changeBArea.setOnClickListener(this);
		changeBAreaCopy.setOnClickListener(this);
		pullZoomView.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
			@Override
			public void onPullZooming(int newScrollValue, int scroll) {
				// isPullDown records that a zoom drag began, so onPullZoomEnd reacts only to drags
				// that actually zoomed.
				if (!isPullDown) {
					isPullDown = true;
				}
			}

			@Override
			public void onPullZoomEnd(int result) {
				if (isPullDown) {
					isPullDown = false;
					// A release whose result is above 500 refreshes the page, but only with a
					// network connection; a shorter pull only clears the flag.
					if (result > 500 && NetworkUtils.isNetworkAvailable(mContext)) {
						onRefrsh();
					}
				}
			}
		});

		pullZoomView.setOnScrollListener(new PullZoomView.OnScrollListener() {
			@Override
			public void onScroll(int paramInt1, int paramInt2, int i, int j) {
				super.onScroll(paramInt1, paramInt2, i, j);
				// ratio clamps the scroll to 0..mDistance. With mDistance at 150px, a scroll of 75
				// gives ratio 0.5 and alpha 127, and a scroll of 300 gives 1.0 and alpha 255. The
				// strip fades in with alpha, while the name and settings icon fade out with 255 -
				// alpha.
				float ratio = (float) Math.min((Math.max(paramInt2, 0)), mDistance) / mDistance;
				int alpha = (int) (255 * ratio);
				viewStub.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
				viewStub.setVisibility(alpha == 0 ? View.GONE : View.VISIBLE);
				userName.setAlpha(255 - alpha);
				userName.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
				setting.setImageAlpha(255 - alpha);
				// alpha is an int, so this test holds for any alpha of 1 or more.
				// deepLightStatusBar remembers the current mode, so setStatusBarDarkMode is called
				// only when the mode changes.
				if (alpha >= 0.5) {
					if (!deepLightStatusBar) {
						deepLightStatusBar = true;
						StatusBarHelper.setStatusBarDarkMode(deepLightStatusBar, myContext);
					}
				} else {
					if (deepLightStatusBar) {
						deepLightStatusBar = false;
						StatusBarHelper.setStatusBarDarkMode(deepLightStatusBar, myContext);
					}
				}

			}
		});
		//添加监听
		MessageCounter.getInstance().addListener(this);
	}

	/**
	 * Fetches fresh user info. If it succeeds and the session is still active, the result goes to
	 * both FavoriteConfig caches and AppInsntance, summary tasks start, and displayUI redraws. A
	 * failure with no error object or a login-expired code clears the user and shows the
	 * logged-out view; other failures leave the screen unchanged.
	 */
	private void loadUserInfo() {
		ProfileDataRequests.loadUserInfo(getContext(), new ProfileDataRequests.RequestCallback() {

			@Override
			public void afterRequest(boolean success, Object data, TJError error) {
				if (success) {
					GetUserInfoResponse.UserInfoContent userInfoContent = (GetUserInfoResponse.UserInfoContent) data;
					// Checked again because the user may log out while the request is pending; a
					// late response must not write user data back into the caches.
					if (SyveRoApplication.getInstance().isLogin()) {
						UserInfo loginUser = userInfoContent.userInfo;
						FavoriteConfig.setConfig(EnumConfigType.UserInfoCache, loginUser);
						// Both caches get the same object, and displayUI needs both to be non-null
						// before it shows the logged-in view.
						FavoriteConfig.setConfig(EnumConfigType.UserSummary, loginUser);
						AppInsntance.getInstance().setzMXYStatus(loginUser.ZMXYStatus);
						AppInsntance.getInstance().setZmCredit(loginUser.zmCredit);
						AppInsntance.getInstance().setRole(String.valueOf(loginUser.shiftUser));
						AppInsntance.getInstance().setZmxyUrl(loginUser.zmxyUrl);
						AppInsntance.getInstance().setCustomerAccountFlag(loginUser.getCustomerAccountFlag());
						AppInsntance.getInstance().setMobile(loginUser.getMobile());
						SyveRoService.startTask(myContext, EnumTaskValueType.GetUserSummaryInfo.getValue());
						SyveRoService.startTask(myContext, EnumTaskValueType.GetOrderSummaryInfo.getValue());
						LogUtils.log(TAG, "refresh user info completed");
						displayUI();
						// Dismisses the loading dialog that displayUI may have opened for a KA
						// rebinding.
						BaseFragment.cancelDialog();
					}

				} else if (error == null || error.errorCode == com.syvero.lib.dal.EnumAPIErrorCode.LoginExpired.getValue()
						|| error.errorCode == com.syvero.lib.dal.EnumAPIErrorCode.LoginExpired1.getValue()) {
					SyveRoApplication.getInstance().setUser(null);
					// isAdded guards the view work when the response arrives after the fragment
					// has been removed.
					if (isAdded()) {
						showUnLoginView();
					}
				}
			}

			@Override
			public void beforeRequest(Object param) {

			}
		});
	}

	/**
	 * balanceLink stays null until a successful balance response in onRefrsh has set it.
	 */
	private void gotoBalance() {
		BrowserOpener.createBuilder(mContext).open(balanceLink);
	}

	/**
	 * Asks the banner to load its info; the banner is shown and logged when info exists and hidden
	 * when there is none.
	 */
	public void wechatBannerRefesh() {
		wechatBanner.updateInfo(getContext(), new WechatBannerView.OnInfoListener() {
			@Override
			public void onInfoLoaded(WechatInfo info) {
				wechatBanner.setVisibility(View.VISIBLE);
				wechatBanner.update(info);
				wechatBanner.log(wechatBanner, "o_bnb_personal_module_app", "H2", 0, false);
			}

			@Override
			public void onNoInfo() {
				wechatBanner.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 获取个人中心数据，接口
	 */
	private void onRefrsh() {
		// Both exposure lists are emptied first, so every refresh reports banner exposures again;
		// the statistics code below relies on the lists being non-null.
		hasExposureList();
		// Logged in: load user info, the WeChat banner and the three account numbers, then reload
		// the orders. Logged out: displayUI shows the placeholder. The user-center config is
		// refreshed in both cases.
		if (AppInsntance.getInstance().isLogin()) {
			wechatBannerRefesh();
			loadUserInfo();
			//红包个数
			ProfileDataRequests.loadRedPacketCount(getContext(), "TAG_REDPACKAGE", new ProfileDataRequests.RequestCallback() {
				@Override
				public void afterRequest(boolean success, Object data, TJError error) {
					if (AppInsntance.getInstance().isLogin()) {
						// A failed request while still logged in leaves the previous values on
						// screen.
						if (success) {
							GetRedPackageCountResponse.RedPackageCountData res = (GetRedPackageCountResponse.RedPackageCountData) data;
							// The count gets a unit suffix: 3 is shown as 3个.
							tvRedPackage.setText(res.redPacketCount + "个");
							tvRedPackageLable.setText(res.title);
							if (!TextUtils.isEmpty(res.redPacketTip)) {
								// A tip longer than one character gets the wider tip_bg1
								// background; a one-character tip gets tip_bg2.
								tvRedPackageTip.setBackgroundResource(res.redPacketTip.length() > 1 ? R.drawable.tip_bg1 : R.drawable.tip_bg2);
								tvRedPackageTip.setVisibility(View.VISIBLE);
								tvRedPackageTip.setText(res.redPacketTip);
							} else {
								tvRedPackageTip.setVisibility(View.INVISIBLE);
							}
						}
					} else {
						// The user logged out before the response arrived, so zeros replace
						// whatever was shown.
						tvRedPackage.setText("0个");
						tvRedPackageTip.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void beforeRequest(Object param) {

				}
			});

			//余额
			ProfileDataRequests.loadBalance(getContext(), "TAG_BALANCE", new ProfileDataRequests.RequestCallback() {
				@Override
				public void afterRequest(boolean success, Object data, TJError error) {
					if (AppInsntance.getInstance().isLogin()) {
						if (success) {
							GetBalanceResponse.BalanceData res = (GetBalanceResponse.BalanceData) data;
							// Amounts of 10000 or more are shown in ten-thousands, truncated:
							// 12345.6 becomes prefix + 1W+, and 99999 becomes 9W+. Values below
							// 0.000001, negatives included, show prefix + 0. Everything else has
							// two decimals, so 12.3 becomes prefix + 12.30.
							int maxsCount = 10000;
							String balance;
							if (res.balance >= maxsCount) {
								balance = mContext.getString(R.string.profile_pref) + (int) (res.balance / maxsCount) + "W+";
							} else if (res.balance < 0.000001) {
								balance = mContext.getString(R.string.profile_pref) + "0";
							} else {
								balance = mContext.getString(R.string.profile_pref) + String.format("%.02f", res.balance);
							}
							tvBalance.setText(balance);
							tvBalanceLable.setText(res.title);

							// Kept for gotoBalance; it changes only when a successful balance
							// response arrives.
							balanceLink = res.link;

						}
					} else {
						tvBalance.setText(mContext.getString(R.string.profile_pref) + "0");
					}
				}

				@Override
				public void beforeRequest(Object param) {

				}
			});

			//积分
			ProfileDataRequests.loadIntegration(getContext(), "TAG_SCORE", new ProfileDataRequests.RequestCallback() {
				@Override
				public void afterRequest(boolean success, Object data, TJError error) {
					if (AppInsntance.getInstance().isLogin()) {
						if (success) {
							GetIntegerationResponse.IntegrationData res = (GetIntegerationResponse.IntegrationData) data;
							String silverNum;
							String str_go = "去兑换>";
							// Points of 10000 or more use integer division, so 25000 becomes 2W+.
							// Below that the exact number is shown, and zero or negative points
							// switch the link text to the mall text.
							final int maxsCount = 10000;
							if (res.integration >= maxsCount) {
								silverNum = res.integration / maxsCount + "W+";
							} else {
								silverNum = String.format("%d", res.integration);
								if (res.integration <= 0) {
									str_go = "去商城>";
								}
							}

							// Labels longer than four characters drop the link text. 1230000
							// points gives 123W+ and -1234 gives five characters, so both clear
							// str_go; 9999 has four characters and keeps it.
							if (silverNum.length() > 4) {
								str_go = "";
							}

							tvScore.setText(silverNum);
							tvGoScore.setText(str_go);
							tvScoreLable.setText(res.title);
						}
					} else {
						tvScore.setText("0");
						tvGoScore.setText("去商城>");
					}
				}

				@Override
				public void beforeRequest(Object param) {

				}
			});

			// Orders load in their own method, so the card countdown callback can reload just this
			// part.
			refreshOrderArea();

		} else {
			displayUI();
		}

		ProfileDataRequests.refreshUserCenterConfig(getContext());
	}

	/**
	 * Reloads the order cards. A successful response installs the new list after the old cards and
	 * timers are dropped, and an empty list hides the card block. When logged out, before or after
	 * the request, the block is hidden and the title is reset to 查看全部 with no status tag, so
	 * toMyOrder falls back to type 0.
	 */
	private void refreshOrderArea() {
		if (AppInsntance.getInstance().isLogin()) {

			ProfileDataRequests.loadSearchOrders(getContext(), "TAG_ORDER", new ProfileDataRequests.RequestCallback() {
				@Override
				public void afterRequest(boolean success, Object data, TJError error) {
					if (AppInsntance.getInstance().isLogin()) {
						if (success) {
							// The scroller is stopped and the old cards and their countdown timers
							// are dropped before the new list is installed.
							limitScroll.stop();
							if (orderAdapter != null && ListUtils.isNotEmpty(orderAdapter.getOrders())) {
								orderAdapter.getOrders().clear();
								orderAdapter.cancelCountdowns();
							}
							GetSearchUserCenterOrdersResponse.AppUserCenterPageOrderData res = (GetSearchUserCenterOrdersResponse.AppUserCenterPageOrderData) data;
							orderSubTitle.setText(res.optionalSummary);
							// toMyOrder reads this tag back to open the order list with the
							// matching type.
							orderSubTitle.setTag(res.customerSearchOrderStatus);
							if (profileOrders == null) {
								profileOrders = new ArrayList<>();
							}
							profileOrders.clear();
							if (res.orders != null && !res.orders.isEmpty()) {
								// profileOrders points at res.orders, the list also passed to
								// setOrders, so onItemClick looks positions up in the same list
								// the adapter was built from.
								profileOrders = res.orders;
								// Card style B is used only when abTestMap exists and maps the
								// experiment key to D; a missing map or key gives false.
								boolean isCardB = res.abTestMap == null ? false : res.abTestMap.containsKey("waptujia001_review_entry2_9394")
										&& res.abTestMap.get("waptujia001_review_entry2_9394").equals("D");
								orderAdapter.setOrders(res.orders, isCardB);
								limitScroll.notifyDataChanged();
								limitScroll.start();

								mLimitScrollLayout.setVisibility(View.VISIBLE);

								// 强制更新limitScroll的布局高度
								limitScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
									@Override
									public void onGlobalLayout() {
										// The listener waits for the first layout with a measured
										// height above 0. It then requests one more layout pass
										// and removes itself, so it acts once for each refresh
										// that shows orders.
										if (limitScroll.getMeasuredHeight() > 0) {
											limitScroll.requestLayout();
											KeyboardUtils.removeGlobalLayoutListener(limitScroll, this);
										}
									}
								});
								// With orders present, spacing and background follow the
								// order-card layout.
								refreshActivtySpaceView(true, hasValidMiddleBanners(), hasValidBottomBanners());

								mOrderFirstItemVo = res.orders.get(0);
								// The consistency-comment popup is requested only while the
								// fragment is visible and the first order is non-null; a
								// successful response opens the dialog.
								if (isVisible() && mOrderFirstItemVo != null) {
									ProfileDataRequests.loadCommentPopup(getContext(), "queryHouseConsistency", new ProfileDataRequests.RequestCallback() {
										@Override
										public void afterRequest(boolean success, Object data, TJError error) {
											if (success) {
												HouseConsistencyCommentVo res = (HouseConsistencyCommentVo) data;
												showConsistencyCommentDialog(res);
											}
										}

										@Override
										public void beforeRequest(Object param) {

										}
									});

								}
							} else {
								mLimitScrollLayout.setVisibility(View.GONE);
								refreshActivtySpaceView(false, hasValidMiddleBanners(), hasValidBottomBanners());
							}

						}
					} else {
						// The user logged out while the request was running. This does the same
						// cleanup as the logged-out path below, except that spacing still reflects
						// the cached banner lists.
						if (orderAdapter != null && ListUtils.isNotEmpty(orderAdapter.getOrders())) {
							orderAdapter.getOrders().clear();
							orderAdapter.cancelCountdowns();
						}
						limitScroll.stop();
						mLimitScrollLayout.setVisibility(View.GONE);
						orderSubTitle.setTag(null);
						orderSubTitle.setText("查看全部");
						refreshActivtySpaceView(false, hasValidMiddleBanners(), hasValidBottomBanners());
					}
				}

				@Override
				public void beforeRequest(Object param) {

				}
			});
		} else {
			mLimitScrollLayout.setVisibility(View.GONE);
			limitScroll.stop();
			orderSubTitle.setTag(null);
			orderSubTitle.setText("查看全部");
			refreshActivtySpaceView(false, false, false);
		}
	}

	private WechatBannerView wechatBanner;
	private String creditUrl = "";
	/**
	 * The menu list shown by functionsAdapter. initDatas replaces it with a new list instead of
	 * changing the old one.
	 */
	private List<UserCenterConfig.MenuItem> menuItems = new ArrayList<>();
	private UserCenterMenuAdapter functionsAdapter;
	private OrderCardAdapter orderAdapter;
	/**
	 * Banner lists parsed from preferences. hasValidMiddleBanners needs at least three middle
	 * entries, while one bottom entry is enough.
	 */
	private List<MobileNavigationModel> middleBanners = new ArrayList<>();
	private List<MobileNavigationModel> bottomBanners = new ArrayList<>();

	/**
	 * Parses the menu from the user_center_functions preference. A parse error is swallowed and
	 * leaves menuItems null before the fallback below.
	 */
	private List<UserCenterConfig.MenuItem> obtainMenuItems() {
		List<UserCenterConfig.MenuItem> menuItems = null;

		String menuFunctionsJSON = PrefUtils.getStringOrDefault("user_center_functions_type", "user_center_functions_key", "");
		if (StringUtils2.isNotEmpty(menuFunctionsJSON)) {
			try {
				menuItems = (List<UserCenterConfig.MenuItem>) StringUtils2.fromJson2(menuFunctionsJSON, new TypeToken<List<UserCenterConfig.MenuItem>>() {
				}.getType());
			} catch (Exception ignored) {
			}
		}

		// The bundled asset is a fallback only for APP_SYVERO when the cached menu is missing or
		// fails to parse. Other app IDs can return null or an empty list.
		if (ListUtils.isNullOrEmpty(menuItems) && AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO) {
			String funcJSON = menuFunctionsJSON;
			try {
				funcJSON = AssetUtils.readAsset(myContext, "user_center_config.json");
			} catch (IOException e) {
				e.printStackTrace();
			}
			menuItems = (List<UserCenterConfig.MenuItem>) StringUtils2.fromJson2(funcJSON, new TypeToken<List<UserCenterConfig.MenuItem>>() {
			}.getType());
		}
		return menuItems;
	}

	/**
	 * Returns an empty list when the preference is empty or parsing throws; a missing key reads as
	 * the empty default.
	 */
	private List<MobileNavigationModel> obtainMiddleBanners() {
		List<MobileNavigationModel> banners = new ArrayList<>();
		String bannerJSON = PrefUtils.getStringOrDefault("user_center_middle_banner_type", "user_center_middle_banner_key", "");
		if (!TextUtils.isEmpty(bannerJSON)) {
			try {
				banners = (List<MobileNavigationModel>) StringUtils2.fromJson2(bannerJSON, new TypeToken<List<MobileNavigationModel>>() {
				}.getType());
			} catch (Exception ignored) {
			}
		}
		return banners;
	}

	/**
	 * Same pattern as obtainMiddleBanners, reading the bottom carousel preference key.
	 */
	private List<MobileNavigationModel> obtainBottomBanners() {
		List<MobileNavigationModel> banners = new ArrayList<>();
		String bannerJSON = PrefUtils.getStringOrDefault("user_center_bottom_banner_type", "user_center_bottom_banner_key", "");
		if (!TextUtils.isEmpty(bannerJSON)) {
			try {
				banners = (List<MobileNavigationModel>) StringUtils2.fromJson2(bannerJSON, new TypeToken<List<MobileNavigationModel>>() {
				}.getType());
			} catch (Exception ignored) {
			}
		}
		return banners;
	}

	/**
	 * Places the banners into the two activity containers. With at least three middle banners,
	 * they fill activity1Area and the bottom carousel goes to activity2Area. With fewer,
	 * activity1Area is cleared, activity2Area is emptied and the carousel moves into
	 * activity1Area. Container visibility then follows whether each container has a child, and the
	 * spacing is recomputed.
	 */
	private void refreshBannersArea() {
		final boolean hasMiddlrBanners = hasValidMiddleBanners();
		if (hasMiddlrBanners) {
			if (middleBannersView == null) {
				// Inflated once and reused; later calls only re-add it when another view holds its
				// slot.
				middleBannersView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.profile_middle_banners_layout, null, false);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Adding a view that already has this parent would throw, so it is added only when the
			// slot is empty or held by a different view.
			if (activity1Area.getChildCount() == 0) {
				activity1Area.addView(middleBannersView, lp);
			} else {
				if (activity1Area.getChildAt(0) != middleBannersView) {
					activity1Area.removeAllViews();
					activity1Area.addView(middleBannersView, lp);
				} else {
					middleBannersView.setLayoutParams(lp);
				}
			}

			RatioImageView imageView1 = (RatioImageView) middleBannersView.findViewById(R.id.banner_1);
			RatioImageView imageView2 = (RatioImageView) middleBannersView.findViewById(R.id.banner_2);
			RatioImageView imageView3 = (RatioImageView) middleBannersView.findViewById(R.id.banner_3);
			// hasValidMiddleBanners guarantees at least three entries in this branch, so all three
			// slots get filled; entries past the third are not shown.
			if (middleBanners.size() > 0) {
				// Each slot gets a tracking key from its banner, then a click-statistics key, then
				// an exposure report. Click positions are 1-based, while the index passed to the
				// exposure report is 0-based.
				setCustomKey(imageView1, 0);
				adClickStats(imageView1, 1);
				advertisingExposureStats(imageView1, 0, false);
				imageView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onMiddleBannerClicked(0, middleBanners.get(0), v);
					}
				});
				ImageEngine.loadInto(middleBanners.get(0).getPictureUrl(), imageView1, R.drawable.default_unit_big);
			}
			if (middleBanners.size() > 1) {
				setCustomKey(imageView2, 1);
				adClickStats(imageView2, 2);
				advertisingExposureStats(imageView2, 1, false);
				imageView2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onMiddleBannerClicked(1, middleBanners.get(1), v);
					}
				});
				ImageEngine.loadInto(middleBanners.get(1).getPictureUrl(), imageView2, R.drawable.default_unit_big);
			}
			if (middleBanners.size() > 2) {
				setCustomKey(imageView3, 2);
				adClickStats(imageView3, 3);
				advertisingExposureStats(imageView3, 2, false);
				imageView3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onMiddleBannerClicked(2, middleBanners.get(2), v);
					}
				});
				ImageEngine.loadInto(middleBanners.get(2).getPictureUrl(), imageView3, R.drawable.default_unit_big);
			}

			try {
				// Position 1 in adsHasExposureList stands for the whole middle block. onRefrsh
				// clears the list, so the block reports again after each refresh.
				if (adsHasExposureList != null) {
					if (!adsHasExposureList.contains(1)) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("key", "o_bnb_personal_module_app");
						jsonObject.put("moduleid", "P1-个人中心广告");
						jsonObject.put("position", 1);
						TAVOpenApi.uploadCustomText(middleBannersView, jsonObject, "ProfileAdvertisingTreeCardTypeView");
						adsHasExposureList.add(1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity1Area.removeAllViews();
		}

		boolean hasBottomBanners = hasValidBottomBanners();
		if (hasBottomBanners) {
			// The carousel view is inflated and configured once; the empty click listener set here
			// is replaced further down on every call.
			if (bottomBannersView == null) {
				bottomBannersView = (BannerView) LayoutInflater.from(getActivity()).inflate(R.layout.profile_bottom_banners_layout, null, false);
				bottomBannersView.isProfile = true;
				bottomBannersView.setListener(new BannerView.OnBannerClickListener() {
					@Override
					public void onBannerClick(int index, String click, String url) {
					}
				});
				HintView hintView = bottomBannersView.getHintView();
				if (hintView != null && hintView instanceof IconHintView) {
					IconHintView hint = (IconHintView) hintView;
					// The hint dots are pinned to the bottom centre, 10dp above the edge.
					RelativeLayout.LayoutParams loc = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					loc.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
					loc.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
					loc.bottomMargin = ScreenUtils.dpToPx(getContext(), 10f);
					hint.setLayoutParams(loc);
				}
				bottomBannersView.setImageScaleType(ImageView.ScaleType.FIT_XY);
			}
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", "top_banner_s");
				TAVOpenApi.uploadExposureText(bottomBannersView, jsonObject, 0);
			} catch (Exception e) {

			}
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomBannersView.getBannerViewPager().getLayoutParams();
			// Carousel height is the screen width minus 30dp, divided by 5: a 1080px screen at 3x
			// density gives (1080 - 90) / 5 = 198px.
			lp.height = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(30f)) / 5;
			bottomBannersView.getBannerViewPager().setLayoutParams(lp);
			ViewGroup parent;
			// activity2Area is emptied first because the carousel may still be its child from an
			// earlier call, and a view that has a parent cannot be added to another one.
			if (hasMiddlrBanners) {
				parent = activity2Area;
			} else {
				parent = activity1Area;
				activity2Area.removeAllViews();
			}
			if (parent.getChildCount() == 0) {
				parent.addView(bottomBannersView, lp);
			} else {
				if (parent.getChildAt(0) != bottomBannersView) {
					parent.removeAllViews();
					parent.addView(bottomBannersView, lp);
				} else {
					bottomBannersView.setLayoutParams(lp);
				}
			}

			bottomBannersView.setValue(bottomBanners);
			// The tracking code depends on the layout: 11-n when the carousel sits below the
			// middle block and 7-2-n when it stands alone, with n the 1-based index.
			bottomBannersView.setListener(new BannerView.OnBannerClickListener() {
				@Override
				public void onBannerClick(int index, String click, String url) {
					//如果有中间bannner
					if (hasMiddlrBanners) {
						ActionTracker.TabTracker.MineTabTracker.trackFragmentItemWithLink(ProfileFragment.this, click,
								"11-" + (index + 1), url, null);

					} else {
						ActionTracker.TabTracker.MineTabTracker.trackFragmentItemWithLink(ProfileFragment.this, click,
								"7-2-" + (index + 1), url, null);
					}
				}
			});

			bottomBannersView.getBannerViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					super.onPageSelected(position);
					try {
						// Positions from the looping pager are reduced modulo the list size: with
						// three banners, position 4 maps to 1 and is reported as position 2. Each
						// position is reported once per refresh.
						position = ListUtils.isNotEmpty(bottomBanners) ? position % bottomBanners.size() : 0;
						if (adsHasExposureList != null) {
							if (!adsHasExposureList.contains(position + 1)) {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("key", "o_bnb_personal_module_app");
								jsonObject.put("moduleid", "P1-个人中心广告");
								jsonObject.put("position", position + 1);
								TAVOpenApi.uploadCustomText(bottomBannersView, jsonObject, "ProfileAdvertisingBannerView");
								adsHasExposureList.add(position + 1);
							}
						}

						advertisingExposureStats(bottomBannersView, position, true);

					} catch (Exception e) {

					}
				}

			});

		}

		// Visibility follows content, so an empty container takes no space.
		if (activity1Area.getChildCount() > 0) {
			activity1Area.setVisibility(View.VISIBLE);
		} else {
			activity1Area.setVisibility(View.GONE);
		}
		if (activity2Area.getChildCount() > 0) {
			activity2Area.setVisibility(View.VISIBLE);
		} else {
			activity2Area.setVisibility(View.GONE);
		}

		// Orders count only when the adapter has cards and the scroller view is visible.
		refreshActivtySpaceView(orderAdapter.getCount() > 0 && limitScroll.getVisibility() == View.VISIBLE, hasMiddlrBanners, hasBottomBanners);
	}

	/**
	 * Attaches the banner's name and navigate URL to the view as a JSON tracking key; an
	 * out-of-range position or a null view is skipped.
	 */
	private void setCustomKey(View view, int position) {
		if (middleBanners == null || middleBanners.size() <= position || view == null) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("title", middleBanners.get(position).getName());
			jsonObject.put("url", middleBanners.get(position).getNavigateUrl());
			TAVOpenApi.setCustomKey(view, jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the spacing below the header. With no orders and no banners, the placeholder view shows
	 * and wechatBanner gets showTopOrBottom(VISIBLE, GONE). Otherwise both arguments are VISIBLE,
	 * and activity1Area gets a grey background with 15dp vertical padding when there are no
	 * orders, or white with no padding when there are.
	 */
	private void refreshActivtySpaceView(boolean orders, boolean middleBanner, boolean bottomBanner) {
		if (!orders && !middleBanner && !bottomBanner) {
			noOrderBannerView.setVisibility(View.VISIBLE);
			wechatBanner.showTopOrBottom(View.VISIBLE, View.GONE);
		} else {
			wechatBanner.showTopOrBottom(View.VISIBLE, View.VISIBLE);
			noOrderBannerView.setVisibility(View.GONE);
			if (!orders) {
				activity1Area.setBackgroundColor(Color.parseColor("#f7f9fb"));
				activity1Area.setPadding(activity1Area.getPaddingLeft(), DisplayUtils.dpToPx(15f), activity1Area.getPaddingRight(), DisplayUtils.dpToPx(15f));
			} else {
				activity1Area.setBackgroundColor(Color.parseColor("#ffffff"));
				activity1Area.setPadding(activity1Area.getPaddingLeft(), 0, activity1Area.getPaddingRight(), 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Name, avatar and edit icon share one action after tracking which was tapped: edit the
		// profile when logged in, log in otherwise. The REQUEST_USER_INFO result then reloads user
		// info.
		if (v == userName || v == userIcon || v == userEdit) {
			if (v == userName) {
				ActionTracker.TabTracker.MineTabTracker.trackFragmentItem(this, "昵称点击", "2-3");
			} else if (v == userIcon) {
				ActionTracker.TabTracker.MineTabTracker.trackFragmentItem(this, "头像点击", "2-1");
			} else if (v == userEdit) {
				ActionTracker.TabTracker.MineTabTracker.trackFragmentItem(this, "编辑", "2-4");
			}

			if (SyveRoApplication.getInstance().isLogin()) {
				final Intent intent = new Intent(mContext, PersonInfoEditActivity.class);
				startActivityForResult(intent, REQUEST_USER_INFO);
			} else {
				toLoginActivity(REQUEST_CODE_COMMON_LOGIN);
			}

		} else if (v == loginHintArea) {
			toLoginActivity(REQUEST_CODE_COMMON_LOGIN);

		} else if (v == setting) {
			SettingActivity.startMe(mContext, false);
			ActionTracker.TabTracker.MineTabTracker.trackSettingsClick(this);
		} else if (v == vipArea) {
			ActionTracker.TabTracker.MineTabTracker.trackMemberClick(this);
			// The member center opens only when the customer config has a URL; otherwise the tap
			// is only tracked.
			if (FavoriteConfig.getCustomerConfig() != null && !TextUtils.isEmpty(FavoriteConfig.getCustomerConfig().customerUrl)) {
				toWebPageActivity(FavoriteConfig.getCustomerConfig().customerUrl, "会员中心");
			}
		} else if (v == userCreditHintArea) {
			// 信用提示区域点击不做处理
		} else if (v == changeBArea) {// 切换为B端/去租房
			// A tap within 3000 ms of the previous tap is ignored, and every tap, accepted or not,
			// moves the timestamp. An accepted tap sets isCanSwitch2LandLord and starts
			// CheckFirstHouse. Event 35 then refreshes the button and clicks changeBAreaCopy, and
			// event 46 may show the risk dialog.
			long now = Calendar.getInstance().getTimeInMillis();
			if (now - lastSwitchClickTime > 3000) {
				isCanSwitch2LandLord = true;
				SyveRoService.startTask(getActivity(), EnumTaskValueType.CheckFirstHouse.getValue());
			}
			lastSwitchClickTime = now;
		} else if (v == changeBAreaCopy) {// 切换为B端/去租房
			// The action depends on the Integer tag that refreshToLandlordBtn stores on
			// tvChangeToB: 1 switches to landlord, 2 opens the rent guide, and 3 switches to
			// manager. With no tag, the button is in its hidden state and the tap is dropped.
			if (tvChangeToB.getTag() == null || !(tvChangeToB.getTag() instanceof Integer)) {
				return;
			}
			int tag = (int) tvChangeToB.getTag();

			if (change2landlord == tag) {
				StoreHomeInfo store = AppConfig.getStoreHomeInfo();
				// Switching to landlord needs a cached store with both groupGuid and storeGuid;
				// otherwise the app-wide hint is shown as a toast.
				if (store != null && StringUtils2.isNotEmpty(store.groupGuid) && StringUtils2.isNotEmpty(store.storeGuid)) {
					ActionTracker.TabTracker.MineTabTracker.trackFragmentItemReversed(this, "8", "切换为房东");

					PublishHouseSwitcher.launch(getActivity(), ScreenUtils.isFoldableOrSplit(getContext()));
				} else {
					ToastMaker.makeText(myContext, SyveRoApplication.getInstance().goToLandlordHint, Toast.LENGTH_SHORT).show();
				}
			} else if (want2landlord == tag) {
				// Logged-out users are sent to mobile login, and the tap ends there without
				// tracking.
				if (!AppInsntance.getInstance().isLogin()) {
					//如果未登录
					LoginMobileActivity.startMe(mContext, null);
					return;
				}
				ActionTracker.TabTracker.MineTabTracker.trackFragmentItemReversed(this, "9", tvChangeToB.getText().toString());

				startActivity(new Intent(getContext(), RentGuideActivity.class));
			} else if (change2Manager == tag) {
				ActionTracker.TabTracker.MineTabTracker.trackFragmentItemReversed(this, "10", "切换为掌柜");
				// Routes to the manager home page with index 4, then finishes this activity with
				// the publish transition.
				RouterModel routerModel = new RouterModel.RouterModelBuilder().setPage("rbamanager_home").addParam("index", 4).build();
				UrlRouter.openModelUri(BaseApplication.getContext(), routerModel);
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.publish_check_in, R.anim.publish_check_out);

			}
		} else if (v == orderSubTitle || v == orderTitleArea) {
			ActionTracker.TabTracker.MineTabTracker.trackMyOrdersClick(this);
			toMyOrder();

		} else if (v == tvGoScore || v == tvScore || v == tvScoreLable) {
			// Points, balance and red packet all require login; a logged-out tap starts login with
			// REQUEST_CODE_COMMON_LOGIN. The 3-x item is tracked in both cases.
			ActionTracker.TabTracker.MineTabTracker.trackPointsClick(this);
			if (SyveRoApplication.getInstance().isLogin()) {
				gotoScorePage();
			} else {
				toLoginActivity(REQUEST_CODE_COMMON_LOGIN);
			}

			ActionTracker.TabTracker.MineTabTracker.trackFragmentItem(this, "积分", "3-3");
		} else if (v == tvBalance || v == tvBalanceLable) {
			if (AppInsntance.getInstance().isLogin()) {
				ActionTracker.TabTracker.MineTabTracker.trackBalanceClick(this);
				gotoBalance();
			} else {
				toLoginActivity(REQUEST_CODE_COMMON_LOGIN);
			}
			ActionTracker.TabTracker.MineTabTracker.trackFragmentItem(this, "红包", "3-1");
		} else if (v == tvRedPackage || v == tvRedPackageLable) {
			if (AppInsntance.getInstance().isLogin()) {
				ActionTracker.TabTracker.MineTabTracker.trackRedPacketClick(this);
				toRedPacketActivity();
			} else {
				toLoginActivity(REQUEST_CODE_COMMON_LOGIN);
			}
			ActionTracker.TabTracker.MineTabTracker.trackFragmentItem(this, "红包", "3-2");
		}

	}

	/**
	 * Creates both exposure lists if needed and empties them. adsHasExposureList holds 1-based
	 * block positions, and adsHasExposureListNew holds the keys used by advertisingExposureStats.
	 */
	private void hasExposureList() {
		if (adsHasExposureList == null) {
			adsHasExposureList = new ArrayList<>();
		}
		if (adsHasExposureListNew == null) {
			adsHasExposureListNew = new ArrayList<>();
		}
		adsHasExposureList.clear();
		adsHasExposureListNew.clear();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every returning result clears the static expiry flag before the request-code branches
		// run.
		mExpiredFlag = false;
		if (requestCode == REQUEST_USER_INFO) {
			loadUserInfo();
		} else if (requestCode == REQUEST_ORDER_LOGIN) {
			// After a login started from toMyOrder, the order list opens with orderIndexForLogin,
			// but only if the login succeeded.
			if (SyveRoApplication.getInstance().isLogin()) {
				Intent intent = new Intent(myContext, OrderListActivity.class);
				intent.putExtra("extra_order_List_type", orderIndexForLogin);
				startActivityForResult(intent, REQUEST_ORDER);
			}

		} else if (requestCode == REQUEST_ORDER) {
			MessageCounter cater = MessageCounter.getInstance();
			// When the order count is zero but unread or pending counts are positive, today's
			// date, in the app's date format, is saved under the comment-reminder preference.
			if (cater.getOrderCount() == 0 && (cater.getUnreadCount() > 0 || cater.getPendingCount() > 0)) {
				PreferenceUtils.saveString("order_comment", "remind_write_comment_tab", SyveRoApplication.mDateFormat.format(new Date()));
			}
		}
	}

	/**
	 * Renders from caches without a network call. Logged in with both user caches present shows
	 * the logged-in view. A logged-in flag with either cache missing is treated as logged out, and
	 * the user is cleared.
	 */
	private void displayUI() {
		if (SyveRoApplication.getInstance().isLogin()) {
			UserInfo userInfoFromFile = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
			UserInfo userSummaryInfoFromFile = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserSummary);
			if (userInfoFromFile != null && userSummaryInfoFromFile != null) {
				showLoginView(userInfoFromFile);
				// While the static expiry flag is set, user info is reloaded. A pending KA binding
				// first clears the binding flag in both places and shows a loading dialog, which
				// loadUserInfo dismisses on success.
				if (mExpiredFlag) {
					if (SyveRoApplication.isKABinding) {
						SyveRoApplication.isKABinding = false;
						AppInsntance.getInstance().setKABinding(SyveRoApplication.isKABinding);
						showLoadingDialog(getActivity());
					}
					loadUserInfo();
				}
			} else {
				SyveRoApplication.getInstance().setUser(null);
				showUnLoginView();
			}
		} else {
			showUnLoginView();
		}
	}

	/**
	 * Chooses the switch button text and tag in priority order. A committed unit status of 2 or
	 * more gives the landlord switch. Otherwise shiftUser 2 gives the manager switch, 0 hides the
	 * area, and any other value shows the want-to-be-landlord text, with the server buttonDesc
	 * first. No cached user shows the default text. The badge appears only in the landlord and
	 * manager cases.
	 */
	private void refreshToLandlordBtn() {
		if (tvChangeToB == null || AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
			return;
		}
		UserQualificationModel qualificationModel = AppInsntance.getInstance().getUserQualificationModel();
		UserInfo userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
		if (tvChangeToB.getVisibility() == View.GONE) {
			tvChangeToB.setVisibility(View.VISIBLE);
		}
		if (qualificationModel != null && qualificationModel.getCommittedUnitStatus() >= 2) {
			// The badge caps at 99+: a summary count of 150 shows 99+, and 0 hides the badge.
			int msgCount = MessageCounter.getInstance().getSummaryCount();
			String content = (msgCount) + "";
			if (msgCount > 99) {
				content = "99+";
			}
			changeBArea.setVisibility(View.VISIBLE);
			tvChangeToB.setTag(change2landlord);
			tvChangeToB.setText("切换为房东");
			if (msgCount > 0) {
				mMessageCount.setVisibility(View.VISIBLE);
				mMessageCount.setText(content);
			} else {
				mMessageCount.setVisibility(View.GONE);
			}
		} else if (userInfo != null) {
			if (userInfo.shiftUser == 2) {
				tvChangeToB.setText("切换为掌柜");
				tvChangeToB.setTag(change2Manager);
				changeBArea.setVisibility(View.VISIBLE);
				int msgCount = MessageCounter.getInstance().getSummaryCount();
				String content = (msgCount) + "";
				if (msgCount > 99) {
					content = "99+";
				}

				if (msgCount > 0) {
					mMessageCount.setVisibility(View.VISIBLE);
					mMessageCount.setText(content);
				} else {
					mMessageCount.setVisibility(View.GONE);
				}
			} else if (userInfo.shiftUser == 0) {
				changeBArea.setVisibility(View.GONE);
				tvChangeToB.setVisibility(View.GONE);
				tvChangeToB.setTag(null);
				mMessageCount.setVisibility(View.GONE);
			} else {
				changeBArea.setVisibility(View.VISIBLE);
				tvChangeToB.setTag(want2landlord);
				if (qualificationModel != null && !TextUtils.isEmpty(qualificationModel.getButtonDesc())) {
					tvChangeToB.setText(qualificationModel.getButtonDesc());
				} else {
					tvChangeToB.setText(getResources().getString(R.string.want_to_be_landlord));
				}
				mMessageCount.setVisibility(View.GONE);
			}
		} else {
			changeBArea.setVisibility(View.VISIBLE);
			tvChangeToB.setTag(want2landlord);
			tvChangeToB.setText(getResources().getString(R.string.want_to_be_landlord));
			mMessageCount.setVisibility(View.GONE);
		}

	}

	/**
	 * Fills the header for a logged-in user, hides the login hint, and then redraws the menu and
	 * banners.
	 */
	private void showLoginView(UserInfo userInfo) {
		if (userInfo == null)
			return;
		if (UserInfo.isKA(userInfo.getLoginAccountFlag())) {
			currentUserType = 1;
		} else {
			currentUserType = 0;
		}
		ImageEngine.load(userInfo.getPicture()).placeholder(ProfileDataRequests.getIconResId()).error(ProfileDataRequests.getIconResId()).into(userIcon);
		// The display name falls back from nickname to real name to user name. After that comes an
		// 11-digit mobile with the middle four digits masked, so 12345678901 becomes 123****8901;
		// any other mobile gives an empty name.
		if (StringUtils2.isNotEmpty(userInfo.getNickName())) {
			userName.setText(userInfo.getNickName());
		} else if (StringUtils2.isNotEmpty(userInfo.getRealName())) {
			userName.setText(userInfo.getRealName());
		} else if (StringUtils2.isNotEmpty(userInfo.getUserName())) {
			userName.setText(userInfo.getUserName());
		} else {
			String mobile = userInfo.getMobile();
			if (StringUtils2.isNotEmpty(mobile) && mobile.length() == 11) {
				userName.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
			} else {
				userName.setText("");
			}
		}

		if (!TextUtils.isEmpty(userInfo.customerAccountTitle)) {
			userRole.setText(userInfo.customerAccountTitle);
			userRole.setVisibility(View.VISIBLE);
		} else {
			userRole.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(userInfo.getCustomerLevelTitle())) {
			vipLevelName.setText(userInfo.getCustomerLevelTitle());
			vipArea.setVisibility(View.VISIBLE);
		} else {
			vipLevelName.setText("");
			vipArea.setVisibility(View.GONE);
		}

		ImageEngine.load(userInfo.levelIcon).placeholder(0).into(vipLevelIcon);

		ivZhima.setVisibility(View.GONE);
		// The credit badge shows only when jdCredit is positive; ivZhima is hidden by this method
		// in every case.
		ivJDCredit.setVisibility(userInfo.jdCredit > 0 ? View.VISIBLE : View.GONE);
		// The diamond icon is shown when diamondUrl is set and hidden when diamondUrl is empty.
		ivDiamond.setVisibility(TextUtils.isEmpty(userInfo.diamondUrl) ? View.GONE : View.VISIBLE);

		showRegisterTxt(false);
		functionsAdapter.setMenuItems(menuItems);
		functionsAdapter.notifyDataSetChanged();
		refreshBannersArea();
	}

	/**
	 * Resets every user-dependent view to its default, then drops the order cards, timers and
	 * banner containers. It ends with refreshActivtySpaceView(false, false, false), which shows
	 * the placeholder view.
	 */
	public void showUnLoginView() {
		currentUserType = -1;
		userIcon.setImageResource(R.drawable.ic_default_user_header);
		userName.setText(com.syvero.lib.business.profile.R.string.user_login_out);
		userRole.setVisibility(View.GONE);

		ivZhima.setVisibility(View.GONE);
		ivDiamond.setVisibility(View.GONE);
		ivJDCredit.setVisibility(View.GONE);
		vipArea.setVisibility(View.GONE);

		showRegisterTxt(true);

		activity1Area.removeAllViews();
		activity1Area.setVisibility(View.GONE);
		activity2Area.removeAllViews();
		activity2Area.setVisibility(View.GONE);

		orderSubTitle.setText("查看全部");
		mLimitScrollLayout.setVisibility(View.GONE);
		limitScroll.stop();
		if (orderAdapter != null && orderAdapter.getOrders() != null) {
			orderAdapter.getOrders().clear();
			orderAdapter.cancelCountdowns();
		}

		tvBalance.setText(mContext.getString(R.string.profile_pref) + "0");
		tvScore.setText("0");
		tvGoScore.setText("去商城>");
		tvRedPackage.setText("0个");
		tvRedPackageTip.setVisibility(View.INVISIBLE);

		functionsAdapter.notifyDataSetChanged();
		refreshBannersArea();
		tvChangeToB.setText(getResources().getString(R.string.want_to_be_landlord));
		wechatBanner.setVisibility(View.GONE);
		refreshActivtySpaceView(false, false, false);
	}

	/**
	 * With isShow, the login hint text comes from registerGiftTitle in the cached homepage config.
	 * An empty config or a failed parse falls back to the default string.
	 */
	private void showRegisterTxt(boolean isShow) {
		if (isShow) {
			String homepageConfig = PrefUtils.getString2("common_config", "homepage");
			if (StringUtils2.isNotEmpty(homepageConfig)) {
				Content ap = null;
				try {
					ap = (Content) StringUtils2.fromJson2(homepageConfig, new TypeToken<Content>() {
					}.getType());
				} catch (Exception e) {
				}
				if (ap != null) {
					loginHint.setText(ap.registerGiftTitle);
				} else {
					loginHint.setText(R.string.profile_loginhint_txt);
				}
			} else {
				loginHint.setText(R.string.profile_loginhint_txt);
			}

			loginHintArea.setVisibility(View.VISIBLE);

		} else {
			loginHintArea.setVisibility(View.GONE);
		}
	}

	/**
	 * Both bus entry points pass their numeric code to onEventWithID.
	 */
	public void onEvent(AppEvents.CodeEvent message) {
		onEventWithID(message.getCode());
	}

	public void onEvent(EventBusHelper.BusEvent event) {
		onEventWithID(event.getCode());
	}

	private void onEventWithID(int messageID) {
		switch (messageID) {
		case 28:
			// Parses the cached menu and banners again and redraws them without a network call.
			initDatas();
			functionsAdapter.setMenuItems(menuItems);
			refreshBannersArea();
			break;
		case 29:
			// 刷新头像
			refreshUserIcon();
			break;
		// The button is refreshed first, so the tag that the copy click reads is current. The flag
		// is cleared before performClick, so the switch fires once per accepted tap.
		case 35:
			refreshToLandlordBtn();
			if (isCanSwitch2LandLord) {
				isCanSwitch2LandLord = false;
				changeBAreaCopy.performClick();
			}
			break;
		// Shows the risk dialog only for a pending switch tap; the flag is cleared either way.
		case 46:
			if (isCanSwitch2LandLord) {
				showRiskDlg();
			}
			isCanSwitch2LandLord = false;
			break;
		case 55:
			SyveRoService.startTask(getActivity(), EnumTaskValueType.CheckFirstHouse.getValue());
			break;
		case 1112:
			// This refresh is skipped while the merchant account switch handles the event.
			if (!MerchantAccountSwitcher.shouldInterceptMultiUserSwitch()) {
				SyveRoService.startTask(getActivity(), EnumTaskValueType.CheckFirstHouse.getValue());
				// Pops the activity stack back to the home menu activity before reloading user
				// info.
				ActivityStackTracker.getInstance().popToActivity("com.syvero.hotel.main.NewHomeMenuActivity");
				loadUserInfo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shown only when riskPop exists, its popup flag is set and it has an ok button; both buttons
	 * just refresh the switch button.
	 */
	private void showRiskDlg() {
		if (riskPop != null && riskPop.popup && riskPop.okButton != null) {

			HouseLocationDialog.newInstance(riskPop.text, riskPop.title, riskPop.okButton.getText(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshToLandlordBtn();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshToLandlordBtn();
				}
			}).show(getFragmentManager());
		}
	}

	/**
	 * Read by showRiskDlg; nothing in this class assigns it.
	 */
	public static RiskPopModel riskPop;

	/**
	 * Prefers a local cropped avatar file whose path contains the user's mobile followed by crop;
	 * otherwise it loads the server picture with the default header as placeholder and error
	 * image.
	 */
	private void refreshUserIcon() {
		UserInfo userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
		final String path = PrefUtils.getString2("local_user_icon_type", "local_user_icon_key");
		if (StringUtils2.isNotEmpty(path) && path.contains((userInfo.getMobile() + "crop"))) {
			final File mGuidePhotoGetter = new File(path);
			if (mGuidePhotoGetter.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// 实例化BitmapFactory并且设置options的值
				options.inSampleSize = 6;
				// inSampleSize 6 makes the decoder return a subsampled bitmap rather than the
				// full-size image.
				final Bitmap bm = BitmapFactory.decodeFile(path, options);
				if (bm == null) {
					// 裁剪后的头像尚未写好时每秒重试一次
					myHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inSampleSize = 6;
							final Bitmap bm = BitmapFactory.decodeFile(path, options);
							if (bm != null) {
								userIcon.setImageBitmap(bm);
							} else {
								// The runnable reposts itself until a decode succeeds; onDestroy's
								// removeCallbacksAndMessages is what stops it otherwise.
								myHandler.postDelayed(this, 1 * 1000);
							}
						}
					}, 1 * 1000);

				} else {
					userIcon.setImageBitmap(bm);
				}
			}

		} else {
			ImageEngine.load(userInfo.getPicture()).placeholder(R.drawable.ic_default_user_header).error(R.drawable.ic_default_user_header).into(userIcon);
		}
	}

	@Override
	public void doOnArgumentsChanged(Bundle args) {
		super.doOnArgumentsChanged(args);
		// An argument change triggers a user-info refresh task only when logged in.
		if (SyveRoApplication.getInstance().isLogin()) {
			SyveRoService.startTask(SyveRoApplication.getInstance(), EnumTaskValueType.RefreshUserInfo.getValue());
		}
	}

	@Override
	public void onMessageCountChange(int allCount, int messageCount, int orderCount, int unConfirmOrderCount) {
		// A message count change redraws the switch button, because its badge shows the summary
		// count.
		refreshToLandlordBtn();
	}

	/**
	 * Request codes for this page's startActivityForResult calls, handled in onActivityResult.
	 */
	private final int REQUEST_USER_INFO = 7;
	private final int REQUEST_ORDER_LOGIN = 9;

	private void toWebPageActivity(String url, String title) {
		if (StringUtils2.isNotEmpty(url)) {
			BrowserOpener.createBuilder(myContext).setTheme(2).setTitle(title).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
		}
	}

	/**
	 * Opens customer service through the router with needcheck set; an empty URL does nothing.
	 */
	private void goToKF(String serFullUrl) {
		if (!TextUtils.isEmpty(serFullUrl)) {
			RouterModel routerModel = new RouterModel.RouterModelBuilder().setPage("startKF").addParam("needcheck", true).addParam("url", serFullUrl).build();
			//跳转客服
			UrlRouter.openModelUri(mContext, routerModel);
		}
	}

	private void toRedPacketActivity() {
		Intent intent = new Intent();
		intent.setClass(mContext, RedPacketsActivity.class);
		startActivity(intent);
	}

	private String balanceLink;

	private void gotoScorePage() {
		// The points page lives under the PWA host, with navbar=0 in its query.
		BrowserOpener.createBuilder(mContext).setTitle("积分").open(HostConfig2.getHost("PWA") + "/h5/appw/mypoints/index?navbar=0");
	}

	/**
	 * Login entry point for this page; fast repeated taps are dropped. With one-click login
	 * switched off, it opens mobile login for a result. Otherwise, if a security phone is already
	 * known it goes straight to the auth transfer screen, and if not it fetches phone info first.
	 */
	private void toLoginActivity(int requestCode) {
		if (FastClickUtils.isFastClick()) {
			return;
		}
		if (!SyveRoApplication.getInstance().isOneClickLoginSwitch()) {
			final Intent intent = new Intent(mContext, LoginMobileActivity.class);
			startActivityForResult(intent, requestCode);
			return;
		}
		LoginHelper.getInstance().setActivityReady(getActivity(), false);
		if (LoginHelper.getInstance().hasSecurityPhone()) {

			toLoginAuth(CMCC_SDK_REQUEST_LOGIN_AUTH_CODE);
		} else {

			getQuickLoginPhone(REQUEST_CODE_COMMON_LOGIN);
		}
	}

	/**
	 * Registers the phone-info callback, then starts LoginAuthPreActivity. A positive result
	 * continues to the auth screen, and a negative one falls back to mobile login with the given
	 * request code.
	 */
	private void getQuickLoginPhone(final int requestCode) {
		LoginHelper.getInstance().setEventListener(new PhoneInfoCallback() {
			@Override
			public void onGetPhoneInfoComplete(boolean resultCode) {
				if (resultCode) {

					toLoginAuth(CMCC_SDK_REQUEST_LOGIN_AUTH_CODE);
				} else {

					final Intent intent = new Intent(mContext, LoginMobileActivity.class);
					startActivityForResult(intent, requestCode);
				}
			}
		});
		LoginAuthPreActivity.startMe(mContext, null);
	}

	/**
	 * An app-state event refreshes user info through the tag-36 path.
	 */
	public void onEventMainThread(CoreEvents.AppStateEvent event) {
		getUserInfo();
	}

	public void getUserInfo() {
		// Needs both network and login. The dialog is registered under the same tag 36 that
		// onNetSuccess and onNetError check.
		if (DialogHelper.checkNetwork(getActivity()) && AppInsntance.getInstance().isLogin()) {
			dialog = DialogHelper.attachCancelListener(dialog, getActivity(), 36);
			DALManager.RequestUserInfo(getActivity(), this, 36);
		}
	}

	public void onEventMainThread(LoginSuccessMessage message) {
		// The login message carries the user as a serializable under messageInfo. A present user
		// is processed as if the tag-36 request had succeeded; a missing one clears the current
		// user.
		UserInfo loginSuccessMessage = (UserInfo) message.messageInfo.getSerializable("messageInfo");
		if (loginSuccessMessage != null) {
			onNetSuccess(loginSuccessMessage, 36);
		} else {
			LoginHelper.getInstance().setCurrentUser((user) null);
		}
	}

	/**
	 * Turns each flag in the service event into the SyveRoService task of the same name, so one
	 * event can start several tasks; events arriving while detached are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SyveroServiceEventBus event) {
		if (event != null && getActivity() != null) {
			boolean getUserSummaryInfo = event.isGetUserSummaryInfo();
			boolean getOrderSummaryInfo = event.isGetOrderSummaryInfo();
			event.isGetCustomerCardInfo();
			boolean checkConfigVersion = event.isCheckConfigVersion();
			boolean checkFirstHouse = event.isCheckFirstHouse();
			boolean getUserCenterConfig = event.isGetUserCenterConfig();
			boolean refreshUserInfo = event.isRefreshUserInfo();
			if (getUserSummaryInfo) {
				android.util.Log.d("ProfileDev", "prifileFragmeng  getUserSummaryInfo");
				SyveRoService.startTask(getActivity(), EnumTaskValueType.GetUserSummaryInfo.getValue());
			}
			if (getOrderSummaryInfo) {
				android.util.Log.d("ProfileDev", "prifileFragmeng  getOrderSummaryInfo");
				SyveRoService.startTask(getActivity(), EnumTaskValueType.GetOrderSummaryInfo.getValue());
			}
			if (checkConfigVersion) {
				android.util.Log.d("ProfileDev", "prifileFragmeng  checkConfigVersion");
				SyveRoService.startTask(getActivity(), EnumTaskValueType.CheckConfigVersion.getValue());
			}

			if (checkFirstHouse) {
				android.util.Log.d("ProfileDev", "prifileFragmeng  checkFirstHouse");
				SyveRoService.startTask(getActivity(), EnumTaskValueType.CheckFirstHouse.getValue());
			}

			if (getUserCenterConfig) {
				android.util.Log.d("ProfileDev", "prifileFragmeng  getUserCenterConfig");
				SyveRoService.startTask(getActivity(), EnumTaskValueType.GetUserCenterConfig.getValue());
			}

			if (refreshUserInfo) {
				android.util.Log.d("ProfileDev", "prifileFragmeng  refreshUserInfo");
				SyveRoService.startTask(getActivity(), EnumTaskValueType.RefreshUserInfo.getValue());
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the login permission request is handled, and an empty grant array returns early.
		if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE_DISPLAY_LOGIN) {
			if (grantResults.length == 0) {
				return;
			}
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				try {
					org.acra.a_2.b().b("aKeyLogin", "resultDesc : 用户未授权READ_PHONE_STATE-profileFragment-onRequestPermissionsResult");
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			// Quick login continues whether or not the permission was granted; a denial is only
			// reported first.
			getQuickLoginPhone(REQUEST_CODE_COMMON_LOGIN);
		}
	}

	private void toLoginAuth(int requestCode) {
		// requestCode is passed straight through to TransferDealLoginActivity.startMeForResult.
		TransferDealLoginActivity.startMeForResult(mContext, requestCode, null);
	}

	/**
	 * Order-list type reopened after a login from toMyOrder; it holds 100 until a logged-in tap
	 * stores a real type.
	 */
	private int orderIndexForLogin = 100;
	private static int REQUEST_ORDER = 8;
	/**
	 * Handler bound to the looper of the thread that creates the fragment; it runs the avatar
	 * retries.
	 */
	private Handler myHandler = new Handler();

	/**
	 * Opens the order list with the type stored in orderSubTitle's tag, or 0 if there is none.
	 * Logged-out users log in first with REQUEST_ORDER_LOGIN, and onActivityResult reopens the
	 * list with orderIndexForLogin, which changes only on a logged-in tap.
	 */
	private void toMyOrder() {
		if (SyveRoApplication.getInstance().isLogin()) {
			int customerSearchOrderStatus = 0;
			if (orderSubTitle.getTag() != null && orderSubTitle.getTag() instanceof Integer) {
				customerSearchOrderStatus = (int) orderSubTitle.getTag();
			}
			orderIndexForLogin = customerSearchOrderStatus;
			Intent intent = new Intent(myContext, OrderListActivity.class);
			intent.putExtra("extra_order_List_type", customerSearchOrderStatus);
			startActivityForResult(intent, REQUEST_ORDER);

		} else {
			LoginMobileActivity.startMeForResult(mContext, null, REQUEST_ORDER_LOGIN);
		}
	}

	private LinearLayout middleBannersView;
	private List<Integer> adsHasExposureList;
	private List<Integer> adsHasExposureListNew;

	/**
	 * A video URL takes priority and plays full screen through the app proxy; otherwise a navigate
	 * URL opens in the browser with the banner's share settings. Tracking uses 7-1-n with a
	 * 1-based n, and click statistics run in either case.
	 */
	public void onMiddleBannerClicked(int index, MobileNavigationModel banner, View view) {
		if (banner == null) {
			return;
		}

		if (StringUtils2.isNotEmpty(banner.getVideoUrl())) {

			String proxyUrl = SyveRoApplication.getProxy(mContext).getProxyUrl(banner.getVideoUrl());
			JZVideoPlayerStandard.startFullscreen(mContext, JZVideoPlayerStandard.class, !StringUtils2.isNotEmpty(proxyUrl) ? "" : proxyUrl,
					StringUtils2.isNotEmpty(banner.getName()) ? banner.getName() : "");

		} else if (StringUtils2.isNotEmpty(banner.getNavigateUrl())) {
			BrowserOpener.createBuilder(mContext).setTheme(2).setShareSetting(banner.getShareSetting()).open(banner.getNavigateUrl());
		}

		ActionTracker.TabTracker.MineTabTracker.trackFragmentItemWithLink(this, banner.getName(), "7-1-" + (index + 1),
				banner.getNavigateUrl(), null);

		advertisingClickStats(view, index, banner.getPictureUrl(), banner.getNavigateUrl());
	}

	/**
	 * Items without a navigate URL are ignored. needLogin items open only for logged-in users and
	 * send everyone else to login. The item named H5Test222 uses browser theme 1, and all others
	 * use theme 2.
	 */
	@Override
	public void onMenuItemClicked(int pos, UserCenterConfig.MenuItem menuItem) {
		if (menuItem == null || TextUtils.isEmpty(menuItem.navigateUrl)) {
			return;
		}
		if (menuItem.needLogin) {
			if (AppInsntance.getInstance().isLogin()) {
				if (menuItem.name.equals("H5Test222")) {
					BrowserOpener.createBuilder(mContext).setTheme(1).open(menuItem.navigateUrl);
				} else {
					BrowserOpener.createBuilder(mContext).setTheme(2).open(menuItem.navigateUrl);
				}
			} else {
				toLoginActivity(REQUEST_CODE_COMMON_LOGIN);
			}
		} else {
			BrowserOpener.createBuilder(mContext).setTheme(2).open(menuItem.navigateUrl);
		}

		ActionTracker.TabTracker.MineTabTracker.trackFragmentItem(this, menuItem.name, "6-" + (pos + 1));
	}

	/**
	 * Three is the minimum because refreshBannersArea fills exactly three fixed slots.
	 */
	private boolean hasValidMiddleBanners() {
		return middleBanners != null && middleBanners.size() >= 3;
	}

	private boolean hasValidBottomBanners() {
		return bottomBanners != null && bottomBanners.size() > 0;
	}

	private boolean deepLightStatusBar;

	/**
	 * Exposes the status bar mode that the scroll listener last set.
	 */
	public boolean isDeepLightStatusBar() {
		return deepLightStatusBar;
	}

	/**
	 * 订单列表数据
	 */
	public List<SearchOrderItemVo> profileOrders;

	//切换为房东
	private int change2landlord = 1;
	//切换为我要租房
	private int want2landlord = 2;
	//切换为我是掌柜
	private int change2Manager = 3;
	private View changeBArea;
	private View changeBAreaCopy;
	private TextView tvChangeToB;
	/**
	 * Set only by an accepted changeBArea tap, and cleared by bus event 35 or 46.
	 */
	private boolean isCanSwitch2LandLord = false;
	//上次切换的时间
	private long lastSwitchClickTime = 0L;
	private boolean isPullDown = false;

	/**
	 * First order of the latest response; it only gates the comment-popup request.
	 */
	private SearchOrderItemVo mOrderFirstItemVo;

	public static final long serialVersionUID = -2758086309169634843L;

	@Override
	public void onNetSuccess(Object param0, Object param1) {
		// Results that arrive after the activity has finished or been destroyed are dropped;
		// isDestroyed exists only from API 17.
		if (getActivity() == null || getActivity().isFinishing() || (Build.VERSION.SDK_INT >= 17 && getActivity().isDestroyed())) {
			return;
		}
		// Tag 36 is the user-info request from getUserInfo, and LoginSuccessMessage reuses the
		// same path. The user goes to the caches and AppInsntance, the store cache is cleared,
		// summary tasks start, the user is posted as bus code 8, and the page refreshes.
		if ((Integer) param1 == 36) {
			DialogHelper.dismissDialog(dialog);
			UserInfo loginUser = GetUserInfoResponse.userInfoOf(param0);
			if (loginUser == null) {
				return;
			}
			FavoriteConfig.setConfig(EnumConfigType.UserInfoCache, loginUser);
			FavoriteConfig.setConfig(EnumConfigType.UserSummary, loginUser);
			AppInsntance.getInstance().setRole(String.valueOf(loginUser.shiftUser));
			StoreCache.clearStore();
			AppInsntance.getInstance().setzMXYStatus(loginUser.ZMXYStatus);
			AppInsntance.getInstance().setZmCredit(loginUser.zmCredit);
			AppInsntance.getInstance().setZmxyUrl(loginUser.zmxyUrl);
			AppInsntance.getInstance().setMobile(loginUser.getMobile());
			AppInsntance.getInstance().setCustomerAccountFlag(loginUser.getCustomerAccountFlag());

			SyveRoService.startTask(getActivity(), EnumTaskValueType.GetUserSummaryInfo.getValue());
			SyveRoService.startTask(getActivity(), EnumTaskValueType.GetOrderSummaryInfo.getValue());
			Bundle bundle = new Bundle();
			bundle.putSerializable("userInfo", loginUser);
			EventBusHelper.postByCodeWithBundle(8, bundle);

			onRefrsh();

			// These preference groups are cleared after the user changes, so none of their entries
			// carry over to the account just loaded.
			PrefUtils.clearPrefs("unit_cache_type");
			PrefUtils.clearPrefs("new_unit_cache_type");
			PrefUtils.clearPrefs("search_filter_cache_type");
			PrefUtils.clearPrefs("serach_filter_cache_ka_type");
			try {
				PrefUtils.putString2("user_data", "name", loginUser.getMobile());
			} catch (Exception e) {
				e.printStackTrace();
			}
			SyveRoService.startTask(getActivity(), EnumTaskValueType.CheckFirstHouse.getValue());
			DialogHelper.requestUserCenterConfig(getActivity());
			SyveRoApplication.getInstance().haveCheckedUnreadNotice = false;
			LoginHelper.getInstance().unreadNoticeChecked = false;
		}
	}

	@Override
	public void onNetError(TJError error, Object param1) {
		if (getActivity() == null || getActivity().isFinishing() || (Build.VERSION.SDK_INT >= 17 && getActivity().isDestroyed())) {
			return;
		}
		DialogHelper.dismissDialog(dialog);
		// A failed tag-36 request also clears the current user.
		if ((Integer) param1 == 36) {
			LoginHelper.getInstance().setCurrentUser((user) null);
		}
		// Codes below -1 or an empty message show a generic network error; otherwise the server
		// message is shown as a long toast.
		if (error.errorCode < -1 || !StringUtils.isNotEmpty(error.errorMessage)) {
			ToastMaker.makeText(getActivity(), "网络出错啦", Toast.LENGTH_LONG).show();
		} else {
			ToastMaker.makeText(getActivity(), error.errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 跳转到点评页
	 *
	 * @param orderItemVo order
	 * @param score       大于0时带上默认星级
	 * @param entrance    入口来源，2 为 MYstar，其他正值为 MYcomment，0 不带
	 */
	private void goToComment(SearchOrderItemVo orderItemVo, int score, int entrance) {
		// Example: orderId 123 with score 5 and entrance 2 gives the scheme followed by
		// 123&totalScore=5&commententrance=MYstar. Score 0 with entrance 0 leaves just the order
		// id.
		if (orderItemVo == null) {
			return;
		}
		final String scheme = "syvero://crn?page=Comment&module=rn_booking&channelId=1002&orderId=";
		String schemeUrl = scheme + orderItemVo.orderId;
		if (score > 0) {
			schemeUrl += "&totalScore=" + score;
		}
		if (entrance > 0) {
			String entranceStr = entrance == 2 ? "MYstar" : "MYcomment";
			schemeUrl += "&commententrance=" + entranceStr;
		}
		UrlRouter.openUrl(mContext, schemeUrl);
	}

	private void showConsistencyCommentDialog(HouseConsistencyCommentVo result) {
		ConsistencyCommentDialogFragment dialogFragment = ConsistencyCommentDialogFragment.newInstance(result);
		// The dialog is shown only when a fragment manager is available, which is not the case
		// once this fragment is detached.
		if (!dialogFragment.isAdded() && getFragmentManager() != null) {
			dialogFragment.show(getFragmentManager(), "commentDialogFragment");
		}
	}

	/**
	 * 通过反射判断华为设备是否为刘海屏
	 */
	public static boolean hasNotchInScreenForHW(Context context) {
		// Loads a vendor notch helper class by name and calls its static hasNotchInScreen. A
		// missing class or method, or any other failure, is logged and gives false, so devices
		// without that class get false.
		try {
			try {
				ClassLoader cl = context.getClassLoader();
				Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
				Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
				return (Boolean) get.invoke(HwNotchSizeUtil);
			} catch (ClassNotFoundException e) {
				Log.e("test", "hasNotchInScreen ClassNotFoundException");
			} catch (NoSuchMethodException e) {
				Log.e("test", "hasNotchInScreen NoSuchMethodException");
			} catch (Exception e) {
				Log.e("test", "hasNotchInScreen Exception");
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * Sets a click tracking key with a 1-based slot position; refreshBannersArea calls it right
	 * after setCustomKey on the same view.
	 */
	private void adClickStats(View view, int index) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("key", "c_bnb_inn_personal_app");
			jsonObject.put("source", "100-个人中心广告");
			jsonObject.put("position", index);
			TAVOpenApi.setCustomKey(view, jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports a manual click with the picture URL, the 1-based position and, when present, the
	 * target URL.
	 */
	private void advertisingClickStats(View view, int index, String imagePath, String routerPath) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("key", "c_bnb_inn_personal_app");
			jsonObject.put("moduleid", "P1");
			jsonObject.put("modulename", "个人中心-广告");
			jsonObject.put("source", "100");
			jsonObject.put("value", imagePath);
			jsonObject.put("position", (index + 1) + "");
			if (!TextUtils.isEmpty(routerPath)) {
				jsonObject.put("url", routerPath);
			}

			TAVOpenApi.manualStatistics(view, "click", jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports each banner exposure once per refresh, deduplicated through adsHasExposureListNew. A
	 * middle banner's key is index - size - 1, so with three banners index 0 gives -4 and index 2
	 * gives -2, while bottom banners use their 0-based index; the two kinds cannot collide. The
	 * reported position is index + 1 in both cases.
	 */
	private void advertisingExposureStats(View view, int index, boolean isBottomBanner) {
		try {
			String routerPath = "";
			String imagePath = "";
			int exposureIndex = index;
			if (!isBottomBanner) {
				if (ListUtils.isNotEmpty(middleBanners) && index >= 0 && index < middleBanners.size()) {
					if (middleBanners.get(index) != null) {
						imagePath = middleBanners.get(index).getPictureUrl();
						routerPath = middleBanners.get(index).getNavigateUrl();
					}
					// 中部广告的曝光索引偏移为负值，与底部轮播区分
					exposureIndex = index - middleBanners.size() - 1;
				}
			} else {
				if (ListUtils.isNotEmpty(bottomBanners)) {
					if (index >= 0 && index < bottomBanners.size() && bottomBanners.get(index) != null) {
						imagePath = bottomBanners.get(index).getPictureUrl();
						routerPath = bottomBanners.get(index).getNavigateUrl();
					}
				}
			}
			// Null until the first onRefrsh, so no exposure is reported before then.
			if (adsHasExposureListNew == null) {
				return;
			}
			if (!adsHasExposureListNew.contains(exposureIndex)) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("key", "o_bnb_personal_module_app");
				jsonObject.put("moduleid", "H1");
				jsonObject.put("modulename", "个人中心-广告");
				jsonObject.put("value", imagePath);
				jsonObject.put("position", (index + 1) + "");
				if (!TextUtils.isEmpty(routerPath)) {
					jsonObject.put("url", routerPath);
				}

				TAVOpenApi.manualStatistics(view, "exposure", jsonObject);
				adsHasExposureListNew.add(exposureIndex);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves key handling, including back, to the host.
		return false;
	}
}
