/*
 * Shows a list of house locations under a title and search bar, with pull-to-refresh, and reports
 * taps on a location to the fragment. The setters store flags that are read later: expanded is
 * given to each row holder the adapter creates, while loading and the page type go with the
 * statistics calls on back and item clicks. onInit builds the views and an adapter over a shared
 * items list, onCreate wires the listeners, and bindData fills items from the bound content page
 * by page.
 */
package com.syvero.hotel.find.view.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.util.CollectionUtils;
import com.syvero.hotel.R;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.hotel.find.m.content.FindHouseLocContent;
import com.syvero.hotel.find.m.model.BaseHouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.v.fragment.FindHouseLocFragment;
import com.syvero.hotel.find.v.view.ArticleStatistics;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.recycler.BaseRecyclerAdapter;
import com.syvero.libs.view.recycler.DecorRecyclerAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;

import app.find.holder.HouseLocationHolder;
import app.ui.header.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;

public class FindHouseLocHolder extends BaseViewHolder2<FindHouseLocFragment, FindHouseLocContent> {
    /**
     * Assigned in onInit, so setTitle works only after onInit has run.
     */
    private TextView titleView;

    private PullToRefreshView refreshView;

    private TextView searchText;
    private ImageView backButton;

    private DecorRecyclerAdapter<BaseFragment, BaseHouseLocationModel> adapter;

    private List<BaseHouseLocationModel> items;

    /**
     * Read when the adapter creates a row, so a change reaches only rows created afterwards.
     */
    private boolean expanded;

    /**
     * Sent with each statistics event on back and item clicks.
     */
    private boolean loading;

    /**
     * Sent with each statistics event together with the loading flag.
     */
    private int pageType;

    public FindHouseLocHolder(FindHouseLocFragment fragment) {
        super(fragment);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onInit() {
        setLayout(R.layout.page_order_house_location_list);
        backButton = (ImageView) findView(com.syvero.tav.R.id.header_btn_left);
        searchText = (TextView) findView(R.id.search);
        refreshView = (PullToRefreshView) findView(R.id.refresh_view);
        items = new ArrayList<>();
        // The fragment is cast to BaseFragment here, so the adapter is typed on BaseFragment
        // rather than on this holder's fragment type.
        adapter = new DecorRecyclerAdapter<BaseFragment, BaseHouseLocationModel>((BaseFragment) context, items) {
            @Override
            public BaseViewHolder2<BaseFragment, BaseHouseLocationModel> createHolderView(ViewGroup parent, int viewType) {
                // Each new row holder gets the adapter's container and the expanded flag as it is
                // at creation time.
                return new HouseLocationHolder<BaseHouseLocationModel>(mContainer, expanded);
            }
        };


        titleView = (TextView) findView(R.id.house_loc_title);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context.getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One listener is shared by the cancel text and the back button; it records a statistics
        // event before going back.
        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleStatistics.trackArticleDetail(backButton, pageType, loading, "", "", "", "", "", "");
                context.onBackPressed(v);
            }
        };
        findView(com.syvero.tav.R.id.text_cancel).setOnClickListener(backClickListener);
        backButton.setOnClickListener(backClickListener);
        findView(R.id.city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.jumpCitySelectPage();
            }
        });
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.toKeyWordSearchPage();
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(HolderRecycler holder, int position) {
                // The model is read at the click position from the bound content's item list, not
                // from items.
                BaseHouseLocationModel model = data.getLocalAdapterItems().get(position);
                context.onHouseOrderItemSelected(model);
                // Only HouseLocationModel entries add a statistics event carrying their label
                // description; other BaseHouseLocationModel types still reach the fragment,
                // without it.
                if (model instanceof HouseLocationModel) {
                    HouseLocationModel locationModel = (HouseLocationModel) model;
                    ArticleStatistics.trackArticleDetail(backButton, pageType, loading, "", "", "",
                            locationModel.getLabelDesc(), "", "");
                }
            }
        });
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                context.onRefresh();
            }
        });
    }

    @Override
    public void bindData() {
        // The hint is set again on every bind.
        searchText.setHint("请选择地标/位置");
        List<BaseHouseLocationModel> locations = data.getLocalAdapterItems();
        // Page 0 replaces the list; any other page appends to it.
        if (dataExtra == 0) { //分页号
            items.clear();
        }
        if (CollectionUtils.isNotEmpty(locations)) {
            items.addAll(locations);
        }
        // The whole list is redrawn after each merge, whether it replaced or appended.
        adapter.notifyDataSetChanged();
        completeRefresh();
    }

    public void completeRefresh() {
        // Posting defers closing the refresh header until after the current bind has finished.
        getRootView().post(new Runnable() {
            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
            }
        });
    }
}
