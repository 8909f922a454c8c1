/*
 * Shows one page of a city picker: a ListView of the cities found at index mPositon in the page
 * list given to setDataAndListener. Tapping a city records it in the shared CitySelectManager
 * under that page index. The manager's whole city list is then passed to the callback.
 * setDataAndListener has to be called before the view is created, because onCreateView runs
 * initView, initAction and initData in that order, and initData reads the page list.
 */
package com.syvero.merchantcenter.widget.cityselectview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.CollectionUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.widget.cityselectview.adapter.CityListAdapter;
import com.syvero.merchantcenter.widget.cityselectview.model.CityModel;

import java.util.List;

public class ChildSelectFragment extends Fragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2372543828080366536L;
    private ListView mLvCityList;
    private CityListAdapter mSelectOneAdapter;
    private List<CityModel> mCityModelList;
    private List<List<CityModel>> mCityPageList;
    private int mPositon;
    /**
     * Process-wide singleton shared with CitySelectDialog and other pages, so picks made here
     * outlive this fragment.
     */
    private CitySelectManager mCitySelectManager = CitySelectManager.getInstance();
    private CitySelectManager.CityDialogCallback mICityDialogCallback;

    /**
     * No-argument public constructor, which the framework needs when it recreates fragments.
     */
    public ChildSelectFragment() {

    }


    /**
     * Stores the given references as they are; nothing is read from them until onCreateView.
     */
    public void setDataAndListener(List<List<CityModel>> cityModelList, int positon, CitySelectManager.CityDialogCallback cityDialogCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDataAndListener.(Ljava/util/List;ILcom/syvero/merchantcenter/widget/cityselectview/a$a;)V", this, cityModelList, new Integer(positon), cityDialogCallback);
            return;
        }
        mCityPageList = cityModelList;
        mPositon = positon;
        mICityDialogCallback = cityDialogCallback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }

        // The later steps assume this order: the list view must exist before a listener or adapter
        // is attached to it.
        View convertView = inflater.inflate(R.layout.pms_center_fragment_city_select, container, false);
        initView(convertView);
        initAction();
        initData();
        return convertView;
    }


    private void initView(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.(Landroid/view/View;)V", this, view);
            return;
        }
        mLvCityList = (ListView) view.findViewById(R.id.lv_city_list);
        // Resets the list to its top whenever the view is built.
        mLvCityList.setScrollY(0);
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        // Example: with 3 pages, mPositon 2 picks the last page. With mPositon 3, or a null or
        // empty page list, mCityModelList keeps its earlier value (null on first creation) and the
        // adapter is built with that.
        if (CollectionUtils.isNotEmpty(mCityPageList)) {
            if (mCityPageList.size() > mPositon) {
                mCityModelList = mCityPageList.get(mPositon);
            }
        }
        // The adapter gets the same list the click handler indexes, so item positions map
        // one-to-one onto mCityModelList.
        mSelectOneAdapter = new CityListAdapter(getActivity(), mCityModelList);
        mLvCityList.setAdapter(mSelectOneAdapter);
    }

    private void initAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAction.()V", this);
            return;
        }
        mLvCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6610258533868262101L;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, adapterView, view, new Integer(position), new Long(l));
                    return;
                }
                // Before the click itself is handled, the listener, arguments and an
                // OnItemClickListener method descriptor are passed to TASMDispatcher.
                TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(position), Long.valueOf(l), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                CityModel cityModel = mCityModelList.get(position);
                // The pick is stored under this page's index, not the list position.
                mCitySelectManager.addCity(mPositon, cityModel);
                if (mICityDialogCallback != null) {
                    // The callback receives the manager's full list across pages, not just this
                    // pick; a null callback skips the notification.
                    mICityDialogCallback.onCityDialogCallback(mCitySelectManager.getCityList());
                }
            }
        });
    }
}
