/*
 * Shows the detail page of one theme. On creation it reads the theme id from the intent and posts
 * a request with code 17. A successful reply fills the list header with the title, summary,
 * introduction and banner image, and can add a share item to the top bar menu. A worker thread
 * then turns the reply's elements into display rows, and handler message 0 builds the list adapter
 * over those rows. Scrolling fades the top bar in and moves its title as the banner leaves the
 * screen. The worker and onDestroy both lock the activity, so teardown cannot clear the row lists
 * while they are being filled.
 */
package com.syvero.hotel.business.product;

import com.android.volley.VolleyError;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.MyDefinedThemeUnit;
import com.syvero.hotel.business.product.model.ThemeDetailElement;
import com.syvero.hotel.business.product.model.ThemeUnit;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.business.profile.model.request.ThemeReq;
import com.syvero.hotel.business.profile.model.response.ThemeResponse;
import com.syvero.hotel.common.view.FlagTailLayout;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.hotel.common.widget.fadingactionbar.TJHeaderTransparent;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgent;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.DisplayUtils;
import com.android.volley.Response;
import unnamed.ActionTracker;
import com.syvero.hotel.common.widget.menu.MenuPopup;
import unnamed.ImageDownloadListener;
import unnamed.ImageLoader;
import unnamed.ResponseListener;
import com.syvero.hotel.business.product.model.ShareSetting;
import unnamed.StringUtils;
import unnamed.ThemeDetailAdapter;
import unnamed.WebRouter;

/**
 * Network replies arrive through the NetCallback methods onNetSuccess and onNetError, which act
 * only on request code 17.
 */
