/*
 * Shows hotel search results as a scrolling list with a header, and feeds search, price, filter
 * and favourite events into it. Search callbacks replace the list when the shared
 * SearchConditionHolder page index is 0 and append to it on later pages. onLoadMore advances that
 * same index. The host must call setFilterChangePresenterImpl, setLlyFilterContainer and
 * setActivity before search results or tip clicks arrive, because those paths use the objects
 * without null checks. Child views, the adapter and the list header exist only after
 * onFinishInflate has run initViews.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import com.android.volley.VolleyError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.searchResult.view.SearchResultNoData;
import com.syvero.hotel.business.product.search.searchResult.view.SearchResultPriceView;
import com.syvero.hotel.business.product.search_b.searchResult.B_SearchResultReconstitutionActivity;
import com.syvero.hotel.business.profile.collect.CollectActivity;
import com.syvero.hotel.common.widget.SearchResultSmallPatternPriceView;
import com.syvero.hotel.common.widget.SyveroFavouriteView;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.SearchResultListAdapter;
import unnamed.FilterChangePresenter;
import unnamed.ISearchResultView;
import app.search.SearchConditionHolder;
import unnamed.ListStyleConfig;
import unnamed.SearchFilterBar;
import unnamed.IUnitPriceView;
import unnamed.ISearchTipListener;
import unnamed.IFilterActionListener;
import unnamed.FilterDialogConfirmListener;
import unnamed.IRefreshSearchListListener;
import unnamed.FlyAnimation;
import unnamed.PriceFilterView;
import unnamed.AdvancedFilterView;
import unnamed.CollectionUtils2;
import app.calendar.AppConfigManager;
import unnamed.UnitListActionStats;

/**
 * 列表形式展示搜索结果的view
 */
