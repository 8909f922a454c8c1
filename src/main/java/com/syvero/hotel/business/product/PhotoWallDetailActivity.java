/*
 * Shows one photo wall's list of units and lets the user re-sort it, change the destination or
 * change the stay dates. Every change edits the shared mSelections list, clears the adapter and
 * calls onRefresh, which requests page 0 again. Each response can replace mSelections, the filter
 * groups and the cities, and both filter bars are then updated to match. A banner header scrolls
 * with the list, and its scroll offset drives the top bar's opacity, the title's vertical offset
 * and when the pinned filter bar appears.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.model.WonderfulPhotoWallParams;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.villa.model.SearchMansionHouse;
import com.syvero.hotel.business.villa.model.VillaThemeListBanner;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.common.widget.fadingactionbar.TJHeaderTransparent;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tutui.R;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.MessageToast;
import unnamed.UnitListAdapter;
import unnamed.FilterController;
import unnamed.FilterCallback;
import unnamed.FilterResultCallback;
import unnamed.CollectionUtils2;
import app.util.RequestHeaderBuilder;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import app.calendar.AppConfigManager;
import app.search.SearchConditionHolder;
import unnamed.ActionTracker;
import unnamed.ImageLoader;
import unnamed.EmptyLayoutHelper;

/**
 * Serves as the filter and filter-result callback, the network callback and the pull-to-refresh
 * listener all at once, so every user action and every response comes back through this one
 * object.
 */
@NBSInstrumented
public class PhotoWallDetailActivity extends BaseActivity implements FilterCallback, FilterResultCallback, NetCallback<SearchMansionHouse>, XListView.XListViewListener {

    /**
     * Ten units per page. A response page with fewer items than this turns pull-to-load-more off.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Zero-based page for the next request. onRefresh resets it to 0 and onLoadMore increments it.
     * On page 0 the adapter is cleared before the new items are appended.
     */
    private int pageIndex = 0;

    private EmptyLayoutHelper mEmptyLayout;
    private Context mContext;

    public XListView villaSearchResultListview;
    private UnitListAdapter mUnitAdapter;
    public FrameLayout filterBarContainer;
    /**
     * Controls the pinned bar inside filterBarContainer. The show*Filter methods and doFilterClick
     * open panels only through this controller.
     */
    public FilterController filterControllerForValli;
    /**
     * Controls the copy of the bar placed inside the list header. It is given the same selections
     * as the pinned bar, and because it reports to this activity, its clicks also open panels on
     * the pinned controller.
     */
    public FilterController filterControllerForValliForListView;
    /**
     * Set in onDestroy so that late network callbacks return before touching any views.
     */
    public boolean isActivityDestoyed;

    private View listHeaderView;
    private ImageView headerImage;
    private TJHeaderTransparent mHeader;
    private RelativeLayout header_theme_Container;
    private FrameLayout listHeaderFilterBarContainer;
    private TextView header_theme_Tittle;
    private TextView header_theme_summary;

    /**
     * The Sort-type group taken from the server's filter groups. While it is null, each request
     * asks the server to return geo and filter conditions again.
     */
    private SearchUnitFilterGroup mSortFilterGroup;
    /**
     * Current search conditions, sent with every request. Whenever a response carries conditions,
     * that list replaces this one entirely.
     */
    private List<SearchUnitSelection> mSelections = new ArrayList<SearchUnitSelection>();
    private List<SearchUnitFilterGroup> mFilterGroups = new ArrayList<SearchUnitFilterGroup>();
    /**
     * Cities from the most recent response that had any; passed to the city filter. It stays null
     * until such a response arrives.
     */
    private List<CityViewModel> cities;

    /**
     * Read from the "photoWallId" intent extra, defaulting to 0, and sent as the photo wall id in
     * every request.
     */
    private int villaThemeId;
    private String from = "";

    /**
     * Alpha threshold for the top bar style. Above it the bar is white with the default back icon;
     * at or below it the bar uses the translucent drawable and the transparent back icon.
     */
    private final int BG_CHANGE_ALPHA = 5;
    /**
     * Alpha used in place of any value below BG_CHANGE_ALPHA, so a fully transparent bar still
     * shows slightly.
     */
    private final int BG_LITTLE_ALPHA = 75;

