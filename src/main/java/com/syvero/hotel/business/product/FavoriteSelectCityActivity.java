/*
 * Lets the user pick one city from a cached list passed in the intent and returns its id and label
 * text as the activity result. onCreate reads the views, turns the intent's CacheUnit list into
 * one id-to-label entry per city headed by an all-cities entry, and hands them to the inner
 * adapter, which marks the selected id with a checked radio image. Tapping a row sets RESULT_OK
 * with that row's key and trimmed label and finishes. The order in onCreate matters: fields and
 * views first, then intent data, then the header, then filling the adapter.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.CacheUnit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtils;

/**
 * 方案收藏选择城市列表页面
 */
public class FavoriteSelectCityActivity extends BaseActivity {
    private static final String TAG = FavoriteSelectCityActivity.class.getSimpleName();

    private FavoriteSelectCityActivity mContext;

    private List<Map.Entry<Integer, String>> mCityList = null;
    /**
     * Id whose row shows the checked image; defaults to 0, the key of the all-cities entry, when
     * the intent carries none.
     */
    private int mSelectedCityId = 0;

    private TJCommonHeader mTopHeader;
    private ListView mCityLv;
    private CityAdapter mCityAdapter;
    /**
     * Left indent in pixels for row dividers, computed once from 10dp before any row is bound.
     */
    private int dp10px = 0;

    /*
     * Life cycle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_select_city);

        initFields();
        getIntentData();
        initTopHeader();
        setControl();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * Method
     */

    private void initFields() {
        initValueFields();
        initControlFields();
    }

    private void initValueFields() {
        mContext = this;
        dp10px = DensityUtils.dp2px(mContext, 10.0F);
    }

