/*
 * Shows the results of a rental-unit search in two modes, a paged list and a map, and lets the
 * user refine the search with keyword, area, price, sort, filter and date conditions. onCreate
 * builds the views, attaches the filter and map fragment controllers, reads the launching intent
 * into the shared condition list mSelections, and then starts either a location-based search or a
 * normal list search. Each refinement edits mSelections, resets pageIndex and calls
 * searchFromServer or searchUnitFullRequest. The responses arrive in searchUnitFullListener or
 * searchUnitMapFullListener, which replace mSelections with the server's conditions and redraw the
 * list or the map. The filter groups are rebuilt by a TaskExecutor task and cached in
 * PreferenceStore under the destination id, so the next request for that destination can reuse
 * them.
 */
package com.syvero.hotel.business.product.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.product.filter.NewDateFragment;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitFilterGroupType;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitSelectionType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.SearchUnitFilterItem;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.common.view.DayPickerView;
import com.syvero.hotel.common.view.EllipsizingTextView;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.hotel.common.view.TJXMarkView;
import com.syvero.hotel.common.view.SyveroTextView;
import com.syvero.hotel.common.widget.HalfCircleEdgeLinearLayout;
import com.syvero.hotel.common.widget.LocationGuideView;
import com.syvero.hotel.common.widget.TJSearchCoditionViewGroup;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.EnumConditionType;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.GeoInfo;
import com.syvero.hotel.model.TjAppCookie;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.unitBrief;
import com.syvero.hotel.model.valueRange;
import com.syvero.project.useraction.model.UserActionModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import unnamed.ActionTracker;
import unnamed.AppCookieManager;
import unnamed.AppLogger;
import com.syvero.base.util.TaskExecutor;
import unnamed.CalendarModel;
import unnamed.CallbackRequester;
import unnamed.CallbackTarget;
import database.CityDatabaseService;
import app.config.ConfigCache;
import unnamed.DateFormatter;
import unnamed.DateSelectListener;
import unnamed.DateUtils;
import unnamed.FilterCallbacks;
import unnamed.FilterController;
import unnamed.FilterListener;
import unnamed.FilterUsageStats;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ImageLoader2;
import unnamed.ItemClickHolder;
import unnamed.ItemClickListener;
import unnamed.ListUtils;
import unnamed.LocationPermission;
import unnamed.LocationUtils;
import unnamed.MapFragmentController;
import unnamed.MemberInfoDialog;
import unnamed.NetworkUtils;
import unnamed.PictureRecycler;
import unnamed.PopupWindowFactory;
import unnamed.PreferenceStore;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.ResponseCallback;
import unnamed.ScreenUtil;
import unnamed.SearchUnitListAdapter;
import unnamed.SearchUnitRequester;
import unnamed.StringUtils;
import unnamed.UnitListActionStats;
import unnamed.ViewUtils;

/**
 * Through these interfaces the filter controller, the list adapter, the date fragment and the
 * calendar picker all report back to this activity, so every condition change ends in one of its
 * callback methods below.
 */
public class SearchResultActivity extends BaseActivity implements ItemClickHolder.LoadMoreListener,OnClickListener,FilterCallbacks,FilterListener,ItemClickListener,DateSelectListener{

	/**
	 * Held per instance, so destroying one screen does not affect another; onCreate sets it to
	 * false and onDestroy sets it to true.
	 */
	private boolean isActivityDestroyed = false;
	/**
	 * Set to this in onCreate. requestGeo and initKeyWordSearchBySurroundingSearch cast it to
	 * CallbackTarget, and onCallbackFromThread handles the request codes they pass, 16 and 45.
	 */
	private Context mContext;
	/**
	 * Passed as the task id of every search request so onDestroy can cancel them all with one
	 * NetRequestCanceller.cancel call.
	 */
	private int taskIdCountDown = Integer.MAX_VALUE;
	/**
	 * The left button is back, or leaves map mode. The right button enters map mode;
	 * onCreateInitView hides and disables it, and it is only revealed after the first search
	 * response.
	 */
	private View topSLeft,topSRight;
	private ListView searchResultListview;
	private SearchUnitListAdapter searchResultAdapter;

	private TextView titleText;
	private TextView txtUnitCount;
	/**
	 * Wraps the result list. Its visibility is switched between the list, the loading view and the
	 * no-result layout as requests start and finish.
	 */
	private PullToRefreshView searchResultParent;
	FilterController filterController;
	private View headerLayoutForName,headerLayoutForSearch;//header是显示名称，还是显示搜索框
	private View headerClearKeyWordBtn;
	private EllipsizingTextView headerKeyWordTxt;
	
	private TextView headerCityTxt;
	private FrameLayout frameContentView;
	private ViewGroup contentView;
	private ForegroundColorSpan span;
	String[] menu_toolbar_name_array;
	private View merchantGuideView;
	
	/**
	 * The units currently shown. In list mode it is reassigned to the adapter's items after each
	 * appended page, so it holds the deduplicated list; originalOrgList keeps the raw pages.
	 */
	private List<unitBrief> orgList;
	private List<unitBrief> recommendList;
	/**
	 * con holds the last first-page or map response and is what counts, targetPoint and commentUrl
	 * are read from. tempCom only receives load-more pages, so con keeps the first page's totals
	 * while more pages are appended.
	 */
	private SearchUnitFullContent con,tempCom;
	/**
	 * The full condition list sent with every search request. A successful response replaces it
	 * with response.conditions, so local edits are only kept if the server echoes them back.
	 */
	private List<SearchUnitSelection> mSelections = new ArrayList<SearchUnitSelection>();
	/**
	 * Hot filter suggestions from the last response. They are only replaced when the response
	 * carries a non-empty list.
	 */
	private List<SearchUnitSelection> mHotSelections = new ArrayList<SearchUnitSelection>();
	/**
	 * The keyword, landmark or location shown in the header search box, or null when there is
	 * none. setKeywordSearchItem and refreshKeyWordSelections keep it in step with mSelections.
	 */
	private KeywordSearchItem mKeywordSearchItem;
	
	private CityModel mCurCity;
	/**
	 * Check-in and check-out dates. Both null means no date was chosen, and initCheckInAndOutDate
	 * then shows the select-date prompt.
	 */
	private Date minDate;
	private Date maxDate;
	
	/**
	 * The per-type filter groups. handleAllFilterConditions picks them out of mFilterGroups by
	 * gType, and the show*Filter methods hand them to the filter panels.
	 */
	private SearchUnitFilterGroup mFilterFilterGroup;
	private SearchUnitFilterGroup mGeoFilterGroup;
	private SearchUnitFilterGroup mSortFilterGroup;
	private SearchUnitFilterGroup mPriceFilterGroup;
	
	TextView memberInfo;
	LinearLayout memberInfoLayout;
	private TextView noResultInfo;
	private RelativeLayout noResultLayout;
	private LinearLayout progressBar;
	private View syveroLoadingView;
	
	LinearLayout calendarLayout;
	LinearLayout interestedLy;
	TextView checkInDateTxt;
	TextView checkOutDateTxt;

	TJSearchCoditionViewGroup tJSearchCoditionViewGroup;

	private final int MINFILTEVALUE = 10;
	/**
	 * getIntentData reads this from the intent, but changeListMode then sets it to LISTMODE_BIG.
	 */
	private String listMode = LISTMODE_NORMAL;
	private final static String LISTMODE_NORMAL = "normal";
	private final static String LISTMODE_BIG = "big";
	/**
	 * True while the map replaces the list. It is toggled by the right header button and by
	 * doMapBackClick, and decides how responses, pause and resume, and the back key are handled.
	 */
	public boolean isMapMode = false;
	/**
	 * Set true by setListMode. While it is false, tapping the map button records an extra
	 * "listclick" event.
	 */
	private boolean isBigMapListMode = false;
	/**
	 * Comes from the intent extra "isForwardMap". When true the first search uses the device
	 * location, and distances are labelled relative to the current position. Area selection and
	 * mapRefresh set it back to false.
	 */
	private boolean isNearby;
	private String from = "";
	private String H5Url;
			
	/**
	 * A field initializer, so it is built before onCreate runs, with the activity as its argument.
	 */
	private CityDatabaseService databaseService = CityDatabaseService.getInstance(SearchResultActivity.this);
	
	/**
	 * Created in init. mapRefresh only checks that they are non-null before it runs.
	 */
	private valueRange<Double> longitudeRange,latitudeRange;
	
	private final static int ON_CREATE_MSG = 99;

	/**
	 * Zero-based page requested next. It is reset to 0 for every fresh search and incremented
	 * after each list page is handled; map responses leave it unchanged.
	 */
	private int pageIndex = 0;
	private final static int PAGE_SIZE = 10;
	private final static int MAP_PAGE_SIZE = 40;
	/**
	 * True while a next-page request is in flight. It makes searchFromServer keep the current list
	 * on screen and makes the list listener append tempCom instead of replacing con. Both the
	 * success path and the error listener clear it.
	 */
	private boolean isLoadingMoreNow = false;
	private String statisticFlag = "";
	/**
	 * Cleared by the first response that has data; that response also shows and enables the map
	 * button.
	 */
	private boolean firstSearch = true;
	/**
	 * Set by doAreaSearch and cleared on entering map mode. While it is true,
	 * initKeyWordSearchBySurroundingSearch builds a location keyword from the map centre, and
	 * doMapBackClick trims the list on return.
	 */
	private boolean isSurroundingSearch = false;
	
	/** 记录定位点 */
	private BDLocation locData = null;
	/** 记录上次定位点 */
	private BDLocation lastLocData = null;
	
	private LocationGuideView locationGuideView;
	private String currentCityName;
	//定位信息
	private LatLng currentGeoPoint;
	
