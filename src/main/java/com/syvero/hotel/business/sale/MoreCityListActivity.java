/*
 * Shows a grid of cities, passed in as JSON, split into a domestic group and a worldwide group.
 * When both groups have cities, two tabs switch between them; otherwise a plain title names the
 * one group. baseCityList is the list shown in the grid, and switchPage refills it in place and
 * notifies the adapter. Tapping a city sets the activity result, RESULT_OK with the city only when
 * it differs from the incoming selectedCity, then finishes.
 */
package com.syvero.hotel.business.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityGridAdapter;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabItemClickListener;
import unnamed.StringUtil;

public class MoreCityListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext = this;

    /**
     * Holds the caller's current city id, 0 when none is passed. It picks the starting page and
     * decides whether a tap counts as a change.
     */
    private int lastSelectedCity;
    private boolean isWorldwide;

    private List<GlobalSaleGroup.GlobalSaleCity> baseCityList = new ArrayList<>();
    private List<GlobalSaleGroup.GlobalSaleCity> cityList = new ArrayList<>();
    private List<GlobalSaleGroup.GlobalSaleCity> cityListWW = new ArrayList<>();

    private GridView cityGridView;
    private View backBtn;
    private TextView title;
    private SmartTabLayout slidingTabs;
    private CityGridAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_city_list);
        initData();
        initLayout();
        // Must follow initLayout, because switchPage calls notifyDataSetChanged on cityAdapter.
        switchPage(isWorldwide);
    }

    private void initData() {
        Intent intent = getIntent();

        lastSelectedCity = intent.getIntExtra("selectedCity", 0);

        // 解析刚才传递过来的城市列表
        List<GlobalSaleGroup.GlobalSaleCity> tempCityList = (List<GlobalSaleGroup.GlobalSaleCity>) StringUtil.fromJson(intent.getStringExtra("cityList"), new TypeToken<List<GlobalSaleGroup.GlobalSaleCity>>() {
        }.getType());
        // If the JSON does not parse to a list, both groups stay empty.
        if (tempCityList != null) {
            for (GlobalSaleGroup.GlobalSaleCity city : tempCityList) {
                // Placeholder entries are dropped before grouping, so they never appear in either
                // group.
                if (!city.isPlaceHolder) {
                    if (city.isww) {
                        cityListWW.add(city);
                    } else {
                        cityList.add(city);
                    }

                    // If no city matches lastSelectedCity, isWorldwide stays false and the
                    // domestic group is shown first.
                    if (lastSelectedCity == city.cityId) {
                        isWorldwide = city.isww;
                    }
                }
            }
        }

        // Fills the shown list before initLayout builds the adapter, so the first page is correct
        // from the start.
        baseCityList.clear();
        baseCityList.addAll(isWorldwide ? cityListWW : cityList);
    }

    private void initLayout() {
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);

        cityGridView = (GridView) findViewById(R.id.cityGridView);
        // The adapter receives baseCityList itself, which switchPage refills in place rather than
        // replacing.
        cityAdapter = new CityGridAdapter(mContext, baseCityList, true);
        cityGridView.setAdapter(cityAdapter);
        cityGridView.setOnItemClickListener(this);

        slidingTabs = (SmartTabLayout) findViewById(R.id.slidingTabs);
        title = (TextView) findViewById(R.id.title);

        ArrayList<String> tabTitleList = new ArrayList<>();
        if (cityList.size() > 0) {
            tabTitleList.add("国内城市");
        }
        if (cityListWW.size() > 0) {
            tabTitleList.add("海外港台");
        }

        // Tab position 1 is the worldwide group, because the domestic title is always added first
        // when both groups exist.
        if (tabTitleList.size() == 2) {
            slidingTabs.setTabTitles(tabTitleList);
            slidingTabs.setOnSmartTabItemClickListener(new SmartTabItemClickListener() {
                @Override
                public void onSmartTabItemClick(int position, View view) {
                    switchPage(position == 1);
                }
            });
            // Moves the tab bar to match the page that initData chose.
            if (isWorldwide) {
                slidingTabs.setTabPositionAnimated(1);
            }
            slidingTabs.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        } else {
            slidingTabs.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);

            // With only one group present, the single title in the list names that group.
            title.setText(tabTitleList.get(0));
        }
    }

    private void switchPage(boolean isWW) {
        if (isWW) {
            baseCityList.clear();
            baseCityList.addAll(cityListWW);
        } else {
            baseCityList.clear();
            baseCityList.addAll(cityList);
        }
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn: {
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes baseCityList, which matches the page the adapter is currently showing.
        onActivityResult(baseCityList.get(position));
        finish();
    }

    /**
     * Overloads the framework method by taking a city, and only sets the result; finish is called
     * by onItemClick. For example, with selectedCity 5, tapping city 5 gives RESULT_CANCELED,
     * while tapping city 7 returns it under "city".
     */
    private void onActivityResult(GlobalSaleGroup.GlobalSaleCity city) {
        if (city != null && city.cityId != lastSelectedCity) {
            // 用户有选中城市，并且和之前的城市id不等，那么才相应选中
            Intent intent = new Intent();
            intent.putExtra("city", city);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, null);
        }
    }
}