    /**
     * Header geometry in pixels, computed once in initListHeaderView and used by the scroll
     * calculations.
     */
    private int headerImageHeight;
    private int topBarHeight;
    private int topBarTittleHeight;
    private int topBarTittleHeightSpace;
    /**
     * True while a filter panel is open. Scroll events then leave the top bar untouched, so it
     * stays fully opaque until onFilterClose.
     */
    private boolean isFilterShowing;

    /**
     * Seeded from the app-wide check-in and check-out dates. Later updated by calendar results and
     * by dates parsed back out of the server's conditions.
     */
    private Date minDate;// 起始日期
    private Date maxDate;// 结束日期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mContext = this;
        // The order below matters: initViews must run before searchFromWeb because searchFromWeb
        // calls mEmptyLayout. getIntentData must run before it too, so that the request carries
        // villaThemeId.
        setContentView(R.layout.activity_village_search_result);

        if (mSelections == null) {
            mSelections = new ArrayList<SearchUnitSelection>();
        }
        minDate = AppConfigManager.getInstance().getCheckInDate();
        maxDate = AppConfigManager.getInstance().getCheckOutDate();
        // The date selections are added before the first request, so the first page is already
        // filtered by the stored stay dates.
        SearchUnitSelection.addCheckInDateSelection(mSelections, minDate);
        SearchUnitSelection.addCheckOutDateSelection(mSelections, maxDate);

        initViews();
        getIntentData();
        searchFromWeb();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        initListHeaderView();
        mHeader = (TJHeaderTransparent) findViewById(R.id.tv_header);
        mHeader.setNavButtons(R.drawable.icon_back_default, 0, 0, "", "");
        mHeader.setLeftOnClickListener(mPageBackListener);
        mHeader.setLeftBtnBackgoudRes(0);

        mHeader.setBackGroundColor(R.color.white);

        mHeader.setTitleAppearance(R.style.style_village_search_header_tittle_black);

        //阻断 点击事件
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        filterBarContainer = (FrameLayout) findViewById(R.id.filter_choose_middle_bar);

        villaSearchResultListview = (XListView) findViewById(R.id.village_search_result_listview);
        // The header must be added before setAdapter, as ListView expects. It holds the banner
        // image, the theme text and the scrolling copy of the filter bar.
        villaSearchResultListview.addHeaderView(listHeaderView);

        villaSearchResultListview.setOnScrollListener(onScrollListener);

