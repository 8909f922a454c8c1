/*
 * A profile screen, built as a fragment despite its name, with a blurred header image behind the
 * user's avatar, login-dependent point and card amounts, and a menu of item rows built from a JSON
 * config. onCreate reads the cached user and starts an IntentionController. onCreateView inflates
 * the layout once, and init wires the views, builds the menu and applies the login state.
 * onResume, activity results, pull-to-refresh and event-bus messages then redraw. Server refreshes
 * go through DALManager.GetUserInfo and come back in onCallbackFromThread, which caches the user
 * and redraws. initItems must run before setLoginView or hideItemsWhenLoginOut, because it fills
 * the item view fields those methods toggle.
 */
package com.syvero.hotel.business.profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.base.WebLoginRequiredActivity;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.intention.IntentionOrderCreatActivity;
import com.syvero.hotel.business.intention.IntentionOrderListActivity;
import com.syvero.hotel.business.profile.model.GetCustomerCardInfoMessage;
import com.syvero.hotel.common.view.ObservableScrollView;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.dal.DALManager;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UpgradeInfo;
import com.syvero.hotel.model.UserCenterItem;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.hotel.upgrade.UpdateEditionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BitmapCallback;
import unnamed.BlurUtils;
import unnamed.CallbackTarget;
import com.syvero.project.config.HostConfig2;
import unnamed.ImageLoader;
import unnamed.MemberInfoDialog;
import unnamed.ActionTracker;
import unnamed.IntentionListener;
import unnamed.IntentionController;
import unnamed.ResponseCallback;
import unnamed.SearchUnitRequester;
import unnamed.NetworkUtils;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.AppLogger;
import unnamed.PreferenceStore;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import com.syvero.hotel.common.view.VerticalScrollListener;
import app.config.ConfigCache;
import unnamed.KeyDownHolder;
import unnamed.EventTracker;

public class ProfileAcitivty extends BaseFragment implements OnClickListener, KeyDownHolder.ClickCallback, CallbackTarget {
	/**
	 * Used as the log tag and as the request tag passed to switchAccountType.
	 */
	private final String TAG = getClass().getName();
	private View mView;
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult;
	 * REQUEST_PROFILE below is a separate code for the login screen.
	 */
	private static int REQUEST_OAUTH = 1;
	private static int REQUEST_UPDATE = 2;
	private static int REQUEST_UPGRADE = 3;
	private static int REQUEST_ZMXY = 4;
	private static int REQUEST_KA = 5;
	/**
	 * Tags handed to DALManager and passed back to onCallbackFromThread and onCancelFromThread.
	 * They are compared only with other task tags, so sharing the value 1 with REQUEST_OAUTH does
	 * not clash.
	 */
	private static int TASK_GET_UPGRADE = 1;
	private static int TASK_REFRESH_USER_INFO = 2;
	/**
	 * Static, so it is shared by every instance. It is cleared at the start of each
	 * onActivityResult and set only when a REQUEST_UPDATE child returns a true "result" extra;
	 * refreshViewWithLoginState reads it to decide on a server refresh.
	 */
	private static boolean mExpiredFlag = false;
	/**
	 * Set to true in onResume and never reset in this class; other code reads it through
	 * hasEnterPage.
	 */
	private static boolean sHasEnterPage = false; // 是否进入过此页面
	public static final int START_KA_BINGD = 15;
	private final int REQUEST_PROFILE = 313;
	/**
	 * True while the logged-in header is shown; lets refreshViewWithLoginState redraw only when
	 * the login state no longer matches the screen, unless forced.
	 */
	private boolean isShowedLoginView;
	private CircleImageView userIcon;
	private TextView userName;
	private View scoreLayout;
	private TextView scoreCount;
	private View scoreUnit;
	private TextView regTime;
	private View inviteRewardsLayout;
	private View zmxyLayout;
	private TextView precardAmount;
	private TextView zmxy;
	private View cebCardLayout;
	private TextView unreadIntentionCount;
	private TextView giftCardCount;
	private TextView tasteVoucherCount;
	private View prepayCardLayout;
	private View giftCardLayout;
	private View tasteVoucherLayout;
	private View balanceLayout;
	private TextView balanceAmount;
	private View scoreValuePanel;
	private View giftCardValuePanel;
	private View tasteValuePanel;
	private LinearLayout dynamicMenuLayout;
	private View kaLayout;
	private View zmxyAndCebCardPanel;
	private LinearLayout container;
	/**
	 * 1 when the user's login account flag passes UserInfo.isKA, 0 otherwise, -1 after logout;
	 * showKaSwitchDialog compares the tapped option's Integer tag with it.
	 */
	private int currentUserType;

	/**
	 * Stored in onAttach and used for resources, inflation and measuring in init, so it is set
	 * before onCreateView runs.
	 */
	private Activity myContext;
	private UserInfo currentUserInfo;

	/**
	 * Both constants go to every BlurUtils.blur call, for both the default and the user-picture
	 * backgrounds, so the two look alike.
	 */
	private static final int BLUR_BG_RADIUS = 14;
	private static final float BLUR_BG_OPACITY_DEGREE = 0.25f;
	private ObservableScrollView scrollView;
	/**
	 * Cached blur of the bundled header drawable, so the blur runs only once while it stays
	 * cached; setBlurBg clears it when a user picture replaces it.
	 */
	private Bitmap defaultBlurBg;
	private ImageView blurBg;
	/**
	 * Base size of the background, measured in init; refreshBlurBg scales against it when the
	 * pull-down header grows.
	 */
	private int originalBlurBgHeight;
	private int originalBlurBgWidth;
	private PullToRefreshView ptrContainer;
	/**
	 * Measured height of the top header bar; setBlurBgMargin never scrolls the background up past
	 * it.
	 */
	private int headerBarHeight;

	public static boolean hasEnterPage() {
		return sHasEnterPage;
	}

