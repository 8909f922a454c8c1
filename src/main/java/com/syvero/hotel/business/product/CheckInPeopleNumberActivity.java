/*
 * Screen listing guest-count choices taken from the portal common config. A tap stores the choice
 * in the shared SearchConditionHolder singleton, saves it, sets RESULT_OK and closes the screen.
 * The "menu" extra becomes isHomeMenu, which is passed to every tracking call. Rows are checked by
 * comparing the digits in each label with the holder's stored people count.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.PortalCommonConfigData;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import app.search.SearchConditionHolder;

import unnamed.BaseListAdapter;
import unnamed.CollectionUtils2;
import unnamed.PortalConfigManager;
import unnamed.SearchTracker;
import unnamed.ViewHolder;

@NBSInstrumented
public class CheckInPeopleNumberActivity extends BaseActivity {
    private TJCommonHeader mHeader;
    private ListView mListView;
    public static final int HOME_PEOPLE_NUMBER_REQUEST_TYPE = 22;
    private List<SearchUnitSelection> mDatas;
    private boolean isHomeMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_people_number);
        mHeader = (TJCommonHeader) findViewById(R.id.common_header);
        mListView = (ListView) findViewById(R.id.lv_unit_slelection);
        // The left button records a tracking event without a label, then closes through
        // onBackPressed so the exit animation plays.
        mHeader.setButtons(R.drawable.abc_ic_clear_mtrl_alpha, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchTracker.trackPeopleNumber(CheckInPeopleNumberActivity.this, isHomeMenu);
                onBackPressed();
            }
        }, 0, null, "选择入住人数");
        initData();
        mListView = (ListView) findViewById(R.id.lv_unit_slelection);
        final UnitSelectionAdapter adapter = new UnitSelectionAdapter(this, mDatas);
        mListView.setAdapter(adapter);
    }

    private void initData() {
        // Read before the config checks, so the tracking flag is set even when the method returns
        // early.
        isHomeMenu = getIntent().getBooleanExtra("menu", false);
        PortalCommonConfigData mPortalCommonConfig = PortalConfigManager.getCommonConfig();
        // If the config or its customer filter item is missing, the method returns without
        // assigning mDatas.
        if (mPortalCommonConfig == null || mPortalCommonConfig.customerFilterItem == null) {
            return;
        }
        if (CollectionUtils2.isEmpty(mPortalCommonConfig.customerFilterItem.subFilterItems)) {
            mDatas = new ArrayList<>();
        } else {
            // The list object comes from the config data itself. The unlimited entry is appended
            // to it, so it shows as the last row.
            mDatas = mPortalCommonConfig.customerFilterItem.subFilterItems;
            SearchUnitSelection unitSelection = new SearchUnitSelection();
            unitSelection.label = "不限人数";
            // The value "-1" marks the unlimited row; the click handler checks for it to clear the
            // selection.
            unitSelection.value = "-1";
            mDatas.add(unitSelection);
        }
    }

    public class UnitSelectionAdapter extends BaseListAdapter<SearchUnitSelection> {

        public UnitSelectionAdapter(Context context, List<SearchUnitSelection> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder = ViewHolder.get(mContext, parent, convertView, R.layout.item_unit_person_selection, position, 1, this);
            TextView textView = holder.getView(R.id.tv_unit_name);
            final ImageView imgHook = holder.getView(R.id.img_hook);
            final SearchUnitSelection selection = mItems.get(position);
            textView.setText(selection.label);
            // All non-digits are stripped from the label: "3人" gives "3" and then 3, while "不限人数"
            // gives "" and keeps number at -1.
            String people = selection.label.replaceAll("[^0-9]", "");
            int number = -1;
            if (!TextUtils.isEmpty(people)) {
                number = Integer.valueOf(people);
            }
            // A row is checked when its number equals the stored count. The unlimited row (number
            // -1) is also checked when the stored count is zero or less.
            if (SearchConditionHolder.getInstance().getPeopleCount() == number || (SearchConditionHolder.getInstance().getPeopleCount() <= 0 && number < 0)) {
                imgHook.setVisibility(View.VISIBLE);
            } else {
                imgHook.setVisibility(View.GONE);
            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing the unlimited row stores a null selection instead of the entry
                    // itself.
                    if (selection.value.equals("-1")) {
                        SearchConditionHolder.getInstance().setUnitSelection((SearchUnitSelection) null);
                    } else {
                        SearchConditionHolder.getInstance().setUnitSelection(selection);
                    }
                    SearchTracker.trackPeopleNumber(CheckInPeopleNumberActivity.this, selection.label, isHomeMenu);
                    // Saved after the selection is set, so the persisted state holds the new
                    // choice before the screen closes.
                    SearchConditionHolder.getInstance().save();
                    CheckInPeopleNumberActivity.this.setResult(RESULT_OK);
                    onBackPressed();
                }
            });
            return holder.getConvertView();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the filter animations replace the default close
        // transition.
        overridePendingTransition(R.anim.filter_enter, R.anim.filter_exit);

    }

    public static void startMe(Context context, boolean isMenu) {
        Intent intent = new Intent(context, CheckInPeopleNumberActivity.class);
        // The "menu" flag is read back in initData as isHomeMenu.
        intent.putExtra("menu", isMenu);
        context.startActivity(intent);


    }
}
