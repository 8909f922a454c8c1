/*
 * Shows a landmark picker filled from a JSON list of filter items in the intent, or a no-result
 * message when that list is empty or missing. Tapping a row returns that item to the caller, along
 * with the caller's type label and whether map mode was on. A result that comes back with request
 * code 0 is passed through to the caller with the same label.
 */
package com.syvero.hotel.business.product.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.SearchUnitFilterItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.LandmarkAdapter;
import unnamed.ListUtil;
import unnamed.CharSequenceUtil;

/**
 * 地标搜索页
 */
@Deprecated
public class LandmarkSearchActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * onActivityResult forwards a successful result with this code to the caller, adding the type
     * label, and then closes.
     */
    private static final int REQUEST_CODE_SEARCH = 0;

    private ListView searchListView;

    private ImageButton backBtn;

    private TextView title;

    private LandmarkAdapter adapter;

    // 搜索源总数据引用
    private List<SearchUnitFilterItem> filterModelList = new ArrayList<SearchUnitFilterItem>();

    // 是否地图模式
    private boolean isMapMode;

    // 是否标记过地理位置，默认没有标记
    private boolean isMapAreaed = false;

    // 城市名，由上一个页面传递过来
    private String cityName;

    // 类型标签，原样回传给上一个页面
    private String typeLable;

    /**
     * Shown in place of the list when the intent carries no landmarks.
     */
    private TextView noResultPromotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 此页面不统计
        isNeedStats = false;
        // The statistics flag above is set before this call, so it is already in place while the
        // base class's onCreate runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landmark_search);
        // init runs first because getIntentData writes to the title, list and no-result view that
        // init looks up.
        init();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        isMapMode = intent.getBooleanExtra("isMapMode", false);
        title.setText(intent.getStringExtra("extra_title"));
        cityName = intent.getStringExtra("cityName");
        typeLable = intent.getStringExtra("typeLable");
        // 所有地标信息数据列表
        String modelStr = intent
                .getStringExtra("extra_filter_model_list");
        List<SearchUnitFilterItem> models = null;
        if (CharSequenceUtil.isNotEmpty(modelStr)) {
            models = (List<SearchUnitFilterItem>) CharSequenceUtil
                    .fromJson(modelStr,
                            new TypeToken<List<SearchUnitFilterItem>>() {
                            }.getType());
        }
        // A null or empty parse hides the list and shows the message, leaving the adapter's list
        // empty.
        if (ListUtil.isEmpty(models)) {
            searchListView.setVisibility(View.GONE);
            noResultPromotion.setVisibility(View.VISIBLE);
            return;
        }
        // The adapter wraps filterModelList itself, so filling the list and notifying the adapter
        // is enough to show the rows.
        filterModelList.addAll(models);
        adapter.notifyDataSetChanged();
    }

    private void init() {
        backBtn = (ImageButton) findViewById(R.id.header_btn_left);
        backBtn.setOnClickListener(this);
        findViewById(R.id.header_btn_right).setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.header_title);
        title.setText(R.string.location_or_district);

        searchListView = (ListView) findViewById(R.id.searchListView);
        searchListView.setOnItemClickListener(this);
        adapter = new LandmarkAdapter(this, filterModelList,
                false);

        searchListView.setAdapter(adapter);

        noResultPromotion = (TextView) findViewById(R.id.noResultPromotion);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_btn_left:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                ;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Row positions index straight into filterModelList, the same list the adapter displays.
        SearchUnitFilterItem landmark = filterModelList.get(position);

        if (landmark != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_landmark", landmark);

            // The flag only turns true in map mode and is never reset while this screen lives.
            if (isMapMode) isMapAreaed = true;

            intent.putExtra("isMapAreaed", isMapAreaed);

            intent.putExtra("typeLable", typeLable);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK) {
            // The type label is added to the returned data so the caller gets it on this path too.
            data.putExtra("typeLable", typeLable);
            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