	/**
	 * Keeps the host activity for later use; the Activity overload runs before onCreate and
	 * onCreateView.
	 */
	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		this.myContext = context;
	}

	/**
	 * Returning false leaves every key event to the host.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public static ProfileAcitivty newInstance(Bundle bundle) {
		ProfileAcitivty instance = new ProfileAcitivty();
		instance.setArguments(bundle);
		return instance;
	}

	/**
	 * Reads the cached user before any view exists and creates the intention controller. Its
	 * listener writes into the unread badge that initItems finds later.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentUserInfo = ConfigCache.getUserInfo();
		mIntentionController = new IntentionController(mContext);
		mIntentionController.setIntentionListener(mIntentionListener);
	}

	/**
	 * mView outlives view destruction, so later calls reuse it. It must first be detached from its
	 * old parent, because adding a view that still has a parent throws IllegalStateException.
	 * Registering with the event bus here pairs with the unregister in onDestroyView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.profile_home_layout, container, false);
			init();
		} else {
			if (mView.getParent() != null) {
				ViewGroup parent = (ViewGroup) mView.getParent();
				parent.removeView(mView);
			}
		}
		EventBusHelper.register(this);
		return mView;
	}

	private void init() {
		// From API 19 the placeholder view at the top is given the status bar's height, so the
		// header content starts below the status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			View statusSubstitution = mView.findViewById(R.id.statusSubstitution);
			ViewGroup.LayoutParams statusSubstitutionParams = statusSubstitution.getLayoutParams();
			statusSubstitutionParams.height = ViewUtils.getStatusBarHeight((Context) getActivity());
			statusSubstitution.setLayoutParams(statusSubstitutionParams);
		}
		mView.findViewById(R.id.header_btn_right).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, ProfileMoreActivity.class));
				ActionTracker.track(mContext, "profileclick", "更多", 1);
				EventTracker.Profile.Clicks.trackMore((BaseActivity) getActivity());
			}
		});
		blurBg = (ImageView) mView.findViewById(R.id.blurBg);
		userIcon = (CircleImageView) mView.findViewById(R.id.userIcon);
		View userHeadPanel = mView.findViewById(R.id.userHeadPanel);
		userHeadPanel.setOnClickListener(this);

		// Measures the panels with AT_MOST screen bounds before layout, so their measured heights
		// are known here rather than 0.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(myContext.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(myContext.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST);
		userHeadPanel.measure(widthMeasureSpec, heightMeasureSpec);

		View headerBar = mView.findViewById(R.id.top_header);
		headerBar.measure(widthMeasureSpec, heightMeasureSpec);
		headerBarHeight = headerBar.getMeasuredHeight();
		// For example, a 150px header bar plus a 450px user panel gives a 600px base height for
		// the blurred background.
		originalBlurBgHeight = headerBarHeight + userHeadPanel.getMeasuredHeight();
		originalBlurBgWidth = myContext.getResources().getDisplayMetrics().widthPixels;
		setDefualtBlurBg();
		refreshBlurBg(originalBlurBgHeight);

		ptrContainer = (PullToRefreshView) mView.findViewById(R.id.ptrContainer);
		ptrContainer.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Offline there is no request and so no callback, so the spinner is stopped here
				// or it would stay.
				if (!NetworkUtils.isNetworkAvailable(mContext)) {
					ptrContainer.onHeaderRefreshComplete();
					return;
				}
				HouseKeeperActivity.setCacheText("");
				HouseKeeperActivity.getHouseKeeperInfoFromServerAsync(mContext);
				// The result returns to onCallbackFromThread with TASK_REFRESH_USER_INFO, and each
				// branch there ends the header refresh.
				DALManager.GetUserInfo(ProfileAcitivty.this, TASK_REFRESH_USER_INFO, false, false);
				mIntentionController.refresh();
			}
		});
		ptrContainer.setOnHeaderLayoutChangeListener(new PullToRefreshView.OnHeaderLayoutChangeListener() {
			@Override
			public void onHeaderLayoutChange(int headerLayoutHeight) {
				// The background grows by the pulled header height, so it keeps filling the gap as
				// the user drags down.
				refreshBlurBg(originalBlurBgHeight + headerLayoutHeight);
			}
		});

		TextView statusText = (TextView) mView.findViewById(R.id.statusText);
		statusText.setTextColor(0xffffffff);

		scrollView = (ObservableScrollView) mView.findViewById(R.id.profilePopHome);
		scrollView.setScrollViewListener(new VerticalScrollListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// Negative y from overscroll is ignored; otherwise the background moves up with
				// the content by the scroll distance.
				if (y >= 0) {
					setBlurBgMargin(-y);
				}
			}
		});

		userName = (TextView) mView.findViewById(R.id.userName);
		regTime = (TextView) mView.findViewById(R.id.regTime);

		scoreLayout = mView.findViewById(R.id.scoreLayout);
		scoreLayout.setOnClickListener(this);
		scoreCount = (TextView) mView.findViewById(R.id.scoreCount);
		scoreUnit = mView.findViewById(R.id.scoreUnit);

		scoreValuePanel = mView.findViewById(R.id.scoreValuePanel);

		balanceLayout = mView.findViewById(R.id.balanceLayout);
		balanceLayout.setOnClickListener(this);
		balanceAmount = (TextView) mView.findViewById(R.id.balanceAmount);

		prepayCardLayout = mView.findViewById(R.id.prepayCardLayout);
		prepayCardLayout.setOnClickListener(this);
		precardAmount = (TextView) mView.findViewById(R.id.precardAmount);

		giftCardLayout = mView.findViewById(R.id.giftCardLayout);
		giftCardLayout.setOnClickListener(this);
		giftCardCount = (TextView) mView.findViewById(R.id.giftCardCount);

		giftCardValuePanel = mView.findViewById(R.id.giftCardValuePanel);

		tasteVoucherLayout = mView.findViewById(R.id.tasteVoucherLayout);
		tasteVoucherLayout.setOnClickListener(this);
		tasteVoucherCount = (TextView) mView.findViewById(R.id.tasteVoucherCount);

		tasteValuePanel = mView.findViewById(R.id.tasteValuePanel);

		// Fills the amount views with zeros until real data arrives; it needs the text views found
		// just above.
		resetCardAmount();

		container = (LinearLayout) mView.findViewById(R.id.container);
		// The menu is built before the forced login refresh because setLoginView and
		// hideItemsWhenLoginOut touch the item views that initItems stores in fields.
		initItems();
		refreshViewWithLoginState(true);
	}

	/**
	 * Maps item types 1 to 11 to bundled icons, which serve as placeholder and error image while
	 * the config icon loads; any other type falls back to the mall icon. The numbering matches
	 * handleItemClick.
	 */
	private int getDefaultItemIcon(UserCenterItem item) {
		int icon = R.drawable.ic_syvero_mall;
		switch (item.type) {
			case 1:
				icon = R.drawable.ic_booking_assistant;
				break;
			case 2:
				icon = R.drawable.ic_my_booking;
				break;
			case 3:
				icon = R.drawable.ic_house_keeper;
				break;
			case 4:
				icon = R.drawable.ic_service_call;
				break;
			case 5:
				icon = R.drawable.ic_service_online;
				break;
			case 6:
				icon = R.drawable.ic_feedback;
				break;
			case 7:
				icon = R.drawable.ic_zmxy;
				break;
			case 8:
				icon = R.drawable.ic_ka;
				break;
			case 9:
				icon = R.drawable.ic_ceb_card;
				break;
			case 10:
				icon = R.drawable.ic_invite_friend;
				break;
			case 11:
				icon = R.drawable.ic_house_rent;
				break;
		}
		return icon;
	}

	/**
	 * Types 1 to 9 open fixed screens. Types 10, 11 and any unknown type open the item's h5link in
	 * a web page, which does nothing if the link is empty; 10 and 11 are also tracked.
	 */
	private void handleItemClick(UserCenterItem item) {
		switch (item.type) {
			case 1:
				toIntentionCreateActivity();
				break;
			case 2:
				toIntentionActivity();
				break;
			case 3:
				toHouseKeeper();
				break;
			case 4:
				callService();
				break;
			case 5:
				toKFActivity();
				break;
			case 6:
				toFeedbackActivity();
				break;
			case 7:
				toZmxy();
				break;
			case 8:
				toKA();
				break;
			case 9:
				toCebCard();
				break;
			case 10:
				toWebPageActivity(item.h5link, item.name);
				EventTracker.Profile.Clicks.trackInviteFriend((BaseActivity) getActivity());
				break;
			case 11:
				toWebPageActivity(item.h5link, item.name);
				EventTracker.Profile.Clicks.trackHouseRent((BaseActivity) getActivity());
				break;
			default:
				toWebPageActivity(item.h5link, item.name);
				break;
		}
	}

	/**
	 * Rebuilds the whole menu on each call, from startup and from bus event 28. It reads a list of
	 * groups as JSON from preferences; a parse error is swallowed, and it then falls back to the
	 * bundled asset. Groups whose items are all hidden are skipped, and each shown group gets a
	 * 10dp bottom margin. Rows for types 2, 7, 8 and 9 are also stored in fields for later
	 * login-state changes.
	 */
	private void initItems() {
		container.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(myContext);

		String cache = PreferenceStore.getValueOrDefault("user_center_config_type", "user_center_config_key", "");
		List<List<UserCenterItem>> configItems = null;
		if (StringUtils.isNotEmpty(cache)) {
			try {
				configItems = (List<List<UserCenterItem>>) StringUtils.fromJson(cache, new TypeToken<List<List<UserCenterItem>>>() {
				}.getType());
			} catch (Exception e) {
			}
		}

		// 先读缓存，取不到使用默认配置
		if (ListUtils.isEmpty(configItems)) {
			String fileContent = StringUtils.readAsset(myContext, "user_center_config.json");
			// The asset is a flat item list (ProfileFragment reads it so too), shown here as one
			// group.
			configItems = new ArrayList<List<UserCenterItem>>();
			configItems.add((List<UserCenterItem>) StringUtils.fromJson(fileContent, new TypeToken<List<UserCenterItem>>() {
			}.getType()));
		}

		for (List<UserCenterItem> items : configItems) {
			// A group is shown only if at least one item is visible, so no empty group box
			// appears; an empty group list also counts as all hidden.
			boolean isAllHide = true;
			for (UserCenterItem item : items) {
				if (!item.hide) {
					isAllHide = false;
					break;
				}
			}
			if (isAllHide) {
				continue;
			}

			// Inflated without a root, so the layout params come from the addView call below.
			ViewGroup group = (ViewGroup) inflater.inflate(R.layout.user_center_item_group, null);
			LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			groupParams.bottomMargin = ScreenUtil.dp2px(myContext, 10);
			container.addView(group, groupParams);

			for (final UserCenterItem item : items) {
				if (item.hide) {
					continue;
				}
				View view = inflater.inflate(R.layout.user_center_item, null);
				group.addView(view);

				ImageView icon = (ImageView) view.findViewById(R.id.icon);
				TextView title = (TextView) view.findViewById(R.id.title);
				TextView subTitle = (TextView) view.findViewById(R.id.subTitle);
				TextView count = (TextView) view.findViewById(R.id.count);
				count.setBackgroundColor(getResources().getColor(R.color.orange));
				View notice = view.findViewById(R.id.notice);

				int defaultIconId = getDefaultItemIcon(item);
				ImageLoader.with(myContext)
						.load(item.icon)
						.placeholder(defaultIconId)
						.error(defaultIconId)
						.into(icon);

				title.setText(item.name);
				subTitle.setText(item.description);

				count.setVisibility(View.GONE);
				notice.setVisibility(View.GONE);

				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						handleItemClick(item);
					}
				});

				// Types 7 and 9 both point zmxyAndCebCardPanel at their group. If they sit in
				// different groups, the one handled last wins. Type 2's count view becomes the
				// unread badge that the intention listener updates.
				switch (item.type) {
					case 2:
						unreadIntentionCount = count;
						break;
					case 7:
						zmxyLayout = view;
						zmxy = subTitle;
						zmxyAndCebCardPanel = group;
						break;
					case 8:
						kaLayout = view;
						break;
					case 9:
						cebCardLayout = view;
						zmxyAndCebCardPanel = group;
						break;
				}
			}
		}

		// Rows are created visible, so the login-only rows are hidden at once when no one is
		// logged in.
		if (!SyveRoApplication.getInstance().isLoggedIn()) {
			hideItemsWhenLoginOut();
		}
	}

	/**
	 * Clearing the cached default means the next setDefualtBlurBg blurs the bundled drawable
	 * again.
	 */
	private void setBlurBg(Bitmap bitmap) {
		defaultBlurBg = null;
		blurBg.setImageBitmap(BlurUtils.blur(bitmap, BLUR_BG_OPACITY_DEGREE, BLUR_BG_RADIUS));
	}

	private void setDefualtBlurBg() {
		if (defaultBlurBg == null) {
			Bitmap originalBg = ((BitmapDrawable) myContext.getResources().getDrawable(R.drawable.profile_top_bg_new)).getBitmap();
			defaultBlurBg = BlurUtils.blur(originalBg, BLUR_BG_OPACITY_DEGREE, BLUR_BG_RADIUS);
		}
		blurBg.setImageBitmap(defaultBlurBg);
	}

	/**
	 * Keeps the image's aspect ratio and centres it horizontally while only the height changes.
	 * For example, with base 1080x600 and height 720, the width is 1080*720/600 = 1296 and
	 * leftMargin is -(1296-1080)/2 = -108. Multiplying before dividing keeps integer precision.
	 */
	private void refreshBlurBg(int height) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) blurBg.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = originalBlurBgWidth * height / originalBlurBgHeight;
		layoutParams.leftMargin = -(layoutParams.width - originalBlurBgWidth) / 2;
		layoutParams.topMargin = 0;
		blurBg.setLayoutParams(layoutParams);
	}

	/**
	 * margin is minus the scroll offset. The clamp stops the background's bottom edge at the
	 * header bar. With height 600 and header 150, a scroll of 300 gives topMargin -300, while a
	 * scroll of 500 exceeds 450 and gives -450.
	 */
	private void setBlurBgMargin(int margin) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) blurBg.getLayoutParams();
		if (-margin > layoutParams.height - headerBarHeight) {
			layoutParams.topMargin = -(layoutParams.height - headerBarHeight);
		} else {
			layoutParams.topMargin = margin;
		}
		blurBg.setLayoutParams(layoutParams);
	}

	/**
	 * Both paths use REQUEST_UPDATE, so the child's "result" extra can set mExpiredFlag; this
	 * class calls it only with false.
	 */
	private void gotoScorePage(boolean needLogin) {
		Bundle bundle = new Bundle();
		if (needLogin) {
			Intent intent = new Intent(mContext, WebLoginRequiredActivity.class);
			String url = HostConfig2.getHost("PWA") + "/h5/appw/mypoints/index?navbar=0";
			bundle.putString("url", url);
			bundle.putString("title", String.format("积分"));
			bundle.putBoolean("mode", true);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, REQUEST_UPDATE);
		} else {
			startActivityForResult(new Intent(mContext, ScoreDescriptionActivity.class), REQUEST_UPDATE);
		}
	}

	/**
	 * Handles the fixed header views wired in init; config rows have their own listeners that call
	 * handleItemClick.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancle:
			case R.id.totalLayout:
				if (sharePop != null && sharePop.isShowing()) {
					sharePop.dismiss();
				}
				break;
			case R.id.userHeadPanel:
				toLoginOrPersonalSettingActivity();
				break;
			case R.id.commentLayout:
				//点评
				ActionTracker.track(mContext, "profileclick", "点评", 1);
				startActivityForResult(new Intent(mContext, CommentActivity.class), REQUEST_UPDATE);
				break;
			case R.id.scoreLayout:
				ActionTracker.track(mContext, "profileclick", "积分", 1);
				EventTracker.Profile.Clicks.trackScore((BaseActivity)getActivity());
				gotoScorePage(false);
				break;
			case R.id.balanceLayout:
				ActionTracker.track(mContext, "profileclick", "余额", 1);
				EventTracker.Profile.Clicks.trackBalance((BaseActivity)getActivity());
				startActivity(new Intent(mContext, BalanceDescriptionActivity.class));
				break;
			case R.id.prepayCardLayout:
				ActionTracker.track(mContext, "profileclick", "途游卡", 1);
				EventTracker.Profile.Clicks.trackPrepayCard((BaseActivity)getActivity());
				toPrepayCardList();
				break;
			case R.id.giftCardLayout:
				ActionTracker.track(mContext, "profileclick", "礼品卡", 1);
				EventTracker.Profile.Clicks.trackGiftCard((BaseActivity)getActivity());
				toGiftCardList();
				break;
			case R.id.tasteVoucherLayout:
				ActionTracker.track(mContext, "profileclick", "体验券", 1);
				EventTracker.Profile.Clicks.trackTasteVoucher((BaseActivity)getActivity());
				toTasteVoucherList();
				break;
			default:
		}
	}

	/**
	 * The login screen uses REQUEST_PROFILE, which onActivityResult does not match. The redraw
	 * after logging in comes from onResume's refreshViewWithLoginState.
	 */
	private void toLoginOrPersonalSettingActivity() {
		if (SyveRoApplication.getInstance().isLoggedIn()) {
			startActivity(new Intent(mContext, PersonalSettingActivity.class));
			ActionTracker.track(mContext, "profileclick", "个人资料", 1);
			EventTracker.Profile.Clicks.trackPersonalInfo((BaseActivity)getActivity());
		} else {
			startActivityForResult(new Intent(mContext, LoginRegActivity.class), REQUEST_PROFILE);
			ActionTracker.track(mContext, "profileclick", "登录注册", 1);
		}
	}

	/**
	 * Only a BaseActivity host can start the service screen; with any other host the tap is only
	 * tracked.
	 */
	private void toKFActivity() {
		ActionTracker.track(mContext, "profileclick", "在线客服", 1);
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).startKF("");
		}
	}

	private void toFeedbackActivity() {
		ActionTracker.track(mContext, "profileclick", "意见反馈", 1);
		startActivity(new Intent(mContext, FeedbackActivity.class));
		EventTracker.Profile.Clicks.trackFeedback((BaseActivity)getActivity());
	}

	/**
	 * Title and number come from static fields on the application class, like those used by
	 * callServiceDomestic.
	 */
	private void callServiceOverseas() {
		ActionTracker.track(mContext, "profileclick", "境外拨打", 1);
		MemberInfoDialog.showCallDialog(
				mContext,
				SyveRoApplication.overseasServiceTitle,
				SyveRoApplication.overseasServicePhone,
				null,
				null
		);
	}

	private void callServiceDomestic() {
		ActionTracker.track(mContext, "profileclick", "客服", 1);
		MemberInfoDialog.showCallDialog(
				mContext,
				SyveRoApplication.domesticServiceTitle,
				SyveRoApplication.domesticServicePhone,
				null,
				null
		);
	}

	// 拨打客服电话
	private void callService() {
		MemberInfoDialog.createServiceCallPopup(
				myContext,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						callServiceDomestic();
					}
				},
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						callServiceOverseas();
					}
				}
		).showAtLocation(mView, Gravity.BOTTOM, 0, 0);
		EventTracker.Profile.Clicks.trackServiceCall((BaseActivity)getActivity());
	}

	private void toIntentionCreateActivity() {
		startActivity(new Intent(getContext(), IntentionOrderCreatActivity.class));
		ActionTracker.track(mContext, "profileclick", "选房助手", 1);
		EventTracker.Profile.Clicks.trackBookingAssistant((BaseActivity)getActivity());
	}

	private void toIntentionActivity() {
		startActivityForResult(new Intent(mContext, IntentionOrderListActivity.class), REQUEST_UPDATE);
		ActionTracker.track(mContext, "profileclick", "我的选房", 1);
	}

	private void toLoginActivity() {
		startActivityForResult(new Intent(mContext, LoginRegActivity.class), REQUEST_PROFILE);
		ActionTracker.track(mContext, "profileclick", "登录注册", 1);
	}

	/**
	 * Each option view carries its account type as an Integer tag. Choosing the current type does
	 * nothing; any other starts the switch request, whose callbacks are the two listener fields
	 * below.
	 */
	private void showKaSwitchDialog() {
		MemberInfoDialog.showAccountSwitchDialog(
				getActivity(),
				"账号身份切换",
				currentUserInfo,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if ((Integer) v.getTag() == currentUserType) {
							return;
						}
						SearchUnitRequester.getInstance().switchAccountType(switchKAListener, swichKAErrorListener, TAG, getActivity());
					}
				},
				null
		);
	}

	/**
	 * After a switch succeeds, user info is fetched again through the same TASK_REFRESH_USER_INFO
	 * path, which redraws the header.
	 */
	public ResponseCallback<Void> switchKAListener = new ResponseCallback<Void>(true) {
		@Override
		protected void onSuccess(Class<Void> type) {
			Toast.makeText(getActivity(), "切换成功", Toast.LENGTH_SHORT).show();
			DALManager.GetUserInfo(ProfileAcitivty.this, TASK_REFRESH_USER_INFO, false, false);
		}
	};

	public Response.ErrorListener swichKAErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(getActivity(), "切换失败", Toast.LENGTH_SHORT).show();
		}
	};

	private void toGiftCardList() {
		startActivity(new Intent(mContext, GiftCardListActivity.class));
	}

	private void toTasteVoucherList() {
		startActivity(new Intent(mContext, TasteVoucherListActivity.class));
	}

	private void toPrepayCardList() {
		startActivity(new Intent(mContext, PrepayCardListActivity.class));
	}

	private void toInvoiceActivity() {
		startActivity(new Intent(mContext, InvoiceActivity.class));
	}

	/**
	 * When HouseKeeperActivity reports that it cannot be entered, a tip is shown in its place.
	 */
	private void toHouseKeeper() {
		//是否弹出行程管家的Tips
		if (!HouseKeeperActivity.canEnterPage()) {
			HouseKeeperActivity.showNoDataTips(mContext);
		} else {
			Intent mIntent = new Intent(mContext, HouseKeeperActivity.class);
			ActionTracker.track(mContext, "ordertipsclick", "从我的进入", 1);
			startActivity(mIntent);
			EventTracker.Profile.Clicks.trackHouseKeeper((BaseActivity)getActivity());
		}
	}

	/**
	 * Reads the "shareAccess" preferences in private mode (0); returns null when the key is
	 * absent. getAccessTokenFromSharePrefrence works the same way.
	 */
	public String getAccessScretFromSharePrefrence() {
		SharedPreferences share = mContext.getSharedPreferences("shareAccess", 0);
		return share.getString("tecentAccessSecret", null);
	}

	/**
	 * Runs before the following onResume, so the flag set here is seen by
	 * refreshViewWithLoginState there. REQUEST_ZMXY, which toCebCard also uses, refetches user
	 * info only while the cached zmCredit is still 0. A successful REQUEST_KA redraws from the
	 * cache and hides the binding row.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mExpiredFlag = false;
		if (requestCode == REQUEST_OAUTH && resultCode == 1) {
		} else if (requestCode == REQUEST_UPDATE) {
			if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("result",
					false)) {
				mExpiredFlag = true;
			}
		} else if (requestCode == REQUEST_ZMXY) {
			UserInfo currentUser = ConfigCache.getUserInfo();
			if (currentUser != null && currentUser.zmCredit == 0) {
				DALManager.GetUserInfo(ProfileAcitivty.this, TASK_REFRESH_USER_INFO, false, false);
			}
		} else if (requestCode == REQUEST_KA) {
			if (resultCode == Activity.RESULT_OK) {
				UserInfo userInfo = (UserInfo) ConfigCache.get(EnumConfigType.UserInfoCache);
				UserInfo userSummaryInfo = (UserInfo) ConfigCache.get(EnumConfigType.UserSummary);
				if (userInfo != null && userSummaryInfo != null) {
					setLoginView(userInfo, userSummaryInfo);
				}
				if (kaLayout != null) {
					kaLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	public String getAccessTokenFromSharePrefrence() {
		SharedPreferences share = mContext.getSharedPreferences("shareAccess", 0);
		return share.getString("tencentAccessToken", null);
	}

	/**
	 * Four cases. Logged in and redraw needed: draw from the two cache entries, refetching when
	 * mExpiredFlag is set. Logged in but either entry missing: treat as logged out and clear the
	 * app user. Logged out while the login view shows, or forced: reset. Otherwise: nothing, so
	 * onResume costs little when the state is unchanged.
	 */
	private void refreshViewWithLoginState(boolean bForce) {
		if (SyveRoApplication.getInstance().isLoggedIn() && (!isShowedLoginView || bForce)) {
			UserInfo userInfo = (UserInfo) ConfigCache.get(EnumConfigType.UserInfoCache);
			UserInfo userSummaryInfo = (UserInfo) ConfigCache.get(EnumConfigType.UserSummary);
			if (userInfo != null && userSummaryInfo != null) {
				setLoginView(userInfo, userSummaryInfo);
				if (mExpiredFlag) {
					// needShowLoading is cleared before the dialog is shown, so the loading dialog
					// appears at most once per setting of that flag.
					if (SyveRoApplication.needShowLoading) {
						SyveRoApplication.needShowLoading = false;
						showLoadingDialog(getActivity());
					}
					DALManager.GetUserInfo(ProfileAcitivty.this, TASK_REFRESH_USER_INFO, false, false);
				}
			} else {
				unSetLoginView();
				SyveRoApplication.getInstance().setUser((user) null);
				currentUserInfo = null;
			}
		} else if (!SyveRoApplication.getInstance().isLoggedIn() && (isShowedLoginView || bForce)) {
			unSetLoginView();
		}
	}

	/**
	 * Refreshes without forcing, so it redraws only when the login state changed while away.
	 */
	@Override
	public void onResume() {
		ActionTracker.track(mContext, "profileclick", "进入页面", 1);
		super.onResume();
		sHasEnterPage = true;
		refreshViewWithLoginState(false);
		mIntentionController.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending icon-decode retries so they stop once the fragment is gone.
		myHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		myHandler.removeCallbacksAndMessages(null);
		// Matches the register in onCreateView, which runs again each time the view is recreated.
		EventBusHelper.unregister(this);
	}

	// 设置已经登录以后显示的数据
	private void setLoginView(UserInfo userInfo, UserInfo userSummary) {
		isShowedLoginView = true;
		userIcon.setVisibility(View.VISIBLE);

		if (UserInfo.isKA(userInfo.getLoginAccountFlag())) {
			currentUserType = 1;
		} else {
			currentUserType = 0;
		}
		refreshUserIcon();

		//设置用户名
		// 真名，用户名，手机号三选一
		if (StringUtils.isNotEmpty(userInfo.getRealName())) {
			userName.setText(userInfo.getRealName());
		} else if (StringUtils.isNotEmpty(userInfo.getUserName())) {
			userName.setText(userInfo.getUserName());
		} else {
			String mobile = userInfo.getMobile();
			if (StringUtils.isNotEmpty(mobile)) {
				mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
			}
			userName.setText(mobile);
		}

		regTime.setText(userInfo.getCustomerLevelTitle());

		setLoginViewForCustomerCardInfo();

		if (zmxyLayout != null) {
			if (userInfo.isShowZmxy) {
				zmxyLayout.setVisibility(View.VISIBLE);
				if (userInfo.zmCredit == 0) {
					zmxy.setText("立即绑定");
				} else {
					zmxy.setText(Integer.toString(userInfo.zmCredit));
				}
			} else {
				zmxyLayout.setVisibility(View.GONE);
			}
		}

		updateCebCardInfo();

		if (zmxyAndCebCardPanel != null) {
			// && binds tighter than ||, so the shared panel shows when either the 7 row or the 9
			// row exists and is not GONE.
			if (zmxyLayout != null && zmxyLayout.getVisibility() != View.GONE || cebCardLayout != null && cebCardLayout.getVisibility() != View.GONE) {
				zmxyAndCebCardPanel.setVisibility(View.VISIBLE);
			} else {
				zmxyAndCebCardPanel.setVisibility(View.GONE);
			}
		}

		if (kaLayout != null) {
			kaLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The stored value is also the web URL that toCebCard opens; any non-empty value shows the
	 * row.
	 */
	private void updateCebCardInfo() {
		if (cebCardLayout != null) {
			String channelId = PreferenceStore.getValue("config_version", "config_version_cebcard");
			if (StringUtils.isNotEmpty(channelId)) {
				cebCardLayout.setVisibility(View.VISIBLE);
			} else {
				cebCardLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads the amounts from ProfileSummaryStore rather than from the user; it runs on each login
	 * draw and when the card-info message arrives. Points of 100000 or more show as tens of W+:
	 * 250000 / 100000 = 2, giving "20W+" with the unit hidden. Money of 10000 or more shows as
	 * whole W+ (15800 gives 1W+); smaller amounts are cut to an int (99.9 gives 99).
	 */
	public void setLoginViewForCustomerCardInfo() {
		scoreValuePanel.setVisibility(View.VISIBLE);
		balanceAmount.setVisibility(View.VISIBLE);
		precardAmount.setVisibility(View.VISIBLE);
		giftCardValuePanel.setVisibility(View.VISIBLE);
		tasteValuePanel.setVisibility(View.VISIBLE);
		CustomerCardInfo customerCardInfo = ProfileSummaryStore.getInstance().getCustomerCard();
		if (customerCardInfo != null) {

			//积分及积分描述
			if (customerCardInfo.totalPoint >= 100000) {
				scoreCount.setText(customerCardInfo.totalPoint / 100000 + "0W+");
				//积分单位，万只需要显示数量
				scoreUnit.setVisibility(View.GONE);

			} else {
				scoreCount.setText(String.valueOf(customerCardInfo.totalPoint));
				scoreUnit.setVisibility(View.VISIBLE);
			}

			if (customerCardInfo.prepayCardAmount >= 10000) {
				precardAmount.setText(getString(R.string.RMBSymbol) + (int) (customerCardInfo.prepayCardAmount / 10000) + "W+");
			} else {
				precardAmount.setText(getString(R.string.RMBSymbol) + (int) customerCardInfo.prepayCardAmount);
			}

			if (customerCardInfo.accountBalance >= 10000) {
				balanceAmount.setText(getString(R.string.RMBSymbol) + (int) (customerCardInfo.accountBalance / 10000) + "W+");
			} else {
				balanceAmount.setText(getString(R.string.RMBSymbol) + (int) customerCardInfo.accountBalance);
			}
			giftCardCount.setText(Integer.toString(customerCardInfo.giftCardCount));
			tasteVoucherCount.setText(Integer.toString(customerCardInfo.tasteVoucherCount));
		} else {
			resetCardAmount();
		}
	}

	// 重置登录后的data
	public void unSetLoginView() {
		isShowedLoginView = false;
		currentUserType = -1;
		userIcon.setImageResource(R.drawable.ic_default_user_header);
		setDefualtBlurBg();
		userIcon.setVisibility(View.VISIBLE);
		userName.setText(R.string.register_or_login_right_now);
		//设置留存礼的信息
		setRegisterTxt();

		resetCardAmount();
		scoreValuePanel.setVisibility(View.GONE);
		balanceAmount.setVisibility(View.GONE);
		precardAmount.setVisibility(View.GONE);
		giftCardValuePanel.setVisibility(View.GONE);
		tasteValuePanel.setVisibility(View.GONE);

		hideItemsWhenLoginOut();

		// unreadIntentionCount is set only when the config has a type-2 item.
		if (unreadIntentionCount != null) {
			unreadIntentionCount.setText("");
			unreadIntentionCount.setVisibility(View.GONE);
		}
	}

	private void hideItemsWhenLoginOut() {
		if (zmxyLayout != null) {
			zmxyLayout.setVisibility(View.GONE);
		}
		if (cebCardLayout != null) {
			cebCardLayout.setVisibility(View.GONE);
		}
		// Both rows were just set to GONE, so the panel is hidden only when both the 7 and the 9
		// rows exist.
		if (zmxyLayout != null
				&& zmxyLayout.getVisibility() == View.GONE
				&& cebCardLayout != null
				&& cebCardLayout.getVisibility() == View.GONE) {
			zmxyAndCebCardPanel.setVisibility(View.GONE);
		}
		if (kaLayout != null) {
			kaLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the cached homepage config and shows its registerGiftTitle where the level title goes
	 * when logged in. Missing or unparsable data shows the default string.
	 */
	private void setRegisterTxt() {
		//查找缓存的数据
		String strContent = PreferenceStore.getValue("common_config", "homepage");
		if (StringUtils.isNotEmpty(strContent)) {
			Content content = null;
			try {
				content = (Content) StringUtils.fromJson(strContent, new TypeToken<Content>() {
				}.getType());
			} catch (Exception e) {
			}
			if (content != null) {
				regTime.setText(content.registerGiftTitle);
			} else {
				regTime.setText(R.string.first_register_weal);
			}
		} else {
			regTime.setText(R.string.first_register_weal);
		}
	}

	/**
	 * Zero values with the currency symbol, used before data arrives and on logout.
	 */
	private void resetCardAmount() {
		scoreCount.setText("0");
		precardAmount.setText(getString(R.string.RMBSymbol) + "0");
		giftCardCount.setText("0");
		tasteVoucherCount.setText("0");
		balanceAmount.setText(getString(R.string.RMBSymbol) + "0");
	}

	/**
	 * Cancels with any other tag are ignored.
	 */
	@Override
	public void onCancelFromThread(String str, int tag) {
		// A cancelled user-info refresh ends the pull-down spinner like a failed one.
		if (tag == TASK_REFRESH_USER_INFO) {
			ptrContainer.onHeaderRefreshComplete();
		}
	}

	@Override
	public void onCallbackFromThread(String result, int tag) {

		if (tag == TASK_REFRESH_USER_INFO) {
			// The raw result is parsed into a response model for the given request type; errorCode
			// 0 with content counts as success.
			responseModel response = com.syvero.hotel.dal.response.Get(result, EnumRequestType.GetUserInfo);
			// A login-expired error resets to logged out; other errors end the header refresh and
			// dismiss the loading dialog.
			if (response.errorCode == 0 && (UserInfo) response.content != null) {
				ptrContainer.completeHeaderRefresh();

				// The login check drops a response that arrives after the user logged out, so it
				// cannot redraw the logged-in header.
				if (SyveRoApplication.getInstance().isLoggedIn()) {
					UserInfo userInfo = (UserInfo) response.content;
					currentUserInfo = userInfo;
					// The same object fills both cache entries that refreshViewWithLoginState
					// needs. The service tasks then refetch the summaries and the card info, whose
					// message redraws the amounts.
					ConfigCache.put(EnumConfigType.UserInfoCache, userInfo);
					ConfigCache.put(EnumConfigType.UserSummary, userInfo);
					SyveRoService.startTask(myContext, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
					SyveRoService.startTask(myContext, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
					// 获取个人信息中的积分
					SyveRoService.startTask(myContext, SyveRoService.EnumTaskValueType.GetCustomerCardInfo.getValue());
					AppLogger.d(TAG, "refresh user info completed");
					setLoginView(userInfo, userInfo);
					cancelDialog();
				}
			} else if (response.errorCode == EnumAPIErrorCode.LoginExpired.getValue() || response.errorCode == EnumAPIErrorCode.LoginExpired1.getValue()) {
				SyveRoApplication.getInstance().setUser((user) null);
				unSetLoginView();
				ptrContainer.onHeaderRefreshComplete();
			} else {
				ptrContainer.onHeaderRefreshComplete();
				cancelDialog();
			}
		} else if (tag == TASK_GET_UPGRADE) {
			// Opens the upgrade screen only when the response carries upgrade content.
			responseModel response = com.syvero.hotel.dal.response.Get(result, EnumRequestType.GetUpgradeInfo);
			UpgradeInfo info = (UpgradeInfo) response.content;
			if (info != null) {
				Intent intent = new Intent();
				intent.setClass(mContext, UpdateEditionActivity.class);
				intent.putExtra("upgradeContent", info);
				startActivityForResult(intent, REQUEST_UPGRADE);
			}
		}
	}

	/**
	 * An empty URL opens nothing. The page is started from the host activity without a result
	 * code.
	 */
	private void toWebPageActivity(String url, String title) {
		if (StringUtils.isNotEmpty(url)) {
			Intent intent = new Intent(myContext, Webpage.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("url", url);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			myContext.startActivity(intent);
		}
	}

	/**
	 * Uses the URL stored on the cached user. REQUEST_ZMXY makes onActivityResult refetch user
	 * info if zmCredit is still 0 on return.
	 */
	private void toZmxy() {
		UserInfo user = ConfigCache.getUserInfo();
		if (user != null) {
			Intent intent = new Intent(myContext, Webpage.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "芝麻信用");
			bundle.putString("url", user.zmxyUrl);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, REQUEST_ZMXY);
		}
	}

	/**
	 * Shares REQUEST_ZMXY, so returning from this page also runs the zmCredit check.
	 */
	private void toCebCard() {
		Intent intent = new Intent(myContext, Webpage.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", getString(R.string.profileCebCardLabel));
		bundle.putString("url", PreferenceStore.getValue("config_version", "config_version_cebcard"));
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, REQUEST_ZMXY);
	}

	private void toKA() {
		startActivityForResult(new Intent(getContext(), KaBindingActivity.class), REQUEST_KA);
	}

	// event bus start
	public void onEventMainThread(GetCustomerCardInfoMessage event) {
		setLoginViewForCustomerCardInfo();
	}

	/**
	 * Type 28 rebuilds the menu and type 29 reloads the avatar; other types are ignored.
	 */
	public void onEvent(EventBusHelper.BusEvent event) {
		switch (event.getType()) {
			case 28:
				initItems();
				break;
			case 29:
				refreshUserIcon();
				break;
		}
	}

	/**
	 * A locally stored image is used only when its path contains the user's mobile plus "crop",
	 * and it is decoded subsampled with inSampleSize 6 to keep memory low. Otherwise the profile
	 * picture URL is loaded, with the default avatar as placeholder and error image. Each
	 * successful bitmap also becomes the blurred background.
	 */
	private void refreshUserIcon() {
		UserInfo user = (UserInfo) ConfigCache.get(EnumConfigType.UserInfoCache);
		final String iconPath = PreferenceStore.getValue("local_user_icon_type", "local_user_icon_key");
		if (StringUtils.isNotEmpty(iconPath) && iconPath.contains(user.getMobile() + "crop")) {
			File mFile = new File(iconPath);
			if (mFile.exists()) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 6;
				Bitmap bitMap = BitmapFactory.decodeFile(iconPath, opts);
				// A failed decode is retried every second until it succeeds; the loop ends only
				// when onDestroyView or onDestroy clears the handler.
				if (bitMap == null) {
					// 解码失败时每秒重试一次
					myHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inSampleSize = 6;
							Bitmap bitMap = BitmapFactory.decodeFile(iconPath, opts);
							if (bitMap != null) {
								userIcon.setImageBitmap(bitMap);
								setBlurBg(bitMap);
							} else {
								myHandler.postDelayed(this, 1000);
							}
						}
					}, 1000);
				} else {
					userIcon.setImageBitmap(bitMap);
					setBlurBg(bitMap);
				}
			}
		} else {
			ImageLoader.with(mContext)
					.load(user.getPicture())
					.placeholder(R.drawable.ic_default_user_header)
					.error(R.drawable.ic_default_user_header)
					.setCallback(new BitmapCallback() {
						@Override
						public void onBitmapLoaded(String url, Bitmap resource) {
							if (resource != null) {
								userIcon.setImageBitmap(resource);
								setBlurBg(resource);
							}
						}

						@Override
						public void onBitmapStarted() {
							userIcon.setImageResource(R.drawable.ic_default_user_header);
						}

						@Override
						public void onBitmapFailed(Drawable errorDrawable) {
							userIcon.setImageResource(R.drawable.ic_default_user_header);
						}
					});
		}
	}

	/**
	 * Dismissed in onClick when showing; no code here assigns it, so it stays null.
	 */
	private PopupWindow sharePop;

	private Map<String, TextView> dynamicMenuViewMap = new HashMap<>();

	private long exitTime = 0;
	/**
	 * Created with the fragment and runs the avatar decode retries; its queue is cleared on view
	 * and fragment destruction.
	 */
	private Handler myHandler = new Handler();

	private IntentionController mIntentionController;
	/**
	 * Shows the unread count on the type-2 row's badge when above zero, otherwise hides it. The
	 * badge field is set by initItems.
	 */
	private IntentionListener mIntentionListener = new IntentionListener() {
		@Override
		public void onUnreadCountChanged(int intentionCount, int unreadIntentionCount) {
			if (unreadIntentionCount > 0) {
				ProfileAcitivty.this.unreadIntentionCount.setVisibility(View.VISIBLE);
				ProfileAcitivty.this.unreadIntentionCount.setText("" + unreadIntentionCount);
			} else {
				ProfileAcitivty.this.unreadIntentionCount.setVisibility(View.GONE);
			}
		}

		@Override
		public void onIntentionsCleared() {

		}

	};

}