        villaSearchResultListview.setFooterStyle(1);
        // Load-more starts off and is switched on only after a full page arrives in onNetSuccess.
        villaSearchResultListview.setPullLoadEnable(false);
        villaSearchResultListview.setPullRefreshEnable(true);
        villaSearchResultListview.setXListViewListener(this);
        mUnitAdapter = new UnitListAdapter(mContext);
        mUnitAdapter.setSource(mContext, "5");
        villaSearchResultListview.setAdapter(mUnitAdapter);
        mEmptyLayout = new EmptyLayoutHelper(villaSearchResultListview);
        // Retry repeats searchFromWeb with the current pageIndex. After a failed load-more, that
        // page is the one already incremented.
        mEmptyLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFromWeb();
            }
        });

        //顶部固定筛选条
        filterControllerForValli = new FilterController();
        filterControllerForValli.init(this, R.id.filter_choose_layout, this);
        filterControllerForValli.bindFilterBar(filterBarContainer.findViewById(R.id.filter_choose_layout1));

        filterControllerForValli.initFilterViews();
        filterControllerForValli.initFilterListeners();
        filterControllerForValli.initFilterState();

        //头部 listview item 位置的筛选条
        filterControllerForValliForListView = new FilterController();
        // Both controllers share the same layout id and callback, so whichever bar is tapped, the
        // resulting events reach this activity.
        filterControllerForValliForListView.init(this, R.id.filter_choose_layout, this);
        filterControllerForValliForListView.bindFilterBar(listHeaderFilterBarContainer.findViewById(R.id.filter_choose_layout1));

        filterControllerForValliForListView.initFilterViews();
        filterControllerForValliForListView.initFilterListeners();
        filterControllerForValliForListView.initFilterState();
    }

    private void initListHeaderView() {
        listHeaderView = LayoutInflater.from(PhotoWallDetailActivity.this).inflate(R.layout.header_village_search_result, null);
        headerImage = (ImageView) listHeaderView.findViewById(R.id.header_image);
        header_theme_Tittle = (TextView) listHeaderView.findViewById(R.id.header_theme_Tittle);
        header_theme_summary = (TextView) listHeaderView.findViewById(R.id.header_theme_summary);
        header_theme_Container = (RelativeLayout) listHeaderView.findViewById(R.id.header_theme_Container);
        listHeaderFilterBarContainer = (FrameLayout) listHeaderView.findViewById(R.id.filter_choose_middle_bar);

        // Header height is three quarters of the screen width. For example, a 1080-pixel-wide
        // screen gives 1080 * 54 / 72 = 810.
        headerImageHeight = new DisplayUtils(PhotoWallDetailActivity.this).getScreenWidth() * 54 / 72;

        topBarHeight = DisplayUtils.dip2px(50f);
        // Title height is three quarters of the bar height. At 3 px per dip that is 150 * 3 / 4 =
        // 112, since integer division truncates 112.5.
        topBarTittleHeight = DisplayUtils.dip2px(50f) * 3 / 4;//主题文字高度
        topBarTittleHeightSpace = DisplayUtils.dip2px(60f);//主题文字与筛选条之间的空出来的间离

        // The theme container is sized to match the image height so that the text overlays the
        // banner image.
        ViewGroup.LayoutParams headerContainerLp = header_theme_Container.getLayoutParams();
        headerContainerLp.height = headerImageHeight;
        header_theme_Container.setLayoutParams(headerContainerLp);
    }

    private void initListHeaderViewData(final VillaThemeListBanner banner) {

        RelativeLayout.LayoutParams xListViewlayoutParams =
                (RelativeLayout.LayoutParams) villaSearchResultListview.getLayoutParams();

        // With no banner, the header is hidden and pulled up by its own height. The list is then
        // pushed below the top bar so rows are not covered.
        if (banner == null) {
            listHeaderView.setVisibility(View.GONE);
            listHeaderView.setPadding(0, -headerImageHeight, 0, 0);

            xListViewlayoutParams.topMargin = topBarHeight;
            villaSearchResultListview.setLayoutParams(xListViewlayoutParams);
        } else {
            // With a banner, the list starts at the very top so the image shows through the
            // transparent top bar.
            xListViewlayoutParams.topMargin = 0;
            villaSearchResultListview.setLayoutParams(xListViewlayoutParams);

            listHeaderView.setVisibility(View.VISIBLE);
            listHeaderView.setPadding(0, 0, 0, 0);
            // The image load is posted so it runs after the header view has been laid out.
            headerImage.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load(banner.pictureUrl).placeholder(R.drawable.default_unit_big).into(headerImage);
                }
            });
            // An empty or missing name clears both the header title and the bar title, rather than
            // leaving text from an earlier response.
            if (StringUtils.isNotEmpty(banner.name)) {
                header_theme_Tittle.setText(banner.name);
                mHeader.setTitle(banner.name);
            } else {
                header_theme_Tittle.setText("");
                mHeader.setTitle("");
            }

            if (StringUtils.isNotEmpty(banner.introduction)) {
                header_theme_summary.setText(banner.introduction);
            } else {
                header_theme_summary.setText("");
            }
        }
    }

    //region 滑动效果

    public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            //控制topbar的透明度
            if (villaSearchResultListview != null && !isFilterShowing) {
                // Recomputes the top bar on each scroll event unless a filter panel is open.
                refreshTopBar();
            }
        }
    };

    private void refreshTopBar() {
        // When the header is hidden, the code behaves as if the header were fully scrolled away:
        // the bar is opaque and the pinned filter bar is shown.
        if (villaSearchResultListview != null && listHeaderView.getVisibility() == View.VISIBLE) {
            if (listHeaderView != null) {
                // listHeaderView.getTop() is zero or negative while scrolling up. Each helper
                // takes its absolute value as the scrolled distance.
                setTopBarAlpha(getTopBarAlpha(listHeaderView.getTop()));
                setTopTittleContainerMarginY(getTittleMargin(listHeaderView.getTop()));
                refreshFilterBarView(listHeaderView.getTop());
            }
        } else {
            setTopBarAlpha(255);
            setTopTittleContainerMarginY(getTittleMargin(headerImageHeight));
            refreshFilterBarView(headerImageHeight);
        }
    }

    /**
     * State for a header resting at the top: transparent bar, title at its full offset and the
     * pinned filter bar hidden.
     */
    private void setTopbarAlpha0() {
        setTopBarAlpha(0);
        setTopTittleContainerMarginY(getTittleMargin(0));
        refreshFilterBarView(0);
    }

    /**
     * State for a fully scrolled header. The filter panels use it too, so the pinned bar is
     * visible while a panel is open.
     */
    private void setTopbarAlpha255() {
        setTopBarAlpha(255);
        setTopTittleContainerMarginY(getTittleMargin(headerImageHeight));
        refreshFilterBarView(headerImageHeight);
    }

    private void refreshFilterBarView(int top) {

        // The pinned bar appears at the same distance where the top bar reaches full opacity. This
        // happens once the header's bottom edge is behind the top bar.
        if (Math.abs(top) >= headerImageHeight - topBarHeight) {
            //头部显示
            filterBarContainer.setVisibility(View.VISIBLE);
        } else {
            filterBarContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Alpha grows linearly over the scroll range from 0 to headerImageHeight - topBarHeight. With
     * 810 and 150, the range is 660; a top of -330 gives 0.5 * 255 = 127, and -660 or beyond gives
     * 255.
     */
    private int getTopBarAlpha(int top) {
        float fTop = Math.abs(top);

        if (fTop >= headerImageHeight - topBarHeight) {
            return 255;
        }
        return (int) (fTop / (float) (headerImageHeight - topBarHeight) * 255);
    }

    /**
     * Slides the bar title from topBarTittleHeight down to 0 as the header's text area scrolls up.
     * With 810, 150, 112 and 180 the threshold sum is 442. Any scroll below 368 keeps 112; a
     * scroll of 400 gives temp 32 and a margin of 80; a scroll of 480 or more gives 0.
     */
    private int getTittleMargin(int top) {
        top = Math.abs(top);
        int res = 0;

        if (headerImageHeight - top > topBarHeight + topBarTittleHeight + topBarTittleHeightSpace) {
            res = topBarTittleHeight;
        } else {
            int temp = (top + topBarHeight + topBarTittleHeight + topBarTittleHeightSpace) - headerImageHeight;
            res = temp < topBarTittleHeight ? (topBarTittleHeight - temp) : 0;
        }
        return res;
    }

    private void setTopBarAlpha(int alpha) {
        // Exactly BG_CHANGE_ALPHA takes the translucent branch but keeps alpha 5, because only
        // smaller values are raised to BG_LITTLE_ALPHA.
        if (alpha > BG_CHANGE_ALPHA) {
            mHeader.setBackGroundColor(R.color.white);
            mHeader.setLeftBtnImageRes(R.drawable.icon_back_default);
        } else {
            mHeader.setBackGroudDrawable(getResources().getDrawable(R.drawable.header_search_unit_item));
            mHeader.setLeftBtnImageRes(R.drawable.icon_back_trans);
        }

        // For example, alpha 3 becomes 75, while 5 and above pass through unchanged.
        alpha = alpha < BG_CHANGE_ALPHA ? BG_LITTLE_ALPHA : alpha;
        mHeader.setBackgroundAlpha(alpha);
    }

    private void setTopTittleContainerMarginY(int marginY) {
        mHeader.setTitleMarginTop(marginY);
    }


    //endregion

    private void getIntentData() {
        isActivityDestoyed = false;
        Intent intent = getIntent();
        // "from" may be null if the extra is absent. It is stored here and not read anywhere else
        // in this class.
        from = intent.getStringExtra("from");
        villaThemeId = intent.getIntExtra("photoWallId", 0);
    }

    public View.OnClickListener mPageBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The back action is tracked with the keyword from the shared search condition holder
            // before the activity finishes.
            ActionTracker.trackBack(PhotoWallDetailActivity.this, SearchConditionHolder.getInstance().getKeyword());
            goBack();
        }
    };

    private void goBack() {
        finish();
    }

    private void getVillaListByThemeFromWeb(int pageIndex, int pageSize,
                                            boolean returnGeoConditions) {

        WonderfulPhotoWallParams mobileRequestParams = new WonderfulPhotoWallParams();
        // The same page size and condition list travel with every page request, so paging stays
        // consistent with the current selections.
        mobileRequestParams.parameter.photoWallId = villaThemeId;
        mobileRequestParams.parameter.pageIndex = pageIndex;
        mobileRequestParams.parameter.pageSize = pageSize;
        mobileRequestParams.parameter.returnGeoConditions = returnGeoConditions;
        // Filter conditions are requested under the same flag as geo conditions, so both are asked
        // for only until a sort group is known.
        mobileRequestParams.parameter.returnFilterConditions = returnGeoConditions;
        mobileRequestParams.parameter.conditions = mSelections;
        Type responseType = new TypeToken<SimpleResponse<SearchMansionHouse>>() {
        }.getType();

        // The response is parsed as SimpleResponse of SearchMansionHouse and delivered to
        // onNetSuccess or onNetError. The request is tagged with this activity's hashCode.
        new RequestConfig.Builder<WonderfulPhotoWallParams>()
                .addHeader(RequestHeaderBuilder.build(this))
                .setParams(mobileRequestParams)
                .setResponseType(responseType)
                .setTag(hashCode())
                .setUrl(EnumRequestType.searchmansionhouse.getUrl())
                .create(this, this);
    }

    /**
     * Keeps the last Sort-type group in the list. If a later list has no Sort group, the previous
     * mSortFilterGroup is kept.
     */
    private void handleFilterGroups() {
        if (CollectionUtils2.isNotEmpty(mFilterGroups))
            for (int i = 0; i < mFilterGroups.size(); i++) {
                SearchUnitFilterGroup group = mFilterGroups.get(i);
                if (group.gType == EnumSearchFilterGroupType.Sort.type) {
                    mSortFilterGroup = group;
                }
            }
    }

    private void getDateFromSelection() {
        if (CollectionUtils2.isNotEmpty(mSelections)) {
            // Expects at least two formatted dates, check-in first. Anything shorter leaves the
            // current dates untouched.
            String[] dateRange = SearchUnitSelection.getDateSelectionValue(mSelections);
            if (dateRange != null && dateRange.length > 1) {
                try {
                    // On a parse failure only the trace is printed. If just the second date fails,
                    // minDate is updated while maxDate keeps its old value.
                    minDate = SyveRoApplication.dateFormat.parse(dateRange[0]);
                    maxDate = SyveRoApplication.dateFormat.parse(dateRange[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null checks guard calls made before initViews has created the controllers.
     */
    private void refreshFilterBar() {
        if (filterControllerForValli != null)
            filterControllerForValli.setSelections(mSelections);

        if (filterControllerForValliForListView != null)
            filterControllerForValliForListView.setSelections(mSelections);
    }


    private void doOrder(int sort, String sortName) {
        // Adds the sort selection to mSelections, so later pages and refreshes keep this sort
        // order.
        SearchUnitSelection.addSortTypeSelection(mSelections, sort, sortName);

        // The adapter is emptied at once so that rows from the old sort never show while page 0
        // reloads.
        mUnitAdapter.clear();
        mUnitAdapter.notifyDataSetChanged();
        onRefresh();
    }

    private void doChangeCity(int desId) {
        // A zero or negative id means no destination, so the destination selection is removed
        // instead of being added.
        if (desId <= 0) {
            SearchUnitSelection.clearSelectionByType(mSelections, EnumSearchLabelType.DESTINATION.type);
        } else {
            SearchUnitSelection.addDesIdSelection(mSelections, desId);
        }

        mUnitAdapter.clear();
        mUnitAdapter.notifyDataSetChanged();
        onRefresh();
    }

    public void calendarRefresh() {
        // Re-adds both date selections from the current minDate and maxDate before reloading from
        // page 0.
        SearchUnitSelection.addCheckInDateSelection(mSelections, minDate);
        SearchUnitSelection.addCheckOutDateSelection(mSelections, maxDate);
        mUnitAdapter.clear();
        mUnitAdapter.notifyDataSetChanged();
        onRefresh();
    }


    @Override
    public void onCalendarResultBack(Date checkInDate, Date checkOutDate) {
        minDate = checkInDate;
        maxDate = checkOutDate;
        calendarRefresh();
    }

    public void onOrderFilterResultBack(EnumSearchUnitSorting enumSort, String sortName) {
        doOrder(enumSort.GetValue(), sortName);
    }

    @Override
    public void onCityFilterResultBack(int desId) {
        // Skips the reload when the chosen destination equals the one already selected.
        int oldDesId = SearchUnitSelection.getDesIdSelectionValue(mSelections);
        if (oldDesId != desId) {
            doChangeCity(desId);
        }
    }

    /**
     * These result callbacks have no effect on this screen: area, price and search filters are
     * left unhandled here.
     */
    public void onAreaSelectResultBack(FilterAreaModel result) {
    }

    public void onPriceFilterResultBack(boolean havContion, List<SearchUnitSelection> result) {
    }

    @Override
    public void onOrderFilterResultBack(int sortType, String sortName) {
        doOrder(sortType, sortName);
    }

    public void onAreaSelectResultBack(boolean havContion, SearchUnitSelection selection) {
    }

    public void onSearchFilterResultBack(boolean havContion, List<SearchUnitSelection> result) {
    }


    @Override
    public void onFilterClose() {
        // Clears the flag first so that refreshTopBar recomputes from the real scroll position
        // instead of staying opaque.
        isFilterShowing = false;
        refreshTopBar();
    }


    @Override
    public boolean doFilterClick(int index) {
        // Acts only while the pinned bar is hidden, which means the tap came from the bar in the
        // list header. The first such call marks the container and opens the panel through the
        // pinned controller, returning true; the next call clears the mark and returns false.
        if (filterBarContainer.getVisibility() != View.VISIBLE) {
            if (filterBarContainer.getTag() == null) {
                filterBarContainer.setTag(true);
                filterControllerForValli.openFilter(index);
                return true;
            } else {
                filterBarContainer.setTag(null);
            }
        }
        return false;
    }

    @Override
    public void showGeoFilter() {
    }

    @Override
    public void showSortFilter() {
        // The flag is set before forcing the opaque state, so scroll events cannot reset the bar
        // while the panel is open.
        isFilterShowing = true;
        setTopbarAlpha255();
        // Whether a distance condition is present and the current sort value are passed on so the
        // sort panel can reflect them.
        boolean isNearBy = SearchUnitSelection.hasSelectionByType(mSelections, EnumSearchLabelType.DISTANCE.type);
        int selectedOrder = SearchUnitSelection.getSortTypeSelectionValue(mSelections);
        filterControllerForValli.showSortFilter(mSortFilterGroup, isNearBy, selectedOrder);
    }

    @Override
    public void showDateFilter() {
        isFilterShowing = true;
        setTopbarAlpha255();
        filterControllerForValli.showDateFilter(minDate, maxDate);
    }

    @Override
    public void showCityFilter() {
        isFilterShowing = true;
        setTopbarAlpha255();
        int currDesId = SearchUnitSelection.getDesIdSelectionValue(mSelections);
        filterControllerForValli.showCityFilter(cities, currDesId);
    }

    public void showPriceFilter() {
    }

    @Override
    public void showMoreFilter() {
    }

    @Override
    public void closeFilter() {
    }

    @Override
    public boolean isFilterDataBack() {
        if (CollectionUtils2.isNotEmpty(mFilterGroups)) {
            return true;
        }
        return false;
    }

    private int taskIdCountDown = Integer.MAX_VALUE;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set right after super.onDestroy, and both network callbacks check it first.
        isActivityDestoyed = true;
        TJNetworkManager.getInstence().cancelAll(taskIdCountDown);
    }

    @Override
    public void onNetSuccess(SearchMansionHouse house, Object tag) {
        if (isActivityDestoyed)
            return;

        // Both loading indicators are stopped, whichever one started this request.
        villaSearchResultListview.stopRefresh();
        villaSearchResultListview.stopLoadMore();
        mEmptyLayout.showContent();

        // The header is rebuilt from each response. A missing banner hides it and shifts the list
        // below the top bar.
        initListHeaderViewData(house.topBanner);

        // The top bar is reset to match the new header: transparent over a visible banner, opaque
        // when there is none.
        if (listHeaderView.getVisibility() == View.VISIBLE) {
            setTopbarAlpha0();
        } else {
            setTopbarAlpha255();
        }

        if (CollectionUtils2.isNotEmpty(house.conditions)) {
            // The server's conditions become the source of truth for later requests, so the dates
            // are parsed back from them and both bars are refreshed.
            mSelections = house.conditions;
            if (CollectionUtils2.isNotEmpty(house.allConditions)) {
                mFilterGroups = house.allConditions;
                handleFilterGroups();
            }
            if (CollectionUtils2.isNotEmpty(house.cities)) {
                cities = house.cities;
            }
            getDateFromSelection();   //获取日期条件
            refreshFilterBar();

            if (filterControllerForValli != null) {
                // Each bar is reset and then given the current selections again, so its labels
                // match mSelections.
                filterControllerForValli.resetFilterBar();
                filterControllerForValli.setSelections(mSelections);
            }

            if (filterControllerForValliForListView != null) {
                filterControllerForValliForListView.resetFilterBar();
                filterControllerForValliForListView.setSelections(mSelections);
            }
        }

        // An empty item list leaves the adapter and the load-more setting as they were, even on
        // page 0.
        if (CollectionUtils.isNotEmpty(house.items)) {

            List<unitBrief> units = house.items;
            if (pageIndex == 0) {
                mUnitAdapter.clear();
            }

            Bundle params = new Bundle();
            // Dates go to the adapter as formatted strings, presumably so rows can carry the stay
            // period; they are left out when either date is missing.
            if (minDate != null && maxDate != null) {
                params.putString("checkInDate", SyveRoApplication.dateFormat.format(minDate));
                params.putString("checkOutDate", SyveRoApplication.dateFormat.format(maxDate));
            }
            mUnitAdapter.setExtraParams(params);
            mUnitAdapter.addAll(units);
            mUnitAdapter.notifyDataSetChanged();
            mEmptyLayout.showContent();
            // A full page of 10 or more means more may follow; a shorter page ends load-more.
            villaSearchResultListview.setPullLoadEnable(units.size() >= PAGE_SIZE);
        }
    }

    @Override
    public void onNetError(TJError ex, Object tag) {
        if (isActivityDestoyed)
            return;
        // Shows the error view with its retry button. The server message is shown only when it is
        // not empty.
        mEmptyLayout.showError();
        if (StringUtils.isNotEmpty(ex.getMessage())) {
            MessageToast.makeText(mContext, ex.getMessage(), 0).show();
        }
    }

    @Override
    public void onRefresh() {
        // Any change of conditions goes through here, so the next response replaces the list
        // instead of extending it.
        pageIndex = 0;
        searchFromWeb();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so onNetSuccess appends rather than clears.
        pageIndex++;
        searchFromWeb();
    }

    private void searchFromWeb() {
        mEmptyLayout.showLoading();
        // Geo and filter conditions are requested until a response has supplied a Sort group.
        boolean returnGeoConditions = mSortFilterGroup == null;
        getVillaListByThemeFromWeb(pageIndex, PAGE_SIZE, returnGeoConditions);
    }

    //region 生命周期监测
    @Override
    public void onRestart() {
        // Each lifecycle override wraps the superclass call with begin and end calls to the
        // performance-tracing instrumentation.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the tracing instrumentation and then handled by the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
//endregion

    public static final long serialVersionUID = 8682319981398893750L;

    /**
     * Trace unit field used by the tracing instrumentation; this class never reads it directly.
     */
    public NBSTraceUnit _nbs_trace;
}
