/*
 * Shows a paged list of units for one photo-wall id, with a list header that holds a looping
 * banner, a title and a filter button. onAttach reads the arguments: the id, the menu index, the
 * caller's label and an optional preloaded JSON response. initViews then renders that response
 * directly or requests page 0. onSuccessResponse serves both the first page and load-more pages,
 * and isLoadingMoreNow tells them apart: a first page rebuilds the adapter and header, while a
 * load-more page appends to it. pageIndex advances after each successful page. The filter screen
 * and event-bus refresh events reset paging to 0 and request again.
 */
package com.syvero.hotel.business.product.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.brand.activity.BrandListActivity;
import com.syvero.hotel.business.product.PhotoWallCityFilterActivity;
import com.syvero.hotel.business.product.model.PhotoWallContent;
import com.syvero.hotel.business.product.model.PhotoWallListItem;
import com.syvero.hotel.business.product.model.PhotoWallResponse;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.common.net.request.GetPhotoWallRequestParams;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.hotel.common.widget.LoopViewPager.LoopViewPager;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.main.HomeMenuActivity;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ItemClickHolder;
import unnamed.ItemClickListener;
import unnamed.ActionTracker;
import unnamed.HomePopularotyAdapter;
import unnamed.PhotoWallEvents;
import unnamed.PhotoWallFilterCallback;
import unnamed.PhotoWallFilterManager;
import unnamed.ImageLoader2;
import unnamed.GsonProvider;
import unnamed.ResponseCallback;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import com.syvero.hotel.common.widget.LoopViewPager.adapter.LoopPagerAdapter;
import unnamed.AppState;
import unnamed.KeyDownHolder;
import unnamed.BrandStatusTracker;

