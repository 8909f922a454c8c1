/*
 * Shows a paged list of villas for one theme, under a banner header, with a filter bar that exists
 * twice: once inside the list header and once pinned above the list. onCreate builds the views,
 * reads the theme id from the intent and calls searchFromWeb. That sends mSelections to
 * ThemeListRequester, and searchUnitFullListener or errorListener then fill or extend the list and
 * refresh the shared selections, filter groups, cities and dates. The city, sort and calendar
 * callbacks edit mSelections, reset pageIndex and fetch again, while onLoadMore sets
 * isLoadingMoreNow so the next page is appended instead of replacing the list. Scrolling sets the
 * top bar's alpha, the title offset and the pinned bar's visibility from the list header's top
 * offset; when the static $flashChange field is set, the methods that check it hand their
 * arguments to it instead of running their own bodies.
 */
package com.syvero.hotel.business.villa.activity;

import com.android.volley.VolleyError;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.villa.model.VillaChannelVillaListContent;
import com.syvero.hotel.business.villa.model.VillaChannelVillaListResponse;
import com.syvero.hotel.business.villa.model.VillaThemeListBanner;
import com.syvero.hotel.common.widget.fadingactionbar.TJHeaderTransparent;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.tutui.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.OnItemClickListener;
import unnamed.FilterController;
import unnamed.FilterCallback;
import unnamed.FilterResultCallback;
import unnamed.FavoriteDeleteHelper;
import unnamed.VillaSearchResultAdapter;
import unnamed.ResponseListener;
import unnamed.ThemeListRequester;
import unnamed.CollectionUtils2;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import app.search.SearchConditionHolder;
import unnamed.ActionTracker;
import unnamed.ImageLoader;

/**
 * The activity acts as the filter callback for both FilterController instances and as the
 * item-click and delete listener that showUnitList hands to each new adapter.
 */
