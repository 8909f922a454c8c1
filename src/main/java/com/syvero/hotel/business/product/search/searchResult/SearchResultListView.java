/*
 * Shows search results in a ListView and runs the paging loop. The loop is onLoadMore, then
 * requestSearch, then onSearchResult. All paging state lives in the shared SearchConditionHolder
 * singleton: the page index, the loading flag, the unit list and the dedupe cache. The loading
 * flag set in onLoadMore must be cleared by a result or by onRefresh, or every later load-more is
 * ignored. The list header and the no-data overlay are child views driven from onSearchResult and
 * onRefresh. Red packet callbacks save the unit list and reveal small-pattern price tips.
 * onSearchResult for page 0 and toggleListMode (once an adapter exists) call filterPresenter, so
 * it must be set before either runs.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.widget.RedPacketAllView;
import com.syvero.hotel.business.product.widget.RedPacketView;
import com.syvero.hotel.common.widget.SearchResultSmallPatternPriceView;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.MobileNavigationVo;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

import unnamed.ClickTracker;
import unnamed.FilterPresenter;
import unnamed.ListEventListener;
import unnamed.ListUtil;
import unnamed.PriceViewCallback;
import unnamed.RedPacketHelper;
import unnamed.RefreshEvent;
import app.search.SearchConditionHolder;
import unnamed.SearchListCallback;
import unnamed.SearchResultAdapter;

/**
 * Hosts the search result list, its header, the empty or error view and the red packet views. It
 * receives search results, paging and refresh events, and list-mode toggles from the shared
 * SearchConditionHolder.
 */
public class SearchResultListView extends RelativeLayout implements SearchListCallback.Listener, ListEventListener, PriceViewCallback, View.OnClickListener, RedPacketView.ReceivePacketListener {
    private ListView listView;
    private TextView noResultInfoView;
    private RedPacketView redPacketView;
    private RedPacketAllView redPacketAllView;
    private SearchResultAdapter adapter;
    private FilterPresenter filterPresenter;
    private Context context;
    private SearchResultNoData noDataView;
    private SearchConditionHolder searchManager = SearchConditionHolder.getInstance();
    private SearchResultListviewHeader headerView;
    private ClickTracker unitListActionStats;

    /**
     * Only the context is kept here; child views are looked up in onFinishInflate, once inflation
     * has created them.
     */
    public SearchResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setFilterChangePresenterImpl(FilterPresenter filterPresenter) {
        this.filterPresenter = filterPresenter;
    }

