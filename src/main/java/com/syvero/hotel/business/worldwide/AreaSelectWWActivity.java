/*
 * Shows a three-column drill-down picker for a location or district and hands the chosen entry
 * back through setResult. In launch mode 0 the title and a ready-made tree come from the intent.
 * In mode 1 the tree is built from the condition's raw items, grouped by param and then by
 * parentLabel, and the path to the first ID in the search condition's landmark list is
 * preselected. Each column's adapter refills the activity's matching list in place, so the click
 * handler reads firstList, secondList and thirdList as the columns' current contents. When the
 * chosen second-column entry has no children, the second adapter enters leaf mode and a
 * Scroller-driven runnable animates layout weights to hide or reveal the third column.
 */
package com.syvero.hotel.business.worldwide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.AutofitTextView;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.FilterModelWW;
import com.syvero.hotel.model.ModelWW;
import com.syvero.hotel.model.SearchUnitConditionWW;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.LogUtil;
import unnamed.ScreenUtil;

/**
 * 国际版
 * 位置或者行政区选择
 */
public class AreaSelectWWActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private AutofitTextView header_title;
    private TextView head_right_title;
    private ImageButton header_btn_left;

    /**
     * Columns left to right: groups, entries in a group, and children of an entry.
     */
    private ListView firstListView;
    private ListView secondListView;
    private ListView thirdListView;

    /**
     * Each adapter wraps the matching list field below by reference, so refilling an adapter also
     * changes that field.
     */
    private AreaAdapter firstAdapter;
    private AreaAdapter secondAdapter;
    private AreaAdapter thirdAdapter;

    private Context mContext;
    private LayoutInflater inflater;
    private Resources res;

    // 控件选择结果游标
    private static int userFirstSelection = 0;
    private static int userSecondSelection = 0;
    private static int userThirdSelection = 0;
    /**
     * String form of the first incoming landmark ID. It is null in mode 0 or when that list is
     * empty. Adapters compare it with item values to mark the current choice and to turn a tap on
     * it into a cancel.
     */
    private String selectedLandmarkId = null;

    // 第一级、第二级、第三级列表展示面板
    private static final int FIRST_STAGE = 0;
    private static final int SECOND_STAGE = 1;
    private static final int THIRD_STAGE = 2;
    // 动画所需相关变量、对象、常量等
    private static final int ANIM_TIME = 300;
    /**
     * The scroller runs its x between 0 and this value. The runnable divides x by it to get the
     * third column's weight, from 0 to 1.
     */
    private static final int MAX_PROGRESS = 100;
    private Handler mHandler = new Handler();
    private Scroller scroller;
    private View secondListPanel;
    /**
     * Re-posts itself about every 16 ms on the main handler until the scroll finishes, turning
     * progress into weights. For example, currX 40 gives weight 0.4 to the third column and 1.6 to
     * the second panel.
     */
    private Runnable slidAnimation = new Runnable() {

        @Override
        public void run() {
            // Advances the scroller by the elapsed time; without this call getCurrX would not
            // move.
            scroller.computeScrollOffset();
            updateThirdListLayoutWeight(1f * scroller.getCurrX() / MAX_PROGRESS);
            if (!scroller.isFinished()) {
                mHandler.postDelayed(this, 16);
                LogUtil.debug(TAG, "动画继续");
            } else {
                LogUtil.debug(TAG, "动画结束");
            }
        }
    };

    // 从筛选处传入的数据
    private String title;
    /**
     * Mode 0 fills this from the intent. Mode 1 replaces it with the tree that sort builds.
     */
    private List<FilterAreaModel> filteredList;

    // 酒店查找相关数据
    private int launchMode;
    /**
     * Mode 1 only: the raw location items, the search condition to edit and return, and the city
     * stamped onto each built leaf.
     */
    private FilterModelWW.ConditionWW locationConditionWW;
    private SearchUnitConditionWW mSearchUnitCondition;
    private int cityId;
    private String cityName;

    /**
     * Backing lists for the three adapters; they always mirror what each column shows.
     */
    private List<FilterAreaModel> firstList;
    private List<FilterAreaModel> secondList;
    private List<FilterAreaModel> thirdList;

    /**
     * Intent data must be read first because initLayout picks the header by launch mode. buildData
     * needs the adapters that initLayout creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select_ww);

        getIntentData();

        initLayout();

        buildData();
    }

    private void initLayout() {
        // mContext must be set before the adapters are created, because their constructor uses it
        // to convert 15dp to pixels.
        mContext = this;
        scroller = new Scroller(mContext);
        inflater = LayoutInflater.from(this);
        res = getResources();

        header_btn_left = (ImageButton) findViewById(R.id.header_btn_left);
        head_right_title = (TextView) findViewById(R.id.head_right_title);
        findViewById(R.id.header_btn_right).setVisibility(View.GONE);
        header_title = (AutofitTextView) findViewById(R.id.header_title);
        header_btn_left.setOnClickListener(this);
        // Mode 1 turns the right header slot into a clear action. Other modes show only the title
        // passed in.
        if (launchMode == 1){
            header_title.setText(R.string.location_or_district);
            head_right_title.setTextAppearance(this, R.style.txt_orange_14);
            head_right_title.setText("清除");
            head_right_title.setOnClickListener(this);
        } else {
            header_title.setText(title);
            head_right_title.setVisibility(View.GONE);
        }

        secondListPanel = findViewById(R.id.secondListPanel);
        firstListView = (ListView) findViewById(R.id.firstListView);
        firstListView.setOnItemClickListener(this);
        secondListView = (ListView) findViewById(R.id.secondListView);
        secondListView.setOnItemClickListener(this);
        thirdListView = (ListView) findViewById(R.id.thirdListView);
        thirdListView.setOnItemClickListener(this);

        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();

        firstAdapter = new AreaAdapter(firstList, FIRST_STAGE);
        secondAdapter = new AreaAdapter(secondList, SECOND_STAGE);
        thirdAdapter = new AreaAdapter(thirdList, THIRD_STAGE);

        firstListView.setAdapter(firstAdapter);
        secondListView.setAdapter(secondAdapter);
        thirdListView.setAdapter(thirdAdapter);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        launchMode = intent.getIntExtra("launchMode", 0);
        if (launchMode == 0) {
            title = intent.getStringExtra("extra_title");
            filteredList = (List<FilterAreaModel>)intent.getSerializableExtra("extra_filter_model_list");
        } else {
            cityId = intent.getIntExtra("cityId", 0);
            locationConditionWW = (FilterModelWW.ConditionWW) intent.getSerializableExtra("conditionWW");
            mSearchUnitCondition = (SearchUnitConditionWW) intent.getSerializableExtra("searchUnitCondition");
            cityName = intent.getStringExtra("cityName");
        }
    }

    /**
     * Turns one raw item into a selectable leaf. It keeps the label, attaches the city and param,
     * and flags the leaf with ww. If the value starts with "lm", replace removes every "lm" in it,
     * not just the prefix. For example, "lm123" becomes "123", which can then match the landmark
     * ID string in buildData and be parsed by setResultEvent.
     */
    private FilterAreaModel buildFilterAreaModel(ModelWW model) {
        FilterAreaModel temp = new FilterAreaModel(model.label);
        String value = model.value;
        if(value.startsWith("lm")){
            value = value.replace("lm", "");
        }
        temp.value = value;
        temp.desId = this.cityId;
        temp.desName = this.cityName;
        temp.typeLabel = model.param;

        temp.ww = true;
        return temp;
    }


    /**
     * Builds the top level as one group per distinct non-empty param, then lets secondarySort fill
     * the groups. The result follows HashMap iteration order, not the input order.
     */
    private List<FilterAreaModel> sort(List<ModelWW> list) {
        List<FilterAreaModel> sortedList = new ArrayList<>();
        HashMap<String, FilterAreaModel> sortedMap = new HashMap<>();

        for (ModelWW model : list) {
            String paramName = model.param;
            // The containsKey check keeps a single group per param even when many items share it.
            if (JsonUtils.isNotEmpty(paramName) && !sortedMap.containsKey(paramName)) {
                FilterAreaModel temp = new FilterAreaModel(paramName);
                temp.list = new ArrayList<>();
                sortedMap.put(paramName, temp);
            }
        }

        secondarySort(sortedMap, list);

        Set<Map.Entry<String, FilterAreaModel>> entries = sortedMap.entrySet();
        for (Map.Entry<String, FilterAreaModel> entry : entries) {
            sortedList.add(entry.getValue());
        }
        sortedMap.clear();
        return sortedList;
    }

    /**
     * An item with an empty param belongs to no group and is skipped. An item with a parentLabel
     * goes one level deeper under that parent.
     */
    private void secondarySort(HashMap<String, FilterAreaModel> sortedMap, List<ModelWW> list) {
        FilterAreaModel filterAreaModel;
        ModelWW tempWW;
        String parentName;
        String paramName;
        for (ModelWW model : list) {
            paramName = model.param;
            if (JsonUtils.isEmpty(paramName)) {
                continue;
            }
            parentName = model.parentLabel;
            // Never null here, because sort made a group for every non-empty param in this same
            // list.
            filterAreaModel = sortedMap.get(paramName);
            if (JsonUtils.isNotEmpty(parentName)) {
                extraSort(filterAreaModel, model);
                continue;
            }
            tempWW = model;
            // An item with no parent becomes a direct child of its group with no list of its own.
            // That makes it a leaf in the second column.
            filterAreaModel.list.add(buildFilterAreaModel(tempWW));
        }
    }

    /**
     * Searches the group's entries for one whose label equals the item's parentLabel and appends
     * the item under the first match. If none exists, it creates that parent entry with a new
     * list. For example, items a and b with param P and parentLabel X end up as P → X → [a, b].
     */
    private void extraSort(FilterAreaModel filterAreaModel, ModelWW ww) {
        String parentName = ww.parentLabel;
        boolean outlined = false;
        for (FilterAreaModel temp : filterAreaModel.list) {
            if (temp.label.equals(parentName)) {
                outlined = true;
                temp.list.add(buildFilterAreaModel(ww));
                break;
            }
        }
        if (!outlined) {
            FilterAreaModel temp = new FilterAreaModel(parentName);
            temp.list = new ArrayList<>();
            temp.list.add(buildFilterAreaModel(ww));
            filterAreaModel.list.add(temp);
        }
    }

    /**
     * Mode 0 just shows the passed tree. Mode 1 builds the tree and then looks for the incoming
     * landmark so its path can be preselected.
     */
    private void buildData() {
        if (launchMode == 0) {
            firstAdapter.setItems(filteredList);
        } else if (launchMode == 1) {
            if (locationConditionWW != null) {
                List<ModelWW> ww = locationConditionWW.value;
                if (ListUtils.isNotEmpty(ww)) {
                    filteredList = sort(ww);
                    firstAdapter.setItems(filteredList);
                }
            }
            List landmarkIDList = mSearchUnitCondition.landmarkIDList;
            if (ListUtils.isNotEmpty(landmarkIDList)) {
                // Concatenating with "" turns the stored ID into a string so it can be compared
                // with item values.
                selectedLandmarkId = landmarkIDList.get(0) + "";
                // Searches depth-first. A second-level entry without children is compared
                // directly; otherwise its children are compared. The first match sets the cursors
                // and returns, which skips the fallback below.
                for (int x = 0; x < filteredList.size(); x++) {
                    FilterAreaModel model = filteredList.get(x);
                    if (model.list == null) {
                        continue;
                    }
                    List<FilterAreaModel> list2 = model.list;
                    for (int y = 0; y < list2.size(); y++) {
                        FilterAreaModel model2 = list2.get(y);
                        if (model2.list == null) {
                            if (model2.value.equals(selectedLandmarkId)) {
                                initSelections(x, y, 0);
                                return;
                            }
                        } else {
                            List<FilterAreaModel> list3 = model2.list;
                            for (int z = 0; z < list3.size(); z++) {
                                if (list3.get(z).value.equals(selectedLandmarkId)) {
                                    initSelections(x, y, z);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fallback when nothing matched or the mode is not 1: select the first row of every
        // column.
        initSelections(0, 0, 0);
    }

    /**
     * Writes the static cursors and rebuilds columns two and three from the chosen group. Column
     * three is filled only when the chosen second entry has children. Otherwise the second adapter
     * enters leaf mode without animation, which hides column three at once. This relies on
     * firstList already being filled by buildData.
     */
    private void initSelections(int firstSel, int secondSel, int thirdSel) {
        userFirstSelection = firstSel;
        userSecondSelection = secondSel;
        userThirdSelection = thirdSel;

        FilterAreaModel model = firstList.get(userFirstSelection);
        firstAdapter.setSelectedPosition(userFirstSelection);
        if (model != null && model.list != null) {
            secondAdapter.setItems(model.list);
            // secondList now holds the group's entries, because setItems copied them into it.
            model = secondList.get(userSecondSelection);
            secondAdapter.setSelectedPosition(userSecondSelection);
            if (model != null && model.list != null) {
                secondAdapter.setLeafMode(false, false);
                thirdAdapter.setItems(model.list);
                thirdAdapter.setSelectedPosition(userThirdSelection);
            } else {
                secondAdapter.setLeafMode(true, false);
            }
        }
        // Scrolls each ListView so its chosen row is in view.
        firstListView.setSelection(userFirstSelection);
        secondListView.setSelection(userSecondSelection);
        thirdListView.setSelection(userThirdSelection);

        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
        thirdAdapter.notifyDataSetChanged();
    }

    /**
     * In mode 0 the chosen model is returned as is. Otherwise the landmark list is replaced by the
     * single chosen ID and returned with the model. The value must parse as an int, or
     * Integer.valueOf throws.
     */
    private void setResultEvent(FilterAreaModel filterAreaModel) {
        Intent intent = new Intent();
        if (launchMode == 0) {
            intent.putExtra("extra_landmark", filterAreaModel);
        } else {
            //----构造一个用户选择的条件对象
            mSearchUnitCondition.landmarkIDList.clear();
            mSearchUnitCondition.landmarkIDList.add(Integer.valueOf(filterAreaModel.value));
            intent.putExtra("searchUnitCondition", mSearchUnitCondition);
            intent.putExtra("extra_filter_model", filterAreaModel);
        }

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Passing true runs progress from 100 down to 0, collapsing column three from weight 1 to 0
     * while the second panel grows to 2. Passing false runs from 0 up to 100 and restores equal
     * weights. A running scroll is aborted first so each animation starts from its fixed start
     * value.
     */
    private void performSlidAnimation(boolean state) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (state) {
            scroller.startScroll(MAX_PROGRESS, 0, -MAX_PROGRESS, 0, ANIM_TIME);
            mHandler.post(slidAnimation);
        } else {
            scroller.startScroll(0, 0, MAX_PROGRESS, 0, ANIM_TIME);
            mHandler.post(slidAnimation);
        }

    }

    private void updateThirdListLayoutWeight(float weight) {
        // The two weights always sum to 2. For example, 0.25 gives 1.75 to the second panel and
        // 0.25 to the third column.
        float secondWeight = 2f - weight;
        // 更新第二级列表弹性值
        LinearLayout.LayoutParams secondLayout = (LinearLayout.LayoutParams) secondListPanel.getLayoutParams();
        secondLayout.weight = secondWeight;
        // Setting the params back is what triggers a new layout pass with the changed weight.
        secondListPanel.setLayoutParams(secondLayout);
        // 更新第三级列表弹性值
        LinearLayout.LayoutParams thirdParams = (LinearLayout.LayoutParams) thirdListView.getLayoutParams();
        thirdParams.weight = weight;
        thirdListView.setLayoutParams(thirdParams);
        LogUtil.debug(TAG, "weight:" + secondWeight + ", " + weight);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaAdapter adapter;
        int selection;
        switch (parent.getId()) {
            // Tapping a different group refills column two. If that group is the one from the
            // initial path, the earlier second and third cursors come back; otherwise both reset
            // to 0.
            case R.id.firstListView:
                selection = 0;
                int thirdSelection = 0;
                adapter = firstAdapter;
                if (adapter.selectedPosition != position) {
                    adapter.setSelectedPosition(position);
                    secondAdapter.setItems(firstList.get(position).list);

                    selection = position == userFirstSelection ? userSecondSelection : 0;
                    secondAdapter.setSelectedPosition(selection);

                    // Column three is revealed, with animation, only when the chosen second entry
                    // has children.
                    if (secondList.get(selection).list != null) {
                        secondAdapter.setLeafMode(false, true);

                        thirdAdapter.setItems(secondList.get(selection).list);

                        thirdSelection = position == userFirstSelection ? userThirdSelection : 0;
                        thirdAdapter.setSelectedPosition(thirdSelection);
                    } else {
                        secondAdapter.setLeafMode(true, true);
                        // Clearing thirdList directly empties column three, because the third
                        // adapter wraps this list.
                        thirdList.clear();
                    }
                }
                // 更新所有的列表
                firstAdapter.notifyDataSetChanged();
                secondAdapter.notifyDataSetChanged();
                thirdAdapter.notifyDataSetChanged();
                // 并定位列表至制定的位置
                secondListView.setSelection(selection);
                thirdListView.setSelection(thirdSelection);
                break;
            case R.id.secondListView:
                adapter = secondAdapter;
                // A tap on an entry without children ends the screen. Tapping the item that is
                // already selected returns CANCELED, not a new result.
                if (secondList.get(position).list == null) {
                    if (adapter.isSelectable(position)) {
                        setResultEvent(secondList.get(position));
                    } else {
                        setResult(Activity.RESULT_CANCELED);
                    }
                    finish();
                } else {
                    // An entry with children always leaves leaf mode, even if it is already
                    // selected, so column three is shown.
                    adapter.setLeafMode(false, true);
                    if (adapter.selectedPosition != position) {
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        thirdAdapter.setItems(secondList.get(position).list);
                        selection = 0;
                        // The initial third cursor comes back only when both the group and the
                        // entry match the initial path.
                        if (firstAdapter.selectedPosition == userFirstSelection && position == userSecondSelection) {
                            selection = userThirdSelection;
                        }

                        thirdAdapter.setSelectedPosition(selection);
                        thirdAdapter.notifyDataSetChanged();

                        thirdListView.setSelection(selection);
                    }
                }
                break;
            case R.id.thirdListView:
                adapter = thirdAdapter;
                // A new leaf is returned as the result. Tapping the current landmark returns
                // CANCELED instead, and either way the screen closes.
                if (adapter.isSelectable(position)) {
                    adapter.setSelectedPosition(position);
                    setResultEvent(thirdList.get(position));
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                adapter.notifyDataSetChanged();
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_btn_left:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            // Clear action, wired only in mode 1. It returns OK with the condition's landmark list
            // emptied and an empty landmark name.
            case R.id.head_right_title:
                Intent intent = new Intent();
                mSearchUnitCondition.landmarkIDList.clear();
                intent.putExtra("searchUnitCondition", mSearchUnitCondition);
                intent.putExtra("currentLandmarkname", "");
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Serves one column, with the stage choosing the row binding and whether leaf mode applies. It
     * keeps the list passed in rather than a copy, so setItems changes the activity's list too.
     */
    class AreaAdapter extends BaseAdapter {

        private int stage;
        private int selectedPosition = 0;
        private List<FilterAreaModel> items;
        private boolean leafMode;
        private int indentPx;

        public AreaAdapter(List<FilterAreaModel> list, int stage) {
            // A null list is rejected, so items is never null afterwards.
            if (list == null) {
                throw new IllegalArgumentException("Data list can't be null");
            }
            items = list;
            setStage(stage);
            indentPx = ScreenUtil.dip2px(mContext, 15f);
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        /**
         * Leaf mode means the second column's chosen entry is itself the pick and column three is
         * hidden. A call that repeats the current mode does nothing, so a running animation is not
         * restarted. When animated, hiding collapses the column first and sets it GONE after
         * ANIM_TIME. This happens only if leaf mode still holds by then, so a quick switch back
         * leaves the column visible.
         */
        public void setLeafMode(boolean mode, boolean anim) {
            // only second stage has leaf mode
            if (this.stage != SECOND_STAGE || this.leafMode == mode) {
                return;
            }

            this.leafMode = mode;

            if (mode) {
                if (anim) {
                    performSlidAnimation(true);
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (leafMode) {
                                thirdListView.setVisibility(View.GONE);
                            }
                        }

                    }, ANIM_TIME);
                } else {
                    thirdListView.setVisibility(View.GONE);
                }
            } else {
                // Made visible before the expand animation so the growing weight can be seen.
                thirdListView.setVisibility(View.VISIBLE);
                if (anim) {
                    performSlidAnimation(false);
                }
            }
        }

        /**
         * Positions at or past the current size are ignored and the old value stays, including 0
         * on an empty list. That is why callers refill items before setting a position.
         */
        public void setSelectedPosition(int position) {
            if (position < items.size()) {
                this.selectedPosition = position;
            }
        }

        /**
         * Refills the wrapped list in place, and null leaves it empty. The caller must still call
         * notifyDataSetChanged.
         */
        public void setItems(List<FilterAreaModel> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }

        /**
         * Returns false only for the row whose value equals the incoming landmark ID, so choosing
         * it again is not reported as a new result. With no ID, every row is selectable.
         */
        public boolean isSelectable(int position) {
            if (selectedLandmarkId == null) {
                return true;
            }
            return !selectedLandmarkId.equals(items.get(position).value);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemModel(position);
        }

        public FilterAreaModel getItemModel(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.area_category_list_item_ww, parent, false);
                holder = new ItemViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
                holder.dividerView = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // 分阶段展示不同的列表内容
            switch (stage) {
                case FIRST_STAGE:
                    bindStageOne(position, convertView, holder);
                    break;
                case SECOND_STAGE:
                    bindStageTwo(position, convertView, holder);
                    break;
                case THIRD_STAGE:
                    bindStageThree(position, convertView, holder);
                    break;
            }

            return convertView;
        }

        /**
         * The selected group row gets a plain white background. The other rows use a selector
         * drawable.
         */
        private void bindStageOne(int position, View convertView, ItemViewHolder holder) {
            FilterAreaModel model = getItemModel(position);
            holder.nameView.setText(model.label);
            holder.checkBox.setVisibility(View.GONE);

            if (position == this.selectedPosition) {
                convertView.setBackgroundColor(res.getColor(R.color.white));
            } else {
                convertView.setBackgroundResource(R.drawable.selector_transparent_white);
            }
        }

        private void bindStageTwo(int position, View convertView, ItemViewHolder holder) {
            FilterAreaModel model = getItemModel(position);
            holder.nameView.setText(model.label);
            // The checkbox is hidden on every bind because a recycled row may still show it from
            // an earlier position.
            holder.checkBox.setVisibility(View.GONE);

            // The selected row turns white with orange text. In leaf mode it keeps the orange,
            // plus a checked box, only when it is the incoming landmark; otherwise its text goes
            // back to black.
            if (this.selectedPosition == position) {
                convertView.setBackgroundColor(res.getColor(R.color.white));
                holder.nameView.setTextAppearance(mContext, R.style.txt_orange_16);
                if (leafMode) {
                    if (selectedLandmarkId != null && selectedLandmarkId.equals(model.value)) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.nameView.setTextAppearance(mContext, R.style.txt_black_16);
                    }
                }
            } else {
                convertView.setBackgroundColor(res.getColor(R.color.transparent));
                holder.nameView.setTextAppearance(mContext, R.style.txt_black_16);
            }

            LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
            dividerParams.leftMargin = indentPx;
            // The divider is always inset on the left, and on the right only in leaf mode.
            dividerParams.rightMargin = leafMode ? indentPx : 0;
            holder.dividerView.requestLayout();
        }

        private void bindStageThree(int position, View convertView, ItemViewHolder holder) {
            FilterAreaModel model = getItemModel(position);
            holder.nameView.setText(model.label);
            // Text style and checkbox are reset first on every bind because rows are recycled.
            holder.nameView.setTextAppearance(mContext, R.style.txt_black_16);
            holder.checkBox.setVisibility(View.GONE);

            // Only the selected row is white. It turns orange with a checked box only when it is
            // also the incoming landmark.
            if (this.selectedPosition == position) {
                convertView.setBackgroundColor(res.getColor(R.color.white));
                if (selectedLandmarkId != null && selectedLandmarkId.equals(model.value)) {
                    holder.nameView.setTextAppearance(mContext, R.style.txt_orange_16);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                }
            } else {
                convertView.setBackgroundColor(res.getColor(R.color.transparent));
            }

            LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
            dividerParams.leftMargin = indentPx;
            dividerParams.rightMargin = indentPx;
            holder.dividerView.requestLayout();
        }
    }

    /**
     * Caches a row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    class ItemViewHolder {

        TextView nameView;
        CheckBox checkBox;
        View dividerView;

    }

}
