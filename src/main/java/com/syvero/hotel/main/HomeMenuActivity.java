/*
 * Runs the app's home screen, which holds a tab container driven by MainPageSwitcher and a search
 * panel for city, stay dates and guest count. onCreate registers with EventBusHelper, reads the
 * launch extras and inflates the layout. It then hands the container to the switcher and calls
 * init(), which loads the home-page config, binds views and click listeners, and subscribes to
 * location results from HomeSearchPresenter. Background request callbacks come back through
 * onCallbackFromThread and are routed by flag either to the order list fragment or to the upgrade
 * screen. onDestroy unregisters and releases the objects set up in onCreate and init.
 */
package com.syvero.hotel.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.CheckInPeopleNumberActivity;
import com.syvero.hotel.business.product.HomeCalendarActivity;
import com.syvero.hotel.business.product.HomeSearchActivity;
import com.syvero.hotel.business.product.search.searchResult.SearchResultReconstitutionActivity;
import com.syvero.hotel.business.profile.OrderListFragment;
import com.syvero.hotel.common.net.response.UpgradeInfoResponse;
import com.syvero.hotel.common.widget.SyveroHomeBottomTabLayout;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.TabBarClass;
import com.syvero.hotel.model.UpgradeInfo;
import com.syvero.hotel.upgrade.UpdateEditionActivity;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.hotel.common.widget.rollingText.RollingTextView;

import unnamed.CharSequenceUtil;
import database.CityDatabaseService;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.EventBusHelper;
import unnamed.SearchTracker;
import unnamed.LogUtil;
import unnamed.ImageLoader;
import unnamed.BitmapCallback;
import com.android.volley.VolleyError;
import unnamed.SearchFloatController;
import app.calendar.AppConfigManager;
import search.HomeSearchPresenter;
import unnamed.CallbackTarget;
import unnamed.ResponseListener;
import analytics.UserActionTracker;
import com.android.volley.Response;

public class HomeMenuActivity extends BaseActivity implements CallbackTarget {

	/**
	 * Obtained when the activity object is constructed, before onCreate runs, with this activity
	 * passed as the argument.
	 */
	private CityDatabaseService databaseService = CityDatabaseService.getInstance(this);

	/**
	 * Owns the page container. It is bound to R.id.container in onCreate and receives onPause, and
	 * onCallbackFromThread asks it for fragment slot 8 to find the order list.
	 */
	private MainPageSwitcher activityController = new MainPageSwitcher();

	public MainPageSwitcher getActivityController() {
		return activityController;
	}

	/**
	 * Starts as an empty string, but getIntentData overwrites it with the extra, which is null
	 * when the launching intent lacks "toFlag".
	 */
	private String toFlag = "";

	private int mCurrentShowTabBtnId;
	private String from;

	/**
	 * The what value of the message that onCreate posts to adHandler once the decor view processes
	 * its queued runnable.
	 */
	private static final int MSG_IINIT_FIRST_ONCREATE = 99;
	private TabBarClass.TabBarItems mHomeTabBar;
	private TabBarClass.TabBarItems mFavoriteTabBar;
	private TabBarClass.TabBarItems mOrderTabBar;
	private TabBarClass.TabBarItems mProfileTabBar;
	private TabBarClass.TabBarItems mNoticeTabBar;

	private View mTabPointProfile;
	private View mTabPointMessage;
	private View mTabPointOrder;

	private boolean isFirstOncreatPopupShow = true;
	private int drawableBoundHeight = 0;
	private int drawableBoundWidth = 0;
	private long exitTime = 0L;

	/**
	 * Stays false unless the launching intent carries the boolean extra "asst" set to true.
	 */
	private boolean asst = false;

	private AppConfigManager mHomeFilterController;

	private SyveroHomeBottomTabLayout mHomeBottomTabLayout;

	private long mStartTime;
	private String mTabBarBackgroudImg;
	private boolean mNeedShowNoneTab;
	private Content mHomeConfig;

	private View mSearchFloatLayout;
	private View mSearchRootLayout;
	private View mSearchFloatBgView;
	private View mSearchFloatClose;

