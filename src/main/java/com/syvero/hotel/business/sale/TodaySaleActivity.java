/*
 * Shows discounted units for one city at a time: a grid of cities sits at the top, a pull list of
 * units sits below it, and two popup lists filter the units by sort order and by house type.
 * TodaySaleController does the loading and reports back through the TodaySaleView callbacks, which
 * fill the city grid, the unit list and the two condition lists. Picking a city, either in the
 * grid or in the full city list returned through onActivityResult, clears both condition lists and
 * the unit list and asks the controller for that city. Picking a filter item asks the controller
 * for a new sort or house type and clears the unit list. onUnitSuccess uses the scroll helper that
 * only a non-empty onCitySuccess creates, so it expects a city result to arrive first.
 */
package com.syvero.hotel.business.sale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup.GlobalSaleCity;
import com.syvero.hotel.business.sale.model.SaleSearchConditionItem;
import com.syvero.hotel.business.sale.model.SaleSearchConditionItem.SaleConditionItem;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tutui.R;
import com.syvero.widget.PullableListView.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.MessageToast;
import unnamed.UnitListAdapter;
import unnamed.GlobalSaleLoader;
import unnamed.CityGridAdapter;
import unnamed.ConditionListAdapter;
import unnamed.TodaySaleController;
import unnamed.TodaySaleView;
import unnamed.ListUtils;
import unnamed.DisplayUtils;
import unnamed.ListScrollHelper;
import app.calendar.AppConfigManager;

/**
 * Serves as the controller's view callback, the click listener for both filter cells, the city
 * grid item listener and the pull list listener.
 */
@NBSInstrumented
public class TodaySaleActivity extends BaseActivity implements OnClickListener, OnItemClickListener, TodaySaleView, XListView.XListViewListener {

    /**
     * Holds the activity itself, set in the constructor, and is used as the Context for every
     * adapter, view and helper built here.
     */
    private Context mContext;
    /**
     * Looked up only when the scroll helper is first built, not in initLayout.
     */
    private View topAnimationBar;
    private GridView cityGridView;
    private XListView unitListView;
    private TJCommonHeader mHeader;
    /**
     * Stays null until the first non-empty city result, and is built only once after that.
     */
    private ListScrollHelper mActionBarHelper;

    private View loadingView;
    private View noResultView;
    private TextView sortText;
    private ImageView sortIndicator;
    private TextView houseTypeText;
    private ImageView houseTypeIndicator;

    private TodaySaleController mController;
    private CityGridAdapter mCityAdapter;
    private UnitListAdapter mAdapter;

    private ConditionListAdapter mSortAdapter;
    private PopupWindow mSortPopView;
    /**
     * Passed to mSortAdapter when the sort popup is built; each time this list is refilled or
     * cleared, the code calls notifyDataSetChanged on that adapter.
     */
    private List<SaleConditionItem> mSortList;
    /**
     * Null after a city change until a condition result marks an item selected or the user picks
     * one.
     */
    private SaleConditionItem mSelectedSort;

    private ConditionListAdapter mHouseTypeAdapter;
    private PopupWindow mHouseTypePopView;
    private SaleConditionItem mSelectedHouseType;
    private List<SaleConditionItem> mHouseTypeList;

    /**
     * Colors for a filter label when its popup is closed (black) and when it is open (orange).
     */
    private int mNormalColor, mSelectedColor;
    /**
     * Backs the city grid through mCityAdapter; onCitySuccess refills it, and
     * handleNewCitySelected rewrites each entry's isSelected flag.
     */
    private List<GlobalSaleCity> mShowCityList;

    /**
     * Null until a city result flags a city as selected or the user picks one; its cityId drives
     * reloads and the grid highlight.
     */
    private GlobalSaleCity mSelectedCity;
    /**
     * Created empty in the constructor and handed, together with mCityListW, to
     * AllCityListActivity with the current selection.
     */
    private List<GlobalSaleCity> mCityList;
    private List<GlobalSaleCity> mCityListW;

