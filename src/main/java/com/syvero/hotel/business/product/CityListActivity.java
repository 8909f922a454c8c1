/*
 * Shows a city picker with domestic and overseas tabs, backed by one ListView whose adapter reads
 * a shared list that is rebuilt on each tab switch. onCreate loads the located city and both
 * hot-city lists from the city database, then builds the views, then fills the list for the tab
 * chosen from the launching intent. Tab clicks flip isWorldwide and rebuild the list, and the back
 * button finishes the activity.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.view.SideBar;
import com.syvero.hotel.model.CityModel;

import java.util.ArrayList;
import java.util.List;

import database.CityDatabaseService;
import unnamed.CityListAdapter;
import unnamed.ListUtils;

/**
 * 城市选择
 */
public class CityListActivity extends BaseActivity implements CityListAdapter.CityClickListener, View.OnClickListener {

    private Context mContext = this;
    private CityDatabaseService databaseService = new CityDatabaseService(this);
    private boolean isWorldwide;
    private List<CityModel> hotCityList = new ArrayList<CityModel>();
    private List<CityModel> hotCityWWList = new ArrayList<CityModel>();
    private List<CityModel> cityList = new ArrayList<CityModel>();
    private List<CityModel> cityWWList = new ArrayList<CityModel>();
    /**
     * Shared by reference with cityAdapter: switchPage clears and refills this same instance, so
     * it must not be reassigned or the adapter would keep showing the old list.
     */
    private List<CityModel> baseCityList = new ArrayList<CityModel>();
    /**
     * City matching the application's located city id; stays null when that id is not positive,
     * which leaves the GPS row out of the domestic tab.
     */
    private CityModel GPSCity;
    private String from = "searchbar-\u9996\u9875";
    private View backBtn;
    private View domesticIndicatorTab;
    private TextView domesticIndicatorText;
    private View domesticIndicatorBar;
    private View overseaIndicatorTab;
    private TextView overseaIndicatorText;
    private View overseaIndicatorBar;
    private ListView cityLV;
    private SideBar sideBar;
    private TextView centerText;
    private CityListAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list_new);
        // initData must run before initLayout because initHotCity replaces the hot-list fields
        // with new lists, and the adapter built in initLayout captures whichever list objects
        // exist at that moment.
        initData();
        initLayout();
        switchPage(isWorldwide);
    }


    private void initLayout() {
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        domesticIndicatorTab = findViewById(R.id.domesticTab);
        domesticIndicatorTab.setOnClickListener(this);
        domesticIndicatorText = (TextView) findViewById(R.id.domesticTabText);
        domesticIndicatorBar = findViewById(R.id.domesticTabBar);
        overseaIndicatorTab = findViewById(R.id.overseaTab);
        overseaIndicatorTab.setOnClickListener(this);
        overseaIndicatorText = (TextView) findViewById(R.id.overseaTabText);
        overseaIndicatorBar = findViewById(R.id.overseaTabBar);
        cityLV = (ListView) findViewById(R.id.cityList);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        centerText = (TextView) findViewById(R.id.centerText);
        initCityListView();
    }

    private void initCityListView() {
        cityAdapter = new CityListAdapter(this, baseCityList, hotCityList, hotCityWWList);
        cityAdapter.setCityClickListener(this);
        cityLV.setAdapter(cityAdapter);
        sideBar.setListView(cityLV);
        sideBar.setTextView(centerText);
    }

    private void switchPage(boolean isWorldwide) {
        // Placeholder row standing for the hot-city block; its pinyin "remen" and externalID (1
        // overseas, 0 domestic) set it apart from real cities, and it is added only when the
        // matching hot list is non-empty.
        CityModel cityModel = new CityModel();
        cityModel.setPinyin("remen");
        if (isWorldwide) {
            boolean isHot = ListUtils.isNotEmpty(hotCityWWList);//是否有热门国际城市
            overseaIndicatorText.setTextColor(getResources().getColor(R.color.orange));
            overseaIndicatorBar.setVisibility(View.VISIBLE);
            domesticIndicatorText.setTextColor(getResources().getColor(R.color.black));
            domesticIndicatorBar.setVisibility(View.INVISIBLE);
            // The first flag is true here, and in the domestic branch whenever no GPS row leads
            // the list; the second is true when no hot block is shown.
            sideBar.updateIndexBar(true, !isHot);
            baseCityList.clear();
            if (isHot) {
                cityModel.externalID = 1;
                baseCityList.add(cityModel);
            }
            baseCityList.addAll(cityWWList);
        } else {
            boolean isHot = ListUtils.isNotEmpty(hotCityList);//是否有热门国内城市
            overseaIndicatorText.setTextColor(getResources().getColor(R.color.black));
            overseaIndicatorBar.setVisibility(View.INVISIBLE);
            domesticIndicatorText.setTextColor(getResources().getColor(R.color.orange));
            domesticIndicatorBar.setVisibility(View.VISIBLE);
            baseCityList.clear();
            // Example: domestic tab with a located city and three hot cities gives [GPS city,
            // placeholder with externalID 0, then cityList] and updateIndexBar(false, false); with
            // no located city and no hot cities the list is just cityList and the call is
            // updateIndexBar(true, true).
            if (GPSCity != null) {
                GPSCity.setPinyin("gps");
                baseCityList.add(GPSCity);
                sideBar.updateIndexBar(false, !isHot);
            } else {
                sideBar.updateIndexBar(true, !isHot);
            }
            if (isHot) {
                cityModel.externalID = 0;
                baseCityList.add(cityModel);
            }
            baseCityList.addAll(cityList);
        }
        cityAdapter.setWorldwide(isWorldwide);
        cityAdapter.notifyDataSetChanged();
        cityLV.setSelection(0);
    }


    private void initData() {
        // A non-positive id means there is no located city, so no database lookup is made.
        if (SyveRoApplication.mLocalCityID > 0) {
            GPSCity = databaseService.getCityById(SyveRoApplication.mLocalCityID, false);
        }
        // The extra overwrites the field default; when it is absent, the equals check below
        // receives null and returns false, so the domestic tab is chosen.
        from = getIntent().getStringExtra("from");
        if ("searchBar-\u6d77\u5916\u9891\u9053".equals(from)) {
            isWorldwide = true;
        } else {
            isWorldwide = false;
        }
        initHotCity();
    }


    /**
     * 初始化热门城市
     */
    private void initHotCity() {
        hotCityList = databaseService.getHotCities(false);
        hotCityWWList = databaseService.getHotCities(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.domesticTab:
                // Rebuilds only when the tapped tab differs from the current one, so repeated taps
                // on the active tab do nothing.
                if (isWorldwide) {
                    isWorldwide = false;
                    switchPage(isWorldwide);
                }
                break;
            case R.id.overseaTab:
                if (!isWorldwide) {
                    isWorldwide = true;
                    switchPage(isWorldwide);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGPSClick(final CityModel city, boolean isWorldwide) {
    }

    @Override
    public void onCityClick(CityModel city, boolean isWorldwide, boolean IsHotCity) {
    }
}