public class B_SearchResultListView extends RelativeLayout implements SearchResultListAdapter.OnItemClickListener,
        ISearchResultView, IUnitPriceView, ISearchTipListener, IFilterActionListener,
        AdvancedFilterView.OnFilterChangeListener, XListSearchView.IXListViewListener,
        SyveroFavouriteView.OnFavouriteClickListener {
    /**
     * When this static hook is non-null, each method passes its call and arguments to it and
     * returns at once without running its own body. When it is null, the local code runs.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * searchContent holds the most recent result passed to onSearchSuccess, including later pages,
     * which are also appended to the adapter.
     */
    public static final long serialVersionUID = -992199945111338950L; private SearchUnitFullContent searchContent;

    private FilterChangePresenter filterPresenter;

    private B_SearchResultListviewHeader headerView;

    private FilterDialogConfirmListener filterDialogListener;

    private FlyAnimation flyAnimator;

    private XListSearchView listView;

    private B_BaseFilterView filterContainer;

    private SearchFilterBar filterBar;

    private IRefreshSearchListListener refreshListListener;

    private SearchResultListAdapter adapter;

    /**
     * The shared singleton's page index decides between replace and append in onSearchSuccess, and
     * onLoadMore increments it.
     */
    private SearchConditionHolder searchParams = SearchConditionHolder.getInstance();

    private UnitListActionStats unitListStats;

    /**
     * Only onDataLoaded sets this flag to true, and nothing in this class sets it back to false.
     */
    private boolean dataLoaded = false;

    private SearchResultNoData noDataView;

    private Activity activity;

    private Context context;

    /**
     * This is non-null only when the inflating context is that activity. onSearchSuccess,
     * onSearchFailure and tip type 6 call it directly.
     */
    private B_SearchResultReconstitutionActivity reconstitutionActivity;
    /**
     * Located in initViews. It is hidden when a result arrives with a null item list, and it is
     * the landing point of the favourite fly animation.
     */
    public View collectEntry;

    public B_SearchResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (context instanceof B_SearchResultReconstitutionActivity) {
            this.reconstitutionActivity = (B_SearchResultReconstitutionActivity) context;
        }
    }

    /**
     * The header is created in initViews, so this must be called after inflation has finished.
     * Otherwise headerView is still null.
     */
    public void setIRefreshSearchListListener(IRefreshSearchListListener refreshListListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIRefreshSearchListListener.(Lbpd;)V", this, refreshListListener);
            return;
        }

        this.refreshListListener = refreshListListener;

        this.headerView.setIRefreshSearchListListener(this.refreshListListener);
    }

    /**
     * 设置筛选框点击确定按钮监听
     *
     * @param listener FilterDialogConfirmListener
     */
    public void setFilterDialogConfirmListener(FilterDialogConfirmListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFilterDialogConfirmListener.(Lbpc;)V", this, listener);
            return;
        }

        this.filterDialogListener = listener;

    }

    /**
     * Filter panels from onTipClick are placed in this container, so it must be set before a tip
     * of type 1 or 2 is clicked.
     */
    public void setLlyFilterContainer(B_BaseFilterView container) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLlyFilterContainer.(Lcom/syvero/hotel/business/product/search_b/searchResult/view/B_BaseFilterView;)V",
                    this, container);
            return;
        }

        this.filterContainer = container;
    }

    public void setSearchResultFilterBar(SearchFilterBar filterBar) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSearchResultFilterBar.(Lbop;)V", this, filterBar);
            return;
        }

        this.filterBar = filterBar;
    }

    public void setFilterChangePresenterImpl(FilterChangePresenter filterPresenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFilterChangePresenterImpl.(Lbnp;)V", this, filterPresenter);
            return;
        }

        this.filterPresenter = filterPresenter;
    }

    public void setUnitListActionStats(UnitListActionStats unitListStats) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitListActionStats.(Lcik;)V", this, unitListStats);
            return;
        }

        this.unitListStats = unitListStats;
    }

    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }

        super.onFinishInflate();

        // Runs after super so the inflated children can already be found by id.
        initViews();
    }

    /**
     * The header is only created during inflation, so this must not be called earlier.
     */
    public void setHotFilterVisible(boolean isVisible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(isVisible));
            return;
        }

        headerView.setHasHotFilter(isVisible);
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }

        noDataView = (SearchResultNoData) findViewById(R.id.vSearchResultNoData);

        listView = (XListSearchView) findViewById(R.id.search_lv_list);

        // The empty view is a new View that is never added to the layout. Empty and error states
        // are shown through noDataView instead.
        View emptyView = new View(context);

        listView.setEmptyView(emptyView);

        listView.setFooterStyle(1);

        // Pull-to-refresh stays off for this view's whole life. Load-more starts off and is turned
        // on per page by onSearchSuccess.
        listView.setPullRefreshEnable(false);

        listView.setPullLoadEnable(false);

        listView.setXListViewListener(this);

        adapter = new SearchResultListAdapter(context);

        // reconstitutionActivity may be null here if the view was inflated under another context.
        adapter.bindActivity(reconstitutionActivity, "10");

        adapter.setOnFavouriteClickListener(this);

        // The gray background is applied only when the list style config asks for it. Otherwise
        // the list keeps its layout background.
        if (ListStyleConfig.getInstance().isGrayBackground()) {

            listView.setBackgroundColor(0xfff7f9fb);
        }
        listView.setAdapter(adapter);

        adapter.setSearchTipListener(this);

        adapter.setOnItemClickListener(this);

        // Inflated with a null root, so the header gets its layout params when the list adds it.
        headerView = (B_SearchResultListviewHeader) LayoutInflater.from(context).inflate(R.layout.view_search_result_listview_header, null);

        listView.addHeaderView(headerView);


        //指定查询所有收藏过的最愛
        collectEntry=findViewById(R.id.collectEntry);
        collectEntry.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2305638675746534424L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The enter and exit instrumentation calls bracket the handler, and the exit call
                // runs after startActivity returns.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Opens the favourites screen from the view's own context.
                Intent intent = new Intent(getContext(), CollectActivity.class);
                getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Replaces the whole list with one first-page result. If isListNull is true, the atmosphere
     * and navigation fields are cleared and the empty state is shown, while the header keeps its
     * earlier data. Otherwise the header is rebound to the new result.
     */
    private void applySearchContent(SearchUnitFullContent result, boolean isListNull) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFullContent;Z)V", this,
                    result, new Boolean(isListNull));
            return;
        }

        if (isListNull) {
            // These fields are cleared on the caller's own object, which onSearchSuccess also
            // stores in searchContent.
            result.atmospherePictureUrl = null;
            result.atmosphereConfigVo = null;
            result.atmosphereNavigateUrl = null;
            result.navigations = null;
            result.recommendNavigations = null;
            result.recommendItems=null;
            noDataView.showEmpty();
        } else {

            updateHeader(result);
        }
        listView.smoothScrollToPosition(0);

        // Pushes items, navigations, recommended navigations and recommended items to the adapter.
        // For an empty list the last three are null after the clearing above.
        adapter.setData(result.items, result.navigations, result.recommendNavigations, result.recommendItems);

        // Clears the animation flags of both price view kinds before the new rows are bound.
        SearchResultSmallPatternPriceView.setAnimationShown(false);
        SearchResultPriceView.resetAnimation();

        // Moves the selection to the first row below the list header.
        listView.setSelectionAfterHeaderView();
    }

    private void updateHeader(SearchUnitFullContent result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFullContent;)V", this,
                    result);
            return;
        }
        headerView.setData(result);
    }

    @Override
    public void onSearchSuccess(SearchUnitFullContent result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFullContent;)V", this,
                    result);
            return;
        }

        // Both the loading view and any earlier empty or error state are hidden before the new
        // data is bound.
        reconstitutionActivity.showOrHideLoadingView(false);
        noDataView.hide();

        // Marks the items before any of them reach the adapter.
        setDataFlag(result);

        this.searchContent = result;

        // A null item list becomes an empty list, so the size checks below always have a list.
        // Only a null list hides the favourites entry; an empty non-null list leaves it visible.
        if (result.items == null) {
            result.items = new ArrayList<unitBrief>();
            collectEntry.setVisibility(GONE);
        } else {
            collectEntry.setVisibility(VISIBLE);
        }

        // 第一页替换数据，后续页追加
        if (searchParams.getPageIndex() == 0) {
            filterPresenter.resetFilterBar();
            applySearchContent(result, CollectionUtils2.isEmpty(result.items));
        } else {

            List<unitBrief> list = result.items;

            adapter.addData(list);
        }

        // Load-more is enabled only when this page has exactly 10 items. With 10 items it is on;
        // with 7 it is off. onLoadMore still checks hasMore before it fetches.
        listView.setPullLoadEnable(result.items.size() == 10);

        // If the header reports conditions to show, the condition area and the filter bar are
        // shown and enabled. Otherwise only the condition area is hidden, and the filter bar state
        // is left as it was.
        if (headerView.bindConditions(result)) {

            filterPresenter.setConditionVisible(true);

            filterPresenter.setFilterBarEnabled(true);

            filterPresenter.setFilterBarVisible(true);
        } else {

            filterPresenter.setConditionVisible(false);
        }

        // The no-data view's margin object is changed in place. It uses the atmosphere header
        // height when the result has an atmosphere picture URL, and 115dp converted to pixels
        // otherwise.
        RelativeLayout.LayoutParams params = (LayoutParams) noDataView.getLayoutParams();

        if (result.atmosphereConfigVo != null && !TextUtils.isEmpty(result.atmosphereConfigVo.pictureUrl)) {
            params.topMargin = DensityUtils.getAtmosphereHeaderHeight();
        } else {
            params.topMargin = DensityUtils.dip2px(115.0F);
        }

        // Bargain data goes to the activity only when both extend and bargain are present.
        if (result.extend != null && result.extend.bargain != null) {
            reconstitutionActivity.searchUnitFullSuccessDataLoad(result.extend.bargain);
        }
    }

    /**
     * Marks plain items as not recommended and items in recommendItems as recommended. An object
     * that appears in both lists ends up marked as recommended, because the recommended pass runs
     * second.
     */
    private void setDataFlag(SearchUnitFullContent result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDataFlag.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFullContent;)V",
                    this, result);
            return;
        }

        if (result.items != null && result.items.size() > 0) {
            for (unitBrief item : result.items) {
                item.isRecommend = false;
            }
        }
        if (result.recommendItems != null && result.recommendItems.size() > 0) {
            for (unitBrief item : result.recommendItems) {
                item.isRecommend = true;
            }
        }
    }

    /**
     * On failure the loading view is hidden and the error state is shown. Rows already in the
     * adapter are not cleared here.
     */
    @Override
    public void onSearchFailure(VolleyError restError) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Laax;)V", this, restError);
            return;
        }

        reconstitutionActivity.showOrHideLoadingView(false);
        noDataView.showError();
    }


    /**
     * Only reports the click, and only when a stats object was set. The item is fetched by the
     * position the adapter passes in, and it is sent with its unit name, unit id and the selected
     * date.
     */
    @Override
    public void onItemClick(BaseAdapter adapter, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/BaseAdapter;I)V", this, adapter, new Integer(position));
            return;
        }

        if (unitListStats != null) {

            unitBrief items = (unitBrief) adapter.getItem(position);

            if (items != null) {
                unitListStats.onUnitClick(items.unitName, position, items.unitId, AppConfigManager.getInstance().getSelectedDate());
            }
        }
    }

    @Override
    public void onShowMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // Map opening is delegated to openMapView, which passes the adapter's current rows to the
        // search holder.
        openMapView();
    }

    @Override
    public void onPriceLoaded(List<UnitPriceModel> beans) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, beans);
            return;
        }

        // Prices go into the adapter first, and then the rows already on screen are told to redraw
        // their price views.
        adapter.updatePrices(beans);

        refreshPriceViews();
    }

    /**
     * Walks the list's current child views and refreshes the price view that matches the layout
     * mode: the long view id in large pattern, the short one otherwise. The loop runs up to
     * childCount inclusive; getChildAt returns null past the last child, and the null check skips
     * it. Rows without that view id, such as the header, are skipped by the second null check.
     */
    private void refreshPriceViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }

        SearchResultSmallPatternPriceView.setAnimationShown(false);

        int childCount = listView.getChildCount();

        int i;
        if (searchParams.isLargePattern()) {
            for (i = 0; i <= childCount; i++) {
                if (listView.getChildAt(i) == null) {
                    continue;
                }
                SearchResultPriceView resultPriceView = (SearchResultPriceView) listView
                        .getChildAt(i).findViewById(R.id.vSearchResultPriceViewLong);
                if (resultPriceView != null) {
                    resultPriceView.updatePrice();
                }
            }
        } else {
            for (i = 0; i <= childCount; i++) {
                if (listView.getChildAt(i) == null) {
                    continue;
                }
                SearchResultSmallPatternPriceView resultPriceView = (SearchResultSmallPatternPriceView) listView
                        .getChildAt(i).findViewById(R.id.vSearchResultPriceViewShort);
                if (resultPriceView != null) {
                    resultPriceView.updatePrice();
                }
            }
        }
    }

    private void openMapView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("j.()V", this);
            return;
        }

        // The adapter is created in initViews, so before inflation this does nothing.
        if (adapter != null) {
            searchParams.openMap(context, adapter.getData());
        }
    }

    @Override
    public void onLoadMore() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }

        // The index is incremented before the search is sent. For example, page 0 becomes 1, and
        // the search runs with index 1. Its result then reaches onSearchSuccess, where a non-zero
        // index appends the rows. The context must be a BaseActivity for the cast to succeed.
        if (searchParams.hasMore()) {
            int next = searchParams.getPageIndex();
            searchParams.setPageIndex(++next);
            searchParams.search((BaseActivity) context, false, searchParams.getPageIndex(), false, false, searchParams.getSearchParam());
        }
    }

    @Override
    public void onRefresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
    }

    /**
     * Every tip click first resets the filter bar. Type 1 opens the advanced filter and type 2 the
     * price filter, each tagged and selected with its tab number (3 and 2). Type 6 opens the
     * activity's date dialog. Any other value only resets the bar.
     */
    @Override
    public void onTipClick(int tipType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(tipType));
            return;
        }

        if (filterPresenter != null) {
            filterPresenter.resetFilterBar();
        }

        if (tipType == 1) {
            // 高级筛选
            AdvancedFilterView filter = new AdvancedFilterView((BaseActivity) context, false);

            filter.setFilterActionListener(this);

            filter.setOnFilterChangeListener(this);

            // The tag matches the filter bar tab selected below, so the panel and tab carry the
            // same number.
            filter.getView().setTag(Integer.valueOf(3));

            showFilterView(filter.getView());

            if (filterBar != null) {
                filterBar.setSelectedTab(3);
            }

        } else if (tipType == 2) {
            // 价格筛选
            PriceFilterView priceRangeFilter = new PriceFilterView((BaseActivity) context);

            priceRangeFilter.setFilterActionListener(this);

            priceRangeFilter.getView().setTag(Integer.valueOf(2));

            showFilterView(priceRangeFilter.getView());

            if (filterBar != null) {
                filterBar.setSelectedTab(2);
            }

        } else if (tipType == 6) {
            reconstitutionActivity.openDateDialog();
        }
    }

    /**
     * Removes any earlier panel so the container holds one panel at a time, sized to fill it. show
     * is called only if the container is not already showing.
     */
    private void showFilterView(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/view/View;)V", this, view);
            return;
        }

        filterContainer.removeAllViews();

        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        filterContainer.addView(view, contentParam);

        if (!filterContainer.isShowing()) {
            filterContainer.show();
        }
    }

    @Override
    public void onDismissFilterContainer() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDismissFilterContainer.()V", this);
            return;
        }

        // Both calls are null-guarded, so dismissing works even if the host never set the
        // container or presenter.
        if (filterContainer != null) {
            filterContainer.dismiss();
        }
        if (filterPresenter != null) {
            filterPresenter.setFilterBarVisible(true);
        }
    }

    @Override
    public void onFilterConfirm() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }

        // Confirmation is only forwarded. Nothing happens if the host registered no listener.
        if (filterDialogListener != null) {
            filterDialogListener.onFilterDialogConfirm();
        }
    }

    /**
     * The animator is created on the first favourite click and reused after that. The icon flies
     * between the window coordinates of the tapped view and the favourites entry. activity comes
     * from setActivity. The listener is attached after start, and both of its callbacks do nothing
     * unless the hook is set.
     */
    @Override
    public void onFavouriteClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }

        if (flyAnimator == null) {
            flyAnimator = new FlyAnimation();
        }
        int[] loc_customer = new int[2];
        int[] loc_start = new int[2];
        // Both locations are window coordinates, so the start and end points share one frame of
        // reference.
        view.getLocationInWindow(loc_start);
        collectEntry.getLocationInWindow(loc_customer);
        ImageView ball = new ImageView(context);
        ball.setImageResource(R.drawable.nav_collect_nomal);
        flyAnimator.start(activity, ball, loc_start, loc_customer);

        flyAnimator.setAnimationListener(new FlyAnimation.AnimationListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1723838967991880474L;

            @Override
            public void onAnimationStart(FlyAnimation drawableAnimation) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lbpi;)V", this, drawableAnimation);
                    return;
                }
            }

            @Override
            public void onAnimationEnd(FlyAnimation drawableAnimation) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("b.(Lbpi;)V", this, drawableAnimation);
                    return;
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setActivity.(Landroid/app/Activity;)V", this, activity);
            return;
        }

        this.activity = activity;
    }

    @Override
    public void onDataLoaded() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        // Set once when the adapter reports loaded data. isDataLoaded reads this flag.
        dataLoaded = true;
    }

    public boolean isDataLoaded() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("g.()Z", this);
        }

        return dataLoaded;
    }

    /**
     * A filter reset requires no local work; only the hook can take it over.
     */
    @Override
    public void onFilterReset() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
    }

    /**
     * Calls RelativeLayout's onFinishInflate directly, without initViews or the hook check.
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }
}