    /**
     * Id of the app's current city, or 0 when none is set; it is used only for the first city load
     * in initLayout.
     */
    private int lastCityId = 0;

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, TodaySaleActivity.class));
    }

    /**
     * Creates the lists here so that the adapters and popups built in initLayout always receive
     * non-null lists.
     */
    public TodaySaleActivity() {
        super();
        mContext = this;
        mSortList = new ArrayList<>();
        mHouseTypeList = new ArrayList<>();
        mShowCityList = new ArrayList<>();
        mCityList = new ArrayList<>();
        mCityListW = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Reads the current city before the layout is built, because initLayout starts the first
        // load with lastCityId.
        CityModel lastCity = AppConfigManager.getInstance().getCurrentCity();
        if (lastCity != null) {
            lastCityId = lastCity.getId();
        }
        setContentView(R.layout.activity_todaysale);
        // The controller must exist before initLayout, since initLayout calls loadCity on it.
        mController = new TodaySaleController(mContext, this);
        initLayout();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initLayout() {
        mNormalColor = getResources().getColor(R.color.black);
        mSelectedColor = getResources().getColor(R.color.orange);
        mHeader = (TJCommonHeader) findViewById(R.id.commom_header);
        mHeader.setBottomShadowVisible(false);
        // The back button goes through onBackPressed, so an open filter popup closes before the
        // screen is left.
        mHeader.setButtonsWithRightTitle(R.drawable.navbar_ic_back_selector, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, null, null, "今日甩卖");

        cityGridView = (GridView) findViewById(R.id.city_listview);
        mCityAdapter = new CityGridAdapter(mContext, mShowCityList);
        // Five columns; onCitySuccess reads this value back to work out how many grid rows to
        // show.
        mCityAdapter.setColumnCount(5);
        cityGridView.setAdapter(mCityAdapter);
        cityGridView.setOnItemClickListener(this);
        unitListView = (XListView) findViewById(R.id.unit_listview);
        mAdapter = new UnitListAdapter(mContext);
        // Pull-to-load is off and pull-to-refresh is on, with this activity as the listener for
        // both.
        unitListView.setPullLoadEnable(false);
        unitListView.setPullRefreshEnable(true);
        unitListView.setXListViewListener(this);
        unitListView.setAdapter(mAdapter);
        loadingView = findViewById(R.id.layout_loading);
        noResultView = findViewById(R.id.no_result_view);

        sortText = (TextView) findViewById(R.id.sort_text);
        sortIndicator = (ImageView) findViewById(R.id.sort_indicator);
        ((View) sortText.getParent()).setOnClickListener(this);
        houseTypeText = (TextView) findViewById(R.id.housetype_text);
        ((View) houseTypeText.getParent()).setOnClickListener(this);
        houseTypeIndicator = (ImageView) findViewById(R.id.housetype_indicator);

        // Starts in the loading state: the spinner shows and the list and empty views are hidden.
        handleResultVisibility(false, true, false);
        mController.loadCity(lastCityId);
        // onSearchConditionSuccess checks both condition adapters for null, so a condition result
        // that arrives before these two popups exist still fills the lists.
        initSortPopView();
        initHouseTypePopView();
    }

    /**
     * Each flag drives one view, VISIBLE when true and GONE when false; callers pass (false, true,
     * false) while loading, (true, false, false) for results and (false, false, true) for an empty
     * result or an error.
     */
    private void handleResultVisibility(boolean hasResult, boolean showLoading, boolean showNoResult) {
        noResultView.setVisibility(showNoResult ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        unitListView.setVisibility(hasResult ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the sort popup first, then the house-type popup, and only leaves the screen
        // when neither is showing.
        if (mSortPopView != null && mSortPopView.isShowing()) {
            mSortPopView.dismiss();
        } else if (mHouseTypePopView != null && mHouseTypePopView.isShowing()) {
            mHouseTypePopView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // parent view of sortText
            case 2131301208: {
                // Before opening its own popup, each case closes the other one if it is open, so
                // the two filter popups are not left open together; an empty condition list only
                // shows a short toast.
                if (ListUtils.isNotEmpty(mSortList)) {
                    if (mHouseTypePopView != null && mHouseTypePopView.isShowing()) {
                        showOrDismissHouseTypePopView();
                    }
                    showOrDismissSortPopView();
                } else {
                    MessageToast.makeText(mContext, "还没准备好呢~", 0).show();
                }
            }
            break;

            // parent view of houseTypeText
            case 2131297715: {
                if (ListUtils.isNotEmpty(mHouseTypeList)) {
                    if (mSortPopView != null && mSortPopView.isShowing()) {
                        showOrDismissSortPopView();
                    }
                    showOrDismissHouseTypePopView();
                } else {
                    MessageToast.makeText(mContext, "还没准备好呢~", 0).show();
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result for request code 101 is used only with RESULT_OK; the picked city is read
            // from the "city" extra and cast to GlobalSaleCity.
            case 101: {
                if (resultCode == Activity.RESULT_OK) {
                    Serializable param = data.getSerializableExtra("city");
                    GlobalSaleCity city = (GlobalSaleCity) param;
                    handleNewCitySelected(city);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GlobalSaleCity city = mCityAdapter.getCity(position);
        // Placeholder cells do not select a city; only the one named "更多" opens the full city
        // list, and any other placeholder tap is ignored.
        if (city.isPlaceHolder) {
            if ("更多".equals(city.cityName)) {
                toMoreCityListActivity();
            }
        } else {
            handleNewCitySelected(city);
        }
    }

    private void handleNewCitySelected(GlobalSaleCity city) {
        // Tapping the city that is already selected does nothing; for example, with city 3
        // selected, a tap on city 3 triggers no reload.
        if (mSelectedCity == null || mSelectedCity.cityId != city.cityId) {
            handleResultVisibility(false, true, false);
            mSelectedCity = city;
            // cancel any touch gesture still running on the list before reloading it
            MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            unitListView.dispatchTouchEvent(motionEvent);
            // The unit adapter is emptied before the load, because onUnitSuccess appends with
            // addAll rather than replacing the list.
            mAdapter.clear();
            mController.loadCity(mSelectedCity.cityId);
            mCityAdapter.setSelectedCityId(mSelectedCity.cityId);
            mCityAdapter.notifyDataSetChanged();
            // The conditions belong to the previous city, so both are reset to their default
            // labels; fresh ones arrive through onSearchConditionSuccess.
            resetSortWhenChangeCity();
            resetHouseTypeWhenChangeCity();
            // Marks only the grid entry whose id matches the new city as selected, so the flags
            // agree with the highlight set on mCityAdapter.
            for (GlobalSaleCity city2 : mShowCityList) {
                if (city2.cityId == mSelectedCity.cityId) {
                    city2.isSelected = true;
                } else {
                    city2.isSelected = false;
                }
            }
        }
    }

    private void toMoreCityListActivity() {
        // Passes 0 when no city has been selected yet.
        int selectedCityId = 0;
        if (mSelectedCity != null) {
            selectedCityId = mSelectedCity.cityId;
        }
        AllCityListActivity.startMeForResult(this, selectedCityId, mCityList, mCityListW, "today_sale_list");
    }

    @Override
    public void onError(GlobalSaleLoader.LoadErrorType errorType) {
        // Every error type has the same effect: the loading view and list are hidden and the
        // no-result view is shown.
        handleResultVisibility(false, false, true);
    }

    @Override
    public void onSearchConditionSuccess(List<SaleSearchConditionItem> lstItem) {
        // A result that ListUtils reports as empty leaves the current lists, selections and labels
        // unchanged.
        if (ListUtils.isNotEmpty(lstItem)) {
            mSortList.clear();
            mHouseTypeList.clear();
            // Groups are matched by a substring of their label: one containing "排序" feeds the sort
            // list, one containing "户型" feeds the house-type list, and any other group is dropped;
            // if several groups match, their items are appended together.
            for (int i = 0, size = lstItem.size(); i < size; i++) {
                if (lstItem.get(i).label.contains("排序")) {
                    mSortList.addAll(lstItem.get(i).items);
                } else if (lstItem.get(i).label.contains("户型")) {
                    mHouseTypeList.addAll(lstItem.get(i).items);
                }
            }
            if (ListUtils.isNotEmpty(mSortList) && mSortAdapter != null) {
                mSortAdapter.notifyDataSetChanged();
                // The first item flagged isSelected becomes the selection and its label is shown;
                // if no item is flagged, mSelectedSort keeps its earlier value, which after a city
                // change is null, so the label stays "默认排序".
                for (SaleConditionItem item : mSortList) {
                    if (item.isSelected) {
                        mSelectedSort = item;
                        break;
                    }
                }
                if (mSelectedSort != null) {
                    sortText.setText(mSelectedSort.label);
                }
            }
            if (ListUtils.isNotEmpty(mHouseTypeList) && mHouseTypeAdapter != null) {
                mHouseTypeAdapter.notifyDataSetChanged();
                for (SaleConditionItem item : mHouseTypeList) {
                    if (item.isSelected) {
                        mSelectedHouseType = item;
                        break;
                    }
                }
                if (mSelectedHouseType != null) {
                    houseTypeText.setText(mSelectedHouseType.label);
                }
            }
        }
    }

    @Override
    public void onCitySuccess(List<GlobalSaleCity> citys) {
        // A null or empty city list returns at once and leaves the grid, its visibility and the
        // scroll helper as they were.
        if (citys == null || citys.size() == 0) {
            return;
        }

        int columnCount = mCityAdapter.getColumnCount();
        cityGridView.setVisibility(View.VISIBLE);
        mShowCityList.clear();
        mShowCityList.addAll(citys);
        // Rounds up the number of rows and then caps it at 2; for example, 12 cities in 5 columns
        // give 12/5 = 2 plus 1 for the remainder, so 3, capped to 2, and hasMore is 12 > 10, which
        // is true; 4 cities give 1 row and hasMore is false.
        int rowCount = citys.size() / columnCount;
        if (citys.size() % columnCount > 0) {
            rowCount++;
        }
        rowCount = rowCount > 2 ? 2 : rowCount;
        boolean hasMore = mShowCityList.size() > (columnCount * rowCount);
        // Only the first non-empty city result reaches the one-time setup, so its row count fixes
        // the height of the top bar.
        initCityAndUnitListIfNecessary(rowCount);
        // The city flagged by the loader is adopted only while nothing is selected, so later
        // results never override the user's choice.
        if (mSelectedCity == null) {
            for (GlobalSaleCity city : mShowCityList) {
                if (city.isSelected) {
                    mSelectedCity = city;
                    break;
                }
            }
        }
        mCityAdapter.setRowConfig(hasMore, rowCount);
        // Passes 0 when no city is selected.
        mCityAdapter.setSelectedCityId(mSelectedCity != null ? mSelectedCity.cityId : 0);
        mCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUnitSuccess(List<unitBrief> units) {
        // Shows the list first, then switches to the no-result view if the batch is empty; a
        // non-empty batch is appended, so units from onLoadMore pages add up until a city or
        // filter change clears the adapter.
        handleResultVisibility(true, false, false);
        if (CollectionUtils.isEmpty(units)) {
            handleResultVisibility(false, false, true);
        } else {
            mAdapter.addAll(units);
            mAdapter.notifyDataSetChanged();
            // Calls showTopBar with true when exactly one unit came back and with false for any
            // larger batch.
            if (units.size() == 1) {
                mActionBarHelper.showTopBar(true, true);
            } else {
                mActionBarHelper.showTopBar(false, true);
            }
        }
    }

    private void initCityAndUnitListIfNecessary(int cityRowNum) {
        if (mActionBarHelper == null) {
            topAnimationBar = findViewById(R.id.bar_top_animation);
            // The top bar is 70dp tall when the grid shows two rows and 35dp otherwise.
            mActionBarHelper = new ListScrollHelper(mContext).setListView(unitListView).setTopBar(topAnimationBar).setTopBarHeight(DisplayUtils.dpToPx(mContext, (cityRowNum == 2 ? 70.0f : 35.0f)))
                    .build();

            // A blank header as tall as the top bar is added so that the first unit starts below
            // the space the bar takes.
            View headerView = new View(mContext);
            headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mActionBarHelper.getTopBarHeight()));
            unitListView.addHeaderView(headerView);

            unitListView.setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Position 0 is the blank header: while it is the first visible item the bar
                    // is shown, and once the list scrolls past it the bar is hidden.
                    if (firstVisibleItem > 0) {
                        mActionBarHelper.showTopBar(false, true);
                    } else {
                        mActionBarHelper.showTopBar(true, true);
                    }
                }
            });
        }
    }

    private void showOrDismissSortPopView() {
        // Builds the popup on demand if initLayout has not yet created it.
        if (mSortPopView == null) {
            initSortPopView();
        }
        if (mSortPopView.isShowing()) {
            mSortPopView.dismiss();
        } else {
            // Opens the popup at the top of the window's root view and switches the label to its
            // open state; the dismiss listener set in initSortPopView switches it back.
            mSortPopView.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
            sortIndicator.setImageResource(R.drawable.ic_sort_up);
            sortText.setTextColor(mSelectedColor);
        }
    }

    private void showOrDismissHouseTypePopView() {
        if (mHouseTypePopView == null) {
            initHouseTypePopView();
        }
        if (mHouseTypePopView.isShowing()) {
            mHouseTypePopView.dismiss();
        } else {
            mHouseTypePopView.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
            houseTypeIndicator.setImageResource(R.drawable.ic_sort_up);
            houseTypeText.setTextColor(mSelectedColor);
        }
    }

    private void initSortPopView() {
        // The popup is a gray full-size backdrop with the list pinned to its bottom; a tap on the
        // backdrop goes through the toggle and so closes the popup.
        FrameLayout rootContainer = new FrameLayout(mContext);
        rootContainer.setBackgroundColor(getResources().getColor(R.color.gray9b));
        ListView listView = new ListView(mContext);
        listView.setDivider(getResources().getDrawable(R.color.gray2));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(onSortItemClickListener);
        mSortAdapter = new ConditionListAdapter(mContext, mSortList);
        mSortAdapter.setDisplayType(3);
        listView.setAdapter(mSortAdapter);

        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listParams.gravity = Gravity.BOTTOM;
        rootContainer.addView(listView, listParams);
        rootContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrDismissSortPopView();
            }
        });

        DisplayUtils dis = new DisplayUtils(mContext);
        // Height is the screen height minus the status bar, 40dp and one pixel; for example, with
        // a 1920px screen, a 72px status bar and 40dp equal to 120px, it is 1920 - 72 - 120 - 1 =
        // 1727.
        int popViewHeight = dis.getScreenHeight() - DisplayUtils.getStatusBarHeight(mContext) - DisplayUtils.dpToPx(mContext, 40.0f) - 1;
        mSortPopView = new PopupWindow(rootContainer, LayoutParams.MATCH_PARENT, popViewHeight);
        mSortPopView.setAnimationStyle(R.style.popwin_anim_style);
        // Runs however the popup closes, whether by backdrop tap, back key or item pick, so the
        // arrow and color always return to their closed state.
        mSortPopView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                sortIndicator.setImageResource(R.drawable.ic_sort_down);
                sortText.setTextColor(mNormalColor);
            }
        });
    }

    /**
     * Builds the house-type popup the same way as the sort popup, over mHouseTypeList and with its
     * own adapter and labels.
     */
    private void initHouseTypePopView() {
        FrameLayout rootContainer = new FrameLayout(mContext);
        rootContainer.setBackgroundColor(getResources().getColor(R.color.gray9b));
        ListView listView = new ListView(mContext);
        listView.setDivider(getResources().getDrawable(R.color.gray2));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(onHouseTypeItemClickListener);
        mHouseTypeAdapter = new ConditionListAdapter(mContext, mHouseTypeList);
        mHouseTypeAdapter.setDisplayType(3);
        listView.setAdapter(mHouseTypeAdapter);

        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listParams.gravity = Gravity.BOTTOM;
        rootContainer.addView(listView, listParams);
        rootContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrDismissHouseTypePopView();
            }
        });

        DisplayUtils dis = new DisplayUtils(mContext);
        int popViewHeight = dis.getScreenHeight() - DisplayUtils.getStatusBarHeight(mContext) - DisplayUtils.dpToPx(mContext, 40.0f) - 1;
        mHouseTypePopView = new PopupWindow(rootContainer, LayoutParams.MATCH_PARENT, popViewHeight);
        mHouseTypePopView.setAnimationStyle(R.style.popwin_anim_style);
        mHouseTypePopView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                houseTypeIndicator.setImageResource(R.drawable.ic_sort_down);
                houseTypeText.setTextColor(mNormalColor);
            }
        });
    }

    /**
     * Restores the default label and empties the sort list, so the sort cell shows the toast until
     * new conditions arrive.
     */
    private void resetSortWhenChangeCity() {
        mSelectedSort = null;
        sortText.setText("默认排序");
        mSortList.clear();
        if (mSortAdapter != null) {
            mSortAdapter.notifyDataSetChanged();
        }
    }

    private void resetHouseTypeWhenChangeCity() {
        mSelectedHouseType = null;
        houseTypeText.setText("户型");
        mHouseTypeList.clear();
        if (mHouseTypeAdapter != null) {
            mHouseTypeAdapter.notifyDataSetChanged();
        }
    }

    private OnItemClickListener onSortItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Closes the popup first; a pick is applied only when nothing was selected before or
            // the picked item's value differs from the current one.
            SaleConditionItem item = mSortList.get(position);
            showOrDismissSortPopView();
            if (mSelectedSort == null || (mSelectedSort != null && mSelectedSort.value != item.value)) {
                mSelectedSort = item;
                for (SaleConditionItem sortItem : mSortList) {
                    // Flags every item whose value equals the pick, so the adapter highlights only
                    // the new choice before the loading state shows.
                    sortItem.isSelected = sortItem.value.equals(mSelectedSort.value);
                }
                mSortAdapter.notifyDataSetChanged();
                handleResultVisibility(false, true, false);
                mController.changeSort(mSelectedSort.value);
                mAdapter.clear();
                sortText.setText(mSelectedSort.label);
            }
        };
    };

    private OnItemClickListener onHouseTypeItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Handles a house-type pick the same way as a sort pick: close, flag the match, show
            // loading, ask the controller, clear the units and update the label.
            SaleConditionItem item = mHouseTypeList.get(position);
            showOrDismissHouseTypePopView();
            if (mSelectedHouseType == null || (mSelectedHouseType != null && mSelectedHouseType.value != item.value)) {
                mSelectedHouseType = item;
                for (SaleConditionItem houseTypeItem : mHouseTypeList) {
                    houseTypeItem.isSelected = houseTypeItem.value.equals(mSelectedHouseType.value);
                }
                mHouseTypeAdapter.notifyDataSetChanged();
                handleResultVisibility(false, true, false);
                mController.changeHouseType(mSelectedHouseType.value);
                mAdapter.clear();
                houseTypeText.setText(mSelectedHouseType.label);
            }
        };
    };

    @Override
    public void onLoadMore() {
        // Forwards to the controller, whose results come back through onUnitSuccess and are
        // appended to the list; initLayout turns pull-to-load off.
        mController.loadMore();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation library before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Wraps the lifecycle call with begin and end instrumentation hooks, as onResume does
        // below.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start and stop of the activity to the instrumentation state monitor before
        // passing each call to the superclass.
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