public class HomePopularotyFragment extends BaseFragment implements
		ItemClickHolder.OnHolderClickListener, PhotoWallFilterCallback, ItemClickListener, KeyDownHolder.OnKeyDownListener {
	Activity myActivity;
	View rootView;
	private static final int DEFAULT_PAGE_SIZE = 20;
	private long exitTime = 0;
	/**
	 * Stays 0 when "relatedId" is missing, and getPhotoFromWeb refuses to send any request for ids
	 * of 0 or below.
	 */
	int photoWallId = 0;
	/**
	 * True from onLoadMore until the response or error arrives. It makes onSuccessResponse append
	 * rather than rebuild, and keeps the progress and no-result panels from covering the list.
	 */
	boolean isLoadingMoreNow;
	/** 照片墙是否已经加载过了 */
	PhotoWallResponse firstPhotoWallResponse;

	/** 照片墙列表 */
	ListView photoWallListView;
	/** 加载中或无结果 */
	View loadingAndNoResultPanelView;
	/** 没有结果 */
	View noResult;
	// 页码
	private int pageIndex = 0;


	LinearLayout potowallFilterContainer;
	LinearLayout photoWallNameContainer;

	/** 顶板标题 */
	TextView potowallName;


	HomePopularotyAdapter homePopularotyAdapter;
	/** 筛选的条件 */
	List<PhotoWallListItem.ConditionItem> conditions;

	/**
	 * Sent as the request's conditions and replaced whole by the filter screen's result; its first
	 * entry becomes selectedCityFilterValue.
	 */
	private ArrayList<String> mConditions = new ArrayList<String>();
	/** 选中值 */
	private HashMap<String, List<PhotoWallListItem.CategoryItem>> mSelectedFilterItem = new HashMap<String, List<PhotoWallListItem.CategoryItem>>();

	String categoryName;

	/**
	 * Stays -1 when the arguments carry no "menuIndex"; it is passed to every tracking call and to
	 * the adapter.
	 */
	private int mMenuIndex = -1;
	String from;
	/**
	 * 是否从首页过来
	 */
	Boolean isFromHome;

	/**
	 * Handed back to the filter screen so it can show what is already selected; empty means
	 * nothing is selected.
	 */
	String selectedCityFilterValue = "";
	PhotoWallListItem.CategoryItem slectedCategoryItem;


	public static HomePopularotyFragment newInstance(Bundle args) {
		HomePopularotyFragment f = new HomePopularotyFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myActivity = activity;
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, which later stops the request with the
			// "id error" toast.
			photoWallId = bundle.getInt("relatedId");
			mMenuIndex = bundle.getInt("menuIndex", mMenuIndex);
			String dataJson = bundle.getString("data", "");
			String home_menu_name = bundle.getString("home_menu_name", "");
			if(!StringUtils.isEmpty(home_menu_name)){
				// Tags the unit detail and banner web pages opened from here; when the fragment is
				// not from home, onSuccessResponse sets it to a brand label instead.
				from = "home-" + home_menu_name;
				isFromHome = true;
			}else{
				isFromHome = false;
			}

			if (StringUtils.isNotEmpty(dataJson)) {
				//带初始参数的请求
				try {
					// A malformed JSON string leaves this null, so initViews falls back to a
					// network request instead of rendering.
					firstPhotoWallResponse = GsonProvider.getGson().fromJson(dataJson, PhotoWallResponse.class);
				} catch (Exception e) {
					firstPhotoWallResponse = null;
				}
			}
		}
		// The host must be a BaseActivity for this cast; the tracker is shared with the adapter
		// and the banner and unit click handlers.
		brandStatus = new BrandStatusTracker((BaseActivity) myActivity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The inflated view is kept across view recreation, so the header, adapter and loaded
		// pages survive and the first request runs only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.homepopularotyfragment,
					container, false);
			initViews();

		}
		// A view can have only one parent, so it is detached from the previous container before
		// being returned again.
		if (rootView.getParent() != null) {
			ViewGroup p = (ViewGroup) rootView.getParent();
			p.removeView(rootView);
		}
		// Registered each time a view is created and unregistered in onDestroyView, so refresh
		// events arrive only while the view exists.
		EventBusHelper.register(this);
		return rootView;
	}


	/** 标识 */
	private BrandStatusTracker brandStatus;


	/***
	 * 界面初始化
	 */
	private void initViews() {
		// 照片墙
		photoWallListView = (ListView) rootView
				.findViewById(R.id.photoWallListView);
		loadingAndNoResultPanelView = rootView
				.findViewById(R.id.loadingAndNoResultPanel);
		noResult = rootView.findViewById(R.id.noresult);
		progressBar = rootView.findViewById(R.id.progressBar);
		// Tapping the no-result panel retries the current page with the progress indicator shown.
		noResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPhotoFromWeb();
			}
		});
		//		初始化列表头部
		initListHeaderView();
		// The header is added before showUnitList sets an adapter, because older ListView versions
		// reject headers added after setAdapter.
		photoWallListView.addHeaderView(listHeaderView);
		// 刷新数据列表
		if (firstPhotoWallResponse != null) {
			// A preloaded response goes through the same path as a network one, so pageIndex
			// becomes 1 and the next load-more asks for page 1.
			onSuccessResponse(firstPhotoWallResponse);
		} else {
			// 获取照片墙
			getPhotoFromWeb();
		}

	}
	View listHeaderView;
	/***初始化照片墙列表的头部*/
	private void initListHeaderView() {
		listHeaderView = LayoutInflater.from(myActivity).inflate(R.layout.homepopulary_headerview, null);
		headlerBanner = (LoopViewPager) listHeaderView.findViewById(R.id.home_wonderful_hedaer_loopview);
		potowallName = (TextView) listHeaderView.findViewById(R.id.txtPhotoWallName);
		potowallFilterContainer = (LinearLayout) listHeaderView.findViewById(R.id.photoWallFilterContainer);
		photoWallNameContainer = (LinearLayout) listHeaderView.findViewById(R.id.photoWallNameContainer);
		// Copies the title's measured height into its container once; callbacks that run before
		// layout, while the height is still 0, are ignored until a real height appears, and then
		// the listener removes itself.
		potowallName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (potowallName.getHeight() > 0) {
					ViewGroup.LayoutParams params = photoWallNameContainer.getLayoutParams();
					params.height = potowallName.getHeight();
					photoWallNameContainer.setLayoutParams(params);
					ViewUtils.removeOnGlobalLayoutListener(potowallName, this);
				}
			}
		});
		// 条件筛选
		potowallFilterContainer
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toFilter(conditions, selectedCityFilterValue);

					}
				});
		// Each banner page stays 5000 ms before the pager advances.
		headlerBanner.setPlayDelay(5000);
		// The adapter reads mBanner each time it is asked, so it can exist before any data has
		// arrived; refreshHeader notifies it when the banner changes.
		mLoopAdapter = new BannerLoopAdapter(headlerBanner);
		headlerBanner.setAdapter(mLoopAdapter);

	}


	private void toFilter(List<PhotoWallListItem.ConditionItem> conditions,
						  String selectedConditions) {
		// Registers this fragment so the filter screen's result reaches onPhotoWallFilterBack,
		// which clears the registration after it requests again.
		PhotoWallFilterManager.getInstance().setCallback(this);
		ActionTracker.track(mContext, "homefeatureclick", "筛选");
		brandStatus.trackMenu(mMenuIndex);

		// A true isFromHome assumes the context is a HomeMenuActivity.
		if (isFromHome) {
			((HomeMenuActivity) mContext).setNeedRestoreFragment(false);
		}

		Bundle bundle = new Bundle();
		bundle.putString("extra_photo_wall_filter_conditions",
				StringUtils.toJson(conditions));
		bundle.putString("selectedFilterValue", selectedConditions);
		PhotoWallCityFilterActivity.startActivity(this, bundle);
		// 让主Activity渲染动画
		myActivity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
	}


	private MobileNavigationModuleModel mBanner;

	/**
	 * Hides the banner when there are no navigation items, and shows the chosen category's label
	 * as the title, or the all-cities text when no category has a label.
	 */
	private void refreshHeader(MobileNavigationModuleModel banner) {
		// 轮播条
		if (banner != null && ListUtils.isNotEmpty(banner.getNavigations())) {
			headlerBanner.setVisibility(View.VISIBLE);
		} else {
			headlerBanner.setVisibility(View.GONE);
		}
		if (mLoopAdapter != null) {
			mLoopAdapter.notifyDataSetChanged();
		}

		// 标题
		if (slectedCategoryItem != null && StringUtils.isNotEmpty(slectedCategoryItem.label)) {
			potowallName.setText(slectedCategoryItem.label);
		}
		else {

			potowallName.setText(R.string.allCities);
		}
	}

	/**
	 * 联网获取照片墙列表
	 */
	private void getPhotoFromWeb() {
		getPhotoFromWeb(true);
	}

	/**
	 * The progress indicator is skipped while loading more, so the list already shown stays
	 * visible.
	 */
	private void getPhotoFromWeb(boolean showProgress) {
		if (!isLoadingMoreNow && showProgress) {
			showProgress();
		}
		if (photoWallId <= 0) {
			showToast("传递id错误");
			return;
		}

		// Requests page pageIndex with 20 items per page; for example, after two successful pages
		// pageIndex is 2.
		GetPhotoWallRequestParams params = new GetPhotoWallRequestParams();
		params.parameter.pageIndex = pageIndex;
		params.parameter.pageSize = DEFAULT_PAGE_SIZE;
		params.parameter.id = photoWallId;
		params.parameter.conditions = mConditions;

		// The error handler shows the no-result panel only if the progress indicator is visible,
		// which is the case for a first load or refresh. It also clears the load-more flag so
		// another load-more can start.
		NetRequestCanceller.send(DALManager.getPhotoWallRequestNew(params, getPhotoWallListener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isActivityFinished()) {
					if (isShowingProgress()) {
						showNoResult();
					}
					isLoadingMoreNow = false;
				}
			}
		}), PhotoWallFragment.class.getName());
	}

	private List<unitBrief> orgList;

	/**
	 * Network successes take the same path as a preloaded response.
	 */
	private ResponseCallback<PhotoWallResponse> getPhotoWallListener = new ResponseCallback<PhotoWallResponse>(false) {

		@Override
		protected void onSuccess(PhotoWallResponse response) {
			onSuccessResponse(response);
		}
	};
	HomePopularotyFragment.BannerLoopAdapter mLoopAdapter;

	/**
	 * Does nothing once the activity is finishing. Otherwise it hides the loading panels first,
	 * then branches on the error code, the content and the load-more flag.
	 */
	private void onSuccessResponse(PhotoWallResponse response) {
		if (!isActivityFinished()) {
			showResult();
			if (response != null) {
				if (response.errorCode == 0) {
					PhotoWallContent photoWallContent = response.content;
					if (photoWallContent != null
							&& photoWallContent.photoWall != null) {
						List<unitBrief> units = photoWallContent.photoWall.units;
						if (isLoadingMoreNow) {
							// An empty page clears the flag and returns before pageIndex++, so the
							// next load-more asks for the same page again.
							if (ListUtils.isEmpty(units)) {
								isLoadingMoreNow = false;
								homePopularotyAdapter.setHasMore(true);
								homePopularotyAdapter.notifyDataSetChanged();
								return;
							}

							homePopularotyAdapter.addUnits(units);
							// A full page of 20 sets false, and a short page, for example 7 items,
							// sets true.
							homePopularotyAdapter.setHasMore(units.size() < DEFAULT_PAGE_SIZE);
							homePopularotyAdapter.notifyDataSetChanged();

							orgList = homePopularotyAdapter.getUnits();
						} else {
							// First page or refresh: the conditions, banner and category name are
							// replaced and the adapter is rebuilt from these units alone.
							conditions = photoWallContent.photoWall.conditions;
							// 轮播图
							mBanner = photoWallContent.photoWall.banner;
							categoryName = photoWallContent.photoWall.categoryName;

							// When not opened from home, the context must be a BrandListActivity;
							// its header shows the category name and the label used by the banner
							// and unit pages becomes the brand label.
							if (!isFromHome) {
								from = "品牌-" + categoryName;
								((BrandListActivity) mContext).setHeaderName(categoryName);
							}


							refreshHeader(mBanner);
							// orgList must be set before showUnitList, because showUnitList reads
							// its size. A null units list is replaced there with an empty one.
							orgList = units;
							showUnitList(units);
						}
						// Advances only when the content and its photoWall are present; a failed
						// or empty response keeps the same page for the next try.
						pageIndex++;
						isLoadingMoreNow = false;
					} else {
						oncallBackShowNoresult();
					}
				} else {
					// A nonzero error code shows the server message when there is one, then falls
					// back to the no-result handling in either case.
					if (response != null
							&& StringUtils.isNotEmpty(response.errorMessage)) {
						showToast(response.errorMessage);
						oncallBackShowNoresult();
					} else {
						oncallBackShowNoresult();
					}
				}
			} else {
				oncallBackShowNoresult();
			}
		}
	}

	/**
	 * Counts 0 until the banner has navigation items, so an empty or missing banner creates no
	 * pages.
	 */
	public class BannerLoopAdapter extends LoopPagerAdapter {
		public BannerLoopAdapter(LoopViewPager viewPager) {
			super(viewPager);
		}

		@Override
		protected int getRealCount() {
			boolean isReady = mBanner != null && ListUtils.isNotEmpty(mBanner.getNavigations());
			return isReady ? mBanner.getNavigations().size() : 0;
		}

		@Override
		public View createView(ViewGroup container, final int position) {
			RoundedImageView roundedImageView = new RoundedImageView(
					container.getContext());

			ImageLoader2.display(mContext, mBanner.getNavigations()
					.get(position).getPictureUrl(), roundedImageView,
					R.drawable.default_unit_big);
			roundedImageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			roundedImageView.setTag(position);
			roundedImageView.setOnClickListener(mBannerOnClickListener);

			return roundedImageView;
		}
	}

	/**
	 * Reads the position back from the tag, records the click, then opens the web page only when
	 * the item has a non-empty URL, passing along the caller label, the share setting and the
	 * subtitle as the title.
	 */
	private View.OnClickListener mBannerOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer i = (Integer) v.getTag();
			MobileNavigationModel model = mBanner.getNavigations().get(i);
			brandStatus.trackBannerClick(
					model.getName(), model.getNavigateUrl(), i, mMenuIndex);
			if (model != null
					&& StringUtils
					.isNotEmpty(model.getNavigateUrl())) {
				Intent intent = new Intent(
						mContext,
						Webpage.class);
				intent.putExtra("url",
						model.getNavigateUrl());
				intent.putExtra("from",
						from);
				intent.putExtra("shareSetting",
						model.getShareSetting());
				intent.putExtra("title",
						model.getSubTitle());
				startActivity(intent);
			}
		}
	};


	/**
	 * Called for the first page and for refreshes, so it always starts a new adapter and drops any
	 * appended pages; orgList must already refer to these units.
	 */
	private void showUnitList(List<unitBrief> units) {
		if (units == null) {
			units = new ArrayList<unitBrief>();
			orgList = units;
		}

		// 清除滑动事件
		photoWallListView.setOnScrollListener(null);

		homePopularotyAdapter = new HomePopularotyAdapter(myActivity,
				units, brandStatus, mMenuIndex);
		homePopularotyAdapter.setItemClickListener(this);
		homePopularotyAdapter.setHolderClickListener(this);

		// Uses the remainder of the list size by the page size: 20 gives 0 and false, 13 gives 13
		// and true, and an empty list gives false.
		homePopularotyAdapter.setHasMore(Math.abs(orgList.size() % DEFAULT_PAGE_SIZE) > 0);


		photoWallListView
				.setAdapter(homePopularotyAdapter);

		// 列表事件监听
		ImageLoader2.bindListScroll(myActivity, photoWallListView, true, true, null);
	}

	/**
	 * 错误回调,显示无结果
	 */
	private void oncallBackShowNoresult() {
//		加载更多的情况下,后台没有数据
		if (!isLoadingMoreNow) {
			showNoResult();
		}
		isLoadingMoreNow = false;
	}

	View progressBar;


	/**
	 * 显示进度条
	 */
	private void showProgress() {
		noResult.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

	}

	/**
	 * 显示错误提示
	 */
	private void showNoResult() {
		loadingAndNoResultPanelView.setVisibility(View.VISIBLE);
		noResult.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 显示数据
	 */
	private void showResult() {
		loadingAndNoResultPanelView.setVisibility(View.GONE);
		noResult.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Lets the error handler tell a first load or refresh, which shows progress, apart from a
	 * load-more, which does not.
	 */
	private boolean isShowingProgress() {
		return progressBar != null
				&& progressBar.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBusHelper.unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Consumes every back-key press. The first press shows a toast and records the time; a second
	 * press within 2000 ms resets launchState, finishes the activity and ends the process.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(mContext, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				handled = true;
			} else {
				AppState.launchState = 0;
				mContext.finish();
				System.exit(0);
				handled = true;
			}

		}
		return handled;
	}


	@Override
	public void onDetach() {
		super.onDetach();
		// After detaching, gotoUnitDetail and the list bindings no longer have this activity to
		// use.
		myActivity = null;
	}

	/**
	 * Only type 0 triggers loading, and only one load-more can be in flight at a time.
	 */
	@Override
	public void onLoadMore(int type) {
		if (!isLoadingMoreNow && type == 0) {
			isLoadingMoreNow = true;
			getPhotoFromWeb();
		}

	}


	@Override
	public void onItemClick(BaseAdapter adapter, int position) {
		// The adapter's items are unit briefs, and a null item is ignored without tracking or
		// navigation.
		unitBrief localUnitBrief = (unitBrief) adapter.getItem(position);
		if (localUnitBrief != null) {

			brandStatus.trackUnitClick(localUnitBrief.unitName,
					localUnitBrief.unitID, position, mMenuIndex);

			gotoUnitDetail(localUnitBrief);
		}
	}

	private void gotoUnitDetail(unitBrief paramUnitBrief) {
		if (paramUnitBrief != null) {
			Bundle localBundle = new Bundle();
			Intent intent = new Intent();
			// SINGLE_TOP reuses a detail screen already on top instead of stacking a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			localBundle.putInt("unitid", paramUnitBrief.unitID);
			localBundle.putSerializable("brief", paramUnitBrief);
			localBundle.putString("from", from);
			intent.setClass(myActivity, UnitDetailActivity.class);
			intent.putExtras(localBundle);
			myActivity.startActivity(intent);
		}
	}


	/**
	 * This overload ignores its arguments; only the CategoryItem overload applies a filter and
	 * requests again.
	 */
	@Override
	public void onPhotoWallFilterBack(
			ArrayList<String> conditions,
			HashMap<String, List<PhotoWallListItem.CategoryItem>> selectedTagItem) {


	}

	LoopViewPager headlerBanner;

	@Override
	public void onPhotoWallFilterBack(ArrayList<String> conditions, PhotoWallListItem.CategoryItem categoryItem) {

		// The first condition becomes the city value shown in the filter screen next time; an
		// empty list clears it.
		this.mConditions = conditions;

		if (ListUtils.isNotEmpty(this.mConditions)) {
			selectedCityFilterValue = this.mConditions.get(0);
		} else {
			selectedCityFilterValue = "";
		}
		this.slectedCategoryItem = categoryItem;
		if (slectedCategoryItem != null && slectedCategoryItem.label != null) {
			brandStatus.trackMenuName(slectedCategoryItem.label,
					mMenuIndex);
		}

		// 刷新
		pageIndex = 0;
		isLoadingMoreNow = false;
		getPhotoFromWeb();
		PhotoWallFilterManager.getInstance().setCallback(null);

	}

	/**
	 * 刷新数据
	 */
	public void refreshPhotoWallData() {
		pageIndex = 0;
		isLoadingMoreNow = false;
		getPhotoFromWeb();
	}

	/**
	 * 列表刷新事件
	 */
	public void onEventMainThread(PhotoWallEvents.PhotoWallRefreshEvent event) {
		refreshPhotoWallData();
	}

	public void onEventMainThread(PhotoWallEvents.ListRefreshEvent event) {
		refreshPhotoWallData();
	}

}