public class VillaListByThemeActivity extends BaseActivity implements OnItemClickListener, FilterCallback, FilterResultCallback, FavoriteDeleteHelper.DeleteListener {
    /**
     * When non-null, every method that reads this field passes a signature string and its
     * arguments to _access$dispatch and skips its own body; the anonymous listeners below each
     * carry their own copy of this field.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * A page holds 10 units; the same value appears as a literal in searchFromWeb, in the
     * short-page check of the response listener and in showUnitList.
     */
    private static final int PAGE_SIZE = 10;
    public static final long serialVersionUID = -8373880334889803717L;
    /**
     * Replaced only by a first-page response that lists cities, and handed to the city filter; it
     * stays null until such a response arrives.
     */
    private List<CityViewModel> cities;
    /**
     * The pinned filter bar outside the list; refreshFilterBarView shows it or makes it invisible,
     * and doFilterClick also uses its tag as a one-shot flag.
     */
    public FrameLayout filterBarContainer;
    /**
     * Drives the pinned bar; show*Filter and doFilterClick open panels through this controller
     * only.
     */
    public FilterController filterControllerForValli;
    /**
     * Drives the copy of the filter bar inside the list header; it is given the same selections as
     * the pinned controller so both bars agree.
     */
    public FilterController filterControllerForValliForListView;
    private ImageView headerImage;
    /**
     * Set once in initListHeaderView to three quarters of the screen width, for example 810 px on
     * a 1080 px wide screen; it is the scroll distance the top-bar math measures against.
     */
    private int headerImageHeight;
    private RelativeLayout header_theme_Container;
    private TextView header_theme_Tittle;
    private TextView header_theme_summary;
    /**
     * Set in onDestroy; both response listeners check it so a response that arrives after
     * destruction does not touch the views.
     */
    public boolean isActivityDestoyed;
    /**
     * True from any show*Filter call until onFilterClose; while true, scrolling does not change
     * the top bar, so it stays opaque behind an open panel.
     */
    private boolean isFilterShowing;
    /**
     * True from onLoadMore until a response or error arrives; it switches the success listener
     * from replacing the list to appending, keeps searchFromWeb from showing the progress view and
     * blocks a second load-more request.
     */
    public boolean isLoadingMoreNow;
    private FrameLayout listHeaderFilterBarContainer;
    private View listHeaderView;
    private TJHeaderTransparent mHeader;
    /**
     * Check-in date, parsed from the server's selections by getDateFromSelection or set by
     * onCalendarResultBack; it may stay null if neither has happened.
     */
    private Date maxDate;
    private Date minDate;
    public RelativeLayout noResult;
    /**
     * The units on screen: the first page's list, or after an appended page the adapter's full
     * list.
     */
    private List<unitBrief> orgList;
    public View progressBar;
    /**
     * 50 dp in pixels; with a banner it is subtracted from headerImageHeight to get the scroll
     * threshold, and without one it becomes the list's top margin.
     */
    private int topBarHeight;
    /**
     * Three quarters of the 50 dp top bar, with integer division, for example 150 px gives 112 px;
     * it is also the largest title offset getTittleMargin returns.
     */
    private int topBarTittleHeight;
    /**
     * Extra 60 dp that getTittleMargin adds to the bar and title heights before the title starts
     * to slide.
     */
    private int topBarTittleHeightSpace;
    public VillaSearchResultAdapter villaSearchResultAdapter;
    public ListView villaSearchResultListview;
    private int villaThemeId;
    // request tag, used to cancel the pending requests in onDestroy
    private int taskIdCountDown = Integer.MAX_VALUE;
    /**
     * Index of the next page to request; it goes up by one after each successful page and is set
     * back to 0 by a sort, city or date change.
     */
    private int pageIndex = 0;
    /**
     * Taken from the intent extra "from" and put into the bundle that gotoUnitDetail builds.
     */
    private String from = "";
    /**
     * Sent with every request; a first-page response replaces it with the server's conditions, and
     * the filter callbacks change it in place before fetching again.
     */
    private List<SearchUnitSelection> mSelections = new ArrayList();
    /**
     * Replaced only by a non-empty allConditions list; isFilterDataBack reports whether it has
     * entries.
     */
    private List<SearchUnitFilterGroup> mFilterGroups = new ArrayList();
    /**
     * Null until a response lists a group of the Sort type; searchFromWeb sends isDefault as true
     * for as long as it stays null.
     */
    private SearchUnitFilterGroup mSortFilterGroup;
    /**
     * setTopBarAlpha uses the literal 5 as the switch between the white background and the
     * drawable background.
     */
    private final int BG_CHANGE_ALPHA = 5;
    /**
     * setTopBarAlpha uses the literal 75 as the alpha that replaces any value below 5.
     */
    private final int BG_LITTLE_ALPHA = 75;
    /**
     * Installed by showUnitList after the adapter is set, so it has no effect before the first
     * page is shown.
     */
    public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4799950577331674948L;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", this, view, new Integer(scrollState));
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", this, view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount));
            } else if (VillaListByThemeActivity.this.villaSearchResultListview != null && VillaListByThemeActivity.this.villaSearchResultListview.getChildAt(0) == VillaListByThemeActivity.this.listHeaderView && !VillaListByThemeActivity.this.isFilterShowing) {
                VillaListByThemeActivity.this.refreshTopBar();
            }
        }
    };
    /**
     * Used as the left button handler of the transparent header.
     */
    public View.OnClickListener mPageBackListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -495619636579782681L;

        @Override
        public void onClick(View v) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Logs the back action with the current search keyword before the activity finishes.
            ActionTracker.trackBack(VillaListByThemeActivity.this, SearchConditionHolder.getInstance().getKeyword());
            VillaListByThemeActivity.this.goBack();
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     * Handles every successful request, for both the first page and load-more pages;
     * isLoadingMoreNow decides which.
     */
    private ResponseListener<VillaChannelVillaListResponse> searchUnitFullListener = new ResponseListener(false) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1192653382283853529L;

        @Override
        public void onSuccessResponse(Object response) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onSuccessResponse.(Ljava/lang/Object;)V", this, response);
            } else {
                handleResponse((VillaChannelVillaListResponse) response);
            }
        }

        // There are three outcomes: a null response, a response with errorCode 0, and a response
        // with any other errorCode. For both failures a first page shows the no-result view, while
        // a failed load-more only clears the flag and keeps the rows already shown.
        public void handleResponse(VillaChannelVillaListResponse response) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/villa/model/VillaChannelVillaListResponse;)V", this, response);
            } else if (!VillaListByThemeActivity.this.isActivityDestoyed) {
                // Shows the list first; a failed first page then replaces it with the no-result
                // view in the branch below.
                VillaListByThemeActivity.this.showResult();
                List<unitBrief> list;
                if (response == null) {
                    if (!VillaListByThemeActivity.this.isLoadingMoreNow) {
                        VillaListByThemeActivity.this.showNoResult();
                    } else {
                        VillaListByThemeActivity.this.isLoadingMoreNow = false;
                    }
                    // A null response always shows the generic retry toast, for the first page and
                    // for load-more alike.
                    VillaListByThemeActivity.this.showToast("获取数据失败，请重试");
                } else if (response.errorCode == 0) {
                    VillaChannelVillaListContent content = response.content;
                    // The banner is applied for every successful page, appended pages included, so
                    // the header follows the latest response.
                    VillaListByThemeActivity.this.initListHeaderViewData(content.topBanner);
                    // Only a first page refreshes the selections, filter groups, cities and dates,
                    // and resets both filter bars to the new selections; a load-more page keeps
                    // them as they are.
                    if (!VillaListByThemeActivity.this.isLoadingMoreNow) {
                        VillaListByThemeActivity.this.mSelections = content.conditions;
                        if (CollectionUtils2.isNotEmpty(content.allConditions)) {
                            VillaListByThemeActivity.this.mFilterGroups = content.allConditions;
                            VillaListByThemeActivity.this.handleFilterGroups();
                        }
                        if (CollectionUtils2.isNotEmpty(content.cities)) {
                            VillaListByThemeActivity.this.cities = content.cities;
                        }
                        // Must run after mSelections has been replaced, because it reads the dates
                        // from the new selections.
                        VillaListByThemeActivity.this.getDateFromSelection();
                        VillaListByThemeActivity.this.refreshFilterBar();
                        if (VillaListByThemeActivity.this.filterControllerForValli != null) {
                            VillaListByThemeActivity.this.filterControllerForValli.resetFilterBar();
                            VillaListByThemeActivity.this.filterControllerForValli.setSelections(VillaListByThemeActivity.this.mSelections);
                        }
                        if (VillaListByThemeActivity.this.filterControllerForValliForListView != null) {
                            VillaListByThemeActivity.this.filterControllerForValliForListView.resetFilterBar();
                            VillaListByThemeActivity.this.filterControllerForValliForListView.setSelections(VillaListByThemeActivity.this.mSelections);
                        }
                    }
                    // Copies the units into a new list so that a null units field counts as an
                    // empty page.
                    list = new ArrayList();
                    if (content.units != null) {
                        list.addAll(content.units);
                    }
                    if (VillaListByThemeActivity.this.isLoadingMoreNow) {
                        // An empty page during load-more marks the list complete and returns
                        // early, so pageIndex is not increased and no further page is requested.
                        if (CollectionUtils2.isEmpty(list)) {
                            VillaListByThemeActivity.this.isLoadingMoreNow = false;
                            VillaListByThemeActivity.this.villaSearchResultAdapter.setLoadComplete(true);
                            VillaListByThemeActivity.this.villaSearchResultAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            VillaListByThemeActivity.this.villaSearchResultAdapter.addUnits(list);
                            // A page shorter than 10 marks the end: 7 units set load-complete,
                            // while exactly 10 leave it open so another load-more can follow.
                            VillaListByThemeActivity.this.villaSearchResultAdapter.setLoadComplete(list.size() < 10);
                            VillaListByThemeActivity.this.villaSearchResultAdapter.notifyDataSetChanged();
                            VillaListByThemeActivity.this.orgList = VillaListByThemeActivity.this.villaSearchResultAdapter.getUnits();
                        }
                    } else {
                        // A first page builds a new adapter through showUnitList instead of
                        // appending, so earlier rows are dropped.
                        VillaListByThemeActivity.this.orgList = list;
                        VillaListByThemeActivity.this.showUnitList(VillaListByThemeActivity.this.orgList);
                    }
                    // Reached after a first page, empty or not, and after a non-empty appended
                    // page, so the next request asks for the following page.
                    VillaListByThemeActivity.this.pageIndex = VillaListByThemeActivity.this.pageIndex + 1;
                    VillaListByThemeActivity.this.isLoadingMoreNow = false;
                } else {
                    // A non-zero errorCode is handled like a null response, but the toast shows
                    // the server's message and only when that message is non-empty.
                    if (!VillaListByThemeActivity.this.isLoadingMoreNow) {
                        VillaListByThemeActivity.this.showNoResult();
                    } else {
                        VillaListByThemeActivity.this.isLoadingMoreNow = false;
                    }
                    if (StringUtils.isNotEmpty((CharSequence) response.errorMessage)) {
                        VillaListByThemeActivity.this.showToast(response.errorMessage);
                    }
                }
            }
        }
    };
    /**
     * Handles network failures. During load-more it only clears the flag and keeps the current
     * rows; otherwise it shows the retry toast (only when an error object is given) and the
     * no-result view.
     */
    public ResponseListener.ErrorListener errorListener = new ResponseListener.ErrorListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5027998976912363347L;

        @Override
        public void onErrorResponse(VolleyError networkError) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onErrorResponse.(Laaw;)V", this, networkError);
            } else if (!VillaListByThemeActivity.this.isActivityDestoyed) {
                if (VillaListByThemeActivity.this.isLoadingMoreNow) {
                    VillaListByThemeActivity.this.isLoadingMoreNow = false;
                    return;
                }
                if (networkError != null) {
                    VillaListByThemeActivity.this.showToast("获取数据失败，请重试");
                }
                VillaListByThemeActivity.this.showNoResult();
                VillaListByThemeActivity.this.isLoadingMoreNow = false;
            }
        }
    };

    /**
     * The order matters: initViews creates the views that showProgress uses, and getIntentData
     * must set villaThemeId before searchFromWeb sends it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131493023);
        initViews();
        getIntentData();
        searchFromWeb();
    }

    /**
     * initListHeaderView must run first, because the header view and its filter-bar container are
     * used below by addHeaderView and by the second controller's bindFilterBar.
     */
    private void initViews() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initViews.()V", this);
            return;
        }
        initListHeaderView();
        this.mHeader = (TJHeaderTransparent) findViewById(R.id.title);
        // The same back icon resource is set again by setTopBarAlpha when alpha is above 5.
        this.mHeader.setNavButtons(2131230840, 0, 0, "", "");
        this.mHeader.setLeftOnClickListener(this.mPageBackListener);
        this.mHeader.setLeftBtnBackgoudRes(0);
        this.mHeader.setBackGroundColor(R.color.white);
        this.mHeader.setTitleAppearance(2131755887);
        this.mHeader.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -123109619294139433L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The three views that showProgress, showNoResult and showResult switch between.
        this.noResult = (RelativeLayout) findViewById(R.id.unit_search_result_no_result);
        this.progressBar = findViewById(R.id.admin_loading_tip_logo);
        this.villaSearchResultListview = (ListView) findViewById(R.id.unit_search_result_listview);
        this.filterBarContainer = (FrameLayout) findViewById(R.id.container_for_filter_bar);
        // The banner header is added before showUnitList sets an adapter, so it always sits at
        // position 0 above the units.
        this.villaSearchResultListview.addHeaderView(this.listHeaderView);
        // This listener only runs the click instrumentation; opening a unit goes through the
        // adapter's item-click listener set in showUnitList.
        this.villaSearchResultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1168301584799451735L;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemLong) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, adapterView, view, new Integer(position), new Long(itemLong));
                    return;
                }
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(position), Long.valueOf(itemLong), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                if (CollectionUtils2.isNotEmpty(VillaListByThemeActivity.this.orgList)) {
                    int size = VillaListByThemeActivity.this.orgList.size();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Tapping the no-result view retries with the current pageIndex and selections.
        this.noResult.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 878621315905059181L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                VillaListByThemeActivity.this.searchFromWeb();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Both controllers use the same frame id and this activity as callback, and are set up in
        // the same order: init, bind the bar, views, listeners, state.
        this.filterControllerForValli = new FilterController();
        this.filterControllerForValli.init(this, R.id.villa_search_result_list_frame, this);
        this.filterControllerForValli.bindFilterBar(this.filterBarContainer.findViewById(R.id.search_filter_bar));
        this.filterControllerForValli.initFilterViews();
        this.filterControllerForValli.initFilterListeners();
        this.filterControllerForValli.initFilterState();
        // Binds the bar found inside the list header, so it scrolls with the list while the pinned
        // bar stays fixed.
        this.filterControllerForValliForListView = new FilterController();
        this.filterControllerForValliForListView.init(this, R.id.villa_search_result_list_frame, this);
        this.filterControllerForValliForListView.bindFilterBar(this.listHeaderFilterBarContainer.findViewById(R.id.search_filter_bar));
        this.filterControllerForValliForListView.initFilterViews();
        this.filterControllerForValliForListView.initFilterListeners();
        this.filterControllerForValliForListView.initFilterState();
    }

    /**
     * Inflates the banner header with no parent and derives the pixel sizes that the scroll math
     * shares.
     */
    private void initListHeaderView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initListHeaderView.()V", this);
            return;
        }
        this.listHeaderView = LayoutInflater.from(this).inflate(2131494305, null);
        this.headerImage = (ImageView) this.listHeaderView.findViewById(R.id.header_theme_picture);
        this.header_theme_Tittle = (TextView) this.listHeaderView.findViewById(R.id.header_theme_Tittle);
        this.header_theme_summary = (TextView) this.listHeaderView.findViewById(R.id.header_theme_summary);
        this.header_theme_Container = (RelativeLayout) this.listHeaderView.findViewById(R.id.header_theme_Container);
        this.listHeaderFilterBarContainer = (FrameLayout) this.listHeaderView.findViewById(R.id.container_for_filter_bar);
        // Screen width times 54/72 in integer arithmetic: a 720 px wide screen gives 540 px.
        this.headerImageHeight = (new DisplayUtils(this).getScreenWidth() * 54) / 72;
        this.topBarHeight = DisplayUtils.dip2px(50.0f);
        this.topBarTittleHeight = (DisplayUtils.dip2px(50.0f) * 3) / 4;
        this.topBarTittleHeightSpace = DisplayUtils.dip2px(60.0f);
        // Forces the header container to the computed height, so the header's top offset lines up
        // with headerImageHeight in the threshold math.
        ViewGroup.LayoutParams layoutParams2 = this.header_theme_Container.getLayoutParams();
        layoutParams2.height = this.headerImageHeight;
        this.header_theme_Container.setLayoutParams(layoutParams2);
    }

    /**
     * Switches the layout between a banner sitting under a transparent top bar and no banner, with
     * the list starting below the top bar.
     */
    private void initListHeaderViewData(final VillaThemeListBanner banner) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initListHeaderViewData.(Lcom/syvero/hotel/business/villa/model/VillaThemeListBanner;)V", this, banner);
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.villaSearchResultListview.getLayoutParams();
        // With no banner the header is made GONE, pulled up by its full height through negative
        // padding, and the list gets topMargin equal to the top bar height so no rows sit under
        // it.
        if (banner == null) {
            this.listHeaderView.setVisibility(8);
            this.listHeaderView.setPadding(0, -this.headerImageHeight, 0, 0);
            lp.topMargin = this.topBarHeight;
            this.villaSearchResultListview.setLayoutParams(lp);
            return;
        }
        // With a banner the list starts at the very top and the header scrolls underneath the top
        // bar.
        lp.topMargin = 0;
        this.villaSearchResultListview.setLayoutParams(lp);
        this.listHeaderView.setVisibility(0);
        this.listHeaderView.setPadding(0, 0, 0, 0);
        // The load is posted to the image view's message queue and captures the final banner; the
        // image view shows a placeholder until the picture arrives.
        this.headerImage.post(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8436777574272816514L;

            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                } else {
                    ImageLoader.load(banner.pictureUrl).placeholder(R.drawable.default_unit_big).into(VillaListByThemeActivity.this.headerImage);
                }
            }
        });
        // Empty names and introductions clear the text views, so a previous response's title or
        // summary does not stay on screen.
        if (StringUtils.isNotEmpty((CharSequence) banner.name)) {
            this.header_theme_Tittle.setText(banner.name);
            this.mHeader.setTitle(banner.name);
        } else {
            this.header_theme_Tittle.setText("");
            this.mHeader.setTitle("");
        }
        if (StringUtils.isNotEmpty((CharSequence) banner.introduction)) {
            this.header_theme_summary.setText(banner.introduction);
        } else {
            this.header_theme_summary.setText("");
        }
    }

    /**
     * When the header is not the first child or is not visible, the page counts as fully scrolled:
     * opaque bar, title offset as at headerImageHeight, pinned filter bar shown. Otherwise all
     * three come from the header's current top.
     */
    private void refreshTopBar() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("refreshTopBar.()V", this);
        } else if (this.villaSearchResultListview == null || this.villaSearchResultListview.getChildAt(0) != this.listHeaderView || this.listHeaderView.getVisibility() != 0) {
            setTopBarAlpha(255);
            setTopTittleContainerMarginY(getTittleMargin(this.headerImageHeight));
            refreshFilterBarView(this.headerImageHeight);
        } else if (this.listHeaderView != null) {
            setTopBarAlpha(getTopBarAlpha(this.listHeaderView.getTop()));
            setTopTittleContainerMarginY(getTittleMargin(this.listHeaderView.getTop()));
            refreshFilterBarView(this.listHeaderView.getTop());
        }
    }

    /**
     * Puts the top bar in the state it has at the top of the list: alpha 0, so setTopBarAlpha uses
     * the drawable background at alpha 75, the full title offset and the pinned bar hidden.
     */
    private void setTopbarAlpha0() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTopbarAlpha0.()V", this);
            return;
        }
        setTopBarAlpha(0);
        setTopTittleContainerMarginY(getTittleMargin(0));
        refreshFilterBarView(0);
    }

    /**
     * Puts the top bar in its fully scrolled state; show*Filter calls this to make the bar opaque
     * behind an open panel.
     */
    private void setTopbarAlpha255() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTopbarAlpha255.()V", this);
            return;
        }
        setTopBarAlpha(255);
        setTopTittleContainerMarginY(getTittleMargin(this.headerImageHeight));
        refreshFilterBarView(this.headerImageHeight);
    }

    /**
     * The pinned bar appears once the header has scrolled up by headerImageHeight minus
     * topBarHeight: with 810 and 150, a top of -700 shows it and -300 makes it INVISIBLE, which
     * keeps its layout space.
     */
    private void refreshFilterBarView(int marginTop) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("refreshFilterBarView.(I)V", this, new Integer(marginTop));
        } else if (((float) Math.abs(marginTop)) >= ((float) this.headerImageHeight) - this.topBarHeight) {
            this.filterBarContainer.setVisibility(0);
        } else {
            this.filterBarContainer.setVisibility(4);
        }
    }

    /**
     * Alpha rises linearly with the scroll distance up to the same threshold as the pinned bar:
     * with a threshold of 660, a top of -330 gives (330/660)*255, truncated to 127, and anything
     * from 660 up gives 255.
     */
    private int getTopBarAlpha(int top) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getTopBarAlpha.(I)I", this, new Integer(top))).intValue();
        }
        float absTop = (float) Math.abs(top);
        return absTop >= ((float) this.headerImageHeight) - this.topBarHeight ? 255 : (int) ((absTop / (((float) this.headerImageHeight) - this.topBarHeight)) * 255.0f);
    }

    // Title offset: full while the header is large, shrinking to 0 as the header scrolls under the top bar
    private int getTittleMargin(int top) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getTittleMargin.(I)I", this, new Integer(top))).intValue();
        }
        // Example with header 810, bar 150, title 112 and space 180 (a sum of 442): a scroll of
        // under 368 keeps the full 112.
        int absTop = Math.abs(top);
        if (this.headerImageHeight - absTop > (this.topBarHeight + this.topBarTittleHeight) + this.topBarTittleHeightSpace) {
            return this.topBarTittleHeight;
        }
        // Continuing the example, a scroll of 400 gives margin 400+442-810 = 32, so the title
        // offset is 112-32 = 80; a scroll of 480 gives margin 112, which is not below 112, so the
        // result is 0.
        int margin = (((absTop + this.topBarHeight) + this.topBarTittleHeight) + this.topBarTittleHeightSpace) - this.headerImageHeight;
        return margin < this.topBarTittleHeight ? this.topBarTittleHeight - margin : 0;
    }

    /**
     * The mapping is: above 5 a white background and one back icon; 5 or below the drawable
     * background and the other icon. Values below 5 are then raised to 75 so the drawable stays
     * partly visible, and exactly 5 keeps alpha 5.
     */
    private void setTopBarAlpha(int alpha) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTopBarAlpha.(I)V", this, new Integer(alpha));
            return;
        }
        if (alpha > 5) {
            this.mHeader.setBackGroundColor(R.color.white);
            this.mHeader.setLeftBtnImageRes(2131230840);
        } else {
            this.mHeader.setBackGroudDrawable(getResources().getDrawable(2131233475));
            this.mHeader.setLeftBtnImageRes(2131230844);
        }
        if (alpha < 5) {
            alpha = 75;
        }
        this.mHeader.setBackgroundAlpha(alpha);
    }

    /**
     * Moves the header's title vertically; callers pass values from getTittleMargin.
     */
    private void setTopTittleContainerMarginY(int margin) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTopTittleContainerMarginY.(I)V", this, new Integer(margin));
        } else {
            this.mHeader.setTitleMarginTop(margin);
        }
    }

    /**
     * A missing theme id extra becomes 0, and a missing "from" extra leaves from as null, since
     * getStringExtra returns null for an absent key.
     */
    private void getIntentData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getIntentData.()V", this);
            return;
        }
        this.isActivityDestoyed = false;
        Intent intent = getIntent();
        this.from = intent.getStringExtra("from");
        this.villaThemeId = intent.getIntExtra("extra_villa_theme_id", 0);
    }

    private void goBack() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("goBack.()V", this);
        } else {
            finish();
        }
    }

    /**
     * The progress view is shown only for a first-page request, so appending does not hide the
     * rows already on screen.
     */
    private void searchFromWeb() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("searchFromWeb.()V", this);
            return;
        }
        if (!this.isLoadingMoreNow) {
            showProgress();
        }
        // Always requests 10 units at the current pageIndex; isDefault stays true until a response
        // has supplied a Sort filter group.
        getVillaListByThemeFromWeb(this.pageIndex, 10, this.mSortFilterGroup == null);
    }

    private void getVillaListByThemeFromWeb(int pageIndex, int pageSize, boolean isDefault) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getVillaListByThemeFromWeb.(IIZ)V", this, new Integer(pageIndex), new Integer(pageSize), new Boolean(isDefault));
        } else {
            // taskIdCountDown is passed as the request tag so onDestroy can cancel every request
            // still pending for this screen; the header string is built from this activity's
            // reference info.
            ThemeListRequester.getInstance().requestVillaListByTheme(pageIndex, pageSize, isDefault, this.mSelections, this.searchUnitFullListener, this.errorListener, Integer.valueOf(this.taskIdCountDown), this.villaThemeId, new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).build().toHttpHeaderStatesString());
        }
    }

    /**
     * Each first page builds a fresh adapter rather than reusing the old one, then sets the top
     * bar from the header's visibility and attaches the scroll listener.
     */
    private void showUnitList(List<unitBrief> orgList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showUnitList.(Ljava/util/List;)V", this, orgList);
            return;
        }
        // A null argument becomes an empty list, so the adapter always gets a list to show.
        if (orgList == null) {
            orgList = new ArrayList();
        }
        this.villaSearchResultAdapter = new VillaSearchResultAdapter(this, orgList);
        this.villaSearchResultAdapter.setDeleteListener((FavoriteDeleteHelper.DeleteListener) this);
        this.villaSearchResultAdapter.setItemClickListener((OnItemClickListener) this);
        // Load-complete is set when the count is not a multiple of 10: 7 units mark the end, while
        // 10 or 0 units leave load-more enabled.
        this.villaSearchResultAdapter.setLoadComplete(this.orgList.size() % 10 > 0);
        this.villaSearchResultListview.setAdapter(this.villaSearchResultAdapter);
        // A visible banner starts the bar transparent with the pinned filter bar hidden; without a
        // banner it starts opaque with the pinned bar shown.
        if (this.listHeaderView.getVisibility() == 0) {
            setTopbarAlpha0();
        } else {
            setTopbarAlpha255();
        }
        this.villaSearchResultListview.setOnScrollListener(this.onScrollListener);
    }

    /**
     * Scans every group, so when several have the Sort type the last one wins; a list with no Sort
     * group leaves the previous mSortFilterGroup in place.
     */
    private void handleFilterGroups() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("handleFilterGroups.()V", this);
        } else if (CollectionUtils2.isNotEmpty(this.mFilterGroups)) {
            for (int i = 0; i < this.mFilterGroups.size(); i++) {
                SearchUnitFilterGroup group = this.mFilterGroups.get(i);
                if (group.gType == EnumSearchFilterGroupType.Sort.type) {
                    this.mSortFilterGroup = group;
                }
            }
        }
    }

    /**
     * Needs at least two date values; a parse failure is only printed, and it leaves minDate and
     * maxDate as they were, unless the first value parsed before the second failed.
     */
    private void getDateFromSelection() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getDateFromSelection.()V", this);
        } else if (CollectionUtils2.isNotEmpty(this.mSelections)) {
            String[] dateSelectionValue = SearchUnitSelection.getDateSelectionValue(this.mSelections);
            if (dateSelectionValue != null && dateSelectionValue.length > 1) {
                try {
                    this.minDate = SyveRoApplication.dateFormat.parse(dateSelectionValue[0]);
                    this.maxDate = SyveRoApplication.dateFormat.parse(dateSelectionValue[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called with adapter positions, so the header is not counted; a null item does nothing, and
     * any other item is tracked and then opened.
     */
    @Override
    public void onItemClick(BaseAdapter parent, int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onItemClick.(Landroid/widget/BaseAdapter;I)V", this, parent, new Integer(position));
            return;
        }
        unitBrief item = (unitBrief) parent.getItem(position);
        if (item != null) {
            ActionTracker.trackUnitClick(this, position, item.unitName, item.unitId);
            gotoUnitDetail(item);
        }
    }

    /**
     * Pushes mSelections into both bars so the pinned bar and the header bar show the same
     * choices.
     */
    private void refreshFilterBar() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("refreshFilterBar.()V", this);
            return;
        }
        if (this.filterControllerForValli != null) {
            this.filterControllerForValli.setSelections(this.mSelections);
        }
        if (this.filterControllerForValliForListView != null) {
            this.filterControllerForValliForListView.setSelections(this.mSelections);
        }
    }

    /**
     * Resets paging and the load-more flag so the next response replaces the list, then stores the
     * sort choice in mSelections before fetching.
     */
    private void doOrder(int sortType, String value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("doOrder.(ILjava/lang/String;)V", this, new Integer(sortType), value);
            return;
        }
        this.pageIndex = 0;
        this.isLoadingMoreNow = false;
        SearchUnitSelection.addSortTypeSelection(this.mSelections, sortType, value);
        searchFromWeb();
    }

    private void doChangeCity(int cityId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("doChangeCity.(I)V", this, new Integer(cityId));
            return;
        }
        this.pageIndex = 0;
        this.isLoadingMoreNow = false;
        // A city id of 0 or below removes the destination selection, which searches with no city
        // limit; a positive id replaces it.
        if (cityId <= 0) {
            SearchUnitSelection.clearSelectionByType(this.mSelections, EnumSearchLabelType.DESTINATION.type);
        } else {
            SearchUnitSelection.addDesIdSelection(this.mSelections, cityId);
        }
        searchFromWeb();
    }

    /**
     * Writes both dates into mSelections before resetting paging, so the refetch carries them; a
     * null date is passed through unchanged.
     */
    public void calendarRefresh() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("calendarRefresh.()V", this);
            return;
        }
        SearchUnitSelection.addCheckInDateSelection(this.mSelections, this.minDate);
        SearchUnitSelection.addCheckOutDateSelection(this.mSelections, this.maxDate);
        this.pageIndex = 0;
        this.isLoadingMoreNow = false;
        searchFromWeb();
    }

    /**
     * While loading, the list is hidden, the top bar is forced opaque and the pinned filter bar is
     * shown, so the filters stay usable during a refetch.
     */
    private void showProgress() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showProgress.()V", this);
            return;
        }
        this.noResult.setVisibility(8);
        this.progressBar.setVisibility(0);
        this.villaSearchResultListview.setVisibility(8);
        setTopBarAlpha(255);
        this.filterBarContainer.setVisibility(0);
    }

    /**
     * Shown for a failed first page; tapping it runs searchFromWeb again.
     */
    private void showNoResult() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showNoResult.()V", this);
            return;
        }
        this.noResult.setVisibility(0);
        this.progressBar.setVisibility(8);
        this.villaSearchResultListview.setVisibility(8);
    }

    /**
     * Called at the start of every success response, before the outcome is checked.
     */
    private void showResult() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showResult.()V", this);
            return;
        }
        this.noResult.setVisibility(8);
        this.progressBar.setVisibility(8);
        this.villaSearchResultListview.setVisibility(0);
    }

    /**
     * The check-in and check-out dates come from the current selections; with fewer than two
     * values, empty strings are passed to the detail screen.
     */
    private void gotoUnitDetail(unitBrief unit) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("gotoUnitDetail.(Lcom/syvero/hotel/model/unitBrief;)V", this, unit);
            return;
        }
        if (unit != null) {
            Bundle unitbundle = new Bundle();
            new Intent().addFlags(536870912);
            unitbundle.putLong("unitid", unit.unitId);
            String[] date = SearchUnitSelection.getDateSelectionValue(this.mSelections);
            if (date != null && date.length > 1) {
                unitbundle.putString("checkInDate", date[0]);
                unitbundle.putString("checkOutDate", date[1]);
            }
            unitbundle.putSerializable("brief", unit);
            unitbundle.putString("from", this.from);
            HouseDetailActivity.startMe(this, unit.unitId, date != null && date.length > 1 ? date[0] : "", date != null && date.length > 1 ? date[1] : "", false, "", unit.preloadHouse);
        }
    }

    /**
     * Redraws the current rows on return to this screen; before the first page there is no
     * adapter, so nothing happens.
     */
    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
        if (this.villaSearchResultAdapter != null) {
            this.villaSearchResultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the chosen dates first, because calendarRefresh writes minDate and maxDate into the
     * selections.
     */
    @Override
    public void onCalendarResultBack(Date checkDate, Date checkoutDate) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCalendarResultBack.(Ljava/util/Date;Ljava/util/Date;)V", this, checkDate, checkoutDate);
            return;
        }
        this.minDate = checkDate;
        this.maxDate = checkoutDate;
        calendarRefresh();
    }

    /**
     * Turns the sort enum into its numeric value and then follows the same path as the int
     * overload.
     */
    public void onOrderFilterResultBack(EnumSearchUnitSorting field, String order) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onOrderFilterResultBack.(Lcom/syvero/hotel/business/product/model/EnumSearchUnitSorting;Ljava/lang/String;)V", this, field, order);
        } else {
            doOrder(field.GetValue(), order);
        }
    }

    /**
     * Refetches only when the chosen city differs from the current destination value, so picking
     * the same city again sends no request.
     */
    @Override
    public void onCityFilterResultBack(int cityID) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCityFilterResultBack.(I)V", this, new Integer(cityID));
        } else if (SearchUnitSelection.getDesIdSelectionValue(this.mSelections) != cityID) {
            doChangeCity(cityID);
        }
    }

    /**
     * Goes straight to doOrder, which resets paging and fetches again.
     */
    @Override
    public void onOrderFilterResultBack(int sortType, String sortValue) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onOrderFilterResultBack.(ILjava/lang/String;)V", this, new Integer(sortType), sortValue);
        } else {
            doOrder(sortType, sortValue);
        }
    }

    public void onSearchFilterResultBack(boolean search, List<SearchUnitSelection> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSearchFilterResultBack.(ZLjava/util/List;)V", this, new Boolean(search), list);
        }
    }

    /**
     * Clears the open-panel flag and syncs the top bar with the real scroll position, undoing the
     * opaque state that show*Filter forced.
     */
    @Override
    public void onFilterClose() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onFilterClose.()V", this);
            return;
        }
        this.isFilterShowing = false;
        refreshTopBar();
    }

    // While the pinned filter bar is hidden, the first click opens the filter through the pinned bar's controller
    @Override
    public boolean doFilterClick(int type) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("doFilterClick.(I)Z", this, new Integer(type))).booleanValue();
        }
        // While the pinned bar is visible the caller handles the click itself, because false is
        // returned.
        if (this.filterBarContainer.getVisibility() == 0) {
            return false;
        }
        // The tag works as a toggle: the first hidden-bar click sets it, opens the panel through
        // the pinned controller and returns true; the next call clears it and returns false.
        if (this.filterBarContainer.getTag() == null) {
            this.filterBarContainer.setTag(Boolean.valueOf(true));
            this.filterControllerForValli.openFilter(type);
            return true;
        }
        this.filterBarContainer.setTag(null);
        return false;
    }

    @Override
    public void closeFilter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("closeFilter.()V", this);
        }
    }

    public void onPriceFilterResultBack(boolean search, List<SearchUnitSelection> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPriceFilterResultBack.(ZLjava/util/List;)V", this, new Boolean(search), list);
        }
    }

    public void onAreaSelectResultBack(FilterAreaModel filterGroup) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAreaSelectResultBack.(Lcom/syvero/hotel/model/FilterAreaModel;)V", this, filterGroup);
        }
    }

    public void onAreaSelectResultBack(boolean search, SearchUnitSelection selection) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAreaSelectResultBack.(ZLcom/syvero/hotel/business/product/search/model/SearchUnitSelection;)V", this, new Boolean(search), selection);
        }
    }

    /**
     * Marks a panel as open and makes the bar opaque, then passes the sort group (null before any
     * response lists one), whether a distance selection exists and the current sort value.
     */
    @Override
    public void showSortFilter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showSortFilter.()V", this);
            return;
        }
        this.isFilterShowing = true;
        setTopbarAlpha255();
        this.filterControllerForValli.showSortFilter(this.mSortFilterGroup, SearchUnitSelection.hasSelectionByType(this.mSelections, EnumSearchLabelType.DISTANCE.type), SearchUnitSelection.getSortTypeSelectionValue(this.mSelections));
    }

    /**
     * Marks a panel as open; cities stays null until a first-page response has supplied them.
     */
    @Override
    public void showCityFilter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showCityFilter.()V", this);
            return;
        }
        this.isFilterShowing = true;
        setTopbarAlpha255();
        this.filterControllerForValli.showCityFilter(this.cities, SearchUnitSelection.getDesIdSelectionValue(this.mSelections));
    }

    /**
     * Reports true once a response has supplied a non-empty list of filter groups.
     */
    @Override
    public boolean isFilterDataBack() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Boolean) flashChange._access$dispatch("isFilterDataBack.()Z", this)).booleanValue() : CollectionUtils2.isNotEmpty(this.mFilterGroups);
    }

    /**
     * Opens the calendar with the current dates, which stay null until a response or the calendar
     * has set them.
     */
    @Override
    public void showDateFilter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showDateFilter.()V", this);
            return;
        }
        this.isFilterShowing = true;
        setTopbarAlpha255();
        this.filterControllerForValli.showDateFilter(this.minDate, this.maxDate);
    }

    public void showPriceFilter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showPriceFilter.()V", this);
        }
    }

    @Override
    public void showGeoFilter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showGeoFilter.()V", this);
        }
    }

    @Override
    public void showMoreFilter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showMoreFilter.()V", this);
        }
    }

    /**
     * Only position 0 starts a request, and only while no load-more is in flight, so repeated
     * triggers before a response arrive send a single request.
     */
    @Override
    public void onLoadMore(int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onLoadMore.(I)V", this, new Integer(position));
        } else if (!this.isLoadingMoreNow && position == 0) {
            this.isLoadingMoreNow = true;
            searchFromWeb();
        }
    }

    /**
     * The flag is set so any callback that still arrives skips all UI work, and every request
     * tagged with taskIdCountDown is cancelled.
     */
    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        this.isActivityDestoyed = true;
        TJNetworkManager.getInstence().cancelAll(Integer.valueOf(this.taskIdCountDown));
    }

    /**
     * Calls BaseActivity's onCreate directly, skipping this class's override and its dispatch
     * check.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Calls BaseActivity's onDestroy directly, without setting the destroyed flag or cancelling
     * requests.
     */
    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls BaseActivity's onResume directly, without refreshing the adapter.
     */
    @Override
    public void super$onResume() {
        super.onResume();
    }
}
