/*
 * Builds the list of cities that have villas, sorted by pinyin, and shows it in a ListView with a
 * SideBar index. If the application already knows a located city ID and that city has villas, the
 * city is placed at the head of the list. onAttach obtains the city database service, and the
 * first onCreateView loads the data and then wires the views. refreshGpsCity runs on resume and
 * whenever the fragment becomes visible, so a location found later can still be added. The
 * fragment registers with the event bus in onCreateView and unregisters in onDestroyView.
 */
package com.syvero.hotel.business.villa.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.common.view.SideBar;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.GetedGpsMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.CityListAdapter;
import unnamed.EventBusHelper;
import database.CityDatabaseService;

/**
 * 别墅按城市查找
 */
@Deprecated
public class VillaSearchByCityFragment extends BaseFragment {

    private ListView cityLV;

    private SideBar sideBar;
    private TextView centerText;

    View rootView;
    private CityListAdapter cityAdapter;
    private List<CityModel> cityList = new ArrayList<CityModel>();
    /**
     * Located city with its pinyin replaced by "gps"; it stays null until the application holds a
     * city ID above zero.
     */
    private CityModel GPSCity;

    /**
     * Set in onAttach and cleared in onDetach, so data loading must happen between the two.
     */
    private CityDatabaseService databaseService;

    Context myContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myContext = activity;

        databaseService = CityDatabaseService.getInstance(myContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and filled only once; on later calls it is detached from its old
        // parent so it can be returned again, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.villa_search_by_city_fragment, container, false);

            initData();
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        EventBusHelper.register(this);
        return rootView;
    }

    private void initData() {

        initGpsCity();

        // initInCity replaces cityList with a new list, so the located city has to be inserted
        // after it or the insert would be lost.
        initInCity();
        if (GPSCity != null && GPSCity.isVillaCity()) {
            cityList.add(0, GPSCity);
        }

    }

    private void initGpsCity() {

        // An ID of zero or less means no location yet, and GPSCity stays null.
        if (SyveRoApplication.mLocalCityID > 0) {
            GPSCity = databaseService.getCityById(SyveRoApplication.mLocalCityID, false);
            // The city is inserted at index 0 after sorting, so this value does not affect its
            // position.
            GPSCity.setPinyin("gps");
        }

    }

    private void initInCity() {
        cityList = databaseService.getCityList(false);

        //删减列表，只显示有别墅的城市
        Iterator<CityModel> cityIterator = cityList.iterator();
        // Removing through the iterator avoids the ConcurrentModificationException a for-each
        // removal would throw.
        while (cityIterator.hasNext()) {
            CityModel cityModel = cityIterator.next();
            if (!cityModel.isVillaCity()) {
                cityIterator.remove();
            }
        }

        Collections.sort(cityList, new CityPinyinComparator());
    }


    private void initViews() {
        cityLV = (ListView) rootView.findViewById(R.id.cityList);
        sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
        centerText = (TextView) rootView.findViewById(R.id.centerText);

        initCityListView();
    }


    private void initCityListView() {
        cityAdapter = new CityListAdapter(myContext, cityList, null, null);
        cityLV.setAdapter(cityAdapter);

        sideBar.setListView(cityLV);
        sideBar.setTextView(centerText);

        // The first argument is false exactly when the located city heads the list.
        if (GPSCity != null && GPSCity.isVillaCity()) {
            //定位成功并且有别墅
            sideBar.updateIndexBar(false, true);
        } else {
            sideBar.updateIndexBar(true, true);
        }
    }


    /**
     * 按拼音排序
     */
    class CityPinyinComparator implements Comparator {

        public int comparePinyin(CityModel city1, CityModel city2) {
            // Plain String ordering by char values; both pinyin values must be non-null.
            return city1.getPinyin().compareTo(city2.getPinyin());
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            // Raw Comparator: any element that is not a CityModel throws ClassCastException here.
            return comparePinyin((CityModel) obj1, (CityModel) obj2);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        refreshGpsCity();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshGpsCity();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        databaseService = null;
    }

    public void onEventMainThread(GetedGpsMessage message) {
    }

    /**
     * Works only while GPSCity is null, so the located city is inserted at most once. For example,
     * with ID 0 at creation the list has no located city; if the ID later becomes 5 and that city
     * has villas, it is put at index 0, the adapter is notified and the index bar is switched.
     */
    public void refreshGpsCity() {
        if (GPSCity == null) {
            initGpsCity();

            if (GPSCity != null && GPSCity.isVillaCity()) {
                cityList.add(0, GPSCity);
            }

            // The adapter is null when this runs before the view has been built.
            if (cityAdapter != null) {
                cityAdapter.notifyDataSetChanged();
            }

            if (GPSCity != null && GPSCity.isVillaCity()) {
                //定位成功并且有别墅
                sideBar.updateIndexBar(false, true);
            } else {
                sideBar.updateIndexBar(true, true);
            }
        }
    }


}
