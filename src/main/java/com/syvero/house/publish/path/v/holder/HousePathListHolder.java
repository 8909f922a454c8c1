package com.syvero.house.publish.path.v.holder;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.house.publish.path.adapter.HouseNavListAdapter;
import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.house.publish.path.v.fragment.HouseNavPathListFragment;
import com.syvero.libs.base.m.collection.TJArrayList;
import com.syvero.publishhouse.R;

import app.ui.header.BaseViewHolder2;

/**
 * Body of a house's route list: the routes, and an add cell while there are fewer than three (see
 * HouseNavListAdapter). Clicks and long presses go to the page.
 */
public class HousePathListHolder extends BaseViewHolder2<HouseNavPathListFragment, TJArrayList<HouseWayContent>> {

    private RecyclerView recyclerView;
    private HouseNavListAdapter adapter;

    public HousePathListHolder(HouseNavPathListFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        setLayout(R.layout.house_fragment_path_list);
    }

    @Override
    public void initViews() {
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    @Override
    public void bindData() {
        // The adapter keeps the list it is given, so a new list needs a new adapter.
        if (adapter == null || adapter.mDataList != data) {
            adapter = new HouseNavListAdapter(recyclerView, data);
            adapter.setOnItemClickListener(context);
            adapter.setOnItemLongClickListener(context);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyMyDataSetChanged();
        }
    }
}