	private ViewGroup mHomeSearchCityLayout;
	private ViewGroup mHomeSearchRoomLayout;
	private ViewGroup mHomeSearchDateLayout;

	private RollingTextView mSearchCityTv;
	private RollingTextView mSearchStartDateTv;
	private RollingTextView mSearchStartDateDayTv;

	private RollingTextView mSearchDateDayCountTv;

	private RollingTextView mSearchEndDateDayTv;
	private RollingTextView mSearchEndDateTv;
	private RollingTextView mSearchRoomCountTv;
	private View mLocationBtn;
	private View mLocationLoadingLayout;
	private Button mSearchBtn;
	private HomeSearchPresenter mSearchPresenter;
	private View mSearchCityLayout;

	/**
	 * Copies three launch extras into fields; when there is no intent, the field defaults are
	 * kept.
	 */
	private void getIntentData() {
		Intent intent2 = getIntent();
		if (intent2 != null) {
			toFlag = intent2.getStringExtra("toFlag");
			from = intent2.getStringExtra("from");
			asst = intent2.getBooleanExtra("asst", false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "arg0 : " + savedInstanceState);
		// Marks onCreate entry so that the log after setContentView reports how long inflation
		// took.
		mStartTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		
		//4.4
		if (Build.VERSION.SDK_INT >= 19) { 
			// On API 19 and above the status bar becomes translucent, so the layout draws behind
			// it.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
		}
		// Paired with the unregister in onDestroy.
		EventBusHelper.register(this);
		getIntentData();
		setContentView(R.layout.total_main);
		LogUtil.log(TAG, "FristLoad : " + (System.currentTimeMillis() - mStartTime));

		// Runs after setContentView, so the layout that holds R.id.container has already been
		// inflated.
		activityController.init(this, R.id.container);
		long nowTimeStart = System.currentTimeMillis();

		LogUtil.log(TAG, "HomeTab end Time " + (System.currentTimeMillis() - nowTimeStart));
		// Posting to the decor view defers the message until the main queue reaches this runnable,
		// which is after onCreate has returned.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				adHandler.sendEmptyMessage(MSG_IINIT_FIRST_ONCREATE);
			}
		});
		long enterInto = System.currentTimeMillis();
		// init must run after setContentView because initViews looks up views in the inflated
		// layout.
		init();

		UserActionTracker.getInstance().track(
				new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).build());

		onCreateEndTime = System.currentTimeMillis();
		Log.e(TAG, "OutTime : " + (onCreateEndTime - enterInto));
	}

	/**
	 * The order matters: initViews fills the view fields that initListener then attaches listeners
	 * to. The controller and presenter are assigned afterwards, but the listeners only use them on
	 * a click, by which time both are set.
	 */
	private void init() {
		mHomeConfig = (Content) FavoriteConfig.getConfig(EnumConfigType.HomePageConfig);
		initViews();
		initListener();
		mHomeFilterController = AppConfigManager.getInstance();
		mSearchPresenter = HomeSearchPresenter.getInstance(this);

		mSearchPresenter.addOnSearchLocationListener(new HomeSearchPresenter.OnSearchLocationListener() {

			@Override
			public void onSearchLocation(boolean result, String address) {
				// Hides the location spinner shown by the location button before the config is
				// refreshed with the new position.
				loadingNeaybyVisibile(false);
				//定位更新AppConfigManager
				mHomeFilterController.refresh();
				if (!result) {
					Toast.makeText(HomeMenuActivity.this, "定位失败，请重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onLocationLoadingChanged(boolean loading) {
			}
		});

	}

	/**
	 * The date picker is started with request code 24, the guest picker with 22 and city search
	 * with 23. Each one is tracked and then opened with the same slide animation.
	 */
	private void initListener() {
		mHomeSearchDateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(HomeMenuActivity.this, HomeCalendarActivity.class);
				startActivityForResult(intent, 24);
				SearchTracker.trackCalendarClick(HomeMenuActivity.this, true, null);
				// overridePendingTransition has to follow startActivity to apply to that
				// transition.
				HomeMenuActivity.this.overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);
			}
		});

		mHomeSearchRoomLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(HomeMenuActivity.this, CheckInPeopleNumberActivity.class);
				startActivityForResult(intent, 22);
				SearchTracker.trackGuestCountClick(HomeMenuActivity.this, true, null);
				HomeMenuActivity.this.overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);
			}
		});

		mHomeSearchCityLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(HomeMenuActivity.this, HomeSearchActivity.class);
				// Tells HomeSearchActivity that it was opened from the home search box.
				intent.putExtra("from", "home-搜索框");
				// mHomeConfig is null when FavoriteConfig has no HomePageConfig; the extra is then
				// omitted.
				if (mHomeConfig != null) {
					intent.putExtra("searchboxPlaceholder", mHomeConfig.searchboxPlaceholder);
				}
				SearchTracker.trackCityClick(HomeMenuActivity.this, true, null);
				startActivityForResult(intent, 23);
				HomeMenuActivity.this.overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);
			}
		});

		mSearchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tracking comes before the city check, so every tap is counted, including taps
				// that get redirected.
				SearchTracker.trackSearchClick(HomeMenuActivity.this, true, null, null);
				// No city (location failed and none picked): the city choice opens instead of the result list.
				if (mHomeFilterController.getCityId() == 0) {
					Toast.makeText(HomeMenuActivity.this, "定位失败，请手选城市", Toast.LENGTH_LONG).show();
					// Reuses the city layout's own listener, so the redirect opens
					// HomeSearchActivity with request code 23 and tracks a city click.
					mHomeSearchCityLayout.performClick();
				} else {
					SearchResultReconstitutionActivity.startMe(HomeMenuActivity.this);
				}
			}

		});

		mLocationBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shows the spinner first; the location listener registered in init hides it again
				// when a result arrives, whether it succeeded or failed.
				loadingNeaybyVisibile(true);
				mSearchPresenter.requestLocation();
			}
		});
	}

	/**
	 * Keeps the location button and its loading layout mutually exclusive, one shown and the other
	 * gone, and mirrors the flag into the presenter.
	 */
	private void loadingNeaybyVisibile(boolean loading) {
		mSearchPresenter.setLocationLoading(loading);
		if (loading) {
			mLocationBtn.setVisibility(View.GONE);
			mLocationLoadingLayout.setVisibility(View.VISIBLE);
		} else {
			mLocationBtn.setVisibility(View.VISIBLE);
			mLocationLoadingLayout.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		mHomeBottomTabLayout = (SyveroHomeBottomTabLayout) findViewById(R.id.home_bottom_tab_bar_layout);
		mSearchFloatLayout = findViewById(R.id.home_menu_search_float_layout);
		mSearchRootLayout = findViewById(R.id.home_menu_search_root_layout);
		// Same view id as mHomeSearchCityLayout below, so both fields point to one view.
		mSearchCityLayout = findViewById(R.id.home_menu_search_city_layout);
		mSearchCityTv = (RollingTextView) findViewById(R.id.home_menu_search_city_text);

		mSearchStartDateTv = (RollingTextView) findViewById(R.id.home_menu_search_start_date_text);
		mSearchStartDateDayTv = (RollingTextView) findViewById(R.id.home_menu_search_start_date_day_text);

		mSearchDateDayCountTv = (RollingTextView) findViewById(R.id.home_menu_search_date_day_count);

		mSearchEndDateDayTv = (RollingTextView) findViewById(R.id.home_menu_search_end_date_day_text);
		mSearchEndDateTv = (RollingTextView) findViewById(R.id.home_menu_search_end_date_text);

		mSearchRoomCountTv = (RollingTextView) findViewById(R.id.home_menu_search_people_count_tv);

		mSearchBtn = (Button) findViewById(R.id.home_menu_search_btn);

		mHomeSearchCityLayout = (ViewGroup) findViewById(R.id.home_menu_search_city_layout);
		mHomeSearchRoomLayout = (ViewGroup) findViewById(R.id.home_menu_search_room_count_layout);
		mHomeSearchDateLayout = (ViewGroup) findViewById(R.id.home_menu_search_date_layout);
		mSearchFloatBgView = findViewById(R.id.home_menu_search_float_background);
		mSearchFloatClose = findViewById(R.id.home_menu_search_float_close);

		mLocationBtn = findViewById(R.id.home_menu_search_location_btn);
		mLocationLoadingLayout = findViewById(R.id.home_menu_search_location_loading_layout);

		// Hands the float panel's background, root, float and close views to the controller
		// through chained setters; onDestroy calls destroy() on it.
		SearchFloatController.getInstance(this).setBgView(mSearchFloatBgView)
				.setRootLayout(mSearchRootLayout).setFloatLayout(mSearchFloatLayout)
				.setCloseView(mSearchFloatClose);

		// Tapping the dimmed background dismisses the float panel.
		mSearchFloatBgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SearchFloatController.getInstance(HomeMenuActivity.this).hide();
			}
		});

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityController.onPause();
	}

	@Override
	protected void onDestroy() {
		// A presenter or config manager that was never assigned stays null, which is why each
		// release is guarded.
		super.onDestroy();
		EventBusHelper.unregister(this);
		SearchFloatController.getInstance(this).destroy();
		if (mSearchPresenter != null) {
			mSearchPresenter.onDesctory();
		}
		if (mHomeFilterController != null) {
			mHomeFilterController.release();
		}
		if (adHandler != null) {
			// Passing null removes every pending message and callback, including the first-create
			// message if it has not yet been handled.
			adHandler.removeCallbacksAndMessages(null);
		}
	}

	private static int DRAWABLEBOUNDHEIGHT = 20;

	private boolean FIRST_LOAD = true;

	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that
	 * constructs the activity.
	 */
	private Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_IINIT_FIRST_ONCREATE:
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Set at the end of onCreate and used for its elapsed-time log.
	 */
	long onCreateEndTime = 0;

	@Override
	public void onCallbackFromThread(String requestId, int flag) {
		switch (flag) {
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			OrderListFragment orderListFragment = (OrderListFragment) activityController.getFragment(8);
			if (orderListFragment != null) {
				orderListFragment.onCallbackFromThread(requestId, flag);
			}
			break;
		case 32:
			// Looks up the stored result for this request id, typed as GetUpgradeInfo, and casts
			// its content.
			UpgradeInfo upgradeInfo = (UpgradeInfo) response.Get(requestId, EnumRequestType.GetUpgradeInfo).content;
			if (upgradeInfo != null) {
				Intent intent = new Intent();
				intent.setClass(this, UpdateEditionActivity.class);
				intent.putExtra("upgradeContent", upgradeInfo);
				startActivity(intent);
				// Cleared only when the upgrade screen is actually started.
				mNeedShowNoneTab = false;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onCancelFromThread(String requestId, int flag) {
	}

	private void downLoadStartPopupPictureByAync(String url) {
		// A null or empty url starts no load.
		if (CharSequenceUtil.isNotEmpty((CharSequence) url)) {
			ImageLoader.load(url).with(this).setCallback(new BitmapCallback() {
				@Override
				public void onBitmapStarted() {
				}

				@Override
				public void onBitmapLoaded(String fileId, Bitmap bitmap) {
				}

				@Override
				public void onBitmapFailed(Drawable cropDrawable) {
				}

			});
		}
	}
	/**
	 * Handles the upgrade-info response in the same way as flag 32: it starts
	 * UpdateEditionActivity only when the content and its upgradeInfo are both non-null.
	 */
	private ResponseListener<UpgradeInfoResponse.UpgradeInfoContent> upgradeInfoSyveRoListener
			= new ResponseListener<UpgradeInfoResponse.UpgradeInfoContent>(false) {
		@Override
		protected void onSuccess(UpgradeInfoResponse.UpgradeInfoContent data) {
			if (data != null && data.upgradeInfo != null) {
				Intent intent = new Intent();
				intent.setClass(HomeMenuActivity.this, UpdateEditionActivity.class);
				intent.putExtra("upgradeContent", data.upgradeInfo);
				startActivity(intent);
				mNeedShowNoneTab = false;
			}
		}
	};
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {

		}
	};

}
