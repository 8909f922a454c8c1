/*
 * Lets the user pick a landmark for an overseas city and returns it to the calling activity.
 * onCreate binds the views, then loads the city's landmark conditions either from a per-city cache
 * or through a DAL request of type 12; both are handled by onCallbackFromThread, which groups the
 * '位置' entries into landmarkList for the top list. Typing starts a keyword search whose callbacks
 * are built with this activity and reach its private fields through the static accessors. The
 * scroller and two runnables animate the search button in and out. Picks from the landmark,
 * history or result lists go through selectLandmark, which records history and finishes with
 * RESULT_OK.
 */
package com.syvero.hotel.business.worldwide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.adapter.HistoryGridAdapter;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.FilterModelWW;
import com.syvero.hotel.model.ModelWW;
import com.syvero.hotel.model.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import app.util.SearchHistoryManager;

import unnamed.CacheUtils;
import unnamed.HideSearchRunnable;
import unnamed.KeyboardUtils;
import unnamed.ListUtils;
import unnamed.SearchErrorCallback;
import unnamed.LandmarkSearchAdapter;
import unnamed.TaskManager;
import unnamed.SearchResultCallback;
import unnamed.ShowSearchRunnable;
import unnamed.StringUtils;

public class LandmarkSelectWWActivity extends BaseActivity
		implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener {
	/**
	 * Text passed in by the caller. setupAdapters prefills the input with it, and exitWithResult
	 * compares it with the input to choose the result code.
	 */
	private String initialLandmark;
	/**
	 * Groups named by a condition's param, each holding its child landmarks. Only
	 * onCallbackFromThread fills it, and nothing clears it.
	 */
	private List<FilterAreaModel> landmarkList = new ArrayList<FilterAreaModel>();

	private SearchHistoryManager searchHistoryStore;
	private HistoryGridAdapter historyAdapter;
	private List<SearchHistoryEntity> searchHistoryList;
	private LandmarkSearchAdapter searchResultAdapter;
	private List<FilterAreaModel> searchResultList;

	private String cityName;
	private int cityId;
	private Context context;
	private ImageButton backButton;
	private TextView clearFilterButton;
	private TextView searchHint;
	private EditText searchInput;
	private ListView historyListView;
	private ListView searchListView;
	private View clearHistoryFooter;
	private View keyClearButton;
	private View searchInputPanel;
	private ListView landmarkListView;
	private Button searchButton;
	private View loadingBar;
	private View searchInitProgressBar;
	/**
	 * The button's rightMargin from the layout, i.e. its visible resting position.
	 */
	private int shownMargin;
	private Scroller scroller;
	private View noResultView;

	/**
	 * Set on any type-12 callback, even when the JSON fails to parse.
	 */
	private boolean conditionLoaded = false;
	private Handler handler = new Handler();
	/**
	 * The negative measured width of the search button, the margin that pushes it just off the
	 * right edge.
	 */
	private int hiddenOffset = 0;

	/**
	 * 请求序号，随搜索请求一起发送
	 */
	private int requestSeq = 0;

	/*
	 * 以下静态方法供外部回调类访问
	 */
	public static Scroller getScroller(LandmarkSelectWWActivity activity) {
		return activity.scroller;
	}

	public static void updateSearchButtonMargin(LandmarkSelectWWActivity activity, int margin) {
		activity.applySearchButtonMargin(margin);
	}

	public static int getShownMargin(LandmarkSelectWWActivity activity) {
		return activity.shownMargin;
	}

	public static void updateSearchHintLeftMargin(LandmarkSelectWWActivity activity, int margin) {
		activity.setSearchHintLeftMargin(margin);
	}

	public static TextView getSearchHint(LandmarkSelectWWActivity activity) {
		return activity.searchHint;
	}

	public static void resetSearch(LandmarkSelectWWActivity activity) {
		activity.resetSearchView();
	}

	public static EditText getSearchInput(LandmarkSelectWWActivity activity) {
		return activity.searchInput;
	}

	public static Context getActivityContext(LandmarkSelectWWActivity activity) {
		return activity.context;
	}

	public static View getSearchInputPanel(LandmarkSelectWWActivity activity) {
		return activity.searchInputPanel;
	}

	public static Handler getScrollHandler(LandmarkSelectWWActivity activity) {
		return activity.handler;
	}

	public static int getHiddenOffset(LandmarkSelectWWActivity activity) {
		return activity.hiddenOffset;
	}

	public static boolean isConditionLoaded(LandmarkSelectWWActivity activity) {
		return activity.conditionLoaded;
	}

	public static View getInitProgressBar(LandmarkSelectWWActivity activity) {
		return activity.searchInitProgressBar;
	}

	public static void showLandmarks(LandmarkSelectWWActivity activity) {
		activity.showLandmarkList();
	}

	public static List<FilterAreaModel> getSearchResultList(LandmarkSelectWWActivity activity) {
		return activity.searchResultList;
	}

	public static int getRequestSeq(LandmarkSelectWWActivity activity) {
		return activity.requestSeq;
	}

	public static View getLoadingBar(LandmarkSelectWWActivity activity) {
		return activity.loadingBar;
	}

	public static LandmarkSearchAdapter getSearchResultAdapter(LandmarkSelectWWActivity activity) {
		return activity.searchResultAdapter;
	}

	public static void showSearchResults(LandmarkSelectWWActivity activity) {
		activity.showSearchResultList();
	}

	public static void showNoResults(LandmarkSelectWWActivity activity) {
		activity.showNoResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be bound before initFromIntent, because a cached condition is applied
		// synchronously through onCallbackFromThread and touches the list views.
		setContentView(R.layout.activity_landmark_select_ww);
		bindViews();
		initFromIntent();
		setupAdapters();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 从Intent中获取外部数据
	 */
	private void initFromIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			finishWithResult(Activity.RESULT_CANCELED, null);
		} else {
			initialLandmark = intent.getStringExtra("extra_landmark");
			cityName = intent.getStringExtra("cityName");
			cityId = intent.getIntExtra("extra_city_id", 1);

			// 如果缓存中有数据，直接使用
			String oldCache = CacheUtils.get("search_condition_ww_cache_type", "" + cityId);
			if (StringUtils.isNotEmpty(oldCache))
				onCallbackFromThread(oldCache, 12);
			else
				DALManager.GetSearchConditionWW(this, 12, cityId);
		}
	}

	/**
	 * 绑定控件
	 */
	@SuppressLint("InflateParams")
	private void bindViews() {

		context = this;

		// 绑定返回按钮
		backButton = (ImageButton) findViewById(R.id.alsw_ib_backBtn);
		backButton.setOnClickListener(this);

		// 绑定清除筛选按钮
		clearFilterButton = (TextView) findViewById(R.id.alsw_tv_clearFilterBtn);
		clearFilterButton.setOnClickListener(this);

		// 绑定清除关键字按钮
		keyClearButton = findViewById(R.id.alsw_iv_keyClearBtn);
		keyClearButton.setOnClickListener(this);

		// 绑定搜索loading
		loadingBar = findViewById(R.id.alsw_p_loadingBar);

		// 绑定搜索按钮，初始时移出可见区域
		searchButton = (Button) findViewById(R.id.alsw_btn_searchBtn);
		searchButton.setOnClickListener(this);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) searchButton.getLayoutParams();
		shownMargin = params.rightMargin;
		// Layout has not run yet, so the button is measured with UNSPECIFIED specs to get its
		// natural width. For example, a width of 120 px gives hiddenOffset -120 and a starting
		// rightMargin of -120.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		searchButton.measure(widthSpec, heightSpec);
		hiddenOffset = -searchButton.getMeasuredWidth();
		params.rightMargin = hiddenOffset;
		searchButton.setLayoutParams(params);

		// 绑定搜索提示
		searchHint = (TextView) findViewById(R.id.alsw_tv_searchHint);

		// 绑定搜索框
		searchInput = (EditText) findViewById(R.id.alsw_et_searchInput);

		// 绑定搜索条目
		searchInputPanel = findViewById(R.id.alsw_rl_searchInputPanel);
		searchInputPanel.setOnClickListener(this);

		// 绑定搜索结果
		searchListView = (ListView) findViewById(R.id.alsw_lv_searchListView);
		searchListView.setOnItemClickListener(this);

		// 绑定搜索历史
		historyListView = (ListView) findViewById(R.id.alsw_lv_historyListView);
		historyListView.setOnItemClickListener(this);
		// Clicks on this footer reach onClick, where the clear-history case matches by view id.
		clearHistoryFooter = getLayoutInflater().inflate(R.layout.clear_search_history_item, null);
		clearHistoryFooter.setOnClickListener(this);
		historyListView.addFooterView(clearHistoryFooter);

		// 绑定热门地标
		landmarkListView = (ListView) findViewById(R.id.alsw_lv_landmarkListView);
		landmarkListView.setOnItemClickListener(this);

		// 绑定热门地标加载框
		searchInitProgressBar = findViewById(R.id.alsw_p_initProgressBar);

		noResultView = findViewById(R.id.alsw_ll_noResult);

		LinearInterpolator animInterpolator = new LinearInterpolator();
		// A linear interpolator makes the scrolled margin change at a constant speed across the
		// 200 ms animations.
		scroller = new Scroller(this, animInterpolator);
	}

	private void setupAdapters() {
		searchResultList = new ArrayList<FilterAreaModel>();
		// The result list is shared with the adapter, so the search callbacks fill it in place; at
		// most 10 entries are shown.
		searchResultAdapter = new LandmarkSearchAdapter(context, searchResultList, null, null, false, true);
		searchResultAdapter.setMaxCount(10);
		searchListView.setAdapter(searchResultAdapter);

		searchHistoryStore = new SearchHistoryManager();
		searchHistoryList = new ArrayList<SearchHistoryEntity>();

		List<SearchHistoryEntity> searchHistoryList2 = searchHistoryStore.getSearchHistory(cityId, true);

		// 去除与城市名称相同的地标
		if (ListUtils.isNotEmpty(searchHistoryList2)) {
			// The break right after remove is required, because advancing the for-each iterator
			// after a removal throws ConcurrentModificationException. Only the first entry whose
			// label equals the city name is dropped.
			for (SearchHistoryEntity e : searchHistoryList2) {
				if (e.label.equals(cityName)) {
					searchHistoryList2.remove(e);
					break;
				}
			}
		}
		if (ListUtils.isNotEmpty(searchHistoryList2))
			searchHistoryList.addAll(searchHistoryList2);
		historyAdapter = new HistoryGridAdapter(context, searchHistoryList);
		historyListView.setAdapter(historyAdapter);

		// Prefilled text that equals the hint is treated as no landmark. Otherwise the search
		// state is opened at once without animation: hint at margin 0, button at shownMargin,
		// keyboard up, history shown.
		if (StringUtils.isNotEmpty(initialLandmark) && !initialLandmark.equals(getHintText())) {
			searchInput.setText(initialLandmark);
			keyClearButton.setVisibility(View.VISIBLE);
			setSearchHintLeftMargin(0);
			searchHint.setVisibility(View.INVISIBLE);
			searchInput.setVisibility(View.VISIBLE);
			searchInput.setSelection(searchInput.getText().toString().length());
			applySearchButtonMargin(shownMargin);
			KeyboardUtils.showSoftInput(this, searchInput);
			landmarkListView.setVisibility(View.GONE);
			if (historyListView != null) {
				historyListView.setVisibility(View.VISIBLE);
			}
		}
		// The listeners are attached only after the prefill setText, so prefilling neither starts
		// a search nor changes requestSeq.
		searchInput.addTextChangedListener(this);
		searchInput.setOnEditorActionListener(this);

		searchInput.setHint(getHintText());
		searchHint.setText(getHintText());
	}

	/**
	 * 向外部传值并结束当前Activity
	 * 
	 * @param resultCode
	 *            回调码
	 * @param landmark
	 *            地标
	 */
	private void finishWithResult(int resultCode, FilterAreaModel landmark) {
		Intent intent = new Intent();
		// When the landmark is null, the result intent has no extra, as for clear-filter and an
		// empty search.
		if (landmark != null)
			intent.putExtra("extra_landmark", landmark);
		setResult(resultCode, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回当前地标和返回码
	 */
	private void exitWithResult() {
		Intent intent = new Intent();
		// With initial "A" and input "", the result is RESULT_FIRST_USER, the same as clearing the
		// filter. With input still "A", or no initial landmark, the result is RESULT_CANCELED.
		if (initialLandmark != null && !initialLandmark.equals(searchInput.getText().toString()))
			setResult(Activity.RESULT_FIRST_USER, intent);
		else
			setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * 设置SearchHint左边距（用于动画效果）
	 * 
	 * @param margin
	 *            左边距
	 */
	private void setSearchHintLeftMargin(int margin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchHint.getLayoutParams();
		// ALIGN_PARENT_LEFT makes leftMargin count from the panel's left edge, which the centering
		// offset in onClick relies on.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.leftMargin = margin;
		searchHint.setLayoutParams(params);
	}

	/**
	 * 设置搜索按钮右边距（用于动画效果）
	 * 
	 * @param margin
	 *            右边距
	 */
	private void applySearchButtonMargin(int margin) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) searchButton.getLayoutParams();
		params.rightMargin = margin;
		searchButton.setLayoutParams(params);
	}

	/**
	 * 重置搜索
	 */
	private void resetSearchView() {
		searchInitProgressBar.setVisibility(View.GONE);
		showHistoryList();
		// The list is cleared in place because the search adapter holds the same list object.
		searchResultList.clear();
		// showHistoryList makes history visible, so an empty history is hidden again here.
		if (searchHistoryList.size() == 0)
			historyListView.setVisibility(View.GONE);
	}

	/**
	 * 根据返回的列表找到位置地标条件
	 * 
	 * @param conditionWW
	 *            国际版地标返回列表
	 * @return 位置地标条件，找不到为null
	 */
	private FilterModelWW.ConditionWW findLocationCondition(FilterModelWW conditionWW) {
		FilterModelWW.ConditionWW searchCondition = null;
		// Returns the first condition labelled '位置', or null when none matches or content is
		// empty.
		for (FilterModelWW.ConditionWW c : conditionWW.content) {
			if (c.label.equals("位置")) {
				searchCondition = c;
				break;
			}
		}
		return searchCondition;
	}

	/**
	 * 接收国际版地标
	 * 
	 * @param res
	 *            返回的json
	 * @param type
	 *            请求类型
	 */
	@Override
	public void onCallbackFromThread(String res, int type) {
		if (type == 12) {
			// Both the cached path and the DAL path use type 12; other types go only to the
			// superclass.
			searchInitProgressBar.setVisibility(View.GONE);
			conditionLoaded = true;

			FilterModelWW conditionWW = null;
			try {
				conditionWW = (FilterModelWW) StringUtils.fromJson(res, FilterModelWW.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (conditionWW != null && conditionWW.content != null) {
				// 将结果保存到缓存
				CacheUtils.put("search_condition_ww_cache_type", "" + cityId, res);

				FilterModelWW.ConditionWW locationCondition = findLocationCondition(conditionWW);

				if (locationCondition != null) {
					// Each value with a non-empty param joins the group of that name, or starts
					// one. For example, (机场, A), (机场, B), (车站, C) give the groups 机场 [A, B] and 车站
					// [C].
					for (ModelWW b : locationCondition.value) {
						if (StringUtils.isNotEmpty(b.param)) {
							for (int i = 0; i < landmarkList.size(); i++) {
								FilterAreaModel m = landmarkList.get(i);
								if (m.label.equals(b.param)) {
									FilterAreaModel firstChild = new FilterAreaModel(b.label);
									firstChild.value = b.value;
									firstChild.desId = cityId;
									firstChild.desName = cityName;
									firstChild.typeLabel = b.param;
									firstChild.ww = true;

									m.list.add(firstChild);
									// Clearing param marks this value as placed, so the check
									// below skips creating a new group. This also changes the
									// parsed model, but the cached string is unaffected.
									b.param = null;
									break;
								}
							}
							if (b.param != null) {
								FilterAreaModel m = new FilterAreaModel(b.param);
								FilterAreaModel firstChild = new FilterAreaModel(b.label);
								firstChild.value = b.value;
								firstChild.desId = cityId;
								firstChild.desName = cityName;
								firstChild.typeLabel = b.param;
								firstChild.ww = true;

								m.list = new ArrayList<FilterAreaModel>();
								m.list.add(firstChild);
								landmarkList.add(m);
							}
						}
					}
				}

				// 设置国际版地标
				LandmarkSearchAdapter landmarkAdapter = new LandmarkSearchAdapter(context, landmarkList, null, null, false, false);
				landmarkListView.setAdapter(landmarkAdapter);
				// If the user is already viewing history or search results when the conditions
				// arrive, the landmark list stays hidden.
				if (historyListView.getVisibility() == View.VISIBLE || searchListView.getVisibility() == View.VISIBLE)
					landmarkListView.setVisibility(View.GONE);
			}
		}
		super.onCallbackFromThread(res, type);
	}

	/**
	 * 搜索地标
	 * 
	 * @param keyword
	 *            关键字
	 * @param typeLabel
	 *            类型标签
	 * @param cityId
	 *            城市id
	 * @param requestSeq
	 *            请求序号
	 */
	private void searchLandmarks(String keyword, String typeLabel, int cityId, int requestSeq) {
		// The request is queued under the activity class name; the callbacks keep the request
		// sequence it was sent with. 10 matches the adapter's maximum result count.
		TaskManager.getInstance().fetchKeywordSearch(keyword, 2, "", typeLabel, cityId, 10, false, new SearchResultCallback(this, false),
				new SearchErrorCallback(this), this.getClass().getName(), null);
	}

	/**
	 * 编辑框回车监听
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any of these keyboard actions is treated as submit; other actions return false so the
		// default handling applies.
		switch (actionId) {
		case EditorInfo.IME_ACTION_UNSPECIFIED:
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_NEXT:
		case EditorInfo.IME_ACTION_DONE:
			if (StringUtils.isEmpty(searchInput.getText().toString())) {
				// Submitting an empty input clears the landmark. Otherwise the first search result
				// is returned directly, without being saved to history.
				finishWithResult(Activity.RESULT_FIRST_USER, null);
			} else if (ListUtils.isNotEmpty(searchResultList)) {
				finishWithResult(Activity.RESULT_OK, searchResultList.get(0));
			} else {
				showToast(R.string.search_noresult);
			}
			return true;
		}
		return false;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alsw_ib_backBtn: // 点击返回按钮
			exitWithResult();
			break;
		case R.id.alsw_tv_clearFilterBtn: // 点击清除筛选按钮
			finishWithResult(Activity.RESULT_FIRST_USER, null);
			break;
		case R.id.alsw_rl_searchInputPanel: // 点击搜索输入框
			searchButton.setVisibility(View.VISIBLE);
			// The animation starts only while the input is still hidden and no scroll is running,
			// so repeated taps do not restart it.
			if (searchInput.getVisibility() != View.VISIBLE && scroller.isFinished()) {
				// Centers the hint before the animation. For example, a panel 600 wide with a hint
				// 200 wide gives an offset of 400 and a left margin of 200.
				int offset = searchInputPanel.getWidth() - searchHint.getWidth();
				setSearchHintLeftMargin(offset / 2);
				// Animates x from hiddenOffset to shownMargin over 200 ms. With -120 and 16 that
				// is a dx of 136; the posted runnable reads the scroller through the static
				// accessors.
				scroller.startScroll(hiddenOffset, 0, shownMargin - hiddenOffset, 0, 200);
				handler.post(showSearchRunnable);
			}
			break;
		case R.id.alsw_iv_keyClearBtn: // 点击清除搜索关键字
			searchInput.setText(null);
			break;
		case R.id.alsw_btn_searchBtn: // 点击搜索
			// The button acts only while its label equals the Cancel string, and only once the
			// previous animation has finished.
			if (searchButton.getText().toString().equals(this.getString(R.string.Cancel))) {
				if (scroller.isFinished()) {
					searchInput.setText(null);
					searchInput.setVisibility(View.INVISIBLE);
					searchHint.setVisibility(View.VISIBLE);
					keyClearButton.setVisibility(View.GONE);
					loadingBar.setVisibility(View.GONE);
					KeyboardUtils.hideSoftInput(this, searchInput);
					// The exact reverse of the show scroll, from shownMargin back to hiddenOffset.
					scroller.startScroll(shownMargin, 0, hiddenOffset - shownMargin, 0, 200);
					handler.post(hideSearchRunnable);
				}
			}
			break;
		case R.id.clearSearchHistory: // 点击清除搜索历史
			// Clears both the stored history for this city and the in-memory list the adapter
			// shows, then hides the emptied list.
			searchHistoryStore.clearSearchHistory(cityId, true);
			searchHistoryList.clear();
			historyAdapter.notifyDataSetChanged();
			historyListView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 编辑发生变化的方法
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// The keyword is trimmed, so whitespace-only input is treated as empty and resets the
		// view.
		String keyword = s.toString().trim();
		// Decremented on every edit, including clears, so each edit gets a new value: 0, -1, -2
		// and so on.
		requestSeq--;
		if (keyword.length() == 0) {
			keyClearButton.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
			resetSearchView();
		} else {
			searchResultAdapter.setKeyword(keyword);
			searchLandmarks(keyword, "lm", cityId, requestSeq);
			keyClearButton.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			showSearchResultList();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 展开搜索按钮的动画
	 */
	private Runnable showSearchRunnable = new ShowSearchRunnable(this);

	/**
	 * 收起搜索按钮的动画
	 */
	private Runnable hideSearchRunnable = new HideSearchRunnable(this);

	/**
	 * 条目点击事件统一处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are resolved by the clicked list's id and the position in the list that backs it.
		switch (parent.getId()) {
		case R.id.alsw_lv_landmarkListView: // 点击国际版地标
			FilterAreaModel landmarkFilter = landmarkList.get(position);
			openLandmarkSearch(landmarkFilter.label, landmarkFilter.list);
			break;
		case R.id.alsw_lv_historyListView: // 点击历史搜索
			SearchHistoryEntity history = searchHistoryList.get(position);
			selectLandmark(history);
			break;
		case R.id.alsw_lv_searchListView: // 点击搜索结果
			FilterAreaModel searchFilter = searchResultList.get(position);
			selectLandmark(searchFilter);
			break;
		default:
			break;
		}
	}

	/**
	 * 统一显示地标候选项
	 * 
	 * @param area
	 *            地标
	 */
	private void selectLandmark(FilterAreaModel area) {
		if (area != null) {
			// History is stored under the landmark's own city when it has a positive desId,
			// otherwise under the current city.
			if (area.desId > 0)
				searchHistoryStore.saveSearchHistory(area.desId, area, true);
			else
				searchHistoryStore.saveSearchHistory(cityId, area, true);
		}
		// A null area still finishes with RESULT_OK, but the result intent has no landmark extra.
		finishWithResult(Activity.RESULT_OK, area);
	}

	/**
	 * 打开地标选择Activity
	 * 
	 * @param title
	 *            标题
	 * @param filterModels
	 *            筛选实体列表
	 */
	private void openLandmarkSearch(String title, ArrayList<FilterAreaModel> filterModels) {
		Intent intent = new Intent(this, LandmarkSearchWWActivity.class);
		intent.putExtra("extra_title", title);
		intent.putExtra("extra_filter_model_list", filterModels);
		intent.putExtra("cityName", cityName);
		// Request code 0 is the only one onActivityResult acts on.
		startActivityForResult(intent, 0);
	}

	/**
	 * 接收回复数据的方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the child is handled, and it goes through selectLandmark so the pick
		// is recorded in history. Any other result leaves this page open.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			FilterAreaModel area = (FilterAreaModel) data.getSerializableExtra("extra_landmark");
			selectLandmark(area);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * hint的关键字
	 * 
	 * @return 提示语
	 */
	private String getHintText() {
		// For example, cityName "东京" gives "想住东京哪里？". The same text serves as the hint and as the
		// sentinel checked in setupAdapters.
		return "想住" + cityName + "哪里？";
	}

	/**
	 * 显示地标列表
	 */
	private void showLandmarkList() {
		// Each show method makes exactly one of the four content views visible and hides the other
		// three.
		landmarkListView.setVisibility(View.VISIBLE);
		historyListView.setVisibility(View.GONE);
		searchListView.setVisibility(View.GONE);
		noResultView.setVisibility(View.GONE);
	}

	/**
	 * 显示历史搜索列表
	 */
	private void showHistoryList() {
		landmarkListView.setVisibility(View.GONE);
		historyListView.setVisibility(View.VISIBLE);
		searchListView.setVisibility(View.GONE);
		noResultView.setVisibility(View.GONE);
	}

	/**
	 * 显示无结果
	 */
	private void showNoResult() {
		landmarkListView.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		searchListView.setVisibility(View.GONE);
		noResultView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示搜索结果
	 */
	private void showSearchResultList() {
		landmarkListView.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		searchListView.setVisibility(View.VISIBLE);
		noResultView.setVisibility(View.GONE);
	}

}