    public void setUnitListActionStats(ClickTracker unitListActionStats) {
        this.unitListActionStats = unitListActionStats;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        setupListeners();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.searchResultListview);
        noResultInfoView = (TextView) findViewById(R.id.noResultInfo);
        redPacketView = (RedPacketView) findViewById(R.id.redpacket_container);
        redPacketAllView = (RedPacketAllView) findViewById(R.id.redpacket_allview);
        noDataView = (SearchResultNoData) findViewById(R.id.search_result_no_data);
        initHeader();
    }

    /**
     * The header is inflated without a parent and added before any adapter is set. It is then
     * counted by getHeaderViewsCount, which toggleListMode relies on.
     */
    private void initHeader() {
        headerView = (SearchResultListviewHeader) LayoutInflater.from(context)
                .inflate(R.layout.search_result_header, null);
        listView.addHeaderView(headerView);
    }

    private void setupListeners() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * A new adapter is built on every call, so a first page always replaces the previous list
     * rather than appending to it. With isNoData, no load-more listener is attached and the footer
     * is set to show no more data, so paging cannot start.
     */
    private void showSearchResult(SearchUnitFullContent searchUnitFullContent, List<unitBrief> units, List<MobileNavigationVo> navigations, boolean isNoData) {
        if (filterPresenter != null) {
            filterPresenter.onResultShown(false);
        }
        adapter = new SearchResultAdapter(context, units, navigations, searchUnitFullContent.total, false);
        adapter.setActionStats(unitListActionStats);
        // The list mode is applied before the adapter is attached, so the first layout already
        // uses the current mode.
        setListMode(searchManager.isListMode());
        adapter.setListEventListener(this);
        if (isNoData) {
            adapter.setNoMoreData(true);
            noDataView.refreshHeader();
        } else {
            adapter.setLoadMoreListener(this);
            int pageSize = searchManager.getUnitList().size();
            // Page size is 20. A unit count that is not a multiple of 20 means the last page was
            // short: 13 gives 13 % 20 = 13 > 0, which is no more data, while 20 gives 0, so more
            // pages may exist.
            adapter.setNoMoreData(pageSize % 20 > 0);
            bindHeader(searchUnitFullContent);
        }
        // The adapter is attached last, after its listeners and footer state are set.
        bindListAdapter();
    }

    private void bindHeader(SearchUnitFullContent fullContent) {
        headerView.bindTopTip(fullContent);
    }

    /**
     * The first argument supplies a first page and the header data; the second argument's list
     * supplies an appended next page. The no-data overlay is hidden first and is only shown again
     * by the empty-result or error paths.
     */
    @Override
    public void onSearchResult(SearchUnitFullContent searchUnitFullContent, SearchUnitFullContent result) {
        noDataView.hideAllViews();

        List<MobileNavigationVo> navigations = searchManager.getNavigations();
        boolean isLoadNextPage = searchManager.isLoadingNextPage();
        int pageIndex = searchManager.getPageIndex();
        if (pageIndex == 0) {
            filterPresenter.onFirstPageResult();
        }
        if (navigations != null) {
            navigations.clear();
        }

        if (isLoadNextPage) {
            // There is no list to append to, so the flag is cleared to let a later load-more start
            // again.
            if (adapter == null) {
                searchManager.setLoadingNextPage(false);
                return;
            }
            List<unitBrief> nextPageUnits = result.list;
            if (ListUtil.isEmpty(nextPageUnits)) {
                // 无额外数据，修改footer
                searchManager.setLoadingNextPage(false);
                // An empty next page only switches the footer to its end state; the page index is
                // not advanced.
                adapter.setNoMoreData(true);
                adapter.notifyDataSetChanged();
                return;
            }
            // Units are cached before filtering, and filterNewUnits then compares the page against
            // that cache, so only units not already shown are appended.
            searchManager.cacheUnits(nextPageUnits);
            List<unitBrief> allCachedUnits = searchManager.getCachedUnits();
            List<unitBrief> needToAddunits = searchManager.filterNewUnits(allCachedUnits, nextPageUnits);
            adapter.addUnits(needToAddunits);
            // The raw page size decides the end, not the filtered count: a page of 14 units marks
            // no more data even if all 14 were new.
            adapter.setNoMoreData(nextPageUnits.size() < 20);
            adapter.notifyDataSetChanged();
            // 缓存下来
            searchManager.setUnitList(adapter.getUnits());

            // 针对需要拉取下一页的情况
            if (needToAddunits.size() < 2) {
                // When fewer than 2 new units remain after filtering, the next page is fetched at
                // once. The loading flag is cleared first because onLoadMore checks it, and
                // the page index is advanced here because the normal advance below is skipped.
                searchManager.setPageIndex(searchManager.getPageIndex() + 1);
                searchManager.setLoadingNextPage(false);
                // This passes page 0 with the flag already cleared, so onLoadMore's guard lets the
                // request through.
                onLoadMore(0);
                return;
            }


        } else {
            // A first page clears the dedupe cache and seeds it with this page, so dedupe for the
            // later pages starts fresh.
            navigations = searchUnitFullContent.navigations;
            List<unitBrief> units = searchUnitFullContent.list;
            searchManager.setUnitList(units);
            searchManager.clearCachedUnits();// 清空缓存
            searchManager.cacheUnits(units);// 缓存本页数据
            if (ListUtil.isEmpty(units)) {
                // An empty first page returns before the page index advances, so the index stays
                // where it was.
                showSearchResult(searchUnitFullContent, null, null, true);
                return;
            } else {
                showSearchResult(searchUnitFullContent, units, navigations, false);
            }

        }
        // Advancing after each shown page makes the next onLoadMore ask for the following index:
        // after page 0 is shown the index is 1.
        int currentPageIndex = searchManager.getPageIndex() + 1;
        searchManager.setPageIndex(currentPageIndex);
        searchManager.setLoadingNextPage(false);
        headerView.bindRankingImage(searchUnitFullContent);


    }

    /**
     * The flag is read before it is cleared. A failure while paging only resets the footer so a
     * load-more can be retried, while any other failure shows the error or no-network overlay.
     */
    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        boolean loadNext = searchManager.isLoadingNextPage();
        searchManager.setLoadingNextPage(false);
        if (adapter != null) {
            adapter.resetFooter();
            adapter.setLoadMoreTriggered(false);  // 强制onLoadMore()首次触发
            adapter.notifyDataSetChanged();
        }
        if (!loadNext) {
            noDataView.showLoadError();
        }

    }

    public void setListMode(boolean listMode) {
        if (adapter != null) {
            adapter.setListMode(listMode);
        }
    }

    /**
     * Requests go out only with page 0 and no paging in progress. Setting the flag before the
     * request makes repeated triggers wait until the result or onRefresh clears it.
     */
    @Override
    public void onLoadMore(int page) {
        boolean isPaging = searchManager.isLoadingNextPage();
        int currentPageIndex = searchManager.getPageIndex();
        if (!isPaging && page == 0) {
            searchManager.setLoadingNextPage(true);
            searchManager.requestSearch((BaseActivity) context, currentPageIndex);
        }
    }

    /**
     * The adapter position is passed straight to getItem; a null item skips tracking.
     */
    @Override
    public void onItemClick(BaseAdapter adapter, int position) {
        if (unitListActionStats != null) {
            unitBrief unit = (unitBrief) adapter.getItem(position);
            if (unit != null) {
                unitListActionStats.onUnitClick(unit.unitName, position, unit.unitID);
            }
        }
    }

    /**
     * The scroll position is captured before the adapter is re-set, which resets the list. It is
     * then restored, offset by the header height. The first visible position is shifted by the
     * header count.
     */
    @Override
    public void toggleListMode() {
        int firstedPosition = listView.getFirstVisiblePosition();
        int firstVisiblePosition = firstedPosition + listView.getHeaderViewsCount();
        boolean listModel = searchManager.isListMode();
        unitListActionStats.onListModeSwitch(listModel);
        boolean listMode = listModel ? false : true;
        searchManager.setListMode(listMode);
        setListMode(listMode);
        if (adapter != null) {
            bindListAdapter();
            listView.setSelectionFromTop(firstVisiblePosition, headerView.getHeight());
            filterPresenter.onListModeChanged();
        }
    }

    /**
     * Every time an adapter is attached, small-pattern price tips are switched off and price
     * animations are reset; only a full red packet receipt turns the tips back on.
     */
    private void bindListAdapter() {
        listView.setAdapter(adapter);
        SearchResultSmallPatternPriceView.setPriceTipEnabled(false);
        SearchResultPriceView.resetAnimation();
    }

    /**
     * Only a receipt of all packets saves the list and shows the tips; a partial receipt changes
     * nothing here.
     */
    @Override
    public void onReceivePacketSuccess(boolean isAll) {
        if (isAll) {
            persistSearchState();
            showSmallPatternPrices();
        }
    }

    @Override
    public void onPersistState() {
        persistSearchState();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updatePriceViews();
    }


    /**
     * Only row views currently attached to the ListView are visited. List mode restarts each full
     * price view's animation, and the other mode resets each small price tip.
     */
    private void updatePriceViews() {
        SearchResultSmallPatternPriceView.setPriceTipEnabled(false);
        int index = listView.getChildCount();
        if (searchManager.isListMode()) {
            for (int i = 0; i <= index; i++) {
                if (listView.getChildAt(i) != null) {
                    SearchResultPriceView aPriceView = (SearchResultPriceView) listView.getChildAt(i).findViewById(R.id.result_price_view);
                    if (aPriceView != null) {
                        aPriceView.startAnimation();
                    }
                }
            }
        } else {
            for (int i = 0; i <= index; i++) {
                if (listView.getChildAt(i) != null) {
                    SearchResultSmallPatternPriceView aPriceView = (SearchResultSmallPatternPriceView) listView.getChildAt(i).findViewById(R.id.rl_price_tip);
                    if (aPriceView != null) {
                        aPriceView.resetPriceTip();
                    }
                }
            }
        }

    }

    /**
     * Only in the non-list mode is the shared static tip flag turned on, and then the tip is shown
     * on each attached row that has one.
     */
    private void showSmallPatternPrices() {
        int childCount = listView.getChildCount();
        if (!searchManager.isListMode()) {
            SearchResultSmallPatternPriceView.setPriceTipEnabled(true);
            for (int i = 0; i <= childCount; i++) {
                if (listView.getChildAt(i) != null) {
                    SearchResultSmallPatternPriceView view = (SearchResultSmallPatternPriceView) listView.getChildAt(i).findViewById(R.id.rl_price_tip);
                    if (view != null) {
                        view.showPriceTip();
                    }
                }
            }
        }
    }

    /**
     * With no adapter yet, nothing is saved.
     */
    private void persistSearchState() {
        if (adapter != null) {
            searchManager.saveUnitList(context, adapter.getUnits());
        }
    }

    /**
     * The city id is passed only when the holder has a city; the receive listener is always set.
     */
    @Override
    public void bindRedPacket() {
        CityModel city = searchManager.getCity();
        if (city != null) {
            redPacketView.setCityId(city.getId());
        }
        redPacketView.setReceivePacketListener(this);

    }

    /**
     * When every packet is received, the all-packet view is shown and its time reset; otherwise it
     * is hidden.
     */
    @Override
    public void refreshRedPacketAll() {

        if (RedPacketHelper.getInstance().isAllReceived()) {
            redPacketAllView.setAllViewVisibleAndResetTime();
        } else {
            redPacketAllView.setAllViewVisible(false);
        }
    }

}
