/*
 * Shows a pinyin-sorted list of villa cities with an alphabetical side index, and opens a search
 * result screen when a city is tapped. On the first onCreateView, initData loads the GPS city, the
 * filtered and sorted city list, the index letters and the hot cities from CityDatabaseService.
 * initViews then binds them to a CityListAdapter and the SideBar. The root view is built once and
 * reused on later calls. mIsOversea picks the city data set when that first view is built and the
 * result activity on every tap, so it must be set before the view is first created.
 */
package com.syvero.hotel.business.villa.fragment;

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
import com.syvero.hotel.business.product.search.searchResult.SearchResultReconsitutionActivity;
import com.syvero.hotel.business.worldwide.NewSearchResultWWActivity;
import com.syvero.hotel.common.view.SideBar;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.GetedGpsMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.CityListAdapter;
import unnamed.DateUtil;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import database.CityDatabaseService;

public class VillaCitySearchFragment extends BaseFragment {
    private View rootView;
    private Context myContext;
    private ListView cityLV;
    private SideBar sideBar;
    private TextView centerText;
    private CityListAdapter cityAdapter;
    private List<CityModel> cityList = new ArrayList<>();
    private List<CityModel> hotCityList = new ArrayList<>();
    /**
     * One entry per distinct upper-cased first pinyin letter, led by "!"; charTittleArrayList runs
     * in step with it, but its first entry is "" instead of "!".
     */
    private ArrayList<String> charIndexArrayList = new ArrayList<>();
    private ArrayList<String> charTittleArrayList = new ArrayList<>();
    private CityModel GPSCity;//放在这个对象里便于多次调用，不用每次都从数据库中查询

    private CityDatabaseService databaseService;
    private boolean mIsOversea;

    public static VillaCitySearchFragment newInstance() {
        return new VillaCitySearchFragment();
    }

    /**
     * Read by initData only on the first onCreateView and by toVillaListByCityActivity on every
     * tap, so a later change affects navigation but not the loaded lists.
     */
    public void setIsOversea(boolean isOversea) {
        this.mIsOversea = isOversea;
    }