@NBSInstrumented
public class ThemeDetailActivity extends BaseActivity implements NetCallback {
	/**
	 * Null until onNetSuccess stores the reply; initHeaderView and toShare do nothing useful while
	 * it is null.
	 */
	private ThemeResponse.ThemeContent themeContent;
	/**
	 * Raw elements taken from the reply; initMyDefinedThemeElements flattens them into
	 * mThemeElementsList.
	 */
	public List<ThemeDetailElement> themeDetailElements;
	/**
	 * Flattened rows the adapter shows; each row's itemType is 0 to 5, set by one of the insert
	 * methods below.
	 */
	public List<MyDefinedThemeUnit> mThemeElementsList;
	private TJHeaderTransparent mHeader;
	private View syveroLoadingView, listHeaderView;
	private ListView listView;
	private ImageView headerImage;
	private TextView header_theme_Tittle, header_theme_summary, header_theme_Content;
	public ThemeDetailAdapter themeDetailNewAdapter;
	private long openTime;
	private int themeId;
	private String from = "";
	private ShareView shareView;
	private PopupWindow sharePop;
	/**
	 * Banner height in pixels, used as the scroll distance over which the top bar goes from
	 * transparent to opaque.
	 */
	private int headerImageHeight;
	/**
	 * Three quarters of 50dp; the title's top margin while the banner is still on screen.
	 */
	private int topBarTittleHeight;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity. Message 0, sent when the rows are ready, creates the adapter.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Hides the loading view for any message, before the what value is checked.
			setLoadingVisible(false);
			switch (msg.what) {
			case 0:
				themeDetailNewAdapter = new ThemeDetailAdapter(ThemeDetailActivity.this, mThemeElementsList, listView);
				themeDetailNewAdapter.setFavoriteListeners(addFavoriteSyveroListener, addFavoriteErrorListener, delFavoriteSyveroListener, delFavoriteErrorListener);
				themeDetailNewAdapter.setFavoriteEnabled(true);
				listView.setAdapter(themeDetailNewAdapter);
				break;
			}
		}
	};
	public static final long serialVersionUID = -8161031922067546209L;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing instrumentation; the lifecycle overrides at the end of the class only wrap super
		// calls in the same way.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_defined_theme_detail_activity);
		// The extras must be read before the request because the request needs themeId. init must
		// also run first, so the views exist before any callback uses them.
		getData();
		init();
		openTime = System.currentTimeMillis();
		ThemeReq req = new ThemeReq();
		req.parameter.id = themeId;
		// Request code 17 comes back as requestcode in onNetSuccess and onNetError. Both compare
		// against 17, so the two values must stay in step.
		NetAgent.postWithDialog(this, 17, ApiHelper.getFunctionUrl(EnumRequestType.GetThemeContent), req, new TypeToken<ThemeResponse>() {
		}.getType(), this);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (shareView != null) {
			shareView.handleNewIntent(intent);
		}
	}

	private void getData() {
		Intent intent = getIntent();
		// Expects extras as startMe supplies them. If "id" is absent, getInt gives 0.
		from = intent.getExtras().getString("from");
		themeId = intent.getExtras().getInt("id");
	}

	private void init() {
		syveroLoadingView = findViewById(R.id.syvero_loading);
		setLoadingVisible(true);
		initTopBar();
		this.listView = (ListView) findViewById(R.id.theme_detail_list);
		// Inflated without a parent because addHeaderView attaches it to the list below.
		listHeaderView = LayoutInflater.from(this).inflate(R.layout.theme_detail_list_headview, null);
		headerImage = (ImageView) listHeaderView.findViewById(R.id.image);
		header_theme_Tittle = (TextView) listHeaderView.findViewById(R.id.header_theme_Tittle);
		header_theme_summary = (TextView) listHeaderView.findViewById(R.id.header_theme_summary);
		header_theme_Content = (TextView) listHeaderView.findViewById(R.id.content);
		DisplayUtils d = new DisplayUtils(this);
		ViewGroup.LayoutParams params = headerImage.getLayoutParams();
		params.width = d.getScreenWidth();
		// Keeps a 1242:700 ratio. For example, a width of 1080 gives 1080*700/1242 = 608 after
		// integer division.
		params.height = (params.width * 700) / 1242;
		headerImage.setLayoutParams(params);
		listView.addHeaderView(listHeaderView);
		listView.setOnScrollListener(onScrollListener);
		// Saved for getTopBarAlpha and getTittleMargin.
		headerImageHeight = params.height;
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		if (themeDetailNewAdapter != null) {
			// Redraws the rows on return and reapplies the top bar alpha for the header's current
			// offset, because the scroll listener sets it only during scrolls.
			if (themeDetailNewAdapter.getCount() > 0) {
				themeDetailNewAdapter.notifyDataSetChanged();
				if (mHeader != null) {
					this.setTopBarAlpha(this.getTopBarAlpha(listHeaderView.getTop()));
				}
			}
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	private void initHeaderView() {
		// Each text is shown only when non-empty. Otherwise the view is hidden and cleared, so no
		// earlier value remains. Name and summary go to the top bar as well as the list header.
		if (themeContent != null) {
			String name = themeContent.name;
			if (StringUtils.isNotEmpty(name)) {
				mHeader.setTitleVisibility(View.VISIBLE);
				mHeader.setTitle(name);
				header_theme_Tittle.setVisibility(View.VISIBLE);
				header_theme_Tittle.setText(name);
			} else {
				mHeader.setTitleVisibility(View.GONE);
				mHeader.setTitle("");
				header_theme_Tittle.setVisibility(View.GONE);
				header_theme_Tittle.setText("");
			}
			String summary = themeContent.summary;
			if (StringUtils.isNotEmpty(summary)) {
				mHeader.setSubtitleVisibility(View.VISIBLE);
				mHeader.setSubtitle(summary);
				header_theme_summary.setVisibility(View.VISIBLE);
				header_theme_summary.setText(summary);
			} else {
				mHeader.setSubtitleVisibility(View.GONE);
				mHeader.setSubtitle("");
				header_theme_summary.setVisibility(View.GONE);
				header_theme_summary.setText("");
			}
			String content = themeContent.introduction;
			if (StringUtils.isNotEmpty(content)) {
				header_theme_Content.setVisibility(View.VISIBLE);
				header_theme_Content.setText(content);
			} else {
				header_theme_Content.setVisibility(View.GONE);
				header_theme_Content.setText("");
			}
			String largePictureURL = themeContent.largePictureURL;
			// The placeholder shows until the banner loads.
			ImageLoader.load(largePictureURL).placeholder(R.drawable.default_unit_big).into(headerImage);
		}
	}

	private void initTopBar() {
		// For example, if dip2px returns 150, then 150*3/4 = 112.
		topBarTittleHeight = DisplayUtils.dip2px(this, 50.0f) * 3 / 4;
		mHeader = (TJHeaderTransparent) findViewById(R.id.theme_detail_header_topbar);
		// Starts with home and notice only. onNetSuccess rebuilds the menu with a share item when
		// the reply allows sharing.
		mHeader.getMenuPop().addHomeItem().addNoticeItem().populateItems();
		mHeader.getRightBtn2().setBackgroundResource(R.drawable.selector_btn_nav_share);
		mHeader.setNavButtons(R.drawable.selector_btn_nav_back, 0, R.drawable.selector_btn_nav_star, "", "");
		mHeader.setLeftOnClickListener(mPageBackListener);
		mHeader.getMenuPop().setOnShareClickListener(new MenuPopup.OnShareClickListener() {
			@Override
			public void onShareClick() {
				ActionTracker.track(ThemeDetailActivity.this, "4", "分享：" + header_theme_Tittle.getText().toString());
				ThemeDetailActivity.this.toShare();
			}
		});
		mHeader.getMenuPop().setNoticeListener(new MenuPopup.NoticeClickListener() {
			@Override
			public void onNoticeClick() {
				ActionTracker.track(ThemeDetailActivity.this, "3", "消息：" + header_theme_Tittle.getText().toString());
			}
		});
		// Starts with a transparent bar and opaque buttons, which matches setTopBarAlpha(0) with
		// the banner fully visible.
		mHeader.setBackgroundAlpha(0);
		mHeader.setBtnBackgroundAlpha(255);
		setTopTittleContainerMarginY(this.topBarTittleHeight);
	}

	/**
	 * The two alphas always add up to 255, so the buttons fade out as the bar background fades in.
	 */
	private void setTopBarAlpha(int alpha) {
		mHeader.setBackgroundAlpha(alpha);
		mHeader.setBtnBackgroundAlpha(255 - alpha);
	}

	private void setTopTittleContainerMarginY(int yMargin) {
		mHeader.setTitleMarginTop(yMargin);
	}

	/**
	 * Float division on the header's scrolled distance, capped at 255. For example, with a height
	 * of 608 and top -304, 304/608*255 gives 127.
	 */
	private int getTopBarAlpha(int listViewFirshHeaderViewTop) {
		float sss = Math.abs(listViewFirshHeaderViewTop);
		if (sss >= headerImageHeight) {
			return 255;
		} else {
			return (int) ((sss / headerImageHeight) * 255);
		}
	}

	/**
	 * The margin stays at topBarTittleHeight until the header has scrolled past the banner height.
	 * Then it shrinks by the overflow until it reaches 0. For example, with height 608, title 112
	 * and top -650, the overflow is 42 and the margin is 70. With top -800 the margin is 0.
	 */
	private int getTittleMargin(int listViewFirshHeaderViewTop) {
		int temp = Math.abs(listViewFirshHeaderViewTop);
		int temp2 = 0;
		if (temp - headerImageHeight > 0) {
			temp2 = temp - headerImageHeight;
			if (temp2 < topBarTittleHeight) {
				return topBarTittleHeight - temp2;
			} else
				return 0;
		}
		return (topBarTittleHeight);
	}

	private void setLoadingVisible(boolean mVisible) {
		showLoadingView(mVisible);
	}

	public void goBack() {
		if (themeContent != null) {
			long dis = (System.currentTimeMillis() - openTime);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down event is taken and sent to goBack; returning true consumes it.
		// Every other key or action goes to super.
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		// 自己响应事件
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Unregistering first keeps network callbacks from reaching an activity that is being torn
		// down.
		NetAgent.unregist(this);
		super.onDestroy();
		// Same lock as the worker in initMyDefinedThemeElements. If teardown gets it first, the
		// worker sees null lists and returns without posting.
		synchronized (this) {
		// Drops a pending message 0, so no adapter is built after destroy.
		myHandler.removeCallbacksAndMessages(null);
		if (listView != null) {
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
			if (listView.getHeaderViewsCount() > 0) {
				listView.removeHeaderView(listHeaderView);
				listHeaderView = null;
			}
		}

		themeDetailNewAdapter = null;
		if (CollectionUtils2.isNotEmpty(mThemeElementsList)) {
			mThemeElementsList.clear();
			mThemeElementsList = null;
		}
		if (CollectionUtils2.isNotEmpty(themeDetailElements)) {
			themeDetailElements.clear();
			themeDetailElements = null;
		}
		}
		System.gc();
	}

	/**
	 * Replaces the row list on the main thread, then fills it on a worker thread. If there are no
	 * elements, it shows a toast and still posts 0, so the loading view hides and an empty adapter
	 * is set.
	 */
	private void initMyDefinedThemeElements() {
		if (mThemeElementsList != null) {
			mThemeElementsList.clear();
		}
		// Assigned before the thread starts, so the worker's null check passes unless onDestroy
		// runs first.
		mThemeElementsList = new ArrayList<MyDefinedThemeUnit>();
		if (CollectionUtils2.isNotEmpty(themeDetailElements)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (ThemeDetailActivity.this) {
					if (themeDetailElements == null || mThemeElementsList == null) {
						return;
					}
					// Node types 1, 2, 3 and 5 produce rows; any other type is skipped.
					for (ThemeDetailElement element : themeDetailElements) {
						// node types: 1 title, 2 scenic, 3 units, 5 theme navigation
						switch (element.nodeType) {
						case 1:
							insertTittleThemeElement(element);
							break;
						case 2:
							insertScnicThemeElement(element);
							break;
						case 3:
							insertUnitThemeElement(element);
							break;
						case 5:
							insertThemeNavigationElement(element);
							break;
						default:
							break;
						}
					}
					// Posted from the worker; the handler builds the adapter on its own thread.
					myHandler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			showToast("内容不存在");
			myHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Row itemType codes used by these methods: 0 title, 1 scenic, 2 navigation, 3 single unit, 4
	 * pair of units, 5 theme navigation.
	 */
	private void insertTittleThemeElement(ThemeDetailElement element) {
		MyDefinedThemeUnit od = new MyDefinedThemeUnit();
		od.itemType = 0;
		od.themeDetailElement = element;
		mThemeElementsList.add(od);
	}

	private void insertScnicThemeElement(ThemeDetailElement element) {
		MyDefinedThemeUnit od = new MyDefinedThemeUnit();
		od.itemType = 1;
		od.themeDetailElement = element;
		mThemeElementsList.add(od);
	}

	/**
	 * Navigation row built from the element's navigation, name and display type; it is used by
	 * display type 1 and after single-unit rows.
	 */
	private void insertNavigationThemeElement(ThemeDetailElement element) {
		MyDefinedThemeUnit od = new MyDefinedThemeUnit();
		od.itemType = 2;
		od.navigation = element.navigation;
		od.navigationTittle = element.name;
		od.displayType = element.displayType;
		mThemeElementsList.add(od);
	}

	/**
	 * Adds a navigation row for an element whose navigation is missing.
	 */
	private void insertNullNavigationThemeElement(ThemeDetailElement element) {
		MyDefinedThemeUnit od = new MyDefinedThemeUnit();
		od.itemType = 2;
		od.navigation = element.navigation;
		od.navigationTittle = element.name;
		od.displayType = element.displayType;
		mThemeElementsList.add(od);
	}

	/**
	 * Display type 1 puts the navigation row first, then paired unit rows. Type 2 puts one row per
	 * unit, then navigation. Any other type adds nothing.
	 */
	private void insertUnitThemeElement(ThemeDetailElement element) {
		if (element.displayType == 1) {
			if (element.navigation != null) {
				insertNavigationThemeElement(element);
			} else {
				insertNullNavigationThemeElement(element);
			}
			insertUnitMiddleThemeElement(element);
		} else if (element.displayType == 2) {
			insertUnitBigThemeElement(element);
		}

	}

	/**
	 * Returns before the navigation row when unitList is empty, so such an element adds no rows at
	 * all.
	 */
	private void insertUnitBigThemeElement(ThemeDetailElement element) {
		List<ThemeUnit> themeUnit = element.unitList;
		if (!CollectionUtils2.isNotEmpty(themeUnit)) {
			return;
		}
		for (ThemeUnit o : themeUnit) {
			MyDefinedThemeUnit od = new MyDefinedThemeUnit();
			od.itemType = 3;
			od.mythemeUnit = o;
			od.displayType = element.displayType;
			mThemeElementsList.add(od);
		}
		if (element.navigation != null) {
			insertNavigationThemeElement(element);
		}
	}

	private void insertUnitMiddleThemeElement(ThemeDetailElement element) {
		List<ThemeUnit> themeUnit = element.unitList;
		if (!CollectionUtils2.isNotEmpty(themeUnit)) {
			return;
		}
		int size = themeUnit.size();
		// two units per row
		for (int i = 0; i < size; i += 2) {
			MyDefinedThemeUnit od = new MyDefinedThemeUnit();
			od.itemType = 4;
			od.displayType = element.displayType;
			od.mythemeUnitOne = themeUnit.get(i);
			if ((i + 1) < size) {
				od.mythemeUnitTwo = themeUnit.get(i + 1);
			}
			mThemeElementsList.add(od);
		}
	}

	private void insertThemeNavigationElement(ThemeDetailElement element) {
		MyDefinedThemeUnit od = new MyDefinedThemeUnit();
		od.itemType = 5;
		od.navigationTittle = element.name;
		od.themeNavigations = element.themeNavigations;
		mThemeElementsList.add(od);
	}

	/**
	 * A null navigation is ignored.
	 */
	public void toSearchResult(ThemeDetailElement.Navigation navigation) {
		if (navigation == null) {
			return;
		}
		this.toSearchResultActivity(navigation);

	}

	public void toUnitDetailActivity(ThemeUnit mythemeUnit) {
		// Opens the unit page using only the unit id; the other arguments are empty or null.
		HouseDetailActivity.startMe(this, mythemeUnit.unitID, "", "", false, "", null);
	}

	public void toWebPageActivity(String url) {
		WebRouter.with(this).setType(2).open(url);
	}

	/**
	 * Works only when the reply carried a share setting; otherwise it shows a toast. Each call
	 * builds a new ShareView and popup and replaces the fields, so onNewIntent and
	 * onActivityResult forward to the latest ShareView.
	 */
	private void toShare() {
		ShareSetting shareSetting;
		if (themeContent != null && (shareSetting = themeContent.shareSetting) != null) {
			shareView = new ShareView(this, true, shareSetting.getEnumAppShareChannel());
			shareView.setReturnSuccess(shareSetting.isReturnShareResult());
			shareView.findViewById(R.id.popWinLayout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (sharePop != null) {
						if (sharePop.isShowing()) {
							sharePop.dismiss();
						}
					}
				}
			});
			shareView.findViewById(R.id.totalLayout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (sharePop != null) {
						if (sharePop.isShowing()) {
							sharePop.dismiss();
						}
					}
				}
			});
			shareView.setShareMessage(shareSetting.getShareMessage());
			// Adds the logged-in user's id to the link only when the setting asks for it.
			String shareUrl = shareSetting.isAppendShareUser() ? appendUserId(shareSetting.getShareUrl()) : shareSetting.getShareUrl();
			shareView.setUnitUrl(shareUrl);
			shareView.setImgUrl(shareSetting.getShareImageUrl());
			ImageLoader.download(this, shareSetting.getShareImageUrl(), new ImageDownloadListener() {

				@Override
				public void onDownloadStart(String address, long groupId) {

				}

				@Override
				public void onDownloadFailure(String address, long groupId) {

				}

				@Override
				public void onDownloadComplete(String address, Bitmap data, long groupId) {

				}
			});
			shareView.setShareTittle(shareSetting.getShareTitle());
			shareView.setDescription(shareSetting.getShareDescription());
			FlagTailLayout layout = ((FlagTailLayout) shareView.findViewById(R.id.popWinLayout));
			// Looks up the same popWinLayout view as the first listener above, so this later
			// listener is the one in effect. sharePop is assigned below, before the popup can be
			// tapped.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sharePop.dismiss();
				}
			});

			// A full-screen popup that takes focus and ignores outside touches. It is placed at
			// the bottom right of the list with no offset.
			sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			sharePop.setFocusable(true);
			sharePop.setTouchable(true);
			sharePop.setOutsideTouchable(false);
			sharePop.setAnimationStyle(R.style.popwin_anim_style);
			sharePop.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_bg));
			sharePop.update();
			sharePop.showAtLocation((View) findViewById(R.id.theme_detail_list), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
			return;
		}
		this.showToast("请传入有效的分享数据");
	}

	/**
	 * Runs only for a logged-in user, and url must then be non-null. For example, with id 5, "a"
	 * becomes "a?uid=5", "a?" becomes "a?uid=5" and "a?x=1" becomes "a?x=1&uid=5".
	 */
	private String appendUserId(String url) {
		String result = url;
		if (SyveRoApplication.getInstance().isLogin()) {
			if (result.contains("?")) {
				if (result.lastIndexOf("?") == result.length() - 1) {
					result += ("uid=" + SyveRoApplication.getInstance().getCurrentUser().userID);
				} else {
					result += ("&uid=" + SyveRoApplication.getInstance().getCurrentUser().userID);
				}
			} else {
				result += ("?uid=" + SyveRoApplication.getInstance().getCurrentUser().userID);
			}
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareView != null) {
			// Passes results on to the share view so its share flows can finish.
			shareView.handleActivityResult(requestCode, resultCode, data);
		}
	}

	private void showLoadingView(boolean show) {
		// The loading view's background must be an AnimationDrawable. The animation is started or
		// stopped only when its state differs from the one requested.
		AnimationDrawable animationDrawable = (AnimationDrawable) syveroLoadingView.getBackground();
		if (show) {
			syveroLoadingView.setVisibility(View.VISIBLE);
			if (!animationDrawable.isRunning()) {
				animationDrawable.start();
			}
		} else {
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			syveroLoadingView.setVisibility(View.GONE);

		}
	}

	/**
	 * Puts in the two extras that getData reads: the theme id and a "from" tag that includes the
	 * caller's class name.
	 */
	public static void startMe(Context context, int themeId) {
		Intent i = new Intent(context, ThemeDetailActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putInt("id", themeId);
		mBundle.putString("from", "发现-" + context.getClass().getName());
		i.putExtras(mBundle);
		context.startActivity(i);
	}

	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Acts only while the list header is the first visible child. Once it scrolls off, the
			// bar keeps its last alpha and margin.
			if (listView == null || listView.getChildAt(0) != listHeaderView || listHeaderView == null) {
				return;
			}
			setTopBarAlpha(getTopBarAlpha(listHeaderView.getTop()));
			setTopTittleContainerMarginY(getTittleMargin(listHeaderView.getTop()));
		}

	};

	public View.OnClickListener mPageBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActionTracker.track(ThemeDetailActivity.this, "1", "返回");
			goBack();
		}
	};

	@Override
	public void onNetSuccess(Object result, Object requestcode) {
		// requestcode must be an Integer, or the cast throws.
		if (17 == ((Integer) requestcode).intValue()) {
			themeContent = (ThemeResponse.ThemeContent) result;
			// A null reply closes the page.
			if (themeContent == null) {
				finish();
				return;
			}

			if (themeContent != null) {
				this.initHeaderView();
				// The share item is added only when the channel value is above 0. The menu is
				// cleared first so home and notice are not added twice.
				if (themeContent.shareSetting != null && themeContent.shareSetting.getEnumAppShareChannel() > 0) {
					mHeader.getMenuPop().clearItems();
					mHeader.getMenuPop().addHomeItem().addNoticeItem().addShareItem().populateItems();
				}
				themeDetailElements = themeContent.elements;
				this.initMyDefinedThemeElements();
			} else {
				showToast("内容不存在");
				finish();
			}
		}
	}

	@Override
	public void onNetError(TJError error, Object requestcode) {
		// Shows the server's message, or a fallback text when it is empty. The page then closes
		// whatever the request code.
		if (17 == ((Integer) requestcode).intValue()) {
			if (!TextUtils.isEmpty(error.errorMessage)) {
				showToast(error.errorMessage);
			} else {
				showToast("出现未知异常，请重试!");
			}
		}
		finish();
	}

	private void toSearchResultActivity(ThemeDetailElement.Navigation nvg) {
	}

	private Response.ErrorListener addFavoriteErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	};

	private ResponseListener<Void> addFavoriteSyveroListener = new ResponseListener<Void>(true) {
		@Override
		public void onSuccess(Class<Void> callbackClz) {
		}
	};

	private Response.ErrorListener delFavoriteErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {

		}
	};

	private ResponseListener<Void> delFavoriteSyveroListener = new ResponseListener<Void>(true) {
		@Override
		public void onSuccess(Class<Void> callbackClz) {
		}
	};

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
