/*
 * Shows a pull-to-refresh, paged list of house orders and passes item clicks, page requests and
 * header refreshes back to the owning fragment. onInit builds the layout, recycler and adapter,
 * and onCreate then attaches listeners to that adapter and refresh view, so onInit must run first.
 * Each bindData call adds a page from the content to one shared list, clearing it first on a fresh
 * load, and sets the adapter's load-more state. stopRefresh and onLoadFailed are public so callers
 * can end the pull gesture or flag a failed page.
 */
package com.syvero.hotel.find.view.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.util.CollectionUtils;
import com.syvero.hotel.R;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.hotel.find.m.content.FindHouseOrderSelectContent;
import com.syvero.hotel.find.m.model.HouseOrderModel;
import com.syvero.hotel.find.v.fragment.FindHouseOrderSelectFragment;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.recycler.BaseRecyclerAdapter;
import com.syvero.libs.view.recycler.LoadMoreAdapter;
import com.syvero.libs.view.recycler.LoadMoreDecorAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;

import app.find.holder.HouseLocationSimpleHolder;
import app.ui.header.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;

public class FindHouseOrderSelectHolder extends BaseViewHolder2<FindHouseOrderSelectFragment, FindHouseOrderSelectContent> {
    public static final long serialVersionUID = -3136109979672683591L;
    private LoadMoreDecorAdapter<BaseFragment, HouseOrderModel> adapter;
    private PullToRefreshView refreshView;
    private List<HouseOrderModel> houseModels;

    public FindHouseOrderSelectHolder(FindHouseOrderSelectFragment context) {
        super(context);
    }

    @Override
    public void onInit() {
        setLayout(R.layout.forder_fragment_recycler_house_qa_select);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context.getActivity()));

        refreshView = (PullToRefreshView) findView(R.id.layout_recycler_refresh);
        // The list is handed to the adapter and kept in this field so bindData can fill it.
        houseModels = new ArrayList<>();
        adapter = new LoadMoreDecorAdapter<BaseFragment, HouseOrderModel>(context, houseModels) {
            public static final long serialVersionUID = -7148212418508516472L;

            @Override
            public BaseViewHolder2<BaseFragment, HouseOrderModel> createHolderView(ViewGroup parent, int viewType) {
                // Every row, whatever its viewType, gets the same holder type, bound to the outer
                // fragment rather than the adapter's context.
                return new HouseLocationSimpleHolder<>(FindHouseOrderSelectHolder.this.context);
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            public static final long serialVersionUID = -5886959700085130398L;

            @Override
            public void onItemClick(HolderRecycler holder, int position) {
                // The clicked position is turned back into its model through the adapter before
                // the fragment sees it.
                context.onSelectHouseItem(adapter.getItem(position));
            }
        });

        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            public static final long serialVersionUID = 6175058722645144885L;

            @Override
            public void onLoadMore(int action) {
                context.loadMore(action);
            }
        });

        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            public static final long serialVersionUID = 8253426005705141026L;

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                context.onRefresh();
            }
        });
    }

    @Override
    public void bindData() {
        // A fresh load replaces the current list
        if (dataExtra == 0) {
            // A fresh load also ends any running pull-to-refresh gesture before the list is
            // rebuilt.
            stopRefresh();
            houseModels.clear();
        }

        List<HouseOrderModel> models = data.getHouses();
        if (CollectionUtils.isNotEmpty(models)) {
            houseModels.addAll(models);
        }

        int totalCount = data.getTotalCount();
        if (totalCount > 0) {
            // Here the running list size is compared with the total: with a total of 25, 20 loaded
            // rows give 1 and 25 give 0.
            adapter.setState(houseModels.size() < totalCount ? 1 : 0);
        } else {
            // With no positive total, the size of this page alone decides: an empty page or one
            // under 10 rows, such as 7, gives 0, and 10 or more gives 1.
            adapter.setState(CollectionUtils.isEmpty(models) || models.size() < 10 ? 0 : 1);
        }
    }

    public void stopRefresh() {
        // Posting to the content view's queue runs the completion on a later pass of the UI thread
        // instead of during binding.
        contentView.post(new Runnable() {
            public static final long serialVersionUID = -7148515333521365792L;

            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
            }
        });
    }

    public void onLoadFailed() {
        // Only the adapter state changes; rows already loaded stay in the list.
        adapter.setState(3);
    }
}