    public boolean getIsOversea() {
        return mIsOversea;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myContext = activity;
        databaseService = CityDatabaseService.getInstance(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view destruction, so data and adapter are built only
        // once; a View may have a single parent, so the else branch detaches it from the old
        // container before the framework attaches it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.villa_search_by_city_fragment, container, false);
            initData();
            initViews();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        // Registered on every view creation and unregistered in onDestroyView, keeping
        // registrations paired.
        EventBusHelper.register(this);
        return rootView;
    }

    private void initData() {
        // initInCity replaces cityList, so initHotCity must come after it or its placeholder would
        // be thrown away; initCharIndex runs before initHotCity so the "remen" placeholder does
        // not add an R letter to the index.
        initGpsCity();
        initInCity();
        initCharIndex();
        initHotCity();
    }

    private void initHotCity() {
        hotCityList = databaseService.getHotCities(mIsOversea);
        if (ListUtils.isNotEmpty(hotCityList)) {
            CityModel model = new CityModel();
            // The placeholder has only its pinyin set and heads the list only when hot cities
            // exist; the hot city models themselves go to the adapter through hotCityList.
            model.setPinyin("remen");
            cityList.add(0, model);
        }
    }

    private void initGpsCity() {
        // A non-positive id means no located city, and GPSCity stays null; a found city has its
        // pinyin overwritten with "gps".
        if (SyveRoApplication.mLocalCityID > 0) {
            GPSCity = databaseService.getCityById(SyveRoApplication.mLocalCityID, false);
            if (GPSCity != null) {
                GPSCity.setPinyin("gps");
            }
        }
    }

    private void initInCity() {
        cityList = databaseService.getCityList(mIsOversea);
        Iterator<CityModel> iterator = cityList.iterator();
        while (iterator.hasNext()) {
            // Removing through the iterator keeps only villa cities without a
            // ConcurrentModificationException.
            if (!iterator.next().isVillaCity()) {
                iterator.remove();
            }
        }
        Collections.sort(cityList, new CityPinyinComparator());
    }

    private void initCharIndex() {
        charIndexArrayList.clear();
        charTittleArrayList.clear();
        if (ListUtils.isNotEmpty(cityList)) {
            // Example: sorted pinyins "baoding", "beijing", "chengdu" yield index ["!", "B", "C"]
            // and titles ["", "B", "C"]; consecutive grouping works because the list was sorted by
            // pinyin first, and each pinyin must be non-empty for charAt(0).
            char start = '!';//首个为!
            charIndexArrayList.add("" + start);
            charTittleArrayList.add("");
            for (int i = 0, length = cityList.size(); i < length; i++) {
                char first = cityList.get(i).getPinyin().toUpperCase().charAt(0);
                if (first != start) {
                    start = first;
                    charIndexArrayList.add("" + start);
                    charTittleArrayList.add("" + start);
                }
            }
        }
    }

    /**
     * Returns null rather than an empty array when no index letters exist; otherwise one char per
     * index entry, in the same order.
     */
    private char[] initCharryIndex() {
        char[] array = null;
        if (ListUtils.isNotEmpty(charIndexArrayList)) {
            array = new char[charIndexArrayList.size()];
            for (int i = 0, length = array.length; i < length; i++) {
                array[i] = charIndexArrayList.get(i).charAt(0);
            }
        }
        return array;
    }

    private String[] initCharryTitle() {
        String[] strArray = null;
        if (ListUtils.isNotEmpty(charTittleArrayList)) {
            strArray = new String[charTittleArrayList.size()];
            for (int i = 0, length = strArray.length; i < length; i++) {
                strArray[i] = charTittleArrayList.get(i);
            }
        }
        return strArray;
    }

    private void initViews() {
        cityLV = (ListView) rootView.findViewById(R.id.cityList);
        sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
        centerText = (TextView) rootView.findViewById(R.id.centerText);
        initCityListView();
    }

    private void initCityListView() {
        // The adapter gets the same cityList instance, so refreshGpsCity's insertion at index 0
        // shows after notifyDataSetChanged without building a new adapter.
        cityAdapter = new CityListAdapter(myContext, cityList, hotCityList, null);
        cityAdapter.setCityClickListener(new CityListAdapter.CityClickListener() {
            @Override
            public void onGPSClick(CityModel city, boolean isWorldwide) {
                toVillaListByCityActivity(city);
            }

            @Override
            public void onCityClick(CityModel city, boolean isWorldwide, boolean isHotCity) {
                toVillaListByCityActivity(city);
            }
        });
        cityLV.setAdapter(cityAdapter);
        sideBar.setListView(cityLV);
        sideBar.setTextView(centerText);
        // The first argument is true when there is no GPS city or it is not a villa city, the
        // second when the hot city list is empty.
        sideBar.updateIndexBar(GPSCity == null || !GPSCity.isVillaCity(), ListUtils.isEmpty(hotCityList));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
        // Dropped on detach; onAttach fetches the service again before the next view is built.
        databaseService = null;
    }

    public void onEventMainThread(GetedGpsMessage event) {

    }

    /**
     * Runs only while no GPS city is loaded; sideBar is used without a null check, so it must be
     * called after the view exists. A located villa city is put at the top of the shared list.
     */
    public void refreshGpsCity() {
        if (GPSCity == null) {
            initGpsCity();
            if (GPSCity != null && GPSCity.isVillaCity()) {
                cityList.add(0, GPSCity);
            }
            if (cityAdapter != null) {
                cityAdapter.notifyDataSetChanged();
            }
            if (GPSCity != null && GPSCity.isVillaCity()) {
                sideBar.updateIndexBar(false, true);
            } else {
                sideBar.updateIndexBar(true, true);
            }
        }
    }

    private void toVillaListByCityActivity(CityModel city) {
        if (mIsOversea) {
            toSearchResultWWActivity(city);
        } else {
            toSearchResultActivity(city);
        }
    }

    private void toSearchResultActivity(CityModel city) {
        // Check-in is today and check-out tomorrow; the last argument is a fixed prefix joined
        // with the city name.
        SearchResultReconsitutionActivity.startMe(getContext(),
                city,
                new Date(),
                DateUtil.addDays(Calendar.getInstance(), 1),
                "别墅-查找-" + city.getName());
    }

    private void toSearchResultWWActivity(CityModel city) {
        // Overseas searches start tomorrow and end the day after, each date taken from a fresh
        // Calendar.
        NewSearchResultWWActivity.startMe(getContext(), city, DateUtil.addDays(Calendar.getInstance(), 1), DateUtil.addDays(Calendar.getInstance(), 2));
    }

    /**
     * Raw Comparator: any non-CityModel element throws ClassCastException on the cast, and
     * ordering is String.compareTo on pinyin, so it is case-sensitive.
     */
    static class CityPinyinComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            CityModel city1 = (CityModel) obj1;
            CityModel city2 = (CityModel) obj2;
            return comparePinyin(city1, city2);
        }

        public int comparePinyin(CityModel city1, CityModel city2) {
            return city1.getPinyin().compareTo(city2.getPinyin());
        }
    }
}
