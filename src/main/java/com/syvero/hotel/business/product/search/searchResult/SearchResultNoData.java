/*
 * Overlay shown in place of the result list when a search returns nothing or fails. Its show
 * methods each set one of three sections visible, and hideAllViews hides the overlay itself along
 * with all three. For an empty result, refreshHeader rebuilds the condition chips in the list
 * header from SearchConditionHolder and requests a ranking list for the current city. That list is
 * shown under the chips. The refresh button resets the search conditions to default and searches
 * again from page 0.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.RankingListModel;
import com.syvero.hotel.common.net.response.RankingListResponse;
import com.syvero.hotel.model.CityModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtil;
import unnamed.NetworkUtils;
import unnamed.RankingListAdapter;
import unnamed.RankingListRequester;
import app.search.SearchConditionHolder;

public class SearchResultNoData extends RelativeLayout implements View.OnClickListener, NetCallback {
    private LinearLayout noResultHeaderLayout;
    private RelativeLayout noResultLayout;
    private RelativeLayout noNetLayout;
    private TextView noResultInfoText;
    private TextView refreshButton;
    private SearchResultNoDataListviewHeader header;
    private RankingListAdapter adapter;
    private ListView listView;
    private Context context;
    private SearchConditionHolder searchManager = SearchConditionHolder.getInstance();

    public SearchResultNoData(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindListeners();
    }

    private void initViews() {
        noResultHeaderLayout = (LinearLayout) findViewById(R.id.search_noresult_header);
        listView = (ListView) findViewById(R.id.ranking_list_content);
        header = (SearchResultNoDataListviewHeader) LayoutInflater.from(context).inflate(R.layout.search_result_nodata_header, null);
        listView.addHeaderView(header);

        noResultLayout = (RelativeLayout) findViewById(R.id.rl_noResultLayout);
        noResultInfoText = (TextView) findViewById(R.id.noResultInfo);
        refreshButton = (TextView) findViewById(R.id.tv_no_net_refresh);
        noNetLayout = (RelativeLayout) findViewById(R.id.no_net);

        // An empty adapter is set at once so the list has one before the ranking list arrives;
        // bindRankingList later replaces it.
        adapter = new RankingListAdapter((BaseActivity) context, new ArrayList<>());
        listView.setAdapter(adapter);

    }

    private void bindListeners() {
        refreshButton.setOnClickListener(this);
        // The root is made clickable as well. onClick acts only on the refresh button, so taps
        // anywhere else on the overlay do nothing.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == refreshButton) {
            requestSearchData(false);
        }
    }

    /**
     * Page index 0 and resetToDefault make this a fresh default search; the refresh button passes
     * false for the map flag.
     */
    private void requestSearchData( boolean isFromMap) {

        SearchConditionHolder searchConditionManager = SearchConditionHolder.getInstance();
        searchConditionManager.setPageIndex(0);// 传递给后台的页数设置为0
        searchConditionManager.setFromMap(isFromMap);
        // 设置为默认设置
        searchConditionManager.resetToDefault();
        searchManager.requestSearch((BaseActivity) context, 0);
    }

    /**
     * The network check chooses the section: no network shows the no-net layout, and anything else
     * shows the error layout with a load-failure message.
     */
    public void showLoadError() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showNoNetView();
        } else {
            showErrorView();
            noResultInfoText.setText("获取房屋数据失败");
        }
    }

    public void hideAllViews(){
        setVisibility(GONE);
        noResultHeaderLayout.setVisibility(GONE);
        noResultLayout.setVisibility(GONE);
        noNetLayout.setVisibility(GONE);
    }
    private void showNoNetView() {
        setVisibility(VISIBLE);
        noResultHeaderLayout.setVisibility(GONE);
        noResultLayout.setVisibility(GONE);
        noNetLayout.setVisibility(VISIBLE);
    }

    private void showErrorView() {
        setVisibility(VISIBLE);
        noResultHeaderLayout.setVisibility(GONE);
        noResultLayout.setVisibility(VISIBLE);
        noNetLayout.setVisibility(GONE);
    }

    private void showHeaderOnly() {
        setVisibility(VISIBLE);
        noResultHeaderLayout.setVisibility(VISIBLE);
        noResultLayout.setVisibility(GONE);
        noNetLayout.setVisibility(GONE);
    }

    /**
     * Chips are rebuilt from the holder first. The overlay is made visible here only when at least
     * one chip exists. The interested section stays hidden until a non-empty ranking list arrives.
     */
    public void refreshHeader() {
        header.clearConditions();
        if (header.hasConditions()){
            showHeaderOnly();
            noResultHeaderLayout.setVisibility(VISIBLE);
        }else{
            noResultHeaderLayout.setVisibility(GONE);
        }
        header.setInterestedVisible(false);
        loadRankingList();

    }

    /**
     * Without a city in the holder, no ranking request is made and the interested section stays
     * hidden.
     */
    private void loadRankingList() {
        CityModel city = searchManager.getCity();
        if (city != null) {
            RankingListRequester.requestRankingList(context, city.getId(), this);
        }
    }


    /**
     * Only ranking list content is bound; null or any other content type is ignored.
     */
    @Override
    public void onNetSuccess(Object content, Object Tag) {
        if (content != null) {
            if (content instanceof RankingListResponse.RenkingListResponseContent) {
                bindRankingList(((RankingListResponse.RenkingListResponseContent) content).getLeaderboardByDescList());
            }

        }
    }

    @Override
    public void onNetError(TJError error, Object Tag) {

    }

    /**
     * A new adapter replaces the current one, and the interested section is shown only when there
     * is at least one ranking item.
     */
    private void bindRankingList(List<RankingListModel> models) {
        adapter = new RankingListAdapter((BaseActivity) context, models);
        listView.setAdapter(adapter);
        header.setInterestedVisible(ListUtil.isNotEmpty(models));
    }
}
