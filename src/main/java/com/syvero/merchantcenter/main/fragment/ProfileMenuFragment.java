/*
 * Shows one page of a store's visible home-menu modules in a three-column grid, paging them on the
 * client so one instance renders page 1 and another page 2. The store data and page index go into
 * the arguments bundle in newInstance, and initArguments reads them back under the same keys. View
 * setup builds the adapter and fills it, and setStoreHomeInfo refills it when new data arrives
 * while the fragment is added. A sort entry is appended to page 1 when it has room, otherwise to
 * page 2.
 */
package com.syvero.merchantcenter.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.merchantcenter.store.model.EnumStoreHomeModuleType;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.config.StoreHomeInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtil;
import unnamed.OnMenuItemClickListener;
import unnamed.ProfileMenuAdapter;
import unnamed.R;

public class ProfileMenuFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private Context context;

    //商家个人中心数据
    private StoreHomeInfo storeHomeInfo;
    private ProfileMenuAdapter adapter;
    private OnMenuItemClickListener clickListener;

    //表示是第一页还是第二页，因为要做客户端分页
    private int pagePos;

    /**
     * A pagePosition of 1 selects the first page; any other value selects the second.
     */
    public static ProfileMenuFragment newInstance(StoreHomeInfo storeHomeInfo, int pagePosition) {
        Bundle args = new Bundle();
        args.putSerializable("arg_data", storeHomeInfo);
        args.putInt("arg_page_pos", pagePosition);

        ProfileMenuFragment fragment = new ProfileMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Call this before the view is created, because setupRecyclerView hands the listener to the
     * adapter's constructor and a later call does not reach that adapter.
     */
    public void setClickListener(OnMenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setStoreHomeInfo(StoreHomeInfo storeHomeInfo) {
        this.storeHomeInfo = storeHomeInfo;

        if (isAdded()) {
            loadMenuItems();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pms_center_fragment_profile_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.pms_center_menu_rc);
        setupRecyclerView();
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        storeHomeInfo = (StoreHomeInfo) arguments.getSerializable("arg_data");
        pagePos = arguments.getInt("arg_page_pos");
    }

    private void setupRecyclerView() {
        // Three columns with a cache of nine views fits one full page of 3 by 3 items.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProfileMenuAdapter(context, clickListener);
        recyclerView.setItemViewCacheSize(9);
        recyclerView.setAdapter(adapter);
        loadMenuItems();
    }

    /**
     * Hidden modules are skipped, and a null store or empty module list leaves the adapter's data
     * unchanged.
     */
    private void loadMenuItems() {
        if (storeHomeInfo == null) {
            return;
        }
        if (CollectionUtil.isEmpty(storeHomeInfo.customModules)) {
            return;
        }
        StoreHomeInfo.StoreHomeItem sortItem = new StoreHomeInfo.StoreHomeItem();
        sortItem.name = "排序";
        sortItem.isHide = false;
        sortItem.type = EnumStoreHomeModuleType.MenuSort.getValue();

        //未隐藏的前9项放第一页，其余放第二页
        List<StoreHomeInfo.StoreHomeItem> firstList = new ArrayList<>();
        List<StoreHomeInfo.StoreHomeItem> secondList = new ArrayList<>();
        for (StoreHomeInfo.StoreHomeItem item : storeHomeInfo.customModules) {
            if (!item.isHide && firstList.size() < 9) {
                firstList.add(item);
            } else if (!item.isHide) {
                secondList.add(item);
            }
        }

        // For example, 9 visible modules fill page 1, so the sort entry opens page 2; 5 visible
        // modules leave room, so page 1 gets 6 entries and page 2 is empty; 10 visible modules put
        // the tenth and the sort entry on page 2.
        if (firstList.size() > 8) {
            secondList.add(sortItem);
        } else {
            firstList.add(sortItem);
        }

        adapter.setData(pagePos == 1 ? firstList : secondList);
    }
}
