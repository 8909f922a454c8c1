/*
 * Shows two histories from the local city database in one ListView, switched by tabs: recently
 * visited units (up to 50) and search records (up to 20). onCreate loads both adapters, and
 * swtichMode then picks the adapter and empty-state tip for currentMode. Tapping a visited unit
 * opens its detail page and flags the browse list for a reload in onResume. Tapping a search
 * record either returns it to the caller or opens the home menu with it, depending on the from
 * extra.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.worldwide.UnitDetailWW;
import com.syvero.hotel.common.widget.TabSlidingIndicator;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.main.HomeMenuActivity;
import com.syvero.hotel.model.CacheUnit;
import com.syvero.hotel.model.EnumCacheUsage;
import com.syvero.hotel.model.SearchRecord;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrowseHistoryAdapter;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchRecordCallback;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import unnamed.CityDatabaseHelper;

/**
 * 我的足迹
 */
public class MyHistoryActivity extends BaseActivity {
	/**
	 * Row counts for page 1 of each history query.
	 */
	public static final int RECENT_VISIT_PAGE_SIZE = 50;
	public static final int SEARCH_RECORD_PAGE_SIZE = 20;
	
	private TJCommonHeaderWithMenu mTopHeader;
	private TabSlidingIndicator mTopTabsLayout;
	private TextView mRecentVisitNoResultTips;
	private TextView mSearchHistoryNoresultTips;
	private BrowseHistoryAdapter mBrowseAdapter;
	private SearchHistoryAdapter mSearchHistoryAdapter;
	private ListView myFootprintList;
	/**
	 * Only used to tell the two modes apart in the switches below.
	 */
	private static final int BROWSE_MODE = 34;
	private static final int SEARCH_MODE = 17;
	private CityDatabaseHelper mDatabaseService;
	private static final int REQ_CODE_SELECT_CITY = 10001;
	private static final int REQ_CODE_LOGIN = 10002;
	private static final int REQ_CODE_UNIT_DETAIL = 10003;
	private static final int REQ_CODE_UNIT_DETAIL_WW = 10004;
	private LinearLayout progressLayout;
	private int currentMode = BROWSE_MODE;
	/**
	 * Set when a visited unit is opened. onResume then rereads the browse list once and clears the
	 * flag.
	 */
	private boolean shouldRefreshBrowseMode;

