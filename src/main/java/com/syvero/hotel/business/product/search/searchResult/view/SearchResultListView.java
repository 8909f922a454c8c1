/*
 * Hosts the paged search result list: it receives loaded pages as a SearchCallback, fills the
 * adapter, and asks SearchConditionHolder for the next page when the list is pulled to load more.
 * The shared page index decides whether a page replaces or extends the list, and a failed load
 * steps the index back. Red packet events trigger a price request for the adapter's units; the
 * returned prices go into the adapter, and the visible price views are refreshed for the current
 * large or small pattern. The host activity and the filter presenter are dereferenced directly
 * when data arrives.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.searchResult.SearchResultReconstitutionActivity;
import com.syvero.hotel.business.product.widget.RedPacketAllView;
import com.syvero.hotel.business.product.widget.RedPacketView;
import com.syvero.hotel.common.widget.SearchResultSmallPatternPriceView;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.widget.PullableListView.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterChangePresenter;
import app.calendar.AppConfigManager;
import unnamed.SearchCallback;
import unnamed.SearchListViewListener;
import unnamed.OnItemClickListener;
import unnamed.SearchResultListAdapter;
import app.search.SearchConditionHolder;
import unnamed.UnitListActionStats;
import unnamed.CollectionUtils;
import com.android.volley.VolleyError;

public class SearchResultListView extends RelativeLayout implements SearchCallback, SearchListViewListener, OnItemClickListener, RedPacketView.RedPacketReceiveListener, XListView.XListViewListener {

    private XListView listView;
    private SearchResultNoData noDataView;
    private SearchResultListAdapter adapter;
    private FilterChangePresenter filterChangePresenter;
    private SearchResultListviewHeader headerView;
    private SearchUnitFullContent content;
    private RedPacketView redPacketView;
    private RedPacketAllView redPacketAllView;

    private SearchConditionHolder searchConfig = SearchConditionHolder.getInstance();
    private UnitListActionStats unitListActionStats;
    private Context context;

    /**
     * Set only when the context is a SearchResultReconstitutionActivity; the load callbacks use it
     * for the loading view and for bargain data.
     */
    private SearchResultReconstitutionActivity activity;

    public SearchResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (context instanceof SearchResultReconstitutionActivity) {
            activity = (SearchResultReconstitutionActivity) context;
        }
    }

    public void setFilterChangePresenterImpl(FilterChangePresenter filterChangePresenter) {
        this.filterChangePresenter = filterChangePresenter;
    }

    public void setUnitListActionStats(UnitListActionStats unitListActionStats) {
        this.unitListActionStats = unitListActionStats;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * headerView is created in onFinishInflate, so this must be called after inflation.
     */
    public void setHotFilterVisible(boolean visible) {
        headerView.setHasHotFilter(visible);
    }

    private void initViews() {
        redPacketView = (RedPacketView) findViewById(R.id.rp_search_red_packet);
        redPacketAllView = (RedPacketAllView) findViewById(R.id.rp_red_packet_all);
        noDataView = (SearchResultNoData) findViewById(R.id.no_data_view);
        listView = (XListView) findViewById(R.id.lv_search_listview);
        // A blank View is set as the list's empty view; the visible no-data state comes from
        // noDataView.
        listView.setEmptyView(new View(context));

        listView.setFooterStyle(1);
        // Pull to refresh stays off, and load more starts off; onSearchDataLoaded turns it on only
        // after a full page.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        adapter = new SearchResultListAdapter(context);
        adapter.bindActivity(activity, "10");
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        // Inflated without a parent and added as a list header, so it scrolls together with the
        // result rows.
        headerView = (SearchResultListviewHeader) LayoutInflater.from(context).inflate(R.layout.header_search_result_listview, null);
        listView.addHeaderView(headerView);
    }

    /**
     * isEmptyData shows the no-data view instead of updating the header tip; the adapter is filled
     * either way, so navigations and recommendations still arrive with an empty unit list.
     */
    private void bindContent(SearchUnitFullContent content, boolean isEmptyData) {

        if (isEmptyData) {
            noDataView.showNoData();
        } else {
            bindHeader(content);
        }

        adapter.setData(content.list, content.navigations, content.recommendNavigations, content.recommendItems);

        SearchResultSmallPatternPriceView.setRedPacketMode(false);
        // Both price widgets keep static state, so it is reset for each fresh result set, with red
        // packet mode off until a packet is received.
        SearchResultPriceView.resetPriceState();

        // Scrolls to the first row after the header, so a new result set starts at the top.
        listView.setSelectionAfterHeaderView();
    }

    private void bindHeader(SearchUnitFullContent content) {
        headerView.updateTopTip(content);
    }

    @Override
    public void onSearchDataLoaded(SearchUnitFullContent content) {

        activity.showOrHideLoadingView(false);
        noDataView.hide();

        this.content = content;
        // A missing list becomes an empty one, so the emptiness and page size checks below never
        // see null.
        if (content.list == null) {
            content.list = new ArrayList<>();
        }

        // the first page replaces the list, later pages are appended
        if (searchConfig.getPageIndex() == 0) {
            filterChangePresenter.onFirstPageLoaded();
            bindContent(content, CollectionUtils.isEmpty(content.list));
        } else {
            // Later pages skip bindContent, so the header tip and the no-data view keep their
            // state.
            adapter.addData(content.list);
        }
        // only a full page of 20 items means more may follow
        listView.setPullLoadEnable(content.list.size() == 20);
        // The header picture is bound for every page, appended ones included.
        headerView.bindPicture(content);

        // Bargain data is passed to the activity only when both extend and bargain are present.
        if (content.extend != null && content.extend.bargain != null) {
            activity.searchUnitFullSuccessDataLoad(content.extend.bargain);
        }
    }

    @Override
    public void onLoadError(VolleyError error) {
        activity.showOrHideLoadingView(false);
        noDataView.showError();
        // Example: if loading page 2 fails, the index goes back to 1 and load more is turned on,
        // so the next pull asks for page 2 again; a failure on page 0 only shows the error.
        int page = searchConfig.getPageIndex();
        if (page > 0) {
            // the failed page is asked again on the next load more
            searchConfig.setPageIndex(page - 1);
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The page index is moved forward and that next page is asked.
        int curPage = searchConfig.getPageIndex();
        searchConfig.setPageIndex(curPage + 1);
        // The index is advanced before the request is made, which is why onLoadError steps it
        // back.
        searchConfig.reloadSearch((BaseActivity) context, curPage + 1, false, false);
    }

    /**
     * Pull to refresh is disabled in initViews, and this callback does nothing.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(BaseAdapter adapter, int position) {
        // Tracking needs setUnitListActionStats; without it clicks are not recorded. The position
        // goes straight to adapter.getItem, and the item is cast to unitBrief.
        if (unitListActionStats != null) {
            unitBrief unitBrief = (unitBrief) adapter.getItem(position);
            if (unitBrief != null) {
                unitListActionStats.trackUnitClick(unitBrief.unitName, position, unitBrief.unitId, AppConfigManager.getInstance().getTrackingSource());
            }
        }
    }

    @Override
    public void onReceivePacketSuccess(boolean success) {
        if (success) {
            // On a successful receipt, prices are requested first, then the small price views
            // switch to red packet mode and show loading until updatePriceModels refreshes them.
            submitAdapterState();
            showSmallPriceViews();
        }
    }

    @Override
    public void initRedPacket() {
        // Requests prices for the units already in the adapter.
        submitAdapterState();
    }

    @Override
    public void updatePriceModels(List<UnitPriceModel> models) {
        // Prices go into the adapter first, so rows bound later already carry them;
        // refreshPriceViews then updates the rows already on screen.
        adapter.updatePrices(models);
        refreshPriceViews();
    }

    private void refreshPriceViews() {
        SearchResultSmallPatternPriceView.setRedPacketMode(false);
        // Only rows currently attached to the list are visited, and each is searched for the price
        // view of the active pattern.
        int first = listView.getChildCount();
        if (searchConfig.isLargePattern()) {
            for (int i = 0; i <= first; i++) {
                if (listView.getChildAt(i) != null) {
                    SearchResultPriceView view = (SearchResultPriceView) listView.getChildAt(i).findViewById(R.id.srpv_price_view);
                    if (view != null) {
                        view.refreshPrice();
                    }
                }
            }
        } else {
            for (int i = 0; i <= first; i++) {
                if (listView.getChildAt(i) != null) {
                    SearchResultSmallPatternPriceView view = (SearchResultSmallPatternPriceView) listView.getChildAt(i).findViewById(R.id.srpv_small_price_view);
                    if (view != null) {
                        view.showPrices();
                    }
                }
            }
        }
    }

    private void showSmallPriceViews() {
        int first = listView.getChildCount();
        // Only the small pattern has a loading state here; in the large pattern this does nothing.
        if (!searchConfig.isLargePattern()) {
            SearchResultSmallPatternPriceView.setRedPacketMode(true);
            for (int i = 0; i <= first; i++) {
                if (listView.getChildAt(i) != null) {
                    SearchResultSmallPatternPriceView smallPriceView = (SearchResultSmallPatternPriceView) listView.getChildAt(i).findViewById(R.id.srpv_small_price_view);
                    if (smallPriceView != null) {
                        smallPriceView.showLoading();
                    }
                }
            }
        }

    }

    private void submitAdapterState() {
        if (adapter != null) {
            // Passes this view as the callback for the price request on the adapter's current
            // units.
            searchConfig.requestPrices(context, adapter.getData(), this);
        }
    }

    @Override
    public void setupRedPacketView() {
        // Packet info is requested only when a city is set, but the receive listener is registered
        // in every case.
        CityModel model = searchConfig.getCity();
        if (model != null) {
            redPacketView.requestHavePacketInfo(model.getId());
        }
        redPacketView.setReceivePacketListener(this);
    }
}
