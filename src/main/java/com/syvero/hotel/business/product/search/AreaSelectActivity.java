/*
 * Two-pane picker for a location or district filter: the left list shows group labels and the
 * right list shows the items of the chosen group. The groups arrive as a JSON string in an intent
 * extra and are parsed with Gson; a missing or empty list closes the activity without a result.
 * Choosing an item, or a group that has no items, returns the choice as "extra_landmark" together
 * with the group's itemTypeLabel as "typeLable" under RESULT_OK. The back button finishes with
 * Android's default cancelled result.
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
import com.syvero.hotel.business.product.model.SearchUnitFullContent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AreaCategoryAdapter;
import unnamed.AreaDetailAdapter;
import unnamed.CharSequenceUtil;
import unnamed.ListUtil;

@Deprecated
public class AreaSelectActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private AreaDetailAdapter detailAdapter;
    private AreaCategoryAdapter categoryAdapter;
    private ListView areaDetailListView;
    private ListView areaCategoryListView;
    private ImageButton backBtn;
    private List<SearchUnitFullContent.SearchUnitFilterGroup> list;
    private List<SearchUnitFullContent.SearchUnitFilterItem> currentList;

    /**
     * Starts as an empty item so that choosing a group with no items can write the group label
     * into it and return it.
     */
    private SearchUnitFullContent.SearchUnitFilterItem selectedFilterItem = new SearchUnitFullContent.SearchUnitFilterItem();
    private Intent intent;
    private List<String> category = new ArrayList<String>(3);

    private SearchUnitFullContent.SearchUnitFilterGroup currentGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNeedStats = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select);
        intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            String json = intent.getStringExtra("extra_filter_model_list_three");
            if (CharSequenceUtil.isNotEmpty(json)) {
                list = (List<SearchUnitFullContent.SearchUnitFilterGroup>) CharSequenceUtil.fromJson(json, new TypeToken<List<SearchUnitFullContent.SearchUnitFilterGroup>>() {
                }.getType());
            }

            if (ListUtil.isEmpty(list)) {
                finish();
                return;
            }
            // Replaces missing item lists with empty ones, so the detail adapter and currentList
            // never get null when a group is chosen.
            for (SearchUnitFullContent.SearchUnitFilterGroup group : list) {
                if (group.items == null) {
                    group.items = new ArrayList<SearchUnitFullContent.SearchUnitFilterItem>();
                }
            }
            // init finds the views and sets the default title; getIntentData then attaches the
            // adapters and may replace that title, so this order is required.
            init();

            getIntentData();
        }

    }


    private void getIntentData() {
        // The first group is shown at first; the empty-list check in onCreate ensures index 0
        // exists.
        currentList = list.get(0).items;


        if (ListUtil.isNotEmpty(list)) {
            for (SearchUnitFullContent.SearchUnitFilterGroup group : list) {
                // Labels are added in list order, so a row position in the category list is also
                // the index of its group in list.
                category.add(group.label);
            }
        }
        currentGroup = list.get(0);

        detailAdapter = new AreaDetailAdapter(this, currentList);
        areaDetailListView.setAdapter(detailAdapter);


        categoryAdapter = new AreaCategoryAdapter(this, category);
        areaCategoryListView.setAdapter(categoryAdapter);

        String extra_title = intent.getStringExtra("extra_title");
        if (CharSequenceUtil.isNotEmpty(extra_title)) {

            title.setText(extra_title);
        }
    }

    private void init() {
        backBtn = (ImageButton) findViewById(R.id.header_btn_left);
        backBtn.setOnClickListener(this);

        findViewById(R.id.header_btn_right).setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.header_title);
        title.setText(R.string.location_or_district);


        areaCategoryListView = (ListView) findViewById(R.id.areaCategory);
        areaCategoryListView.setVerticalFadingEdgeEnabled(false);
        areaDetailListView = (ListView) findViewById(R.id.areaDetail);


        areaCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentGroup = list.get(position);
                currentList = currentGroup.items;
                detailAdapter.setData(currentList);
                categoryAdapter.setSelectedPosition(position);
                // A group with no items has nothing to pick on the right, so its label is returned
                // at once as the selection.
                if (ListUtil.isEmpty(currentGroup.items)) {
                    selectedFilterItem.label = currentGroup.label;
                    doneSelect();
                }
            }
        });

        areaDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the list's own item as the result; the copy is used only to test the
                // label.
                selectedFilterItem = currentList.get(position);
                SearchUnitFullContent.SearchUnitFilterItem copy = SearchUnitFullContent.SearchUnitFilterItem.copyUnitFilterItem(selectedFilterItem);

                // Catch-all entries such as "不限" ("no limit"), "全部" ("all") or the all-area and
                // all-line strings are relabelled with the label the category adapter reports as
                // selected, so picking "全部" under a group labelled X returns an item labelled X.
                if ("不限".equals(copy.label) || "全部".equals(copy.label) || getString(R.string.allArea).equals(copy.label) || getString(R.string.allLine).equals(copy.label)) {
                    selectedFilterItem.label = categoryAdapter.getSelectedLabel();
                }
                doneSelect();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_btn_left:
                finish();
                break;
            default:
                break;

        }

    }

    /**
     * The result intent carries the chosen item under "extra_landmark" and, when a group is set,
     * its itemTypeLabel under the key spelled "typeLable", which callers must use exactly.
     */
    public void doneSelect() {
        Intent intent = new Intent();
        intent.putExtra("extra_landmark", selectedFilterItem);
        if (currentGroup != null) {
            intent.putExtra("typeLable", currentGroup.itemTypeLabel);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