    private void initControlFields() {

        mTopHeader = (TJCommonHeader) findViewById(R.id.topHeader);
        mCityLv = (ListView) findViewById(R.id.cityLv);

        // cityListView adds a header view holding a 1px divider line above the list
        LinearLayout footerView = new LinearLayout(mContext);
        footerView.setBackgroundResource(R.color.bg_activity);
        View footerDivider = new View(mContext);
        LinearLayout.LayoutParams footerDividerLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        footerDividerLP.topMargin = DensityUtils.dp2px(mContext, 15.0F);
        footerDivider.setLayoutParams(footerDividerLP);
        footerDivider.setBackgroundResource(R.color.divider_color1);
        footerView.addView(footerDivider);
        // Passing false makes the header unselectable, so item clicks arrive only for city rows.
        mCityLv.addHeaderView(footerView, null, false);

        // Created empty; rows arrive later through addCities in setControl, after the intent has
        // been read.
        mCityAdapter = new CityAdapter(mContext, null);
        mCityLv.setAdapter(mCityAdapter);

        // 填充了之后添加listener
        mCityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition is used instead of the adapter's getItem because the header
                // view shifts every list position by one.
                Map.Entry<Integer, String> map = (Map.Entry<Integer, String>) adapterView.getItemAtPosition(i);
                Intent intent = new Intent();
                intent.putExtra("selectCityId", map.getKey());
                // Every label built by convertToList contains a full-width parenthesis, so this
                // keeps only the text before the count suffix; a label without one would make
                // indexOf return -1 and substring throw.
                intent.putExtra("selectCityName", map.getValue().substring(0, map.getValue().indexOf("（")));
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    private void initTopHeader() {

        mTopHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mContext.onBackPressed();
            }

        }, 0, null, "选择城市");
    }

    private void getIntentData() {
        // The cast expects an ArrayList of CacheUnit; if the extra is missing, convertToList
        // throws NullPointerException on size().
        mCityList = convertToList((ArrayList<CacheUnit>) getIntent().getSerializableExtra("cityList"));
        mSelectedCityId = getIntent().getIntExtra("selectCityId", 0);
    }

    /**
     * Builds one entry per distinct cityID in first-seen order, after a leading entry with key 0
     * whose label counts all units. Each city label is a digit ("1" overseas, "0" domestic), the
     * name, and in full-width parentheses the number of units sharing both that cityID and the
     * first-seen unit's overseas flag. Example: units (5, domestic), (5, domestic), (7, overseas)
     * give keys 0, 5, 7 with counts 3, 2, 1. A unit with cityID 0 is skipped because key 0 is
     * already taken.
     */
    public List<Map.Entry<Integer, String>> convertToList(ArrayList<CacheUnit> cacheUnits) {
        List<Map.Entry<Integer, String>> cityList = new ArrayList<Map.Entry<Integer, String>>();


        //将所有城市去重后放入map
        Map<Integer, String> tempMap = new LinkedHashMap<Integer, String>();
        tempMap.put(0, "全部城市（" + cacheUnits.size() + "）");
        for (CacheUnit cacheUnit : cacheUnits) {
            // Later units whose id is already present are skipped, so the first unit's flag and
            // name decide the label.
            if (!tempMap.containsKey(cacheUnit.cityID)) {
                int cityID = cacheUnit.cityID;
                boolean isWordWide = cacheUnit.isWorldWide;
                int cityCount = 0;
                for (CacheUnit cacheUnitTemp : cacheUnits) {
                    if (cityID == cacheUnitTemp.cityID && isWordWide == cacheUnitTemp.isWorldWide) {
                        cityCount = cityCount + 1;
                    }
                }
                if (cacheUnit.isWorldWide) {
                    tempMap.put(cacheUnit.cityID, "1" + cacheUnit.cityName + "（" + cityCount + "）");
                } else {
                    tempMap.put(cacheUnit.cityID, "0" + cacheUnit.cityName + "（" + cityCount + "）");
                }
            }
        }

        //将map中的内容取出转入list
        for (Map.Entry<Integer, String> map : tempMap.entrySet()) {
            // The entries are the LinkedHashMap's own entries, so the list keeps insertion order
            // with the all-cities entry first.
            cityList.add(map);
        }

        return cityList;
    }

    private void setControl() {

        // convertToList always returns at least the all-cities entry, so this branch runs whenever
        // getIntentData completes.
        if (mCityList != null && mCityList.size() >= 1) {
            // The selected id is set before addCities because addCities calls
            // notifyDataSetChanged, which rebinds rows using it.
            mCityAdapter.setSelectedCityId(mSelectedCityId);
            mCityAdapter.addCities(mCityList);
        }

    }

    /**
     * 城市列表Adapter
     */
    class CityAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<Map.Entry<Integer, String>> cityList = new ArrayList<Map.Entry<Integer, String>>();
        private int selectedCityId = 0;

        public CityAdapter(Context context, List<Map.Entry<Integer, String>> cityList) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            if (cityList != null && cityList.size() > 0) {
                this.cityList.addAll(cityList);
            }
        }

        @Override
        public int getCount() {
            // cityList is created at construction and never reassigned, so an empty list yields 0
            // rows.
            return (cityList != null && cityList.size() >= 1) ? cityList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return ((cityList != null && cityList.size() >= 1) ? cityList.get(position) : null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and reused; the holder stored as the view tag saves repeated
            // findViewById calls.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_favorite_select_city_list_item, null);
                holder = new ViewHolder();
                holder.cityNameText = (TextView) convertView.findViewById(R.id.cityNameTxt);
                holder.checkImage = (ImageView) convertView.findViewById(R.id.checkImg);
                holder.bottomLine = convertView.findViewById(R.id.bottomLine);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindView(holder, cityList.get(position), position);
            return convertView;
        }

        private void bindView(ViewHolder holder, Map.Entry<Integer, String> entry, int position) {
            // The all-cities label is shown whole; every other label drops its first character,
            // the overseas/domestic digit added by convertToList.
            if (entry.getValue().contains("全部城市")) {
                holder.cityNameText.setText(entry.getValue());
            } else {
                holder.cityNameText.setText(entry.getValue().substring(1));
            }

            // The Integer key is unboxed, so the comparison is by value against the int id.
            if (entry.getKey() == selectedCityId) {
                holder.checkImage.setImageResource(R.drawable.radio_btn_bg_checked_44x44);
            } else {
                holder.checkImage.setImageResource(R.drawable.radio_btn_bg_unchecked_44x44);
            }

            // 分隔线
            LinearLayout.LayoutParams bottomLineParams = (LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams();
            // The last row's divider spans the full width, while the others are indented by
            // dp10px.
            if (position == getCount() - 1) {
                bottomLineParams.setMargins(0, 0, 0, 0);
            } else {
                bottomLineParams.setMargins(dp10px, 0, 0, 0);
            }
            holder.bottomLine.setLayoutParams(bottomLineParams);
        }

        public void addCities(List<Map.Entry<Integer, String>> citiesListData) {
            if (citiesListData != null && citiesListData.size() >= 1) {
                cityList.addAll(citiesListData);
                notifyDataSetChanged();
            }
        }

        public void setSelectedCityId(int selectedId) {
            selectedCityId = selectedId;
        }

        // views holder, 缓存布局控件
        class ViewHolder {
            public TextView cityNameText;
            public ImageView checkImage;
            public View bottomLine;

            private ViewHolder() {}
        }

    }

}
