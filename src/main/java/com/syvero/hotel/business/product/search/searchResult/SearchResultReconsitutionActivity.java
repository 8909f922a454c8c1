/*
 * Search result screen that copies launch extras into the shared SearchConditionHolder singleton
 * and then starts either a nearby search or a reload of the first page. onCreate runs initData
 * before setContentView because reading the intent needs no views, while initView, initAni and
 * initAction all need the inflated layout. A FilterChangePresenter is built from the header, hot
 * filter, list and filter bar views, the animator and this activity as SearchResultView, then
 * registered on the list, the filter bar and the holder. startMe writes the extras that
 * getIntentData later reads back.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search.searchResult.view.ListHeaderHotFilterHotFilterView;
import com.syvero.hotel.business.product.search.searchResult.view.SearchResultListView;
import com.syvero.hotel.business.product.search.searchResult.view.SearchResultSearchSearchHeaderView;
import com.syvero.hotel.business.product.search.searchResult.view.SerachResultFilterBarView;
import com.syvero.hotel.common.widget.TJSearchCoditionViewGroup;
import com.syvero.hotel.model.CityModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import database.CityDatabaseService;
import unnamed.DialogHelper;
import unnamed.EventBusHelper;
import unnamed.FilterChangePresenter;
import unnamed.ListViewAnimator;
import app.search.SearchFilterState;
import app.search.SearchConditionHolder;
import unnamed.SearchResultView;
import unnamed.StringUtils;
import unnamed.UnitListActionStats;

public class SearchResultReconsitutionActivity extends BaseActivity implements SearchResultView {

	/**
	 * Used by onActivityResult to send keyword search results on to the presenter.
	 */
	public static final int REQUEST_CODE_KEY_WORD_SEARCH = 1;
	/**
	 * Set only in initAction. requestHaveRedPacketWhenRefresh checks it for null, but
	 * onActivityResult, onEventMainThread, onResume and onDestroy use it without a check.
	 */
	private FilterChangePresenter mFilterChangePresenterImpl;
	private FrameLayout mParent;
	private View mSyveroLoadingView;
	private LinearLayout mProgressBar;
	TJSearchCoditionViewGroup mTJSearchCoditionViewGroup;
	LinearLayout mInterestedLy;
	private View listNoResultHeaderView;
	private SearchResultListView mSearchResultList;
	private ProgressDialog mProgressDialog;
	/**
	 * Obtained from SearchConditionHolder.getInstance(), the same accessor the filter bar uses for
	 * its own field.
	 */
	private SearchConditionHolder mSearchResultManager;
	private CityDatabaseService mDatabaseService;
	private ListHeaderHotFilterHotFilterView mListHeaderHotFilterView;
	private SearchResultSearchSearchHeaderView mSearchResultSearchHeaderView;
	private SerachResultFilterBarView mSerachResultFilterBarView;
	private UnitListActionStats mUnitListActionStats;
	private ListViewAnimator mListViewAni;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		setContentView(R.layout.search_result_list_reconsitution);
		initView();
		// initAni must run before initAction: the presenter is constructed with mListViewAni and
		// would receive null if the order were swapped.
		initAni();
		initAction();
		requestData();
	}

	private void initView() {
		mParent = (FrameLayout) findViewById(R.id.search_result_list_view);
		mProgressBar = (LinearLayout) findViewById(R.id.progressBar);
		mSyveroLoadingView = findViewById(R.id.loadingView);
		mSearchResultSearchHeaderView = (SearchResultSearchSearchHeaderView) findViewById(R.id.rl_resultHeader);
		// Inflated with no parent, so it is not attached to any layout here; only its condition
		// group and interested layout are kept in fields.
		listNoResultHeaderView = LayoutInflater.from(this).inflate(R.layout.search_noresult_header, null);
		mTJSearchCoditionViewGroup = (TJSearchCoditionViewGroup) listNoResultHeaderView
				.findViewById(R.id.search_condition_viewgroup);
		mInterestedLy = (LinearLayout) listNoResultHeaderView.findViewById(R.id.interestedLy);
		mSearchResultList = (SearchResultListView) findViewById(R.id.search_result_list);
		mListHeaderHotFilterView = (ListHeaderHotFilterHotFilterView) findViewById(R.id.search_hot_filters);
		mSerachResultFilterBarView = (SerachResultFilterBarView) findViewById(R.id.search_filter_bar);
	}

	private void initData() {
		mDatabaseService = CityDatabaseService.getInstance(this);
		mUnitListActionStats = new UnitListActionStats(this);
		mSearchResultManager = SearchConditionHolder.getInstance();
		getIntentData();
	}

	private void initAction() {
		// The presenter is then registered as the list's and filter bar's presenter and as the
		// holder's filter change listener.
		mFilterChangePresenterImpl = new FilterChangePresenter(mListHeaderHotFilterView, mSearchResultSearchHeaderView,
				mSearchResultList, this, mSerachResultFilterBarView, mListViewAni);
		mSearchResultList.setFilterChangePresenterImpl(mFilterChangePresenterImpl);
		mSearchResultList.setUnitListActionStats(mUnitListActionStats);
		mSerachResultFilterBarView.setFilterChangePresenterImpl(mFilterChangePresenterImpl);
		mSearchResultManager.setFilterChangeListener(mFilterChangePresenterImpl);
	}

	private void initAni() {
		mListViewAni = new ListViewAnimator();
		mListViewAni.attach(mParent);
	}

	private void requestData() {
		// The holder's state decides the mode: nearby search, or a list reload without caching.
		if (mSearchResultManager.isNearbySearch()) {
			searchNearby();
		} else {
			searchList(false);
		}
	}

	/**
	 * 搜索附近
	 */
	private void searchNearby() {
		mSearchResultManager.searchNearby(this);
	}

	private void searchList(boolean beAnimation) {
		SearchConditionHolder manager = SearchConditionHolder.getInstance();
		// Resets paging to the first page and clears cached units so the reload starts fresh;
		// beAnimation decides whether the new results are cached.
		manager.setPageIndex(0);
		manager.setShouldCache(beAnimation);
		manager.clearCachedUnits();
		mSearchResultManager.reloadSearch(this, 0, true, true);
	}

	/**
	 * Copies the launch extras into the shared SearchConditionHolder. Keyword selections are merged
	 * in before the city and date selections are added.
	 */
	private void getIntentData() {
		Intent data = getIntent();
		List<SearchUnitSelection> selections = new ArrayList<SearchUnitSelection>();
		String h5Url = data.getStringExtra("H5Url");
		mSearchResultManager.setUrl(h5Url);
		String fromString = data.getStringExtra("from");
		mSearchResultManager.setFrom(fromString);
		String cityName = data.getStringExtra("cityName");
		mSearchResultManager.setCityName(cityName);
		boolean isForwardMap = data.getBooleanExtra("isForwardMap", false);
		mSearchResultManager.setFromMap(isForwardMap);
		KeywordSearchItem keywordItem = (KeywordSearchItem) data.getSerializableExtra("SearchKeywordOrLandmarkItem");
		mSearchResultManager.setKeywordItem(keywordItem);
		String selectionsJsonString = data.getStringExtra("SearchUnitSelections");
		// A missing or non-positive "cityId" falls back to the "id" extra. For example, with no
		// cityId extra and id=12 the city id becomes 12; if both are missing it stays 0.
		int cityid = data.getIntExtra("cityId", 0);
		if (cityid <= 0) {
			cityid = data.getIntExtra("id", 0);
		}

		// Selections come from the JSON extra when present. Without JSON, the screen shows a short
		// toast and finishes only when there is neither an H5 URL nor a positive city id.
		if (StringUtils.isNotEmpty(selectionsJsonString)) {
			selections = (List<SearchUnitSelection>) StringUtils.fromJson(selectionsJsonString,
					new TypeToken<List<SearchUnitSelection>>() {
					}.getType());
		} else if (StringUtils.isEmpty(h5Url) && cityid <= 0) {
			Toast.makeText(getApplicationContext(), "请传入有效的搜索条件", Toast.LENGTH_SHORT).show();
			this.finish();
		}

		// Keyword selections are merged first, and the filter count is updated from the list at
		// this point, before the city and date selections are appended below.
		SearchUnitSelection.addSelectionsFromKeywordSearch(keywordItem, selections);
		mSearchResultManager.setSelections(selections);
		SearchFilterState.getInstance().updateFilterCount(selections);
		if (cityid > 0) {
			SearchUnitSelection.addDesIdSelection(selections, cityid);
			CityModel model = mDatabaseService.getCityById(cityid, false);
			mSearchResultManager.setCity(model);
		}

		String start = data.getStringExtra("start");
		String end = data.getStringExtra("end");

		// Dates are applied only when both extras are non-empty. The date selection and
		// check-in/out dates are set only after both parses succeed, so a bad end date leaves no
		// dates at all.
		if (StringUtils.isNotEmpty(start) && StringUtils.isNotEmpty(end)) {

			Date startDate;
			Date endDate;
			try {
				startDate = SyveRoApplication.DATE_FORMAT.parse(start);
				endDate = SyveRoApplication.DATE_FORMAT.parse(end);
				SearchUnitSelection.addDateSelection(selections, startDate, endDate);
				mSearchResultManager.setCheckInDate(startDate);
				mSearchResultManager.setCheckOutDate(endDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_KEY_WORD_SEARCH:
			mFilterChangePresenterImpl.onKeywordSearchResult(resultCode, data);
			break;
		// For request code 11, the presenter reloads only if the application reports a logged-in
		// user afterwards. Any other request code is ignored.
		case 11:
			if (SyveRoApplication.getInstance().isLoggedIn()) {
				mFilterChangePresenterImpl.reloadAfterLogin();
			}
			break;
		}
	}

	@Override
	public void resetListHeader(boolean forceVisible) {
		// The list's hot filter header is shown once the hot filter view has been laid out with a
		// height above zero, or when forceVisible is true.
		mSearchResultList.setHotFilterVisible(mListHeaderHotFilterView.getHeight() > 0 || forceVisible);
	}

	@Override
	public void showOrHideLoadingView(boolean visible) {
		// The loading view's background must be an AnimationDrawable for this cast to succeed. The
		// animation is started only if it is not already running, and stopped before the bar is
		// hidden.
		AnimationDrawable progressDrawable = (AnimationDrawable) mSyveroLoadingView.getBackground();
		if (visible) {
			mProgressBar.setVisibility(View.VISIBLE);
			if (!progressDrawable.isRunning()) {
				progressDrawable.start();
			}
		} else {
			if (progressDrawable.isRunning()) {
				progressDrawable.stop();
			}
			mProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void showProgress(boolean iscanCanceled, DialogInterface.OnCancelListener cancel) {
		// The dialog is created once and reused afterwards. If it is already showing, the call
		// changes nothing, so the earlier cancelable flag and cancel listener stay in effect.
		if (mProgressDialog == null) {
			mProgressDialog = DialogHelper.showProgressDialog(this, iscanCanceled, cancel);
		} else if (!mProgressDialog.isShowing()) {
			mProgressDialog.setCancelable(iscanCanceled);
			mProgressDialog.setOnCancelListener(cancel);
			mProgressDialog.show();
		}
	}

	@Override
	public void dismissProgress() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void requestHaveRedPacketWhenRefresh(int refreshType) {
		// Only refresh type 0 triggers a presenter refresh.
		if (refreshType == 0 && mFilterChangePresenterImpl != null) {
			mFilterChangePresenterImpl.refresh();
		}
	}

	/**
	 * Only events of type 32 are handled; they refresh the presenter when the bundle's
	 * "extra_network_change" flag is true.
	 */
	public void onEventMainThread(EventBusHelper.BusEvent event) {
		switch (event.getType()) {
		case 32:
			Bundle bundle = event.getData();
			boolean isNetWorkChange = bundle.getBoolean("extra_network_change");
			if (isNetWorkChange) {
				mFilterChangePresenterImpl.refresh();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFilterChangePresenterImpl.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The holder is released and the presenter destroyed before the cached units are cleared.
		mSearchResultManager.release();
		mFilterChangePresenterImpl.destroy();
		mSearchResultManager.clearCachedUnits();
	}

	/**
	 * Builds the launch intent for a villa search in one city. city, start and end must be
	 * non-null. Dates are written with the same SyveRoApplication.DATE_FORMAT that getIntentData
	 * parses them with.
	 */
	public static void startMe(Context context, CityModel city, Date start, Date end, String fromString) {
		Intent data = new Intent(context, SearchResultReconsitutionActivity.class);
		List<SearchUnitSelection> selections = new ArrayList<SearchUnitSelection>();
		SearchUnitSelection.addDesIdSelection(selections, city.getId());
		SearchUnitSelection propertyTypeSelection = SearchUnitSelection.getVillaSelection();
		selections.add(propertyTypeSelection);

		Bundle argument = new Bundle();
		// The keyword item is built around the same villa selection and carries the city's name
		// and id, so getIntentData merges it back in through addSelectionsFromKeywordSearch.
		KeywordSearchItem item = new KeywordSearchItem(propertyTypeSelection);
		item.desName = city.getName();
		item.desId = city.getId();
		argument.putString("start", SyveRoApplication.DATE_FORMAT.format(start.getTime()));
		argument.putString("end", SyveRoApplication.DATE_FORMAT.format(end.getTime()));
		argument.putString("SearchUnitSelections", StringUtils.toJson(selections));
		// Also passed separately as "cityId", so getIntentData adds a destination selection and
		// loads the city model from the database.
		argument.putInt("cityId", city.getId());
		argument.putSerializable("SearchKeywordOrLandmarkItem", item);
		argument.putString("cityName", city.getName());
		argument.putString("from", fromString);
		data.putExtras(argument);
		context.startActivity(data);
	}

}