	private static final long serialVersionUID = 1L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already false while the base class runs its
		// own creation code.
		isNeedStats=false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_history_new);
		initView();
		initListener();
		refreshData();
	}
	
	/**
	 * Both loaders set the list and tip visibility for their own data, so the last one wins.
	 * swtichMode must run afterwards to restore the state for the active mode.
	 */
	private void refreshData() {
		loadRecentVisitData();
		loadSearchHistory();
		progressLayout.setVisibility(View.GONE);
		swtichMode();
	}

	/**
	 * Shows either the list with the current mode's adapter or that mode's empty tip, and always
	 * hides the other mode's tip. Search rows have no divider; browse rows get a 10 dp divider.
	 */
	private void swtichMode() {
		switch (currentMode) {
		 case SEARCH_MODE: {
			if(mSearchHistoryAdapter.getCount() <= 0) {
				ViewUtils.setVisible(myFootprintList, false);
				ViewUtils.setVisible(mSearchHistoryNoresultTips, true);
				ViewUtils.setVisible(mRecentVisitNoResultTips, false);
			} else {
				ViewUtils.setVisible(myFootprintList, true);
				ViewUtils.setVisible(mSearchHistoryNoresultTips, false);
				ViewUtils.setVisible(mRecentVisitNoResultTips, false);
				myFootprintList.setDividerHeight(0);
				myFootprintList.setAdapter(mSearchHistoryAdapter);
				mSearchHistoryAdapter.notifyDataSetChanged();
			}
			break;
		}
		 
		case BROWSE_MODE: {
			if (mBrowseAdapter.getCount()<=0) {
				ViewUtils.setVisible(myFootprintList, false);
				ViewUtils.setVisible(mSearchHistoryNoresultTips, false);
				ViewUtils.setVisible(mRecentVisitNoResultTips, true);
			} else {
				ViewUtils.setVisible(myFootprintList, true);
				ViewUtils.setVisible(mSearchHistoryNoresultTips, false);
				ViewUtils.setVisible(mRecentVisitNoResultTips, false);
				myFootprintList.setDividerHeight(ScreenUtil.dp2px(this, 10.0F));
				myFootprintList.setAdapter(mBrowseAdapter);
				mBrowseAdapter.notifyDataSetChanged();
			}
			break;
		}}
	}
	private void initView() {
		mDatabaseService=CityDatabaseHelper.getInstance(this);
		mTopHeader=(TJCommonHeaderWithMenu)findViewById(R.id.topHeader);
		mTopTabsLayout=(TabSlidingIndicator)findViewById(R.id.tabs);
		mRecentVisitNoResultTips=(TextView)findViewById(R.id.recentVisitNoResultTips);
		mSearchHistoryNoresultTips=(TextView)findViewById(R.id.searchHistoryNoresultTips);
		progressLayout=(LinearLayout)findViewById(R.id.progress);
		// The progress view stays visible and the list hidden until refreshData finishes.
		myFootprintList=(ListView)findViewById(R.id.myFootprintList);

		mBrowseAdapter = new BrowseHistoryAdapter(this);
		mSearchHistoryAdapter = new SearchHistoryAdapter(this, null);

		// Tab order matters: index 0 is browse and index 1 is search, matching handleTabChanged.
		ArrayList<String> strings = new ArrayList<String>();
		strings.add(getString(R.string.myBrowseRecent));
		strings.add(getString(R.string.mySearchHistory));
		mTopTabsLayout.setTitleText(strings);
		mTopHeader.setupMenuHeader(R.drawable.arrow_back, new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				onBackPressed();
			}
		}, "我的足迹");
		mTopHeader.getMenuPop().enableFirstItem().enableSecondItem().enableFourthItem();
		progressLayout.setVisibility(View.VISIBLE);
		myFootprintList.setVisibility(View.GONE);
	}

	private void initListener() {

		mTopTabsLayout.setOnTabClickListener(new TabSlidingIndicator.OnTabClickListener() {
			@Override
			public void onTabClick(int tabPos, View tabView) {
				handleTabChanged(tabPos);
			}
		});

		// Whenever the adapter invokes this callback, the search records are reread from the
		// database; the record passed in is ignored.
		mSearchHistoryAdapter.setCallback(new SearchRecordCallback<SearchRecord, Object>() {
			@Override
			public Object call(SearchRecord params) {
				loadSearchHistory();
				return null;
			}
		});

		myFootprintList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// currentMode decides whether the tapped row is read as a SearchRecord or a
				// CacheUnit.
				switch (currentMode){
					case SEARCH_MODE:
						searchOnItemClick(parent, position);
						break;
					case BROWSE_MODE:
						browseOnItemClick(parent, position);
						break;
				}
			}
		});
	}

	/**
	 * Any tab position other than 0 or 1 leaves the mode unchanged but still re-runs swtichMode.
	 */
	private void handleTabChanged(int tabPos) {
		if (tabPos == 0) {
			currentMode = BROWSE_MODE;
		} else if (1 == tabPos) {
			currentMode = SEARCH_MODE;
		}
		swtichMode();
	}
	
	private void browseOnItemClick(AdapterView<?> parent, int position){
		CacheUnit cacheUnit = (CacheUnit) parent.getItemAtPosition(position);
		// Set before launching, so the list is rebuilt when the user comes back.
		shouldRefreshBrowseMode = true;
		// Worldwide units open UnitDetailWW with their own request code; all others open
		// UnitDetailActivity.
		if(cacheUnit.isWorldWide){
			UnitDetailWW.startMeForResult(this, cacheUnit.unitID, "", "", REQ_CODE_UNIT_DETAIL_WW,
					"我的足迹");

		}else{
			startUnitDetail(cacheUnit.unitID, REQ_CODE_UNIT_DETAIL);
		}
	}

	private void startUnitDetail(int unitId, int requestCode){
		Intent intent = new Intent(this, UnitDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("unitid", unitId);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	private void searchOnItemClick(AdapterView<?> parent, int position){
		String from = getIntent().getStringExtra("from");
		// Only an exact match of the from extra returns the record as searchRecord with RESULT_OK
		// and closes this page. Otherwise HomeMenuActivity is started with the record and toFlag
		// set to myHistory. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
		// HomeMenuActivity in the task.
		if(StringUtils.isNotEmpty(from) && "search-搜索入口".equals(from)){	// 从搜索入口进入时返回结果
			SearchRecord searchRecord = (SearchRecord) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.putExtra("searchRecord" , searchRecord);
			setResult(RESULT_OK,intent);
			finish();
		}else{
			SearchRecord searchRecord = (SearchRecord) parent.getItemAtPosition(position);
			Intent intent = new Intent(MyHistoryActivity.this, HomeMenuActivity.class);
			intent.putExtra("searchRecord",searchRecord);
			intent.putExtra("toFlag","myHistory");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	private void loadRecentVisitData(){
		// Clears the adapter first, so a null or empty result leaves it empty, with the tip shown
		// and the list hidden.
		mBrowseAdapter.clear();
		ArrayList<CacheUnit> recentVisitList = mDatabaseService.getCacheUnits(1,
				RECENT_VISIT_PAGE_SIZE, EnumCacheUsage.VisitHistory);
		if(recentVisitList == null || recentVisitList.size() < 1) {
			ViewUtils.setVisible(mRecentVisitNoResultTips, true);	// show
			ViewUtils.setVisible(myFootprintList, false);
			}else{
			ViewUtils.setVisible(mRecentVisitNoResultTips, false);	// hide
			ViewUtils.setVisible(myFootprintList, true);
			mBrowseAdapter.setData(recentVisitList);
			}
	}

	private void loadSearchHistory(){
		// Clears the adapter first, so a null or empty result leaves it empty, with the tip shown
		// and the list hidden. Loaded rows are shown with their delete control enabled.
		mSearchHistoryAdapter.clear();
		List<SearchRecord> searchHistoryList = mDatabaseService.getSearchRecords(1,
				SEARCH_RECORD_PAGE_SIZE);
		if(searchHistoryList == null || searchHistoryList.size() < 1) {
			ViewUtils.setVisible(mSearchHistoryNoresultTips, true);
			ViewUtils.setVisible(myFootprintList, false);
			} else {
			ViewUtils.setVisible(mSearchHistoryNoresultTips, false);
			ViewUtils.setVisible(myFootprintList, true);
			mSearchHistoryAdapter.setData(searchHistoryList);
			mSearchHistoryAdapter.setShowDelete(true);
			}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only while the browse tab is active. If the user is on the search tab, the flag
		// stays set and the reload waits for a later resume in browse mode. On the first resume
		// after onCreate the flag is still false, so nothing is reloaded twice.
		if(currentMode == BROWSE_MODE && shouldRefreshBrowseMode) {
			progressLayout.setVisibility(View.VISIBLE);
			shouldRefreshBrowseMode = false;
			loadRecentVisitData();
			myFootprintList.setAdapter(mBrowseAdapter);
			progressLayout.setVisibility(View.GONE);
		}
	}
}
