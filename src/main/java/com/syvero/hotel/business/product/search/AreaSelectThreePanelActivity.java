/*
 * Shows a three-level cascading picker for choosing a geo filter item, and returns the choice as
 * the activity result. The geo group comes from intent JSON, or from a preference cache keyed by
 * city id, and is scanned once to find the already selected item's coordinates. firstList holds
 * the group's subgroups, secondList holds the children of the browsed first entry, and thirdList
 * holds the items of the browsed second entry when that entry is a group; the inner adapters read
 * these shared lists directly. setCheckedItem keeps the lists, the adapters' checked rows and the
 * third panel's width in step. Tapping a leaf in the second list, or any third-list row, finishes
 * with that item.
 */
package com.syvero.hotel.business.product.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitFilterGroupType;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.FilterableItem;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.SearchUnitFilterItem;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.FilterAreaModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.CharSequenceUtil;
import unnamed.DensityUtil;
import unnamed.ListUtil;
import unnamed.LogUtil;
import unnamed.PreferenceUtil;

/**
 * 按区域找房 3级联动
 */
public class AreaSelectThreePanelActivity extends BaseActivity implements OnClickListener,
        OnItemClickListener {
    static final String TAG = "areaselect";
    /**
     * Scroller X range; slidAnim divides the current X by 100, so 0..100 maps to a third-panel
     * weight of 0..1.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * Slide duration in milliseconds for showing or hiding the third panel.
     */
    private static final int ANIM_TIME = 300;
    /**
     * Message sent from onCreate's deferred runnable to trigger doOnCreateInit on the UI thread.
     */
    private static final int MSG_INIT_FIRST = 1;
    private ImageButton backBtn;
    private TextView title;
    private ListView firstListView;
    private View listPanel;
    /**
     * Loading layout, shown until doOnCreateInit hides it and reveals listPanel.
     */
    LinearLayout progressBarLy;
    private FirstListAdapter firstAdapter;
    private SecondListAdapter secondItemListAdapter;
    private ThirdListAdapter thirdAdapter;

    private View secondListPanel;
    private ListView secondListView;
    private ListView thirdListView;
    /**
     * Preference key for the cached filter JSON when the intent carries none; defaults to 0 when
     * the extra is missing.
     */
    private int cityId;
    private FilterAreaModel landmark;
    private SearchUnitSelection mGeoSelection;
    /**
     * Geo filter group whose subGroups become the first list; stays null if neither source yields
     * one.
     */
    private SearchUnitFilterGroup mAllGeoConditions;

    /**
     * Backing data read directly by FirstListAdapter; filled once by handleSearchCondition.
     */
    private List<SearchUnitFilterGroup> firstList = new ArrayList<SearchUnitFilterGroup>();
    /**
     * Children of the browsed first-level group: its subGroups when non-empty, otherwise its
     * items, so entries are either groups or leaf items.
     */
    private List<FilterableItem> secondList = new ArrayList<FilterableItem>();
    /**
     * Items of the browsed second-level group, or empty when that entry is a leaf; setCheckedItem
     * checks whether it is empty before clearing it, to tell whether the third panel was showing.
     */
    private List<SearchUnitFilterItem> thirdList = new ArrayList<SearchUnitFilterItem>();

    /**
     * Coordinates of the preselected item found in the incoming data, -1 when none; only
     * handleSearchCondition sets them, so they mark the committed selection while the adapters'
     * checked positions track browsing.
     */
    private int firstCheckedItemPosition;
    private int secondCheckedItemPosition;
    private int thirdCheckedItemPosition;
    private Scroller scroller;
    private View loadingBar;

    /**
     * Runs deferred initialisation and also drives slidAnim frames through post and postDelayed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_INIT_FIRST == msg.what) {
                doOnCreateInit();
            }
        }
    };

    /**
     * Animation frame: advances the scroller and turns its X into a weight, e.g. currX 50 gives
     * weight 0.5, so the second panel gets 1.5 and the third 0.5.
     */
    private Runnable slidAnim = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currX = scroller.getCurrX();
            float currWeight = (float) 1.0 * currX / 100;
            updateThirdListLayoutWeight(currWeight);
            if (!scroller.isFinished()) {
                // Reposts itself about every 16 ms until the scroller reports finished; the last
                // run applies the final X.
                handler.postDelayed(this, 16);
                LogUtil.d(TAG, "动画继续");
            } else {
                LogUtil.d(TAG, "动画结束");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the value is already in place while BaseActivity's
        // onCreate runs.
        isNeedStats = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select_three_panel);
        findViewById(R.id.header_btn_right).setVisibility(View.GONE);
        // Initialisation is deferred: the runnable runs on the UI thread after the decor view is
        // attached and only then queues MSG_INIT_FIRST, so the progress layout can appear before
        // the lists are built.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_INIT_FIRST);
            }
        });
    }

    /**
     * init must run before getIntentData, because handleSearchCondition uses the list views,
     * adapters and scroller that init creates.
     */
    private void doOnCreateInit() {
        init();
        progressBarLy.setVisibility(View.GONE);
        listPanel.setVisibility(View.VISIBLE);
        getIntentData();
    }

    /**
     * Source order: the "filter_models_json_str" extra parsed as a single group wins; otherwise
     * the cached list for cityId is searched for the Geo-typed group. With no usable group the
     * method returns early and all three lists stay empty.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            cityId = intent.getIntExtra("extra_city_id", 0);
            landmark = (FilterAreaModel) intent.getSerializableExtra("extra_landmark");
        }
        String searchUnitSelectionsJson = intent.getStringExtra("filter_models_json_str");
        LogUtil.d("net"," ==== SearchUnitSelections = " + searchUnitSelectionsJson);
        if (CharSequenceUtil.isNotEmpty(searchUnitSelectionsJson)) {
            mAllGeoConditions = CharSequenceUtil.fromJson(searchUnitSelectionsJson, SearchUnitFilterGroup.class);
        } else {
            String json = PreferenceUtil.getString("search_filter_cache_type", cityId+"");
            if (CharSequenceUtil.isNotEmpty(json)) {
                List<SearchUnitFilterGroup> fullFilterConditions = CharSequenceUtil.fromJson(json, new TypeToken<List<SearchUnitFilterGroup>>() {
                }.getType());
                if (ListUtil.isNotEmpty(fullFilterConditions)) {
                    for (SearchUnitFilterGroup conditions : fullFilterConditions) {
                        // No break, so if several cached groups have the Geo type, the last one
                        // wins.
                        if (conditions.gType == EnumSearchUnitFilterGroupType.Geo.type) {
                            mAllGeoConditions = conditions;
                        }
                    }
                }
            }
        }
        // Guard needed because handleSearchCondition reads firstList.get on the clamped position,
        // which fails on an empty list.
        if (mAllGeoConditions == null || !ListUtil.isNotEmpty(mAllGeoConditions.subGroups)) {
            return;
        }
        handleSearchCondition(mAllGeoConditions);
        // Restoring may have started a slide; aborting jumps the scroller to its end, so the
        // already posted slidAnim applies the final width at once and no slide plays on open.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * Walks every first-level group's children to find selected items. A selected leaf at second
     * level yields (i, j, -1); a selected item inside a second-level group yields (i, j, k). For
     * example, item 3 of subgroup 1 of group 2 gives (2, 1, 3). Later matches overwrite earlier
     * ones, so the last selected item found wins; with none, all three stay -1.
     */
    private void handleSearchCondition(SearchUnitFilterGroup searchUnitFilterGroup) {
        firstList.addAll(searchUnitFilterGroup.subGroups);
        firstCheckedItemPosition = -1;
        secondCheckedItemPosition = -1;
        thirdCheckedItemPosition = -1;
        for (int i = 0; i < searchUnitFilterGroup.subGroups.size(); i++) {
            List<? extends FilterableItem> subGroups;
            if (ListUtil.isNotEmpty(searchUnitFilterGroup.subGroups.get(i).subGroups)) {
                subGroups = searchUnitFilterGroup.subGroups.get(i).subGroups;
            } else {
                subGroups = searchUnitFilterGroup.subGroups.get(i).items;
            }
            for (int j = 0; j < subGroups.size(); j++) {
                FilterableItem filterableItem = subGroups.get(j);
                if (filterableItem instanceof SearchUnitFilterItem) {
                    if (((SearchUnitFilterItem) filterableItem).isSelected) {
                        firstCheckedItemPosition = i;
                        secondCheckedItemPosition = j;
                    }
                } else {
                    // Any child that is not a SearchUnitFilterItem is cast to
                    // SearchUnitFilterGroup, so children are expected to be one of the two.
                    for (int k = 0; k < ((SearchUnitFilterGroup) filterableItem).items.size(); k++) {
                        if (((SearchUnitFilterGroup) filterableItem).items.get(k).isSelected) {
                            firstCheckedItemPosition = i;
                            secondCheckedItemPosition = j;
                            thirdCheckedItemPosition = k;
                        }
                    }
                }

            }
        }
        // setCheckedItem clamps -1 to 0 for the adapters, while the committed fields keep -1, so
        // with no prior selection the first rows are browsed but none is styled as chosen.
        setCheckedItem(firstCheckedItemPosition, secondCheckedItemPosition, thirdCheckedItemPosition);
        firstListView.setSelection(firstCheckedItemPosition);
        secondListView.setSelection(secondCheckedItemPosition);
        thirdListView.setSelection(thirdCheckedItemPosition);
    }


    /**
     * Binds the header, hooks all three lists to this activity as item-click listener with their
     * adapters, and creates the scroller with an accelerate-decelerate interpolator for the slide.
     */
    private void init() {
        progressBarLy = (LinearLayout) this.findViewById(R.id.progressBar);

        backBtn = (ImageButton) findViewById(R.id.header_btn_left);
        backBtn.setOnClickListener(this);
        findViewById(R.id.header_btn_right).setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.header_title);
        title.setText(R.string.location_or_district);

        TextView rightTitle = (TextView) findViewById(R.id.head_right_title);
        rightTitle.setTextAppearance(this, R.style.txt_orange_14);
        rightTitle.setText("清除");
        rightTitle.setOnClickListener(this);

        listPanel = findViewById(R.id.listPanel);
        firstListView = (ListView) findViewById(R.id.firstListView);
        firstListView.setVerticalFadingEdgeEnabled(false);
        firstListView.setOnItemClickListener(this);
        firstAdapter = new FirstListAdapter(this);
        firstListView.setAdapter(firstAdapter);

        secondListView = (ListView) findViewById(R.id.secondListView);
        secondListView.setVerticalFadingEdgeEnabled(false);
        secondListView.setOnItemClickListener(this);
        secondItemListAdapter = new SecondListAdapter(this);
        secondListView.setAdapter(secondItemListAdapter);

        secondListPanel = findViewById(R.id.secondListPanel);

        thirdListView = (ListView) findViewById(R.id.thirdListView);
        thirdListView.setVerticalFadingEdgeEnabled(false);
        thirdListView.setOnItemClickListener(this);
        thirdAdapter = new ThirdListAdapter(this);
        thirdListView.setAdapter(thirdAdapter);

        scroller = new Scroller(this, new AccelerateDecelerateInterpolator());
    }

    /**
     * The back button finishes with RESULT_CANCELED; the right header text finishes with result
     * code 1 and no data intent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_btn_left:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.head_right_title:
                setResult(1);
                finish();
                break;
        }
    }


    /**
     * Dispatches by the id of the list that was tapped, since one listener serves all three lists.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.firstListView:
                selectFirstListViewItem(position);
                break;
            case R.id.secondListView:
                selectSecondListViewItem(position);
                break;
            case R.id.thirdListView:
                selectThirdListViewItem(position);
                break;

        }
    }

    /**
     * 处理第一个列表的点击事件
     */
    private void selectFirstListViewItem(int position) {
        if (firstCheckedItemPosition == position) {
            setCheckedItem(position, secondCheckedItemPosition, thirdCheckedItemPosition);
            secondListView.setSelection(secondCheckedItemPosition);
            thirdListView.setSelection(thirdCheckedItemPosition);
        } else {
            setCheckedItem(position, 0, 0);
            secondListView.setSelection(0);
            thirdListView.setSelection(0);
        }
    }


    /**
     * 处理第二个列表的点击事件
     */
    private void selectSecondListViewItem(int position) {
        int firstCheckedPosition = firstAdapter.getCheckedPosition();
        if (position == secondCheckedItemPosition) {
            setCheckedItem(firstCheckedPosition, position, thirdCheckedItemPosition);
            thirdListView.setSelection(thirdCheckedItemPosition);
        } else {
            setCheckedItem(firstCheckedPosition, position, 0);
            thirdListView.setSelection(0);
        }
        FilterableItem item = secondList.get(position);
        if (item instanceof SearchUnitFilterItem) {
            selectItemDone((SearchUnitFilterItem) item);
        }
    }

    /**
     * 处理第三个列表的点击事件
     */
    private void selectThirdListViewItem(int position) {
        int firstCheckedPosition = firstAdapter.getCheckedPosition();
        int secondCheckedPosition = secondItemListAdapter.getCheckedPosition();
        setCheckedItem(firstCheckedPosition, secondCheckedPosition, position);
        SearchUnitFilterItem unitFilterSubwayViewModel = SearchUnitFilterItem
                .copyUnitFilterItem(thirdList.get(position));
        if ((getString(R.string.allArea).equals(unitFilterSubwayViewModel.label) || getString(
                R.string.allLine).equals(unitFilterSubwayViewModel.label))
                && secondItemListAdapter.getFilterable(secondItemListAdapter.getCheckedPosition()) instanceof SearchUnitFilterGroup) {
            unitFilterSubwayViewModel.label = ((SearchUnitFilterGroup) secondItemListAdapter.getFilterable(
                    secondItemListAdapter.getCheckedPosition())).label;
        }
        selectItemDone(unitFilterSubwayViewModel);
    }

    /**
     * Central state update. It checks the first row (clamped to 0), rebuilds secondList only when
     * the first position changed or secondList is empty, then shows or hides the third panel
     * depending on whether the chosen second entry is a group. It then reloads thirdList with that
     * group's items.
     */
    private void setCheckedItem(int firstListPos, int secondListPos, int thirdListPos) {
        int prevFirstPos = firstAdapter.getCheckedPosition();
        firstAdapter.setCheckedPosition(firstListPos < 0 ? 0 : firstListPos);
        firstAdapter.notifyDataSetChanged();

        // Compares the unclamped firstListPos, so a -1 after a previous 0 still counts as a change
        // and rebuilds the second list.
        if (prevFirstPos == firstListPos && secondItemListAdapter != null && ListUtil.isNotEmpty(secondList)) {
            secondItemListAdapter.setCheckedPosition(secondListPos < 0 ? 0 : secondListPos);
            secondItemListAdapter.notifyDataSetChanged();
        } else {
            secondList.clear();
            int pos = firstListPos < 0 ? 0 : firstListPos;
            SearchUnitFilterGroup group = firstList.get(pos);
            if (ListUtil.isEmpty(group.subGroups)) {
                // Groups without subGroups show their leaf items directly in the second list.
                secondList.addAll(group.items);
            } else {
                secondList.addAll(group.subGroups);
            }
            secondItemListAdapter = new SecondListAdapter(this);
            secondListView.setAdapter(secondItemListAdapter);

            secondItemListAdapter.setCheckedPosition(secondListPos < 0 ? 0 : secondListPos);
            secondItemListAdapter.notifyDataSetChanged();
        }

        // Requires the chosen first-level group to have at least one subgroup or item, since get
        // on an empty secondList throws.
        FilterableItem filterableItem = secondList.get(secondListPos < 0 ? 0 : secondListPos);
        if (filterableItem instanceof SearchUnitFilterGroup) {
            // Group entry: if the third panel was hidden (empty thirdList), it slides open; if it
            // was already showing, it is set straight to weight 1. Leaf mode is off so the second
            // list styles the browsed row.
            if (thirdList.isEmpty()) {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Scroller X goes 0 to 100 over 300 ms, which slidAnim maps to weight 0 to 1.
                scroller.startScroll(0, 0, MAX_PROGRESS, 0, ANIM_TIME);
                handler.post(slidAnim);
            } else {
                updateThirdListLayoutWeight(1);
            }
            secondItemListAdapter.setLeafMode(false);
        } else {
            // Leaf entry: the third panel is set to 0 if already hidden, otherwise slid shut from
            // 100 to 0; leaf mode makes the second list style only the committed row.
            if (thirdList.isEmpty()) {
                updateThirdListLayoutWeight(0);
            } else {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                scroller.startScroll(MAX_PROGRESS, 0, -MAX_PROGRESS, 0, ANIM_TIME);
                handler.post(slidAnim);
            }
            secondItemListAdapter.setLeafMode(true);
        }
        thirdList.clear();
        if (filterableItem instanceof SearchUnitFilterGroup) {
            thirdList.addAll(((SearchUnitFilterGroup) filterableItem).items);
        }
        thirdAdapter.notifyDataSetChanged();
        thirdListView.postInvalidate(); // 线程安全
    }

    /**
     * 更新2/3级列表在 LinearLayout 中的 weight
     */
    private void updateThirdListLayoutWeight(float weight) {
        float weightLeft = 2f - weight;

        LinearLayout.LayoutParams w0 = (LinearLayout.LayoutParams) secondListPanel.getLayoutParams();
        w0.weight = weightLeft;
        secondListPanel.setLayoutParams(w0);

        LinearLayout.LayoutParams w1 = (LinearLayout.LayoutParams) thirdListView.getLayoutParams();
        w1.weight = weight;
        thirdListView.setLayoutParams(w1);

        LogUtil.d(TAG, "weight:" + weightLeft + ", " + weight);
    }

    /**
     * Returns the chosen item under the same "extra_landmark" key the intent was read from, with
     * RESULT_OK, then closes the picker.
     */
    private void selectItemDone(SearchUnitFilterItem landmark) {
        Intent data = new Intent();
        data.putExtra("extra_landmark", landmark);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Renders firstList labels; the checked row gets a plain white background and the others a
     * selector. The checkbox is always hidden here.
     */
    class FirstListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Resources resources;
        private int checkedPosition;

        public FirstListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        @Override
        public int getCount() {
            return firstList == null ? 0 : firstList.size();
        }

        @Override
        public Object getItem(int position) {
            return getGroup(position);
        }

        public SearchUnitFilterGroup getGroup(int position) {
            return firstList == null ? null : firstList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.area_category_list_item, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reset on every bind because recycled rows may carry the state of another row.
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);

            if (position == checkedPosition) {
                convertView.setBackgroundColor(resources.getColor(R.color.white));
            } else {
                convertView.setBackgroundResource(R.drawable.selector_transparent_white);
            }

            holder.nameView.setText(getGroup(position).label);
            return convertView;
        }

        /**
         * Stores the browsed row and refreshes the list itself.
         */
        public void setCheckedPosition(int pos) {
            checkedPosition = pos;
            notifyDataSetChanged();
        }

        public int getCheckedPosition() {
            return checkedPosition;
        }

        class ViewHolder {
            TextView nameView;
            CheckBox checkBox;
        }
    }

    /**
     * Renders secondList entries, labelling groups and items alike. leafMode switches styling: in
     * leaf mode only the committed item, under the committed first group, is orange and checked;
     * otherwise the browsed row is orange and no checkbox is checked.
     */
    class SecondListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Resources resources;
        private Context context;
        private int checkedPosition;
        private boolean leafMode;

        public SecondListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        @Override
        public int getCount() {
            return secondList == null ? 0 : secondList.size();
        }

        @Override
        public Object getItem(int position) {
            return getFilterable(position);
        }

        public FilterableItem getFilterable(int position) {
            return secondList == null ? null : secondList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.area_category_list_item, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.nameView.setGravity(Gravity.CENTER);
                holder.divider = convertView.findViewById(R.id.divider);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LogUtil.d(TAG, "firstCheckedItemPosition=" + firstCheckedItemPosition);
            LogUtil.d(TAG, "firstAdapter.getCheckItem()=" + firstAdapter.getCheckedPosition());

            if (checkedPosition == position) {
                convertView.setBackgroundColor(resources.getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(resources.getColor(R.color.transparent));
            }

            if (leafMode) {
                // Committed match needs both the browsed first row to equal the committed first
                // position and this row to equal the committed second position.
                if (firstCheckedItemPosition == firstAdapter.getCheckedPosition()
                        && secondCheckedItemPosition == position) {
                    holder.nameView.setTextAppearance(context, R.style.txt_orange_16);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.nameView.setTextAppearance(context, R.style.txt_black_16);
                    holder.checkBox.setChecked(false);
                }
            } else {
                if (checkedPosition == position) {
                    holder.nameView.setTextAppearance(context, R.style.txt_orange_16);
                    holder.checkBox.setChecked(false);
                } else {
                    holder.nameView.setTextAppearance(context, R.style.txt_black_16);
                    holder.checkBox.setChecked(false);
                }
            }

            if (firstCheckedItemPosition == firstAdapter.getCheckedPosition()
                    && position == secondCheckedItemPosition) {
            }

            // Entries are either groups or leaf items; anything that is not a group is cast to
            // SearchUnitFilterItem.
            if (getFilterable(position) instanceof SearchUnitFilterGroup) {
                holder.nameView.setText(((SearchUnitFilterGroup) getFilterable(position)).label);
            } else {
                holder.nameView.setText(((SearchUnitFilterItem) getFilterable(position)).label);
            }

            // Leaf mode insets the divider 15dp on both sides; group mode insets only the left
            // side.
            LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            if (leafMode) {
                dividerParams.leftMargin = DensityUtil.dip2px(context, 15);
                dividerParams.rightMargin = DensityUtil.dip2px(context, 15);
            } else {
                dividerParams.leftMargin = DensityUtil.dip2px(context, 15);
                dividerParams.rightMargin = 0;
            }
            holder.divider.setLayoutParams(dividerParams);
            return convertView;
        }

        public void setCheckedPosition(int pos) {
            checkedPosition = pos;
            notifyDataSetChanged();
        }

        public int getCheckedPosition() {
            return checkedPosition;
        }

        /**
         * Called by setCheckedItem after each change of the chosen second entry; refreshes rows so
         * the styling follows the mode.
         */
        public void setLeafMode(boolean leaf) {
            this.leafMode = leaf;
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView nameView;
            View divider;
            CheckBox checkBox;
        }
    }

    /**
     * Renders thirdList items on white rows, orange and checked only when the browsed first and
     * second rows match the committed ones and this row is the committed third position.
     */
    class ThirdListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Resources resources;
        private Context context;

        public ThirdListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            resources = context.getResources();

        }

        @Override
        public int getCount() {
            return thirdList == null ? 0 : thirdList.size();
        }

        @Override
        public Object getItem(int position) {
            return getFilterItem(position);
        }

        public SearchUnitFilterItem getFilterItem(int position) {
            return thirdList == null ? null : thirdList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ThirdListAdapter.ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.area_category_list_item, parent, false);
                holder = new ThirdListAdapter.ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.nameView.setGravity(Gravity.CENTER);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
                holder.divider = convertView.findViewById(R.id.divider);

                // Divider margins never change for this list, so they are set once when the row is
                // inflated rather than on every bind.
                LinearLayout.LayoutParams lp0 = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
                lp0.leftMargin = DensityUtil.dip2px(context, 15);
                lp0.rightMargin = DensityUtil.dip2px(context, 15);
                holder.divider.setLayoutParams(lp0);
                convertView.setTag(holder);
            } else {
                holder = (ThirdListAdapter.ViewHolder) convertView.getTag();
            }
            convertView.setBackgroundColor(resources.getColor(R.color.white));
            // All three positions must match, so browsing another group with the same row index
            // does not mark that row as chosen.
            if (firstCheckedItemPosition == firstAdapter.getCheckedPosition()
                    && secondCheckedItemPosition == secondItemListAdapter.getCheckedPosition()
                    && position == thirdCheckedItemPosition) {
                holder.nameView.setTextColor(resources.getColor(R.color.orange));
                holder.checkBox.setChecked(true);
            } else {
                holder.nameView.setTextColor(resources.getColor(R.color.dark));
                holder.checkBox.setChecked(false);
            }
            holder.nameView.setText(getFilterItem(position).label);
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            View divider;
            CheckBox checkBox;
        }
    }


}
