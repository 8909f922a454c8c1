/*
 * Shows one page of the city picker: the list at index mPositon of mCityPageList. Tapping an entry
 * records it at that page level in the CitySelectManager singleton and asks the manager to load
 * the next page by the entry's name and id. setData must run before the view is created, because
 * onCreateView reads those fields.
 */
package com.syvero.merchantcenter.widget.cityselectview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.syvero.base.util.CollectionUtils;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.widget.cityselectview.adapter.CityListAdapter;
import com.syvero.merchantcenter.widget.cityselectview.model.CityModel;

import java.util.List;

/** The first page of the city picker: picking a province loads its cities as the next page. */
public class ParentSelectFragment extends Fragment {
    private List<List<CityModel>> mCityPageList;
    private int mPositon;
    private List<CityModel> mCityModelList;

    /**
     * The data is kept in fields, not in the arguments, so it must be set before onCreateView
     * runs.
     */
    public void setData(List<List<CityModel>> cityPageList, int positon) {
        mCityPageList = cityPageList;
        mPositon = positon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pms_center_fragment_city_select, container, false);
        ListView list = (ListView) view.findViewById(R.id.lv_city_list);
        // An empty page list or an out-of-range position leaves mCityModelList unset, and the
        // adapter receives whatever the field holds.
        if (CollectionUtils.isNotEmpty(mCityPageList) && mCityPageList.size() > mPositon) {
            mCityModelList = mCityPageList.get(mPositon);
        }
        list.setAdapter(new CityListAdapter(getActivity(), mCityModelList));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                CityModel province = mCityModelList.get(position);
                CitySelectManager manager = CitySelectManager.getInstance();
                // The page index mPositon is the level at which the pick is recorded.
                manager.addCity(mPositon, province);
                manager.loadCityPager(province.getName(), String.valueOf(province.getId()));
            }
        });
        return view;
    }
}
