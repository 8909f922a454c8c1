/*
 * Lists unit cards page by page, with pull-to-refresh to reload from the first page and an
 * auto-loading footer that fetches the next page. refreshData resets pageIndex to 0 and onLoadMore
 * raises it. Both go through getUnits, whose asynchronous result comes back to onNetSuccess or
 * onNetError on this activity. pageIndex and isLoadingMoreNow are shared by these paths: the index
 * decides whether results replace or extend the list, and the flag blocks a second load-more while
 * one is in flight.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitCardsResponseContent;
import com.syvero.hotel.common.net.request.UnitCardsParam;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.dal.EnumRequestType;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.ActivityUtils;
import unnamed.ApiUrlBuilder;
import com.syvero.hotel.common.recyclerviewadapter.SeamlessAutoLoadRecyclerViewAdapter;
import unnamed.DividerItemDecoration;
import unnamed.LoadMoreListener;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;
import unnamed.LoadingFooterHelper;
import app.util.RequestHeaderBuilder;
import unnamed.UnitCardAdapter;

public class WonderfulUnitListActivity extends BaseActivity implements NetCallback<UnitCardsResponseContent> {

    private Context mContext;
    private TJCommonHeader mHeader;
    private TjPullToRefreshLayout pulltorefreshView;
    private LinearLayout progress;
    private RecyclerView listView;
    private UnitCardAdapter mAdapter;
    SeamlessAutoLoadRecyclerViewAdapter autoLoadAdapter;
    /**
     * Cards requested per page; also the threshold for deciding that the last page has been
     * reached.
     */
    private int pageSize = 20;
    /**
     * Zero-based page currently requested; 0 means the list is replaced rather than appended.
     */
    private int pageIndex = 0;

    private boolean isLoadingMoreNow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wonderful_unit_list);
        mContext = this;
        initHeader();
        initViews();
        refreshData();
    }

    private void initViews() {
        pulltorefreshView = (TjPullToRefreshLayout) findViewById(R.id.pull_refresh_header);
        pulltorefreshView.setHandler(new PullToRefreshHandler() {
            @Override
            public void onRefresh(PullToRefreshFrameLayout frame) {
                refreshData();
            }
        });

        progress = (LinearLayout) findViewById(R.id.progress);
        listView = (RecyclerView) findViewById(R.id.listView);
        mAdapter = new UnitCardAdapter(this, new ArrayList());
        // The auto-load adapter wraps UnitCardAdapter and adds the loading footer whose state is
        // passed to onLoadMoreData.
        autoLoadAdapter = new SeamlessAutoLoadRecyclerViewAdapter(mContext, listView, mAdapter, true);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.addItemDecoration(new DividerItemDecoration(mContext, 0, 1, mContext.getResources().getColor(R.color.unit_detail_border)));
        listView.setAdapter(autoLoadAdapter);
        autoLoadAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMoreData(RecyclerView recyclerView, RecyclerViewLoadingFooterView.FooterState state) {
                // Loading more is allowed only when the footer is in a state other than Loading or
                // End and no load-more request is pending. A scroll to the end during a request or
                // after the last page therefore does nothing.
                if (state != RecyclerViewLoadingFooterView.FooterState.Loading &&
                        state != RecyclerViewLoadingFooterView.FooterState.End &&
                        !isLoadingMoreNow) {
                    WonderfulUnitListActivity.this.onLoadMore();
                }
            }
        });
    }

    private void setLoadingVisible(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        progress.setVisibility(visibility);
    }


    public void onLoadMore() {
        isLoadingMoreNow = true;
        // pageIndex is raised before the request and rolled back in onNetError, so a retry after a
        // failure asks for the same page again.
        pageIndex++;
        getUnits(pageIndex, pageSize);
    }

    private void refreshData() {
        pageIndex = 0;
        getUnits(pageIndex, pageSize);
    }

    private void initHeader() {
        mHeader = (TJCommonHeader) findViewById(R.id.header);
        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, 0, null, getString(R.string.home_wonderful_unit_title)
        );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation runs after the default back handling.
        ActivityUtils.exitAnim(this);
    }

    private void getUnits(int pageIndex, int pageSize) {
        // The footer shows Loading for both refresh and load-more requests until onNetSuccess or
        // onNetError replaces it.
        LoadingFooterHelper.setFooterState(listView, RecyclerViewLoadingFooterView.FooterState.Loading);
        UnitCardsParam param = new UnitCardsParam();
        param.parameter.pageIndex = pageIndex;
        param.parameter.pageSize = pageSize;
        param.parameter.version = SyveRoApplication.mVersionCode;
        // The anonymous TypeToken subclass keeps the generic type, so the response is parsed as
        // SimpleResponse<UnitCardsResponseContent>.
        Type type = new TypeToken<SimpleResponse<UnitCardsResponseContent>>() {
        }.getType();

        // The request is tagged GetUnitCards, and the same enum value completes the URL path after
        // the portal base. Results go to this activity's NetCallback methods.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(this))
                .setParams(param)
                .setResponseType(type)
                .setTag(EnumRequestType.GetUnitCards)
                .setUrl(ApiUrlBuilder.build("APPW") + "/AppPortal/" + EnumRequestType.GetUnitCards)
                .create(this, this);
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, WonderfulUnitListActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null card list leaves the adapter unchanged and the footer in the Loading state set by
     * getUnits. Otherwise page 0 replaces the data and later pages append. A short page marks the
     * end: 13 cards with pageSize 20 sets End, while a full 20 keeps Normal so more can load.
     */
    @Override
    public void onNetSuccess(UnitCardsResponseContent r, Object resultTag) {
        setLoadingVisible(false);
        isLoadingMoreNow = false;
        pulltorefreshView.refreshComplete();
        if (r.cards != null) {
            if (pageIndex == 0) {
                mAdapter.setData(r.cards);
            } else {
                mAdapter.addData(r.cards);
            }
            if (r.cards.size() < pageSize) {
                LoadingFooterHelper.setFooterState(listView, RecyclerViewLoadingFooterView.FooterState.End);
            } else {
                LoadingFooterHelper.setFooterState(listView, RecyclerViewLoadingFooterView.FooterState.Normal);
            }
        }
    }

    /**
     * Only a failed load-more rolls back pageIndex; a failed refresh stays at 0. The footer
     * switches to NetWorkError, which the load-more listener accepts, so scrolling to the end
     * retries the same page.
     */
    @Override
    public void onNetError(TJError error, Object resultTag) {
        setLoadingVisible(false);
        if (isLoadingMoreNow && pageIndex > 0) {
            pageIndex--;
        }
        isLoadingMoreNow = false;
        pulltorefreshView.refreshComplete();
        LoadingFooterHelper.setFooterState(listView, RecyclerViewLoadingFooterView.FooterState.NetWorkError);
        showToast(error.getMessage());
    }
}