	/**
	 * Handles taps on list rows. getItemAtPosition returns no unitBrief for header rows, so only
	 * real units open the detail screen, with the check-in and check-out dates taken from the Date
	 * condition.
	 */
	public AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("statistic",statisticFlag);
			unitBrief brief = (unitBrief) parent.getItemAtPosition(position);
			if(brief != null){
				bundle.putInt("unitid", brief.unitID);

				List<SearchUnitSelection> dateSelections = SearchUnitSelection.getSelectionByType(mSelections, EnumSearchUnitSelectionType.Date.type);
				if (ListUtils.isNotEmpty(dateSelections)) {
					// The date value is a comma-joined pair. For example "A,B" gives check-in A
					// and check-out B; a value without a comma is skipped, and no dates are
					// passed.
					String[] date = dateSelections.get(0).value.split(",");
					if (date.length > 1) {
						bundle.putString("checkInDate", date[0]);
						bundle.putString("checkOutDate", date[1]);
					}
				}
				bundle.putSerializable("brief", brief);
				bundle.putString("from", from);
				intent.setClass(SearchResultActivity.this, UnitDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	};

	/**
	 * Forwards scroll state and scroll positions to the current adapter when the adapter itself
	 * implements OnScrollListener; otherwise it does nothing.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			ListAdapter adapter = view.getAdapter();
			if (adapter instanceof AbsListView.OnScrollListener) {
				((AbsListView.OnScrollListener) adapter).onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			ListAdapter adapter = view.getAdapter();
			if (adapter instanceof AbsListView.OnScrollListener) {
				((AbsListView.OnScrollListener) adapter).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	};

	/**
	 * Filled by saveConditionBeforeClear with the geo, filter and sort conditions of the current
	 * city.
	 */
	private List<SearchUnitSelection> tempSelections = new ArrayList<SearchUnitSelection>();

	/**
	 * Request codes for onActivityResult. They must stay distinct because one switch routes on
	 * them: 0 for area, 1 for keyword, 1 + 221 = 222 for the filter screen, and 321 for the
	 * calendar.
	 */
	private final static int REQUEST_CODE_AREA_SELECT = 0;
	private final static int REQUEST_CODE_KEY_WORD_SEARCH = REQUEST_CODE_AREA_SELECT + 1;
	private final static int SEARCH_FILTER_CODE = REQUEST_CODE_KEY_WORD_SEARCH + 221;
	private final static int REQUEST_CODE_CALENDAR = 321;
	private PopupWindow calendarPop;
	private DayPickerView dayPickerView;
	/**
	 * The order matters. unitListActionStats must exist before inflateContentView hands it to the
	 * filter controller, onCreateInitView must find frameContentView before content is added to
	 * it, and onCreateDoFirst needs both controllers to be in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNeedStats = false;
		isActivityDestroyed = false;
		mContext = this;
		unitListActionStats = new UnitListActionStats(this);
		setContentView(R.layout.search_result_list);
		
		onCreateInitView();
		inflateContentView();
		onCreateDoFirst();
	}

	/**
	 * Returns early if the activity is already finishing. init runs before getIntentData because
	 * getIntentData writes to titleText, which init looks up.
	 */
	private void onCreateDoFirst(){
		if (isFinishing()) {
			return;
		}
		init();
		getIntentData();
		initCityStatisticsForBaidu();
		if (isNearby) {
			searchNearby();
		}else {
			searchList();
		} 
	}
	
	/**
	 * Runs before init, so filterController already exists when init gives it the filter bar view.
	 * The map fragment is shown and initialized here even though the screen starts in list mode.
	 */
	private void inflateContentView(){
		View contentView = LayoutInflater.from(this).inflate(R.layout.search_result_list_content, null);
		frameContentView.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		filterController = new FilterController();
		filterController.attach(this, R.id.searchResultFragmentContainer,this);
		filterController.setActionStats(unitListActionStats);
		mapFragmentController = new MapFragmentController();
		mapFragmentController.init(this, R.id.searchResultMapFragmentContainer);
		mapFragmentController.showMap();
		mapFragmentController.initMap();
	}
	
	/**
	 * A nearby search only differs from a list search in building its conditions from the device
	 * location first.
	 */
	private void searchNearby(){
		refreshForLocationChange();
	}
	
	/**
	 * Starts again from the first page and pushes the header keyword into mSelections, so the
	 * request reflects what the header shows.
	 */
	private void searchList(){
		pageIndex = 0;
		setKeywordSearchItem();
		searchFromServer(searchUnitFullListener, true,false);
	}
	
	/**
	 * Does nothing without location permission. Otherwise it sends a reverse-address request with
	 * code 16, and onCallbackFromThread answers a parsable result by calling
	 * refreshForLocationChange.
	 */
	private void requestGeo(final double latitude, final double longitude){
		if (LocationPermission.isGranted(this)) {
			String url = LocationUtils.getAddress(latitude, longitude);
			CallbackRequester.request((CallbackTarget)mContext, 16,url,false, false);
		}
	}

	/**
	 * Searches from the last known location, but only when there is one and it is more than 0.5
	 * (in LocationUtils.distance units) away from lastLocData. For example, with lastLocData null
	 * any location triggers a search; a move of 0.3 does not.
	 */
	private void refreshForLocationChange(){
		
		if(LocationUtils.getLastLocation()!=null){
			if(locData==null) locData = new BDLocation();
			locData.setLatitude(LocationUtils.getLastLocation().getLatitude());
			locData.setLongitude(LocationUtils.getLastLocation().getLongitude());
		}
		
		
		if (locData != null
				&& (lastLocData == null || !(LocationUtils.distance(
						lastLocData.getLatitude(),
						lastLocData.getLongitude(),
						locData.getLatitude(),
						locData.getLongitude()) <= 0.5))) {

			// The map is centred on the user only once, because currentGeoPoint stays set
			// afterwards.
			if (currentGeoPoint == null && mapFragmentController != null) {
				currentGeoPoint = new LatLng(locData.getLatitude(), locData.getLongitude());
				mapFragmentController.moveTo(MapStatusUpdateFactory.newLatLng(currentGeoPoint));
			}
			
			// Forces the local city as the destination and adds a Location condition. If there is
			// no keyword yet, one is built from the first Location condition, labelled with the
			// application's stored local address.
			currentCityName = SyveRoApplication.mLocalCityName;
			SearchUnitSelection.addDesIdSelection(mSelections, SyveRoApplication.mLocalCityID);
			SearchUnitSelection.addLocationSelection(mSelections, locData.getLatitude(), locData.getLongitude());
			if (mKeywordSearchItem == null) {
				List<SearchUnitSelection> locationSelections = SearchUnitSelection.getSelectionByType(mSelections, EnumSearchUnitSelectionType.Location.type);
				if (locationSelections != null && locationSelections.size() > 0) {
					SearchUnitSelection location = locationSelections.get(0);
					mKeywordSearchItem = new KeywordSearchItem();
					mKeywordSearchItem.conditionType = location.type;
					mKeywordSearchItem.gType = EnumSearchUnitFilterGroupType.None.type;
					mKeywordSearchItem.value = location.value;
					mKeywordSearchItem.label = SyveRoApplication.mLocalAddress;
				}
			}
			pageIndex = 0;
			searchFromServer(searchUnitFullListener, true, true);
		}
	}
	
	@Override
	public void onCancelFromThread(String key, int timestamp) {
		finish();
	}
	
	/**
	 * Re-searches the visible map area. The centre becomes the Location condition and the radius
	 * is half the screen diagonal. Earlier geo, location, range and subdistrict conditions are
	 * removed first, so only the map area constrains the request.
	 */
	private void mapRefresh(){
		if(mSelections == null || longitudeRange == null || latitudeRange == null){
			return;
		} 
		
		SearchUnitSelection.clearSelectionByGType(mSelections, EnumSearchUnitFilterGroupType.Geo.type);
		// These are the top-left and bottom-right screen corners, converted to coordinates so
		// their distance spans the visible map.
		LatLng leftLatLng = mapFragmentController.getLatLngFromPoint(new Point(0, 0));
		LatLng rightLatLng = mapFragmentController.getLatLngFromPoint(new Point(screenUtil.getScreenWidth(), screenUtil.getScreenHeight()));

		LatLng centerPoint = mapFragmentController.getCenterPoint();
		double latitude = centerPoint.latitude;
		double longitude = centerPoint.longitude;

		SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.Location.type);
		SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.LocationRange.type);
		SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.BaiDuLocation.type);
		SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.Subdistrict.type);
		SearchUnitSelection.addLocationSelection(mSelections, latitude, longitude);
		
		// Half the diagonal is the radius around the centre. For example, a diagonal of 5301.7
		// gives 2650.85, which the cast below truncates to 2650.
		double distnce = StringUtils.distanceBetween(rightLatLng
				.latitude, rightLatLng.longitude, leftLatLng.latitude,
				leftLatLng.longitude) / 2.0;

		SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.Distance.type);
		SearchUnitSelection.addDistanceSelection(mSelections, (int)distnce);
		
		// The map request uses MAP_PAGE_SIZE (40) rows and the map listener, which does not
		// advance pageIndex.
		pageIndex = 0;
		
		isNearby = false;
		cleanLandMarkKeyword();

		refreshKeyWordSelections();
		//设置初始关键词
		initKeyWordSearchBySurroundingSearch();

		setShowDistanceType();
		
		searchUnitFullRequest(pageIndex, MAP_PAGE_SIZE, searchUnitMapFullListener, true);
	}

	/**
	 * The loading view replaces the list only for a fresh search; a load-more keeps the list
	 * visible. The request always asks for PAGE_SIZE rows at pageIndex without a progress dialog.
	 */
	private void searchFromServer(ResponseCallback<SearchUnitFullContent> callback,boolean showProgress,boolean isMapRefresh) {
		if(!isLoadingMoreNow){
			searchResultParent.setVisibility(View.GONE);
			showLoadingView(true);
			noResultLayout.setVisibility(View.GONE);
		}	
		
		// 地图模式下选过区域时，距离条件重置为4000
        if (isMapMode && isMapAreaed && !isClear) {
                isClear = false;
                SearchUnitSelection.clearSelectionByType(mSelections,
                                EnumSearchUnitSelectionType.Distance.type);
                SearchUnitSelection.addDistanceSelection(mSelections, 4000);
        }
		// The showProgress and isMapRefresh arguments of this method are not forwarded; only
		// pageIndex, PAGE_SIZE and the callback are.
		searchUnitFullRequest(pageIndex, PAGE_SIZE, callback,false);
	}

	/**
	 * Sends mSelections for one page. Before sending, it restores the filter groups cached for the
	 * current destination id, and drops the sort condition unless the user picked one.
	 */
	private void searchUnitFullRequest(int pageIndex, int pageSize, ResponseCallback<SearchUnitFullContent> callback,boolean showProgress) {
		boolean desIdChange = false;
		// The cache key is the destination id as text. When nothing is cached, desIdChange is
		// passed as true with the request.
		String tempFilterCache = PreferenceStore.getString("search_filter_cache_type", "" + SearchUnitSelection.getDesIdSelectionValue(mSelections));
		PreferenceStore.getBoolean("serach_filter_cache_ka_type", "" + SearchUnitSelection.getDesIdSelectionValue(mSelections),false);
		if (StringUtils.hasText(tempFilterCache)) {
			mFilterGroups = StringUtils.fromJson(tempFilterCache,new TypeToken<List<SearchUnitFilterGroup>>() {
			}.getType());
		}else{
			desIdChange = true;
		}
		// The sort condition that came back from the server is removed unless
		// onOrderFilterResultBack marked the sort as user-chosen; clearSearchUnitCondition resets
		// that mark.
		if (!isOrderUserSelected) {
			SearchUnitSelection.clearSelectionByType(mSelections,EnumSearchUnitSelectionType.SortType.type);
		}
		if (showProgress) {
			showProgress(true, null);
		}
		AppLogger.info("searchparams", "===== "+StringUtils.toJson(mSelections));
		
		// taskIdCountDown is passed as the task id so onDestroy can cancel this request, and
		// getLogHeaderStats supplies the statistics header.
		SearchUnitRequester.getInstance().request(pageIndex, pageSize, desIdChange, mSelections,H5Url, callback, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors that arrive after onDestroy are ignored, because the views may already be
				// torn down.
				if(isActivityDestroyed){
					return;
				}
				if(searchResultAdapter!=null){
					searchResultAdapter.stopLoading();
					searchResultAdapter.setLoading(false);
					searchResultAdapter.notifyDataSetChanged();
				}
				
				if (error != null && StringUtils.hasText(error.getMessage()) ) {
					AppLogger.error(TAG,"error = "+error.getMessage());
				}else{
					AppLogger.error(TAG,"error = 返回数据异常" );
				}
				
				// Only a failed first-page request in list mode shows the no-result layout, and
				// its text tells a network outage apart from a server failure. A failed load-more
				// just stops the adapter's loading row.
				if (!isLoadingMoreNow) {
					if(!isMapMode){
						noResultLayout.setVisibility(View.VISIBLE);
						if (!NetworkUtils.isNetworkAvailable(mContext)) {
							noResultInfo.setText("网络似乎断开，请查看网络再试");
						}else{
							noResultInfo.setText("获取房屋数据失败");
						}
						searchResultParent.setVisibility(View.GONE);
					}
				}
				isLoadingMoreNow = false;
				txtUnitCount.setVisibility(View.GONE);
				showLoadingView(false);
				progressBar.setVisibility(View.GONE);
				dismissProgress();
			}
		},taskIdCountDown,getLogHeaderStats());
	}

	private String getAppDataCookie() {
		String cookie = null;
		
		TjAppCookie tjAppCookie = AppCookieManager.getInstance().getCookie();
		if (tjAppCookie != null) {
			AppCookieManager.getInstance().saveCookie(tjAppCookie);
			cookie = tjAppCookie.toString();
		}
		
		return cookie;
	}
	
	/**
	 * Builds the statistics header from a user-action model whose referrer information comes from
	 * this activity.
	 */
	private String getLogHeaderStats(){
		UserActionModel userActionModel = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).build();
		return userActionModel.toHttpHeaderStatesString();
	}

	/**
	 * The list-mode response handler. A fresh response replaces con and redraws the list. A
	 * load-more response goes to tempCom and is appended after removing duplicates. In map mode
	 * the units are handed to the map. It also refreshes the filters, the keyword and the hot
	 * filter chips.
	 */
	private ResponseCallback<SearchUnitFullContent> searchUnitFullListener = new ResponseCallback<SearchUnitFullContent>(false) {
			@Override
			protected void onResponse(SearchUnitFullContent response) {
				if(isActivityDestroyed){
					return;
				}
				showLoadingView(false);
				dismissProgress();
				// The two pages are kept apart so a load-more does not overwrite the first page's
				// totals and targetPoint in con.
				if (isLoadingMoreNow) {
					tempCom = response;
				} else {
					con = response;
				}

				
				// con still holds the earlier result during a load-more, so the response itself is
				// checked too; this branch fires whenever the server returns null.
				if (con == null || response == null) {
					noResultLayout.setVisibility(View.VISIBLE);
					noResultInfo.setText("服务异常");
					isLoadingMoreNow = false;
				}else {
					txtUnitCount.setVisibility(View.VISIBLE);
					changeUnitCountTxt(isMapMode);
					mSelections = response.conditions;
					refreshCurrentCity();
					setLocationSelectionAddress();
					//刷新热门筛选标签
					if(ListUtils.isNotEmpty(response.hotFilters)){
						mHotSelections = response.hotFilters;
						initHotFilters();
					}
					
					// H5Url is cleared after the first successful response, so the intent's URL
					// only shapes the first request.
					H5Url = null;
					// Filter groups are rebuilt only for a first page. The server's allConditions
					// are preferred; otherwise the cached mFilterGroups are rebound to the new
					// selections.
					if (!isLoadingMoreNow) {
						if (ListUtils.isNotEmpty(response.allConditions)) {
							handleAllFilterConditions(response.allConditions,true);
						}else {
							handleAllFilterConditions(mFilterGroups,false);
						}
					}
					refreshKeyWordSelections();
					rereshHotFiltersView();
					
					if(filterController!=null){
						filterController.refresh();						
					}
					// In map mode the list stays hidden. When the returned conditions carry a
					// non-zero distance, the map centre and that distance are recorded as the
					// searched area.
					if (isMapMode) {
						searchResultParent.setVisibility(View.GONE);
						orgList = con.list;
						originalOrgList.clear();
						originalOrgList.addAll(orgList);
						setShowDistanceType();
						mapFragmentController.setUnits(orgList, con.targetPoint);
						if (ListUtils.isNotEmpty(response.conditions)) {
							int distance = SearchUnitSelection.getDistanceSelectionValue(response.conditions);
							if (distance != 0) {
								LatLng centerPoint = mapFragmentController.getCenterPoint();
								StringUtils.recordSearchArea(centerPoint.latitude, centerPoint.longitude, distance);
							}
						}
						
						showLoadingView(false);
						noResultLayout.setVisibility(View.GONE);
					}else{
						// Recommendations from an earlier empty result are dropped before the new
						// list is handled.
						if(recommendList!=null){
							recommendList.clear();
						}
						// Appending a page: duplicates of the last units already shown are
						// removed, and a page shorter than PAGE_SIZE marks the end of the data.
						if(isLoadingMoreNow){
							List<unitBrief> list = tempCom.list;
							if(ListUtils.isNotEmpty(list)){
								originalOrgList.addAll(list);
								// doFilterSameUnit compares only against the tail of orgList, so a
								// unit repeated from much earlier pages could still be appended.
								List<unitBrief> tempList = doFilterSameUnit(orgList, list);
								if(searchResultAdapter==null){
									return;
								}
								searchResultAdapter.addItems(tempList);
								searchResultAdapter.setNoMoreData(list.size()<PAGE_SIZE ? true:false);
								searchResultAdapter.notifyDataSetChanged();
								orgList = searchResultAdapter.getItems();
								// If fewer than two new units remain after deduplication, the next
								// page is fetched at once. For example, a page of 10 with 9 units
								// already shown leaves 1, so pageIndex advances and onLoadMore(0)
								// chains another request.
								if(tempList.size()<2){
									pageIndex++;
									isLoadingMoreNow = false;
									onLoadMore(0);
									return;
								}
							}else{
								isLoadingMoreNow = false;
								searchResultAdapter.setNoMoreData(true);
								searchResultAdapter.notifyDataSetChanged();
								return;
							}

						}else{
							// A fresh list. With no units, recommendations are shown and the
							// method returns before pageIndex++, so paging stays off (showUnitList
							// marks recommendations as having no more data).
							showUnitCountToast();

							orgList = con.list;
							originalOrgList.clear();
							originalOrgList.addAll(orgList);
							// isEmpty is true for a null list as well, so a missing unit list also
							// falls back to recommendations.
							if (ListUtils.isEmpty(orgList)) {
								recommendList = con.recommends;
								showUnitList(recommendList,true);
								
								if(firstSearch){
									firstSearch = false;
									topSRight.setVisibility(View.VISIBLE);
									topSRight.setEnabled(true);
								}
								return;
							}

							showUnitList(orgList,false);
						}
						pageIndex++;
						isLoadingMoreNow = false;
					}
					
					if (firstSearch) {
						//第一次初始化后才可以切换到地图模式
						firstSearch = false;
						topSRight.setVisibility(View.VISIBLE);
						topSRight.setEnabled(true);
					}
					// A one-time guide overlay. The preference flag is written as soon as it is
					// shown, and tapping the overlay removes it from rootView.
					if(!PreferenceStore.getBoolean("config_first_preferendunit", "config_first_preferendunit", false)){
						merchantGuideView = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.search_result_first_guide_layout, null);
						merchantGuideView.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								rootView.removeView(merchantGuideView);
							}
						});
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						rootView.addView(merchantGuideView,lp);
						PreferenceStore.putBoolean("config_first_preferendunit", "config_first_preferendunit", true);
					}
				}
			}
	};
	
	/**
	 * Handles mapRefresh results. The units replace both lists, the filter groups are always
	 * rebuilt (not only for a first page), and pageIndex is left unchanged.
	 */
	private ResponseCallback<SearchUnitFullContent> searchUnitMapFullListener = new ResponseCallback<SearchUnitFullContent>(false) {
		@Override
		protected void onResponse(SearchUnitFullContent response) {
			if(isActivityDestroyed){
				return;
			}
			searchResultParent.setVisibility(View.GONE);
			dismissProgress();
			con = response;
			orgList = con.list;
			originalOrgList.clear();
			originalOrgList.addAll(orgList);
			mSelections = response.conditions;

			if(recommendList!=null){
				recommendList.clear();
			}
			// An empty map area shows a toast and keeps the recommendations, but the map still
			// receives the empty list.
			if (ListUtils.isEmpty(orgList)) {
				Toast.makeText(getApplicationContext(), "抱歉，当前范围内没有房屋", Toast.LENGTH_SHORT).show();
				recommendList = con.recommends;				
			}
			
			mapFragmentController.setUnits(orgList, response.targetPoint);
			
			txtUnitCount.setVisibility(View.VISIBLE);
			changeUnitCountTxt(isMapMode);
			showLoadingView(false);
			noResultLayout.setVisibility(View.GONE);
			refreshCurrentCity();
			setLocationSelectionAddress();
			H5Url = null;
			
			//更新筛选条件过滤信息
			if (ListUtils.isNotEmpty(response.allConditions)) {
				handleAllFilterConditions(response.allConditions,true);
			}else {
				handleAllFilterConditions(mFilterGroups,false);
			}
			refreshKeyWordSelections();
			rereshHotFiltersView();
			refreshFilterBar();
			
			if(mapFragmentController!=null){
				mapFragmentController.setVisibility(View.GONE);
			}
			
			if(filterController!=null){
				filterController.refresh();						
			}
		}
	};
	
	/**
	 * After the flag is set, late responses and errors return early. Requests are cancelled by
	 * their shared task id, the list is detached, and every picture URL of the listed units is
	 * handed to PictureRecycler.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked by both response listeners and the error listener before they touch any view.
		isActivityDestroyed = true;
		//取消搜索请求
		NetRequestCanceller.cancel(taskIdCountDown);
		if(searchResultListview!=null){
			searchResultListview.setOnScrollListener(null);
			searchResultListview.setAdapter(null);
		}
		// getItems may be null, so the picture recycling is guarded.
		if(searchResultAdapter!=null && searchResultAdapter.getItems()!=null){
			for (unitBrief brief: searchResultAdapter.getItems()) {
				for (String url:brief.pictureList) {
					PictureRecycler.recycle(url);
				}
			}
		}
		searchResultAdapter = null;
		// Records one "listclick" event labelled with the city name, only when the current city's
		// id is a key of cityStatisticsForBaiduMap.
		if (mCurCity != null && cityStatisticsForBaiduMap != null && cityStatisticsForBaiduMap.containsKey(mCurCity.getId())) {
			ActionTracker.trackEvent(mContext, "listclick", cityStatisticsForBaiduMap.get(mCurCity.getId()));
		}
		System.gc();
	}
	
	
	/**
	 * Statistics pause only in list mode; in map mode the map controller is paused instead.
	 */
	@Override
	protected void onPause() {
		super.onPause();	
		SyveRoApplication.getInstance().ppid = pid;
		if (!isMapMode) {
			StatsOnPause(this);
		}else if (mapFragmentController != null) {
			mapFragmentController.onPause();
		}
	}

	/**
	 * Un-pauses the adapter and redraws it, then resumes statistics in list mode or the map in map
	 * mode.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (searchResultAdapter != null) {
			searchResultAdapter.setPaused(false);
			searchResultAdapter.notifyDataSetChanged();
		}
		SyveRoApplication.getInstance().psid = pid;
		SyveRoApplication.getInstance().resumeActivityName = getClass().getSimpleName();
		if (!isMapMode) {
			StatsOnResume(this);
		}else if (mapFragmentController != null) {
			mapFragmentController.onResume();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
  
	/**
	 * Routes background responses by request code: 45 is the reverse geocode sent for a
	 * surrounding search, 16 is the location request from requestGeo, and any other code is parsed
	 * as a generic response.
	 */
	@Override
	public void onCallbackFromThread(String responseData, int requestCode) {
		// The address only fills a Location keyword whose label is still empty, so a label the
		// user already sees is never replaced.
		if (requestCode == 45) {
			try {
				if (StringUtils.hasText(responseData)) {
					GeoInfo geoInfo = LocationUtils.parseGeoInfo(responseData);
					if (geoInfo != null) {
						String address = geoInfo.address;
						if (mKeywordSearchItem != null 
								&& mKeywordSearchItem.conditionType == 
								EnumSearchUnitSelectionType.Location.type
								&& StringUtils.isEmpty(mKeywordSearchItem.label)) {
							mKeywordSearchItem.label = address;
							
							setShowDistanceType();
							refreshKeyWordText();
							
							if (setLocationSelectionAddress()) {
								if (filterController != null) {
									filterController.syncSelections(mSelections);
								}
								
								if (mapFragmentController != null) {
									mapFragmentController.updateAddress(address);
									
								}
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}else if(requestCode == 16){
			try{
				if(StringUtils.hasText(responseData) && LocationUtils.parseLocationResult(responseData)!=null){
					refreshForLocationChange();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}

		}else {
			// A non-zero errorCode shows the server's message; otherwise the list is made visible,
			// except in map mode.
			responseModel resmodel = response.Get(responseData,EnumRequestType.None);
			if (resmodel.errorCode != 0)
				Toast.makeText(getApplicationContext(), resmodel.errorMessage, Toast.LENGTH_SHORT).show();
			else {
				if(!isMapMode)
				searchResultParent.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Copies the keyword's label onto the first Location condition. It returns true only when a
	 * labelled Location keyword and a Location condition both exist, which callers use to decide
	 * whether to sync the filter and the map.
	 */
	private boolean setLocationSelectionAddress(){

		boolean result = false;
		if (mKeywordSearchItem != null && mKeywordSearchItem.conditionType == 
				EnumSearchUnitSelectionType.Location.type && StringUtils.hasText(mKeywordSearchItem.label)) {

			List<SearchUnitSelection> search = SearchUnitSelection.getSelectionByType(mSelections, EnumSearchUnitSelectionType.Location.type);
			if (search != null && search.size() > 0) {
				SearchUnitSelection current = search.get(0);
				current.label = mKeywordSearchItem.label;
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * Applies the same distance setting to the list adapter and the map; it returns false in every
	 * case.
	 */
	private boolean showDistanceOrNot(boolean show,String location){
		showUnitListDistanceAndTargetLocation(searchResultAdapter,show,location);
		if (mapFragmentController != null) {
			mapFragmentController.showDistance(show,location);			
		}
		
		return false;
	}
	
	/**
	 * A null adapter is skipped. Hiding the distance leaves the earlier target label in place.
	 */
	private boolean showUnitListDistanceAndTargetLocation(SearchUnitListAdapter adapter,boolean show,String location){
		if(adapter == null) return false;
		if(show){
			adapter.showDistance();
			adapter.setTargetLabel(location);
		}else{
			adapter.hideDistance();
		}
		adapter.notifyDataSetChanged();
		return false;
	}

	/**
	 * Builds a new adapter on every call rather than updating the old one. setShowDistanceType and
	 * setListMode must run after the assignment, because both act on searchResultAdapter.
	 */
	private void showUnitList(List<unitBrief> list,boolean isRecommend){
		if(list==null) list = new ArrayList<unitBrief>();
		searchResultParent.setVisibility(View.VISIBLE);
		showLoadingView(false);
		noResultLayout.setVisibility(View.GONE);
		searchResultParent.setVisibility(View.VISIBLE);
		// The previous adapter is discarded here; onDestroy only recycles pictures for the adapter
		// current at that time.
		searchResultAdapter = new SearchUnitListAdapter(this, list, searchResultListview,true);
		searchResultAdapter.setActionStats(unitListActionStats);
		setShowDistanceType();
		setListMode();
		searchResultAdapter.setItemClickListener((ItemClickListener) this);
		if(isRecommend){
			searchResultAdapter.setNoMoreData(true);
			initNoresultListHeaderView();
		}else{
			searchResultAdapter.setItemClickHolderListener(this);
			// Paging continues while the raw count is a whole number of pages. For example, 20
			// units gives 20 % 10 = 0, so more data may follow; 17 gives 7, so the list is marked
			// complete.
			searchResultAdapter.setNoMoreData((originalOrgList.size() % PAGE_SIZE) <= 0 ? false:true);
			initHeaderView();
			refreshKouBeiLayoutParams();
		}
		searchResultListview.setAdapter(searchResultAdapter);
	}

	/**
	 * Shows distances only when a Distance condition exists, and chooses the point they are
	 * measured from. It returns false on every path.
	 */
	public boolean setShowDistanceType(){
		List<SearchUnitSelection> geoSelection = SearchUnitSelection.getSelectionByGType(mSelections, EnumSearchUnitFilterGroupType.Geo.type);
		List<SearchUnitSelection> keywordSelection = SearchUnitSelection.getSelectionByType(mSelections, EnumSearchUnitSelectionType.Keyword.type);
		{
			List<SearchUnitSelection> distanceSelections = SearchUnitSelection.getSelectionByType(mSelections, EnumSearchUnitSelectionType.Distance.type);
			// Label priority: current location when nearby; then, if the keyword is missing or its
			// type does not show distance, the geo label, then a landmark keyword, then the filter
			// controller's geo selection, then an empty label; otherwise the keyword's own label.
			if(ListUtils.isNotEmpty(distanceSelections)){
				if(isNearby){
					showDistanceOrNot(true, getString(R.string.currentLocation_you));
				} else if (mKeywordSearchItem == null || !KeywordSearchItem.showDistance(mKeywordSearchItem.conditionType)) {
					if (ListUtils.isNotEmpty(geoSelection)) {
						showDistanceOrNot(true, geoSelection.get(0).label);
					}else if (ListUtils.isNotEmpty(keywordSelection) && keywordSelection.get(0).isLandmark) {
						showDistanceOrNot(true, keywordSelection.get(0).label);
					
					}else {
						if (filterController != null) {
							SearchUnitSelection landmarkSearchUnitSelection = filterController.findGeoSelection(mSelections);
							if (landmarkSearchUnitSelection != null) {
								showDistanceOrNot(true, landmarkSearchUnitSelection.label);
								return false;
							}
						}
						showDistanceOrNot(true, "");
					}				
				} else{
					showDistanceOrNot(true, mKeywordSearchItem.label);
				}
			}else{
				showDistanceOrNot(false, "");
			}
		}
		
		return false;
	}

	/**
	 * Both list headers are inflated here but only attached later: initHeaderView adds the normal
	 * header, and initNoresultListHeaderView adds the no-result header.
	 */
	private void init() {
		span = new ForegroundColorSpan(getResources().getColor(R.color.orange));
		noResultLayout = (RelativeLayout)findViewById(R.id.noResultLayout);
		noResultInfo = (TextView)findViewById(R.id.noResultInfo);
		
		searchResultParent = (PullToRefreshView) findViewById(R.id.searchResultParent);
		// Pulling down only ends the refresh animation; it does not request new data.
		searchResultParent.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				searchResultParent.onHeaderRefreshComplete();
			}
		});
		
		searchResultListview = (ListView)findViewById(R.id.searchResultListview);

		listHeaderView = LayoutInflater.from(this).inflate(R.layout.search_result_list_header, null);
		memberInfo = (TextView)listHeaderView.findViewById(R.id.memberInfoTxt);
		memberInfoLayout = (LinearLayout)listHeaderView.findViewById(R.id.memberInfoLayout);
		calendarLayout = (LinearLayout)listHeaderView.findViewById(R.id.calendarLayout);
		checkInDateTxt = (TextView)listHeaderView.findViewById(R.id.checkinDate);
		checkOutDateTxt = (TextView)listHeaderView.findViewById(R.id.checkoutDate);
		searchResultListHeaderDivider = listHeaderView.findViewById(R.id.searchResultListHeaderDivider);
		hotFiltersLayout = (LinearLayout)listHeaderView.findViewById(R.id.search_hot_filter_layout);
		
		listNoResultHeaderView = LayoutInflater.from(this).inflate(R.layout.search_noresult_header, null);
		tJSearchCoditionViewGroup = (TJSearchCoditionViewGroup)listNoResultHeaderView.findViewById(R.id.search_condition_viewgroup);
		interestedLy = (LinearLayout)listNoResultHeaderView.findViewById(R.id.interestedLy);
		

		calendarLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doOnCalendarClick();
			}
		});


		memberInfoLayout.setOnClickListener(this);
		searchResultListview.setOnItemClickListener(mOnItemClickListener);

		titleText  = (TextView)findViewById(R.id.searchKey);
		txtUnitCount = (TextView)findViewById(R.id.searchUintCount);
		mPanelList = findViewById(R.id.panel_list);
		
		longitudeRange = new valueRange<Double>();
		latitudeRange = new valueRange<Double>();
		
		screenUtil = new ScreenUtil(this);
		initCalendarPop();
		ivKoubei = (ImageView)findViewById(R.id.iv_koubei);
		ivKoubei.setOnClickListener(this);
		if(filterController!=null)
			filterController.setFilterBar(findViewById(R.id.search_filter_bar));
		// Ties image loading to the result list so images follow its scrolling.
		ImageLoader2.setup(this, searchResultListview, false, true);
	}

	/**
	 * Shows what the member discount means, using the cached user's level title and preferential
	 * info.
	 */
	private void doOnMemberInfoClick(){
		UserInfo info = (UserInfo)ConfigCache.get(EnumConfigType.UserInfoCache);
		
		if (isFinishing()) {
			return;
		}

		MemberInfoDialog.show(this, "什么是" + info.getCustomerLevelTitle() + "额外优惠？", info.getCustomerPreferentialInfo());
	}

	/**
	 * Finds the views that exist before the content layout is inflated.
	 */
	private void onCreateInitView() {
		frameContentView = (FrameLayout) findViewById(R.id.searchListContent);
		rootView = (ViewGroup) findViewById(R.id.search_result_list_view);
		progressBar = (LinearLayout) findViewById(R.id.progressBar);
		syveroLoadingView = findViewById(R.id.loadingView);
		topSLeft = findViewById(R.id.topSLeft);
		topSLeft.setOnClickListener(this);
		
		topSRight = findViewById(R.id.topSRight);
		topSRight.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the header layout stable until the first response
		// reveals the button.
		topSRight.setVisibility(View.INVISIBLE);
		topSRight.setEnabled(false);
		
		//search for no input keyword
		headerLayoutForName = findViewById(R.id.header_name_and_count_layout);
		headerLayoutForSearch = findViewById(R.id.header_no_input_searchLayout);
		headerClearKeyWordBtn = findViewById(R.id.header_keyClearBtn);
		headerKeyWordTxt = (EllipsizingTextView)findViewById(R.id.header_no_input_searchInput_txt);
		headerKeyWordTxt.setMaxLines(1);
		findViewById(R.id.header_no_input_searchInput_layout).setOnClickListener(this);
		headerCityTxt = (TextView)findViewById(R.id.header_no_input_searchInput_city_txt);
		headerClearKeyWordBtn.setOnClickListener(this);
		
		// On screens below DENSITY_HIGH the header texts are set to 11dp converted to pixels.
		boolean isLowDensity = ScreenUtil.displayMetrics.densityDpi < DisplayMetrics.DENSITY_HIGH;
		if (isLowDensity) {
			headerKeyWordTxt.setTextSize(ScreenUtil.dpToPx(mContext, 11));
			headerCityTxt.setTextSize(ScreenUtil.dpToPx(mContext, 11));
		}
		
		showHeaderSearchLayout();
		
		// Type 0 scales the back arrow to 18dp high while keeping its aspect ratio. Because the
		// view is topSLeft, the drawable becomes its background and also sets its size.
		setCompoundDrawablesForTextView(0, topSLeft,R.drawable.arrow_back_for_search,0);
		//dateLayout
		dateLayout = findViewById(R.id.dateLayout);
		dateLayout.setOnClickListener(this);
		tv_checkInDate = (TextView) findViewById(R.id.checkInText);
		tv_checkOutDate = (TextView) findViewById(R.id.checkOutText);
		
		// Until a response supplies dates, the date bar shows today and the next day.
		refreshDateLabel(DateFormatter.today(), DateFormatter.addDays(DateFormatter.today(), 1));
	}

	private void showHeaderNameLayout (){
		headerLayoutForName.setVisibility(View.VISIBLE);
		headerLayoutForSearch.setVisibility(View.GONE);
	}
	
	private void showHeaderSearchLayout (){
		headerLayoutForName.setVisibility(View.GONE);
		headerLayoutForSearch.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the keyword in dark text, with a city tag and a clear button; with no keyword it shows
	 * grey placeholder text and hides both.
	 */
	private void refreshKeyWordText(){
		if (mKeywordSearchItem != null && StringUtils.hasText(mKeywordSearchItem.label)) {
			headerKeyWordTxt.setTextColor(Color.parseColor("#333333"));
			headerKeyWordTxt.setText(mKeywordSearchItem.label);
			headerKeyWordTxt.requestLayout();
			if (isMapMode || isNearby) {
				headerCityTxt.setVisibility(View.GONE);
			}else {
				headerCityTxt.setVisibility(View.VISIBLE);
				// The city tag prefers the keyword's own destination name and falls back to
				// currentCityName.
				String coyStr = mKeywordSearchItem.desName;
				if (TextUtils.isEmpty(coyStr) && !TextUtils.isEmpty(currentCityName)) {
					coyStr = currentCityName;
				}
				
				// Longer names are cut to four characters, for example "ABCDEF" becomes "ABCD".
				if (coyStr != null && coyStr.length() > 4) {
					coyStr = coyStr.substring(0, 4);
				}
				headerCityTxt.setText(coyStr);
			}
			
			headerClearKeyWordBtn.setVisibility(View.VISIBLE);
		} else {
			headerKeyWordTxt.setTextColor(Color.parseColor("#999999"));
			headerKeyWordTxt.setText("位置/房屋名称/关键字");
			headerCityTxt.setVisibility(View.GONE);
			headerClearKeyWordBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows the total only when it is positive; for example, 35 gives "35套房屋可选". No toast is shown
	 * after destruction.
	 */
	private void showUnitCountToast(){
		StringBuffer totalStr = new StringBuffer();
	
		if(con != null && con.instanceTotal > 0){
			totalStr.append(con.instanceTotal).append("套房屋可选");	
		}
		
		String listSearchUnitsSum = totalStr.toString();

		if(StringUtils.hasText(listSearchUnitsSum) && !isActivityDestroyed){
			Toast.makeText(getApplicationContext(), listSearchUnitsSum, Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Switches the list to the normal header. A server topTip takes priority over the member
	 * discount row, and only the discount row stays clickable, because the tip branch clears its
	 * listener.
	 */
	private void initHeaderView(){
		searchResultListview.removeHeaderView(listNoResultHeaderView);
		
		initCheckInAndOutDate();
		memberInfoLayout.setVisibility(View.GONE);
		//hide no result Layout list divider
		searchResultListHeaderDivider.setVisibility(View.GONE);
		calendarLayout.setVisibility(View.GONE);
		// The tip row uses the orange style without the crown; the discount row uses the grey
		// style with the crown.
		if (con!=null && StringUtils.hasText(con.topTip) ) {
			memberInfo.setTextAppearance(this, R.style.txt_orange_ff6666_12);
			memberInfo.setText(con.topTip);
			showMemberCrownIcon(false);
			memberInfoLayout.setVisibility(View.VISIBLE);
			memberInfoLayout.setOnClickListener(null);
		}else if (SyveRoApplication.getInstance().isLoggedIn()) {
			UserInfo info = (UserInfo)ConfigCache.get(EnumConfigType.UserInfoCache);
			if (info!=null && StringUtils.hasText(info.getCustomerDiscountRate())) {
				memberInfo.setTextAppearance(this, R.style.txt_555555_12sp);
				if (StringUtils.hasText(info.getCustomerPreferentialTitle())) {
					memberInfo.setText(info.getCustomerPreferentialTitle());
					showMemberCrownIcon(true);
					memberInfoLayout.setVisibility(View.VISIBLE);
					memberInfoLayout.setOnClickListener(this);
				}else {
					memberInfoLayout.setVisibility(View.GONE);
				}
			}
		}
		// The count check keeps repeated showUnitList calls from adding the header twice.
		if (searchResultListview.getHeaderViewsCount() <= 0) {
			searchResultListview.addHeaderView(listHeaderView);
		}
	}
	
	
	/**
	 * The crown is drawn left of the text, at its intrinsic size and with 5dp of padding; hiding
	 * it clears the drawable and the padding.
	 */
	private void showMemberCrownIcon(boolean show){
		if (show) {
			int padding = ScreenUtil.dpToPx(mContext, 5);
			Drawable vipIconDrawable = getResources().getDrawable(R.drawable.icon_crown_for_member);
			vipIconDrawable.setBounds(0,0,vipIconDrawable.getIntrinsicWidth(), vipIconDrawable.getIntrinsicHeight());
			memberInfo.setCompoundDrawables(vipIconDrawable,null,null,null);
			memberInfo.setCompoundDrawablePadding(padding);
		}else {
			memberInfo.setCompoundDrawables(null, null, null, null);
			memberInfo.setCompoundDrawablePadding(0);
		}
	}
	
	/**
	 * The image is only shown when the response has a comment URL. It is pushed below the header
	 * when the header shows a member row or hot filter chips.
	 */
	private void refreshKouBeiLayoutParams(){
		if (con != null && !StringUtils.isEmpty(con.commentUrl)) {
		
			if (memberInfoLayout.getVisibility() == View.VISIBLE || hotFiltersLayout.getChildCount() >0) {
				if (listHeaderView.getHeight() > 0) {
					setKouBeiLayoutParams(listHeaderView.getHeight());
				}else {
					// Before the first layout the header height is 0, so the offset is applied on
					// the first global layout with a positive height, and the listener is then
					// removed.
					listHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									if (listHeaderView.getHeight() > 0) {
										setKouBeiLayoutParams(listHeaderView.getHeight());
										ViewUtils.removeGlobalLayoutListener(listHeaderView, this);
									}
								}
							});
				}
			}else {
				setKouBeiLayoutParams(0);
			}

		}else {
			ivKoubei.setVisibility(View.GONE);
		}

	}
	
	private void toMapModeRefreshHeaderKoubei(){
		topSRight.setVisibility(View.INVISIBLE);
	}
	
	private void toMapModeReturnRefreshHeaderKoubei(){
		topSRight.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Centres the image inside a banner area sized from the screen width, then shifts it down by
	 * topMargin. The image stays invisible until the margin has been applied.
	 */
	private void setKouBeiLayoutParams(final int topMargin){
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivKoubei.getLayoutParams();
		ScreenUtil util = new ScreenUtil(this);
		// 口碑区域高度：屏宽减14dp后按71:42计算
		final int koubeiHeight = (util.getScreenWidth() - util.toPx(14)) * 42/71;
		// The image becomes visible only in a posted runnable, so the new margin is laid out
		// first.
		ivKoubei.setVisibility(View.INVISIBLE);
		if (ivKoubei.getHeight() > 0) {
			params.topMargin = (koubeiHeight - ivKoubei.getMeasuredHeight())/2 + topMargin;
			ivKoubei.setLayoutParams(params);
			ivKoubei.post(new Runnable() {
				
				@Override
				public void run() {
						ivKoubei.setVisibility(View.VISIBLE);
				}
			});
		}else {
			ivKoubei.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (ivKoubei.getHeight() > 0) {
								params.topMargin = (koubeiHeight - ivKoubei.getMeasuredHeight())/2 + topMargin;
								ivKoubei.setLayoutParams(params);
								ViewUtils.removeGlobalLayoutListener(ivKoubei, this);
								ivKoubei.post(new Runnable() {
									
									@Override
									public void run() {
										ivKoubei.setVisibility(View.VISIBLE);
									}
								});
							}
						}
					});
		}
	}
	
	/**
	 * Switches to the no-result header and rebuilds the chips for the active conditions. The
	 * "interested" section is shown only when the adapter has recommendations.
	 */
	private void initNoresultListHeaderView(){
		searchResultListview.removeHeaderView(listHeaderView);
		
		tJSearchCoditionViewGroup.removeAllViews();
		initSearchConditionViews();
		// The adapter was just built with the recommendations, so its count tells whether any
		// exist.
		if(searchResultAdapter!=null && searchResultAdapter.getCount() <= 0){
			interestedLy.setVisibility(View.GONE);
		}else{
			interestedLy.setVisibility(View.VISIBLE);
		}
		
		if(searchResultListview.getHeaderViewsCount() <= 0){
			searchResultListview.addHeaderView(listNoResultHeaderView);
		}
	}
	
	private void initSearchConditionViews(){
		
		//add filter
		initFilterSearchConditionViews();
		if (tJSearchCoditionViewGroup.getChildCount() > 0 ) {
			tJSearchCoditionViewGroup.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sort, destination and unlabeled conditions get no chip, because the user cannot remove them
	 * this way.
	 */
	private void initFilterSearchConditionViews(){
		if (ListUtils.isNotEmpty(mSelections)) {
			 
			for (final SearchUnitSelection selection: mSelections) {
				if (selection.type == EnumSearchUnitSelectionType.SortType.type ||
						selection.type == EnumSearchUnitSelectionType.DesId.type||
						StringUtils.isEmpty(selection.label)) {
					continue;
				}
				
				View view =	getSearchConditionView(selection);
				
				tJSearchCoditionViewGroup.addView(view);				
			}

			
		}
	}
	
	/**
	 * Each chip is a 90x32dp rounded box holding the label and an x mark. The selection is stored
	 * as the chip's tag, and onSearchConditionDelete reads it from there.
	 */
	private View getSearchConditionView(final SearchUnitSelection selection){
		HalfCircleEdgeLinearLayout linearLayout = new HalfCircleEdgeLinearLayout(this, getResources().getColor(R.color.light_orange));
		linearLayout.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(this, 90),ScreenUtil.dpToPx(this, 32)));
		linearLayout.setPadding(ScreenUtil.dpToPx(this, 10), ScreenUtil.dpToPx(this, 5),ScreenUtil.dpToPx(this, 10), ScreenUtil.dpToPx(this, 5) );
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		
		TextView textView = new TextView(this);
		textView.setTextAppearance(this, R.style.txt_white_13);
		textView.setText(selection.label);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_params.weight = 1;
		textView.setLayoutParams(tv_params);
		
		TJXMarkView tjxMarkView = new TJXMarkView(this, getResources().getColor(R.color.white));
		LinearLayout.LayoutParams xmarklay = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(this, 15), ScreenUtil.dpToPx(this, 15));
		xmarklay.leftMargin = ScreenUtil.dpToPx(this, 0);
		tjxMarkView.setLayoutParams(xmarklay);
		tjxMarkView.setPadding(ScreenUtil.dpToPx(this, 2),ScreenUtil.dpToPx(this, 2),
				ScreenUtil.dpToPx(this, 2),ScreenUtil.dpToPx(this, 2));
		
		linearLayout.setOnClickListener(onSearchConditionDelete);
		linearLayout.setTag(selection);
		linearLayout.addView(textView);
		linearLayout.addView(tjxMarkView);
		return linearLayout;
	}
	
	/**
	 * Rebuilds one chip per hot filter. Each chip keeps its selection and a selected flag in view
	 * tags, which rereshHotFiltersView updates after every response.
	 */
	private void initHotFilters(){
		hotFiltersLayout.removeAllViews();
		if (ListUtils.isNotEmpty(mHotSelections)) {
			int currentIndex = 0;
			for (final SearchUnitSelection searchSelection: mHotSelections) {
				TextView textView = getHotFiltersTextView();
				textView.setText(searchSelection.label);
				textView.setTag(R.id.tag_key_selection_data,searchSelection);
				textView.setTag(R.id.tag_key_selection_selected,false);
				hotFiltersLayout.addView(textView);
				// Captured per chip so the logged position matches the chip's index in
				// mHotSelections.
				final int position = currentIndex;
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps are ignored while a request shows the loading view.
						if(progressBar.getVisibility() == View.VISIBLE){
							return;
						}
						SearchUnitSelection searchSelection = (SearchUnitSelection)v.getTag(R.id.tag_key_selection_data);
						logHotFilterItems(searchSelection.label, position);
						boolean isSelected = (Boolean)v.getTag(R.id.tag_key_selection_selected);
						if (searchSelection != null) {
							if (isSelected) {
								SearchUnitSelection.removeSelection(mSelections, searchSelection);
							}else {
								// A location-type hot filter replaces every geo, location, range,
								// distance and subdistrict condition and any landmark keyword, so
								// only one location constraint is sent.
								if (searchSelection.gType == EnumSearchUnitFilterGroupType.Geo.type 
										|| searchSelection.type == EnumSearchUnitSelectionType.Location.type
										|| searchSelection.type == EnumSearchUnitSelectionType.LocationRange.type) {
									SearchUnitSelection.clearSelectionByGType(mSelections, EnumSearchUnitFilterGroupType.Geo.type);
									SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.Location.type);
									SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.LocationRange.type);
									SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.Distance.type);
									SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.BaiDuLocation.type);
									SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.Subdistrict.type);
									cleanLandMarkKeyword();
								}
								SearchUnitSelection.addSelection(mSelections, searchSelection);	
							}
							refreshKeyWordSelections();
							
							// The event is only recorded for the cities accepted by
							// isHotFilterRemember.
							if (isHotFilterRemember()) {
								ActionTracker.trackEvent(SearchResultActivity.this, "listlabelclick", (mCurCity.getName()+"_"+searchSelection.label));
							}

							searchList();
						}
					}
				});
				currentIndex++;
			}
		}
	}
	
	private void logHotFilterItems(String itemName,int position){
		if (unitListActionStats != null) {
			unitListActionStats.trackHotFilter(itemName, position);
		}
	}
	
	/**
	 * Re-derives each chip's selected flag and style from mSelections, so chips match the
	 * conditions the server returned.
	 */
	private void rereshHotFiltersView(){
		int childCount = hotFiltersLayout.getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				TextView childView = (TextView)hotFiltersLayout.getChildAt(i);
				if (childView != null) {
					SearchUnitSelection searchSelection = (SearchUnitSelection)childView.getTag(R.id.tag_key_selection_data);
					if (SearchUnitSelection.hasSelection(mSelections, searchSelection)) {
						childView.setTag(R.id.tag_key_selection_selected, true);
						setHotFilterTxtSelectedType(childView, true);
					}else {
						childView.setTag(R.id.tag_key_selection_selected, false);
						setHotFilterTxtSelectedType(childView, false);
					}
				}
			}
		}
	}
	
	private TextView getHotFiltersTextView(){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = ScreenUtil.dpToPx(this, 10);
		lp.topMargin = ScreenUtil.dpToPx(this, 10);
		lp.bottomMargin = ScreenUtil.dpToPx(this, 10);
		TextView result =new TextView(this);
		setHotFilterTxtSelectedType(result,false);
		result.setLayoutParams(lp);
		return result;
	}
	
	private void setHotFilterTxtSelectedType(TextView textView,boolean isSelected){
		if (isSelected) {
			textView.setTextAppearance(this, R.style.txt_orange_14);
			textView.setBackgroundResource(R.drawable.bg_orange_round_search_filter);
		}else {
			textView.setTextAppearance(this, R.style.txt_score_circle_content);
			textView.setBackgroundResource(R.drawable.bg_grey_cc_round_search_filter);
		}
	}
	/**
	 * Removes the tapped chip's condition. If it is the header keyword, the keyword is dropped
	 * too. The group is hidden once empty, and page 0 is searched again.
	 */
	OnClickListener onSearchConditionDelete = new OnClickListener() {
		@Override
		public void onClick(View v) {
			SearchUnitSelection selection = (SearchUnitSelection)v.getTag();
			if (selection != null) {
				deleteSearchFilterItem(selection);
				//重置关键词
				if (mKeywordSearchItem != null 
						&& selection.value.equals(mKeywordSearchItem.value)
						&& selection.type == mKeywordSearchItem.conditionType) {
					mKeywordSearchItem = null;
				}
				
				// The view removed is the tapped chip's parent.
				tJSearchCoditionViewGroup.removeView((View)v.getParent());
				if (tJSearchCoditionViewGroup.getChildCount() <= 0) {
					tJSearchCoditionViewGroup.setVisibility(View.GONE);
				}
				pageIndex = 0;
				searchFromServer(searchUnitFullListener, true, false);
			}
			
		}
	};
	
	
	private void deleteSearchFilterItem(SearchUnitSelection selection){
		if (ListUtils.isNotEmpty(mSelections)) {
			SearchUnitSelection.removeSelection(mSelections, selection);
		}
	}

	
	/**
	 * With both dates set they are shown in grey; otherwise both fields show the orange
	 * select-date prompt.
	 */
	private void initCheckInAndOutDate(){
		if (minDate != null && maxDate != null) {
			checkInDateTxt.setTextAppearance(this,R.style.txt_555555_16sp);
			checkInDateTxt.setText(generateCalendarTxt(minDate));
			checkOutDateTxt.setTextAppearance(this, R.style.txt_555555_16sp);
			checkOutDateTxt.setText(generateCalendarTxt(maxDate));
		}else {
			checkInDateTxt.setTextAppearance(this, R.style.txt_orange_16);
			checkInDateTxt.setText(R.string.selectDate);
			checkOutDateTxt.setTextAppearance(this, R.style.txt_orange_16);
			checkOutDateTxt.setText(R.string.selectDate);
		}	
	}

	
	private String generateCalendarTxt(Date date){
		return date != null ? DateFormatter.formatDate(date) :"";
	}


	/**
	 * Reads the launch extras into the search state. Searches need either serialized conditions,
	 * an H5 URL or a city id; with none of them a toast is shown and finish is called.
	 */
	private void getIntentData(){
		Intent arg = getIntent();
		
		from = arg.getStringExtra("from");
		
		currentCityName = arg.getStringExtra("cityName");
		
		isNearby = arg.getBooleanExtra("isForwardMap", false);
		listMode = arg.getStringExtra("listMode");
		changeListMode();
		mKeywordSearchItem = (KeywordSearchItem)arg.getSerializableExtra("SearchKeywordOrLandmarkItem");
		
		H5Url = arg.getStringExtra("H5Url");
		
		String selectionsStr = arg.getStringExtra("SearchUnitSelections");
		// The city id may arrive under "cityId" or "id"; "id" is only read when "cityId" is
		// missing or not positive.
		int cityId = arg.getIntExtra("cityId",0);
		if(cityId<=0){
			cityId = arg.getIntExtra("id", 0);
		}
		// The conditions arrive as a JSON list and replace the initial empty list.
		if (StringUtils.hasText(selectionsStr)) {
			mSelections = StringUtils.fromJson(selectionsStr, new TypeToken<List<SearchUnitSelection>>() {
			}.getType());
		}else if (StringUtils.isEmpty(H5Url) && cityId <= 0) {
			Toast.makeText(getApplicationContext(), "请传入有效的搜索条件", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		// Explicit start and end extras are parsed with the application date format and added as a
		// Date condition. A parse failure is printed, and the dates are then taken from the
		// conditions instead.
		String startDate = arg.getStringExtra("start");
		String endDate = arg.getStringExtra("end");
		if (StringUtils.hasText(startDate) && StringUtils.hasText(endDate)) {
			try {
				minDate = SyveRoApplication.dateFormat.parse(startDate);
				maxDate = SyveRoApplication.dateFormat.parse(endDate);
				SearchUnitSelection.addDateSelection(mSelections, minDate, maxDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Runs after the extras, so minDate and maxDate end up matching whatever Date condition
		// mSelections holds.
		getDateFromSelection();
		
		// Without a city id the city is derived from the DesId condition; with one, a DesId
		// condition is added and the title is taken from the city database.
		if(cityId<=0){
			refreshCurrentCity();
		}else{
			SearchUnitSelection.addDesIdSelection(mSelections, cityId);
			mCurCity = databaseService.getCityById(cityId, false);
			if(mCurCity != null){
				titleText.setText(mCurCity.getName());
			}
		}
		
		// Seeds locData so a nearby search has a position before any location callback arrives.
		if (LocationUtils.getLastLocation() != null) {
			locData = new BDLocation();
			locData.setLatitude(LocationUtils.getLastLocation().getLatitude());
			locData.setLongitude(LocationUtils.getLastLocation().getLongitude());
		}

	}
	
	/**
	 * Takes the dates from the Date condition. A parse failure leaves the earlier dates in place,
	 * and a value with fewer than two parts is ignored.
	 */
	private void getDateFromSelection(){
		if (ListUtils.isNotEmpty(mSelections)) {
			String[] startNEndDate = SearchUnitSelection.getDateSelectionValue(mSelections);	
			if (startNEndDate != null && startNEndDate.length > 1) {
				try {
					minDate = SyveRoApplication.dateFormat.parse(startNEndDate[0]);
					maxDate = SyveRoApplication.dateFormat.parse(startNEndDate[1]);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Sets mCurCity and the title from the first DesId condition; when the city is not in the
	 * database, the title falls back to the condition's label.
	 */
	private void refreshCurrentCity(){
		if (ListUtils.isNotEmpty(mSelections)) {
			List<SearchUnitSelection>  search = SearchUnitSelection.getSelectionByType(mSelections, EnumSearchUnitSelectionType.DesId.type);
			if (ListUtils.isNotEmpty(search)) {
				int desId = 0;
				// A non-numeric value leaves desId at 0, which is then looked up like any other
				// id.
				try {
					desId = Integer.valueOf(search.get(0).value);
				}catch (Exception ex) {
					
				}
				mCurCity = databaseService.getCityById(desId, false);
				if (mCurCity != null) {
					titleText.setText(mCurCity.getName());
				}else {
					titleText.setText(search.get(0).label);
				}
			}
		}
	}

	/**
	 * Routes results from the screens started for area, keyword, filter and calendar selection by
	 * their request codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_AREA_SELECT:
			onAreaSelectResultBack(resultCode,data);
			break;
		case REQUEST_CODE_KEY_WORD_SEARCH:
			onKeyWordSearchResultBack(resultCode, data);
			break;
		case SEARCH_FILTER_CODE:
			onSearchFilterResultBack(resultCode,data);
			break;
		case REQUEST_CODE_CALENDAR:
			onCalendarResultBack(resultCode,data);
			break;
		default:
			break;
		}
	}
	
	/**
	 * RESULT_OK applies the chosen keyword and searches again. Result code 1 asks for a reset:
	 * with a keyword, the keyword and city conditions are cleared; without one, the other
	 * conditions are cleared.
	 */
	private void onKeyWordSearchResultBack(int resultCode,Intent data){
		switch (resultCode) {
		case Activity.RESULT_OK:
			KeywordSearchItem keywordSearchItem = (KeywordSearchItem)data.getSerializableExtra("extra_filter_model");
			boolean resetFilterButDate = data.getBooleanExtra("resetFilterButDate", false);
			if (keywordSearchItem != null) {
				//处理所有选择的情况
				handleConditionsAfterKeywordSearchBack(keywordSearchItem,resetFilterButDate);
				//请求数据
				searchList();
				
				AppLogger.info("keywordsearch", "关键字搜索返回：" + keywordSearchItem);
			}
			break;
		// Both reset paths end in searchList, through clearKeyWordFilter or clearOtherFilter.
		case 1:
			if (mKeywordSearchItem != null) {
				clearKeyWordFilter(true);
			}else {
				clearOtherFilter();
			}
			AppLogger.info("keywordsearch", "关键字搜索返回：重置关键词条件");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 关键词属于其他城市或要求重置时，清空条件并切换城市
	 * @param keywordSearchItem
	 */
	private void handleConditionsAfterKeywordSearchBack(KeywordSearchItem keywordSearchItem,boolean resetFilterButDate){
		if (keywordSearchItem == null) {
			return;
		}
		// A Destination keyword switches cities: it is not kept as a keyword, and it always takes
		// the city-reset branch below.
		boolean isForwardMapMode = EnumConditionType.valueOf(keywordSearchItem.conditionType) == EnumConditionType.Destination;
		if (isForwardMapMode) {
			mKeywordSearchItem = null;
		}else {
			mKeywordSearchItem = keywordSearchItem;
		}
		
		// Same city and no reset request: old Keyword conditions are removed while the other
		// filters stay. This reads mCurCity's id, so a current city is expected here.
		if (!resetFilterButDate && !isForwardMapMode && keywordSearchItem.desId == mCurCity.getId()) {
			SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.Keyword.type);
			if (isForwardMapMode) {
				SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitFilterGroupType.Geo.type);
			}else {
				boolean isMark = KeywordSearchItem.isKeyWordLandMark(keywordSearchItem.conditionType);
				// An Iterator is used so conditions can be removed while walking the list.
				Iterator<SearchUnitSelection> iterator = mSelections.iterator();
				while (iterator.hasNext()){
					SearchUnitSelection selection = iterator.next();
					if (isMark) {
						if (selection.gType == EnumSearchUnitFilterGroupType.Geo.type) {
							iterator.remove();
						}else if (KeywordSearchItem.isKeyWordLandMark(selection.type)){
							iterator.remove();
							// continue skips the filter check for an element that was just
							// removed, because calling remove a second time for the same element
							// throws IllegalStateException.
							continue;
						}
						
					}
					
					// A Filter condition with the same value as the new keyword is dropped, so the
					// same value is not sent twice.
					if (selection.gType == EnumSearchUnitFilterGroupType.Filter.type && selection.value != null && selection.value.equals(keywordSearchItem.value)) {
						iterator.remove();
					}
				}
			}
			
		}else {
			// Otherwise the city changes when it is found in the database, and the conditions are
			// reset to the dates plus the new destination.
			CityModel cs = databaseService.getCityById(keywordSearchItem.desId, false);
			if(cs != null){
				mCurCity = cs;
				currentCityName = mCurCity.getName();
				pageIndex = 0;
			}
			clearSearchUnitCondition(keywordSearchItem.desId);
		}
	}	
	
	/**
	 * Copies the current city's geo, filter and sort conditions into tempSelections, which are
	 * cleared first. Nothing is copied when the keyword belongs to another city.
	 */
	private void saveConditionBeforeClear(){
		tempSelections.clear();
		if(mKeywordSearchItem.desId == mCurCity.getId()){
			List<SearchUnitSelection> geoSelections = SearchUnitSelection.getSelectionByGType(mSelections, EnumSearchUnitFilterGroupType.Geo.type);
			List<SearchUnitSelection> filterSelections = SearchUnitSelection.getSelectionByGType(mSelections, EnumSearchUnitFilterGroupType.Filter.type);
			List<SearchUnitSelection> sortSelection = SearchUnitSelection.getSelectionByGType(mSelections, EnumSearchUnitFilterGroupType.Sort.type);
			
			if(ListUtils.isNotEmpty(geoSelections))
				tempSelections.addAll(geoSelections);
			if(ListUtils.isNotEmpty(filterSelections))
				tempSelections.addAll(filterSelections);	
			if(ListUtils.isNotEmpty(sortSelection))
				tempSelections.addAll(sortSelection);
		}		
	}
	
	/**
	 * Does nothing without a keyword. Otherwise it removes the keyword's condition, optionally
	 * resets everything except the dates and the destination, clears the header and searches
	 * again.
	 */
	private void clearKeyWordFilter(boolean isClearCiyConditionToo){
		if (mKeywordSearchItem != null) {
			SearchUnitSelection.removeSelection(mSelections, mKeywordSearchItem.conditionType,mKeywordSearchItem.value);
			
			if(isClearCiyConditionToo){
				clearSearchUnitCondition(mCurCity!=null ? mCurCity.getId() : 0);
			}
			
			mKeywordSearchItem = null;
			refreshKeyWordText();
			searchList();
		}
	}
	
	private void clearOtherFilter(){
		clearSearchUnitCondition(mCurCity!=null ? mCurCity.getId() : 0);
		mKeywordSearchItem = null;
		refreshKeyWordText();
		searchList();
	}

	/**
	 * After the conditions change, updates the keyword's value inside mSelections. A keyword no
	 * longer present in a non-empty list is dropped, and the header is redrawn.
	 */
	private void refreshKeyWordSelections(){
		SearchUnitSelection.changeKeywordValue(mSelections, mKeywordSearchItem);
		if (mKeywordSearchItem != null && ListUtils.isNotEmpty(mSelections)) {
			// An empty list does not drop the keyword, so it survives until real conditions come
			// back.
			if (!SearchUnitSelection.hasSelection(mSelections, mKeywordSearchItem)) {
				mKeywordSearchItem = null;
			}
		}
		refreshKeyWordGtype();
		refreshKeyWordText();
	}
	
	// 重新绑定关键词的全局筛选类型
	private void refreshKeyWordGtype() {
		// Copies the group type of the first condition matching the keyword's type and value, so
		// clearing by group type also clears the keyword.
		if ((mKeywordSearchItem != null) && ListUtils.isNotEmpty(mSelections)) {
			int count = mSelections.size();
			for (int i = 0; i < count; i++) {
				if (mKeywordSearchItem.conditionType == mSelections.get(i).type
						&& mKeywordSearchItem.value.equals(mSelections.get(i).value)) {	
					mKeywordSearchItem.gType = mSelections.get(i).gType;
					break;
				}
			}
		}
	}
	
	/**
	 * For a surrounding search with no keyword and with location permission, creates a Location
	 * keyword at the map centre. Its label stays empty until the code-45 reverse geocode answer
	 * arrives in onCallbackFromThread. It returns false in every case.
	 */
	private boolean initKeyWordSearchBySurroundingSearch(){
		LatLng  centerPoint = mapFragmentController.getCenterPoint();
		int id = 0;
		if (mKeywordSearchItem == null  && LocationPermission.isGranted(this)
				&& isSurroundingSearch) {
			mKeywordSearchItem = new KeywordSearchItem();
			mKeywordSearchItem.conditionType = EnumSearchUnitSelectionType.Location.type;
			mKeywordSearchItem.gType = EnumSearchUnitFilterGroupType.None.type;
			mKeywordSearchItem.lat = centerPoint.latitude;
			mKeywordSearchItem.lon = centerPoint.longitude;
			if (mCurCity !=null) {
				id = mCurCity.getId();
			}
			mKeywordSearchItem.desId = id;
			// The value is "lat,lon", for example "30.5,104.0", the same comma form that
			// bindTargetPoint parses.
			mKeywordSearchItem.value = mKeywordSearchItem.lat + "," + mKeywordSearchItem.lon;
			String url = LocationUtils.getAddress(centerPoint.latitude, centerPoint.longitude);
			// Code 45 makes onCallbackFromThread fill in the keyword's label with the returned
			// address.
			CallbackRequester.request((CallbackTarget)mContext, 45,url,false, false);
			setKeywordSearchItem();
			refreshFilterBar();
			reBindSelectedStateToConditions();
		}
		return false;
	}

	/**
	 * Leaves map mode and rebuilds the list from the units last shown on the map, or from the
	 * recommendations when there are none.
	 */
	private void doMapBackClick(){
		showHeaderSearchLayout();
		changeUnitCountTxt(false);
		filterController.dismissFilters();
		filterController.hideFilterBar();
		toMapModeReturnRefreshHeaderKoubei();
		
		ActionTracker.trackEvent(mContext, "listmapclick", "返回");
		isMapMode = !isMapMode;
		searchResultParent.setVisibility(View.VISIBLE);
		mapFragmentController.showMap();
		if(ListUtils.isNotEmpty(orgList)){
			// After a surrounding search a list longer than MAP_PAGE_SIZE is cut to its first 39
			// units.
			if (isSurroundingSearch) {
				if (orgList.size() > MAP_PAGE_SIZE) {
					orgList = orgList.subList(0, MAP_PAGE_SIZE-1);
				}
			}
			originalOrgList.clear();
			originalOrgList.addAll(orgList);
			// The next page continues after the units kept. For example, 39 units gives 39 / 10 =
			// 3, and fewer than 10 gives page 0.
			int size = orgList.size();
			if(size >= PAGE_SIZE){
				pageIndex = size/PAGE_SIZE;
			}else{
				pageIndex = 0;
			}
			showUnitList(orgList,false);		
		}else{
			showUnitList(recommendList,true);
		}
	}

	/**
	 * Opens keyword search for the current city (0 when unknown) with the current label prefilled;
	 * the answer returns through onKeyWordSearchResultBack.
	 */
	private void toKeyWordSearch(String keyString){
		Intent intent = new Intent(this, KeyWordSearchActivity.class);
		intent.putExtra("extra_city_id", mCurCity!= null ? mCurCity.getId() : 0);
		intent.putExtra("extra_search_key", keyString);
		startActivityForResult(intent, REQUEST_CODE_KEY_WORD_SEARCH);
		FilterUsageStats.trackKeyword(mContext);
	}
	
	/**
	 * Starts again from the first page and cancels any load-more state before adding the sort
	 * condition.
	 */
	private void doOrder(int ordering){
		pageIndex = 0;
		isLoadingMoreNow = false;
		SearchUnitSelection.addSortTypeSelection(mSelections, ordering);
		searchFromServer(searchUnitFullListener, true,false);
	}

	/**
	 * Negative prices mean no price and show "--"; others are formatted with no decimals.
	 */
	private String getPrice(float price){
		return price < 0? "--":StringUtils.formatFloat((price), 0);
	}
	
	/**
	 * Highlights the view whose key equals ordering and resets all the others to the normal
	 * background.
	 */
	private void changeBg(Map<Integer, SyveroTextView> map,int ordering){
		Iterator<Integer> it = map.keySet().iterator();
		while(it.hasNext()){
			int temp = it.next();
			SyveroTextView view = map.get(temp);
			if(ordering == temp)
				view.setBackgroundResource(R.color.divider_color3);
			else
				view.setBackgroundResource(R.color.order_nomal);
		}
	}

	/**
	 * Adds the Date condition from the current dates and runs a fresh first-page search.
	 */
	public void calendarRefresh(){
		SearchUnitSelection.addDateSelection(mSelections, minDate, maxDate);
		pageIndex = 0;
		isLoadingMoreNow = false;
		searchFromServer(searchUnitFullListener, true,isMapMode);
	}

	@Override
	protected void onStart() {
		super.onStart();
	
	}
	
	/**
	 * Ignored while a page is loading. Only position 0 starts a request; the list listener also
	 * calls it with 0 to chain pages.
	 */
	@Override
	public void onLoadMore(int currentPosition) {
		if(isLoadingMoreNow){
			return;
		}
		// The flag is set before the request so searchFromServer keeps the list visible and the
		// listener appends the result.
		if(currentPosition == 0){
			isLoadingMoreNow = true;
			searchFromServer(searchUnitFullListener,false,false);
		}
	}
	
	/**
	 * Ignores the value read from the intent and sets big mode on the current adapter, if there is
	 * one.
	 */
	private void changeListMode() {
		listMode = LISTMODE_BIG;
		setListMode();
		if (searchResultAdapter != null) {
			searchResultAdapter.notifyDataSetChanged();
		}
 	}

	/**
	 * Called for every new adapter in showUnitList, so big mode is applied to each list that gets
	 * built.
	 */
	public void setListMode() {
		if (searchResultAdapter != null) {
			searchResultAdapter.setBigMode(true);
		}
		isBigMapListMode = true;
	}
	
	
	/**
	 * Adapter-level tap handler. It opens the same detail screen as the ListView listener and also
	 * passes type "search_type".
	 */
	@Override
	public void onItemClick(BaseAdapter adapter,int position) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("statistic",statisticFlag);
		unitBrief brief = (unitBrief) adapter.getItem(position);
		if(brief != null){
			bundle.putInt("unitid", brief.unitID);
			
			// getDateSelectionValue yields the check-in and check-out pair; a pair with fewer than
			// two parts is skipped.
			String[] startNEndDate = SearchUnitSelection.getDateSelectionValue(mSelections);
			if (startNEndDate != null && startNEndDate.length > 1) {
				bundle.putString("checkInDate", startNEndDate[0]);
				bundle.putString("checkOutDate", startNEndDate[1]);
			}
			
			bundle.putSerializable("brief", brief);
			bundle.putString("from", from);
			bundle.putString("type", "search_type");
			intent.setClass(this,UnitDetailActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	
	
	/**
	 * RESULT_OK replaces every location-type condition and any landmark keyword with the chosen
	 * area. Result code 1 only clears geo and distance conditions.
	 */
	private void onAreaSelectResultBack(int resultCode,Intent data){
		switch (resultCode) {
		case Activity.RESULT_OK:
			isNearby = false;
			pageIndex = 0;
			
			// isMapAreaed is only ever switched on here, and searchFromServer reads it to reset
			// the map-mode distance.
			boolean isMapAreaed = data.getBooleanExtra("isMapAreaed", false);
			if(isMapAreaed)
				this.isMapAreaed = isMapAreaed;
			SearchUnitFilterItem filterItem = (SearchUnitFilterItem)data.getSerializableExtra("extra_landmark");
			
			// Every kind of location constraint is cleared, so the new area is the only one sent.
			SearchUnitSelection.clearSelectionByGType(mSelections, EnumSearchUnitFilterGroupType.Geo.type);
			SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.Location.type);
			SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.LocationRange.type);
			SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.Distance.type);
			SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.BaiDuLocation.type);
			SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.Subdistrict.type);

			cleanLandMarkKeyword();

			refreshKeyWordSelections();
			
			SearchUnitSelection.addSelection(mSelections, filterItem);
			
			searchList();
			break;
		// This reset keeps Location, LocationRange and subdistrict conditions; only geo-group and
		// distance conditions are removed.
		case 1:
			//只清除地理信息和距离条件
			SearchUnitSelection.clearSelectionByGType(mSelections, EnumSearchUnitFilterGroupType.Geo.type);
			SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.Distance.type);
			
			refreshKeyWordSelections();
			
			searchList();
			break;
		default:
			break;
		}
	}
	
	/**
	 * isClear is kept for searchFromServer. Unless the filters were cleared, the list returned
	 * from the filter screen becomes the whole condition list.
	 */
	private void onSearchFilterResultBack(int resultCode,Intent data){
		if (resultCode == Activity.RESULT_OK) {
			pageIndex = 0;
			isClear = data.getBooleanExtra("isClear", false);

			// Clearing the Filter group first matters when isClear is true, because the old list
			// is then sent without filters.
			SearchUnitSelection.clearSelectionByGType(mSelections, EnumSearchUnitFilterGroupType.Filter.type);
			if (!isClear) {
				String selected = data.getStringExtra("selected_filter_for_show");
				// This JSON replaces mSelections as a whole, so the filter screen must return
				// every condition, not only its own.
				mSelections = StringUtils.fromJson(selected, new TypeToken<List<SearchUnitSelection>>() {
				}.getType());
			}
			searchFromServer(searchUnitFullListener, true, isMapMode);


		}
	}
	
	/**
	 * Reads both dates from the calendar screen and searches again, even when they did not change.
	 */
	private void onCalendarResultBack(int resultCode,Intent data){
		if (resultCode == Activity.RESULT_OK) {
			minDate = (Date)data.getSerializableExtra("minDate");
			maxDate = (Date)data.getSerializableExtra("maxDate");

			calendarRefresh();
		}
		
	}

	/**
	 * Pushes the conditions to the filter bar and redraws the date labels.
	 */
	private void refreshFilterBar(){
		if(filterController!=null){
			filterController.setSelections(mSelections);
		}
		refreshDateLabel(minDate, maxDate);
	}

	/**
	 * Dates are shown as MM-dd after the check-in and check-out prefixes.
	 */
	private void refreshDateLabel(Date checkIn, Date checkOut){
		String checkInText = DateFormatter.format(checkIn, "MM-dd");
		String checkOutText = DateFormatter.format(checkOut, "MM-dd");
		tv_checkInDate.setText(String.format("住：%s", checkInText));
		tv_checkOutDate.setText(String.format("离：%s", checkOutText));
	}
	private ViewGroup rootView;
	View listHeaderView;
	View listNoResultHeaderView;
	View searchResultListHeaderDivider;
	private ScreenUtil screenUtil = null;
	
	private LinearLayout hotFiltersLayout;
	/**
	 * Does nothing without a keyword; otherwise it adds the keyword condition before a request.
	 */
	private void setKeywordSearchItem(){
		if (mKeywordSearchItem != null) {
			SearchUnitSelection.addKeywordSelection(mSelections, mKeywordSearchItem);
		}
	}
	
	private TextView tv_checkInDate, tv_checkOutDate;
	private View dateLayout;
	
	/**
	 * Routes header and list-header clicks by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topSLeft:
			unitListActionStats.trackBack();
			if(isMapMode){
				if (mapFragmentController != null) {
					mapFragmentController.closeInfoWindow();
				}
				
				doMapBackClick();
			}else{
				finish();
			}
			break;
		case R.id.iv_koubei:
			unitListActionStats.trackKouBei();
			toKouBei();
			break;
		// Events are recorded on every tap, but map mode is only entered when the controller
		// exists and the screen is not already in map mode.
		case R.id.topSRight:
			unitListActionStats.trackMap();
			if (!isBigMapListMode) {
				ActionTracker.trackEvent(this, "listclick", "地图", 1);
			}
			ActionTracker.trackEvent(mContext, "listmapclick", "进入");
			FilterUsageStats.trackMap(mContext);
			// The map receives the list currently shown and con's target point, and
			// isSurroundingSearch is reset so the list is not trimmed on return.
			if(mapFragmentController != null && !isMapMode){
				showHeaderNameLayout();
				changeUnitCountTxt(true);
				
				isMapMode = !isMapMode;
				
				toMapModeRefreshHeaderKoubei();
				filterController.dismissFilters();
				filterController.showFilterBar();
				searchResultParent.setVisibility(View.GONE);
				
				mapFragmentController.prepareMapMode();
				mapFragmentController.setUnits(orgList, con.targetPoint);
				isSurroundingSearch = false;
			}
			break;
		// Closes any open filter panel first, then removes the keyword without clearing the city
		// conditions.
		case R.id.header_keyClearBtn:
			closeFilterMyself();
			clearKeyWordFilter(false);
			break;
		case R.id.header_no_input_searchInput_layout:
			unitListActionStats.trackSearchClick();
			closeFilterMyself();
			toKeyWordSearch(mKeywordSearchItem==null ? "" : mKeywordSearchItem.label);
			ActionTracker.trackEvent(this, "listclick", "关键词输入", 1);
			break;
		case R.id.memberInfoLayout:
			doOnMemberInfoClick();
			break;
		case R.id.dateLayout:
			showFullScreenDateFragment(minDate,maxDate);
			break;
		default:
			break;
		}
	}
	
	private View mPanelList;
	/**
	 * One date fragment is reused: it is added the first time and shown or hidden afterwards.
	 */
	NewDateFragment mNewDateFragment = new NewDateFragment();
	/**
	 * Fetched during field initialization, while the activity is being constructed.
	 */
	FragmentManager mFragmentManager = getSupportFragmentManager();
	boolean bIsSelection = false;
	/**
	 * Hands the current dates to the fragment before showing it and closes any filter panel; the
	 * choice returns through onCalendarResultBack(Date, Date).
	 */
	public void showFullScreenDateFragment(Date min,Date max){
		mNewDateFragment.setDateSelectedListener(this);
		mNewDateFragment.initData(min, max);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.bottom_in,R.anim.fade_out);
		// isAdded chooses between add and show, so repeated opens do not add the fragment twice.
		if(!mNewDateFragment.isAdded()){
			transaction.add(R.id.search_result_list_view, mNewDateFragment);
		}else{
			transaction.show(mNewDateFragment);
		}
		transaction.commit();
		filterController.dismissFilters();
	}
	
	/**
	 * Returns true only if a visible fragment was hidden, which lets onBackPressed consume the
	 * key.
	 */
	public boolean hideDateFragment(){
		boolean hasShow = false;
		if(mNewDateFragment.isAdded() && !mNewDateFragment.isHidden() ){
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.anim.bottom_in,R.anim.bottom_out);
			if(mNewDateFragment.isAdded()){
				transaction.hide(mNewDateFragment);
			}
			transaction.commit();
			
			hasShow = true;
		}
		return hasShow;
	}

	/**
	 * Asks the controller to close its open panel before the header starts a keyword action.
	 */
	private void closeFilterMyself(){
		if(filterController!=null){
			filterController.closeFilter();
		}
	}
	
	
	/**
	 * Opens the response's comment URL in the web page screen, with its menu pop-up hidden;
	 * nothing happens without a URL.
	 */
	private void toKouBei() {
		ActionTracker.trackEvent(mContext, "listclick", "口碑");
		if (this.con!=null && StringUtils.hasText(con.commentUrl)) {
			Intent intent = new Intent(this, Webpage.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", con.commentUrl);
			bundle.putString("title", "用户推荐");
			bundle.putString("from", "searchresult_koubei");
			bundle.putBoolean("extra_hide_menu_pop", true);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	/**
	 * Its size is what showUnitList uses to decide whether more pages may exist.
	 */
	private List<unitBrief> originalOrgList = new ArrayList<unitBrief>();//原始数据，包含重复

	
	/**
	 * Drops the keyword and searches the visible map area as a surrounding search.
	 */
	public void doAreaSearch() {
		ActionTracker.trackEvent(mContext, "listmapclick", "查询当前区域房屋");
		mKeywordSearchItem = null;
		isSurroundingSearch = true;
		mapRefresh();
	}

	/**
	 * Drops the keyword when it is a landmark: either a Keyword marked isLandmark or a landmark
	 * condition type. It returns false in every case.
	 */
	private boolean cleanLandMarkKeyword(){
		if (mKeywordSearchItem != null
				&& mKeywordSearchItem.conditionType == EnumSearchUnitSelectionType.Keyword.type 
				&& mKeywordSearchItem.isLandmark) {
			mKeywordSearchItem = null;
		}else if (mKeywordSearchItem != null && KeywordSearchItem.isKeyWordLandMark(mKeywordSearchItem.conditionType)) {
			mKeywordSearchItem = null;
		}
		return false;
	}
	
	/**
	 * Resets to the bare search: dates when both are set, plus the destination when desId is
	 * positive (0 adds none). The sort choice is reset too, so the next request drops the sort.
	 */
	private void clearSearchUnitCondition(int desId){
		mSelections.clear();
		if(minDate != null && maxDate != null){
			SearchUnitSelection.addDateSelection(mSelections, minDate, maxDate);
		}
		if (desId > 0) {
			SearchUnitSelection.addDesIdSelection(mSelections, desId);
		}
		// Clearing the flag makes searchUnitFullRequest remove the sort condition before sending.
		isOrderUserSelected = false;
	}

	/**
	 * Set when the user picks a sort; it keeps the sort condition in requests.
	 */
	private boolean isOrderUserSelected = false;
	/**
	 * Set when the area screen returns isMapAreaed.
	 */
	private boolean isMapAreaed = false;
	/**
	 * The last isClear from the filter screen, read by searchFromServer.
	 */
	private boolean isClear = false;

	/**
	 * Hides the date fragment and searches again only when a date changed; picking the same two
	 * dates sends no request.
	 */
	@Override
	public void onCalendarResultBack(Date minDate, Date maxDate) {
		hideDateFragment();
		// A null current date counts as changed, so the first choice always searches.
		if ((this.minDate == null || !this.minDate.equals(minDate))
				|| (this.maxDate == null || !this.maxDate.equals(maxDate))) {
			this.minDate = minDate;
			this.maxDate = maxDate;
			calendarRefresh();
		}
	}

	/**
	 * Marks the sort as user-chosen before applying it, so it survives the sort clearing before
	 * requests.
	 */
	@Override
	public void onOrderFilterResultBack(int ordering) {
		isOrderUserSelected = true;
		doOrder(ordering);		
	}

	/**
	 * Both branches remove every location-type condition and any landmark keyword. Only the
	 * non-clear branch adds the chosen area, and searchList resets pageIndex in both.
	 */
	@Override
	public void onAreaSelectResultBack(boolean isClear,
			SearchUnitFilterItem filterItem) {
		// Clearing leaves isNearby as it was.
		if (isClear) {
			SearchUnitSelection.clearSelectionByGType(mSelections,
					EnumSearchUnitFilterGroupType.Geo.type);
			SearchUnitSelection.clearSelectionByType(mSelections,
					EnumSearchUnitSelectionType.Location.type);
			SearchUnitSelection.clearSelectionByType(mSelections,
					EnumSearchUnitSelectionType.LocationRange.type);
			SearchUnitSelection.clearSelectionByType(mSelections,
					EnumSearchUnitSelectionType.Distance.type);
			SearchUnitSelection.clearSelectionByType(mSelections,
					EnumSearchUnitSelectionType.BaiDuLocation.type);
			SearchUnitSelection.clearSelectionByType(mSelections,
					EnumSearchUnitSelectionType.Subdistrict.type);
			cleanLandMarkKeyword();
			refreshKeyWordSelections();
			searchList();
		} else {
			// Picking an area ends nearby mode.
			isNearby = false;
			pageIndex = 0;
			SearchUnitSelection.clearSelectionByGType(mSelections,
					EnumSearchUnitFilterGroupType.Geo.type);
			SearchUnitSelection.clearSelectionByType(mSelections,
					EnumSearchUnitSelectionType.Location.type);
			SearchUnitSelection.clearSelectionByType(mSelections,
					EnumSearchUnitSelectionType.LocationRange.type);
			SearchUnitSelection.clearSelectionByType(mSelections,
					EnumSearchUnitSelectionType.Distance.type);
			SearchUnitSelection.clearSelectionByType(mSelections,
					EnumSearchUnitSelectionType.BaiDuLocation.type);
			SearchUnitSelection.clearSelectionByType(mSelections,
					EnumSearchUnitSelectionType.Subdistrict.type);
			cleanLandMarkKeyword();

			refreshKeyWordSelections();

			// A null item leaves the search without any area.
			if (filterItem != null) {
				SearchUnitSelection.addSelection(mSelections, filterItem);
			}
			searchList();
		}
	}

	@Override
	public void onCityFilterResultBack(int desId) {
		
	}

	/**
	 * Converts the area model into a filter item and applies it as a non-clear area choice; a null
	 * model is ignored.
	 */
	@Override
	public void onAreaSelectResultBack(FilterAreaModel areaModel) {
		if (areaModel != null) {
			onAreaSelectResultBack(false, SearchUnitFilterItem.copyFilterAreaItem(areaModel));
		}
	}

	/**
	 * Closes an open map info window whenever a filter is tapped, and returns false.
	 */
	@Override
	public boolean doFilterClick(int filterId) {
		if (mapFragmentController != null) {
			mapFragmentController.closeInfoWindow();
		}
		return false;
	}

	@Override
	public void closeFilter() {
	}
	
	@Override
	public void onFilterClose() {

	}

	@Override
	public void showCityFilter() {
	}

	/**
	 * Gives the price panel its group and the current conditions as JSON.
	 */
	@Override
	public void showPriceFilter() {
		filterController.showPriceFilter(mPriceFilterGroup, StringUtils.toJson(mSelections), null);
		FilterUsageStats.trackPrice(mContext);
	}

	@Override
	public void showDateFilter() {
		filterController.setDate(minDate,maxDate);
	}

	/**
	 * Uses destination 0 when no city is known, and preselects the geo condition the controller
	 * finds in mSelections.
	 */
	@Override
	public void showGeoFilter() {
		int desId = mCurCity == null ? 0 :mCurCity.getId();
		SearchUnitSelection geoSelection = filterController.findGeoSelection(mSelections);
		filterController.showGeoFilter(desId, mGeoFilterGroup, geoSelection, null);
		FilterUsageStats.trackGeo(mContext);
	}

	/**
	 * Gives the more-filters panel its group and the current conditions as JSON.
	 */
	@Override
	public void showMoreFilter() {
		filterController.showMoreFilter(mFilterFilterGroup,StringUtils.toJson(mSelections),null);
		FilterUsageStats.trackMore(mContext);
	}

	/**
	 * Treats the search as nearby when isNearby is set or a Distance condition exists, and passes
	 * the current sort value.
	 */
	@Override
	public void showSortFilter() {
		boolean isNearBy = isNearby? isNearby:SearchUnitSelection.hasSelectionByType(mSelections,EnumSearchUnitSelectionType.Distance.type);
		int ordering = SearchUnitSelection.getSortTypeSelectionValue(mSelections);
		filterController.showSortFilter(mSortFilterGroup,isNearBy,ordering);
		FilterUsageStats.trackSort(mContext);
	}
	

	/**
	 * True only once filter groups exist and a Filter group was found among them.
	 */
	@Override
	public boolean isFilterDataBack() {
		return ListUtils.isNotEmpty(mFilterGroups)&&mFilterFilterGroup!=null;
	}

	/**
	 * Searches again only when the price range changed. Both null, or equal arrays such as [100,
	 * 300] and [100, 300], return at once.
	 */
	@Override
	public void onPriceFilterResultBack(boolean isClear,
			List<SearchUnitSelection> selections) {
		int[] oldPriceSelection = SearchUnitSelection.getPriceSelectionValue(mSelections);
		int[] newPriceSelection = SearchUnitSelection.getPriceSelectionValue(selections);
		// A null old range with a non-null new one counts as a change and continues.
		if (oldPriceSelection == null) {
			if (newPriceSelection == null) {
				return;
			}
		}else if (Arrays.equals(oldPriceSelection, newPriceSelection)) {
			return;
		}
		
		// Unless cleared, the panel's list becomes the whole condition list, as with the other
		// filter results.
		pageIndex = 0;
		SearchUnitSelection.clearSelectionByGType(mSelections, EnumSearchUnitFilterGroupType.Price.type);
		if (!isClear) {
			mSelections = selections;
		}
		searchFromServer(searchUnitFullListener, true, isMapMode);
	}

	/**
	 * Sort given as an enum; it is applied through its integer value.
	 */
	public void onOrderFilterResultBack(EnumSearchUnitSorting sort) {
		isOrderUserSelected = true;
		doOrder(sort.GetValue());
	}

	/**
	 * Drops the Filter group; unless cleared, the panel's list becomes the whole condition list.
	 * Then page 0 is searched again.
	 */
	@Override
	public void onSearchFilterResultBack(boolean isClear,
			List<SearchUnitSelection> selections) {
		pageIndex = 0;
		SearchUnitSelection.clearSelectionByGType(mSelections, EnumSearchUnitFilterGroupType.Filter.type);
		if (!isClear) {
			mSelections = selections;
		}
		searchFromServer(searchUnitFullListener, true, isMapMode);
	}

	/**
	 * Drawable sizes computed by initDrawableBounds: type 0 for the header buttons and type 1 for
	 * drawables placed above text.
	 */
	private int drawableBoundHeight = 0;
	private int drawableBoundWidth = 0;

	/**
	 * Target drawable height in dp before conversion to pixels.
	 */
	private static int DRAWABLEBOUNDHEIGHT = 18;
	private static int DRAWABLEBOUNDHEIGHTBOTTOM = 18;
	private int drawableBoundHeightBottom = 0;
	private int drawableBoundWidthBottom = 0;
	
	/**
	 * Scales a resource to a fixed height while keeping its aspect ratio. A resource whose size
	 * cannot be decoded leaves the earlier bounds in place.
	 */
	public void initDrawableBounds(int type,int drawableRes){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only the size is decoded, so no bitmap memory is allocated.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), drawableRes, opts);
		int height =opts.outHeight;
		int width = opts.outWidth;
		if (height > 0 && width > 0) {
			switch (type) {
			case 0:
				drawableBoundHeight = dip2px(DRAWABLEBOUNDHEIGHT);
				// For example, a 36x60 image at density 2 gets height 36 and width 36 * 36 / 60 =
				// 21, using integer division.
				drawableBoundWidth = width * drawableBoundHeight/height;
				break;
			case 1:
				drawableBoundHeightBottom = dip2px(DRAWABLEBOUNDHEIGHTBOTTOM);
				drawableBoundWidthBottom = width * drawableBoundHeightBottom/height;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Converts dp to pixels, rounding to the nearest pixel. For example, 18dp at density 3 gives
	 * 54.5, which becomes 54.
	 */
	public int dip2px(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (scale * dipValue + 0.5f);
	}
	
	/**
	 * Sizes a drawable by type. It becomes the background of the header buttons, and is placed
	 * above the text for other views.
	 */
	@SuppressLint("NewApi")
	private void setCompoundDrawablesForTextView(int type,View view,int drawableRes,int styleRes){
		initDrawableBounds(type, drawableRes);
		Drawable drawable = getResources().getDrawable(drawableRes);
		
		switch (type) {
		case 0:
			drawable.setBounds(0,0, drawableBoundWidth,drawableBoundHeight);
			break;
		case 1:
			drawable.setBounds(0,0, drawableBoundWidthBottom,drawableBoundHeightBottom);
			break;
		default:
			break;
		}

		// For the header buttons the view takes the drawable's exact size, so the image is not
		// stretched.
		if(view == topSRight || view == topSLeft){
			LayoutParams lp = ((TextView)view).getLayoutParams();
			lp.height = drawable.getBounds().height();
			lp.width = drawable.getBounds().width();
			
			((TextView)view).setLayoutParams(lp);
			
			// setBackground exists from API 16; older systems use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				((TextView)view).setBackground(drawable);
			}else {
				((TextView)view).setBackgroundDrawable(drawable);
			}
		}else{
			((TextView)view).setCompoundDrawables(null,drawable, null,null);
			if (styleRes > 0) {
				((TextView)view).setTextAppearance(this, styleRes);
			}
		}
	}

	public int getMaxYear() {
		return 2015;
	}

	@Override
	public void onDayOfMonthSelected(int year, int month, int day) {
		
	}

	/**
	 * Puts the range in order before storing it: when compareDays is negative for first against
	 * last, the two are swapped. The calendar pop-up is then closed.
	 */
	@Override
	public void onDateRangeSelected(CalendarModel.DateRange<CalendarModel.CalendarDay> dateRange) {
		// Swapping here keeps minDate from ending up after maxDate whichever order the days were
		// tapped in.
		if (DateUtils.compareDays(dateRange.getFirst().getDate(), dateRange.getLast().getDate()) < 0) {
			onCalendarResultBack(dateRange.getLast(), dateRange.getFirst());
		}else {
			onCalendarResultBack(dateRange.getFirst(), dateRange.getLast());
		}
		if (calendarPop != null && calendarPop.isShowing()) {
			calendarPop.dismiss();
		}
	}
	
	/**
	 * Unlike the Date overload, this always searches again, even if the dates did not change.
	 */
	private void onCalendarResultBack(CalendarModel.CalendarDay start, CalendarModel.CalendarDay end){
		minDate = start.getDate();
		maxDate = end.getDate();
		calendarRefresh();
	
	}
	
	/**
	 * Builds the calendar pop-up once; its close button only dismisses it.
	 */
	private void initCalendarPop(){
		View v = LayoutInflater.from(this).inflate(R.layout.calendar_activity, null);
		dayPickerView = (DayPickerView)v.findViewById(R.id.pickerView);
		ImageView closeBtn = (ImageView)v.findViewById(R.id.calendar_close);
		
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (calendarPop != null && calendarPop.isShowing()) {
					calendarPop.dismiss();
				}
			}
		});
		
		// The pop-up is created here but only shown by doOnCalendarClick.
		calendarPop = PopupWindowFactory.getInstance().createPopup(this, v);
	}
	
	/**
	 * Back closes the innermost layer first: the date fragment, then the location guide, then the
	 * calendar pop-up. An open filter panel consumes the press, and only otherwise does the
	 * activity close.
	 */
	@Override
	public void onBackPressed() {
		// hideDateFragment already hid the fragment when it returns true, so nothing else runs.
		if(!hideDateFragment()){
			if (locationGuideView != null) {
				contentView.removeView(locationGuideView);
				locationGuideView = null;
			}else if (calendarPop != null && calendarPop.isShowing()) {
				calendarPop.dismiss();
			}else if (filterController == null || !filterController.isFilterShowing()){
				super.onBackPressed();	
			}
		}
	}
	
	/**
	 * Opens the pop-up picker at the current dates; the chosen range returns through
	 * onDateRangeSelected.
	 */
	private void doOnCalendarClick(){
		dayPickerView.setController(this, minDate, maxDate, false);
		calendarPop.showAtLocation(calendarLayout, Gravity.BOTTOM, 0, 0);
		FilterUsageStats.trackCalendar(mContext);
	}
	
	/**
	 * Parses "lat,lon" into a point, or returns null.
	 */
	private LatLng bindTargetPoint(String targetPoint){
		LatLng targetLatLonPoint = null;
		if (targetPoint !=null) {
			String[] temp = targetPoint.split(",");
			if (temp != null && temp.length > 1) {
				double lat = 0, lon = 0;
				try {
					lat = Double.valueOf(temp[0]);
					lon = Double.valueOf(temp[1]);
					// Only positive coordinates give a point. For example, "30.5,104.0" gives a
					// point, while "-33.8,151.2" gives null; a non-numeric part is printed and
					// also gives null.
					if (lat > 0 && lon > 0) {
						targetLatLonPoint = new LatLng(lat,lon);
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
				}
				
			}
		}
		return targetLatLonPoint;
	}
	
	
	/**
	 * The map wording describes the visible range; the list wording gives the overall total.
	 */
	private void changeUnitCountTxt(boolean isRangeList) {
		if (con != null) {
			if (isRangeList) {
				if (con != null && ListUtils.isNotEmpty(con.list)) {
					
					// When all units were returned, only the count is shown. For example, a total
					// of 120 with 40 listed shows both numbers; an empty list shows the hint to
					// change the zoom.
					if (con.instanceTotal == con.list.size()) {

						txtUnitCount.setText("当前范围有"+con.list.size()+"套房屋");

					}else {
						txtUnitCount.setText("当前范围有"+con.instanceTotal+"套房屋，当前展示"+con.list.size()+"套房屋");
					}
				}else {
					txtUnitCount.setText("当前范围没有任何房屋，请尝试缩放范围");
				}
			}else {
				txtUnitCount.setText(con.instanceTotal + "套房屋");
			}
		}
	}
	
	/**
	 * Rebinds the conditions to the filter groups inside a TaskExecutor task, then redraws the
	 * filter bar when the task succeeds. Failures are ignored.
	 */
	private void handleAllFilterConditions(final List<SearchUnitFilterGroup> groups, final boolean isFromNetwork){
		TaskExecutor.getInstance().execute(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Network groups are cached as JSON under the destination id, together with
				// whether the user is KA, so searchUnitFullRequest can restore them.
				if (isFromNetwork) {
					
					UserInfo info = SyveRoApplication.getInstance().getUserInfo();
					// The key is the current destination id, the same key searchUnitFullRequest
					// reads.
					PreferenceStore.putString("search_filter_cache_type", "" + SearchUnitSelection.getDesIdSelectionValue(mSelections), StringUtils.toJson(groups));
					PreferenceStore.putBoolean("serach_filter_cache_ka_type", "" + SearchUnitSelection.getDesIdSelectionValue(mSelections), info != null ? UserInfo.isKA(info.getLoginAccountFlag()) : false);
					
					PreferenceStore.getBoolean("serach_filter_cache_ka_type", "" + SearchUnitSelection.getDesIdSelectionValue(mSelections), false);

					mFilterGroups = groups;
				}
				
				reBindSelectedStateToConditions();
				// When two groups share a gType, the later one in the list is kept.
				for (int i = 0; i < mFilterGroups.size();i++) {
					SearchUnitFilterGroup g = mFilterGroups.get(i);
						if (g.gType == EnumSearchUnitFilterGroupType.Filter.type) {
							mFilterFilterGroup = g;
						}
					if (g.gType == EnumSearchUnitFilterGroupType.Geo.type) {
							mGeoFilterGroup = g;
						}
					if (g.gType == EnumSearchUnitFilterGroupType.Sort.type) {
							mSortFilterGroup = g;
						}
					if (g.gType == EnumSearchUnitFilterGroupType.Price.type) {
						mPriceFilterGroup = g;
					}
				}
				// Dates are re-read because the conditions may have changed, and the filter
				// controller is updated with the new conditions.
				getDateFromSelection();
				filterController.updateConditions(mSelections);
				
				return true;
			}
		}, new TaskExecutor.TaskCallback<Boolean>() {
			// refreshFilterBar runs only after a successful task.
			@Override
			public void onTaskSuccess(Boolean result, Bundle responseData,Object tag) {
				refreshFilterBar();
			}

			@Override
			public void onTaskFailure(Throwable error, Bundle requestData) {
				
			}
		},this);
	}
	
	/**
	 * Marks every filter item in every group as selected or not, based on mSelections.
	 */
	private void reBindSelectedStateToConditions(){
		for (SearchUnitFilterGroup g : mFilterGroups) {
			reBindSelectedStateToGroup(g);
		}
	}
	
	/**
	 * Walks a group and all its sub-groups, recursively, setting each item's selected flag from
	 * mSelections.
	 */
	private void reBindSelectedStateToGroup(SearchUnitFilterGroup filterGroup){
		if (ListUtils.isNotEmpty(filterGroup.items)) {
			for (SearchUnitFilterItem item : filterGroup.items) {
				// A distance item is selected when the current distance falls in (item − 1000,
				// item]. For example, with 2650, item 3000 is selected, while 2000 and 4000 are
				// not.
				if (item.type == EnumSearchUnitSelectionType.Distance.type) {
					int distance = SearchUnitSelection.getDistanceSelectionValue(mSelections);
					int itemDistance = 0;
					try {
						itemDistance = Integer.valueOf(item.value);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
					// A non-numeric item value counts as 0, so such an item is only selected when
					// the distance is 0 or less and above −1000.
					if (itemDistance < distance || itemDistance-1000 >= distance) {
						item.isSelected = false;
					}else {
						item.isSelected = true;
					}
					
					continue;
				}
				// Other items match by type and value.
				List<SearchUnitSelection> matched = SearchUnitSelection.getSelection(mSelections, item.type, item.value);
				if (ListUtils.isNotEmpty(matched)) {
					item.isSelected = true;
					// Copies the group type onto the matched condition, so later clearing by group
					// type removes it.
					matched.get(0).gType = item.gType;
				}else {
					item.isSelected = false;
				}
				
			}
		}
		
		// Sub-groups are handled by the same rules.
		if (ListUtils.isNotEmpty(filterGroup.subGroups)) {
			for (SearchUnitFilterGroup subGroup : filterGroup.subGroups) {
				reBindSelectedStateToGroup(subGroup);
			}
		}
	}
	
	/**
	 * In map mode the back key is always consumed. It first closes an open info window, and
	 * otherwise returns to the list.
	 */
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    boolean ref =  false;
		// Outside map mode the key goes to the default handling, and from there to onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK && isMapMode) {
			ref = true;
			// A null controller goes straight back to the list.
			if(mapFragmentController == null || !mapFragmentController.closeInfoWindow()){
				doMapBackClick();
			}
			
		}else{
			ref = super.onKeyDown(keyCode, event);
		}
	    return ref;  
	} 
	
	
	/**
	 * The loading view's background must be an AnimationDrawable. The animation is started and
	 * stopped only when its state differs, and progressBar is shown or hidden with it.
	 */
	private void showLoadingView(boolean show){
		AnimationDrawable ad = (AnimationDrawable) syveroLoadingView.getBackground();
		if(show){
			progressBar.setVisibility(View.VISIBLE);
			if (!ad.isRunning()) {
				ad.start();
			}
		}else{
			if (ad.isRunning()) {
				ad.stop();
			}
			progressBar.setVisibility(View.GONE);

		}

	}
	
	/**
	 * Removes the house-management condition and searches page 0 again in the current mode.
	 */
	private void clearHouseManageMentSelection(){
		SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchUnitSelectionType.HouseManagement.type);
		pageIndex = 0;
		isLoadingMoreNow = false;
		searchFromServer(searchUnitFullListener, true, isMapMode);
	}

	/**
	 * True only when the current city's name is one of the five listed.
	 */
	private boolean isHotFilterRemember(){
		boolean result = false;
		if (mCurCity != null) {
			String cityName = mCurCity.getName();
			if (StringUtils.hasText(cityName) && ( cityName.equals("北京") || cityName.equals("上海") || cityName.equals("广州")
					|| cityName.equals("成都") || cityName.equals("三亚"))) {
				result = true;

			}
		}
		return result;
	}
	
	/**
	 * Written in searchUnitFullRequest from the cache and inside the TaskExecutor task from
	 * network groups.
	 */
	private List<SearchUnitFilterGroup> mFilterGroups = new ArrayList<SearchUnitFilterGroup>();

	private ImageView ivKoubei;
	
	/**
	 * Returns the live list itself, so callers see later replacements only if they call again.
	 */
	public List<SearchUnitSelection> getMSelections() {
		return mSelections;
	}

	public CityModel getMCurCity() {
		return mCurCity;
	}

	public BDLocation getLocData() {
		return locData;
	}

	public KeywordSearchItem getMKeywordSearchItem() {
		return mKeywordSearchItem;
	}

	/**
	 * Created in inflateContentView. Some methods still check it for null.
	 */
	MapFragmentController mapFragmentController;
	
	/**
	 * Prefers the label of the geo condition the map controller finds, then the city name, then an
	 * empty string.
	 */
	public String getGeoLable(){
		if (mapFragmentController != null) {
			SearchUnitSelection selection = mapFragmentController.getSelectionLabel(mSelections);
			if (selection != null) {
				return selection.label;
			}
		}
		return mCurCity != null ? mCurCity.getName() : "";
	}
	
	// 只与已有列表末尾的10条比较，去掉重复的房屋
	private List<unitBrief> doFilterSameUnit(List<unitBrief> first ,List<unitBrief> second){
		// Returns a new list of units from second whose ids are not among the last ten of first.
		// If either list is empty the result is empty, even when second has units.
		List<unitBrief> result = new ArrayList<unitBrief>();
		if (ListUtils.isEmpty(first) || ListUtils.isEmpty(second)) {
			return result;
		}
		int len = second.size();
		for(int i = 0;i<len;i++){
			boolean isAdd = true;
			// Walks first backwards from its end, for example indices 24 down to 15 when it holds
			// 25 units.
			int loopCount = first.size() - 1;
			int count = 0;
			for(int j = loopCount ;j>=0;--j){
				count++;
				// Stops after ten comparisons, which limits the cost to at most ten checks per new
				// unit.
				if(count > 10){
					break;
				}
				unitBrief fb = first.get(j);
				if(second.get(i).unitID == fb.unitID){
					isAdd = false;
					break;
				}
			}
			if(isAdd){
				result.add(second.get(i));
			}
		}
		return result;
	}
	
	
	private UnitListActionStats unitListActionStats;
	
	/**
	 * Maps city ids to the city names used as the "listclick" event label in onDestroy.
	 */
	private HashMap<Integer, String> cityStatisticsForBaiduMap = new HashMap<Integer,String>();
	/**
	 * Filled once during onCreateDoFirst, before any search can finish.
	 */
	private void initCityStatisticsForBaidu(){
		cityStatisticsForBaiduMap.put(48, "北京");
		cityStatisticsForBaiduMap.put(19, "济南");
		cityStatisticsForBaiduMap.put(66, "天津");
		cityStatisticsForBaiduMap.put(23, "上海");
		cityStatisticsForBaiduMap.put(9, "南京");
		cityStatisticsForBaiduMap.put(7, "杭州");
		cityStatisticsForBaiduMap.put(45, "广州");
		cityStatisticsForBaiduMap.put(49, "深圳");
		cityStatisticsForBaiduMap.put(32, "桂林");
		cityStatisticsForBaiduMap.put(10, "成都");
		cityStatisticsForBaiduMap.put(22, "重庆");
		cityStatisticsForBaiduMap.put(17, "西安");
		cityStatisticsForBaiduMap.put(1, "三亚");
		cityStatisticsForBaiduMap.put(255, "海口");
		cityStatisticsForBaiduMap.put(33, "厦门");
	}
	
}
