/*
 * Shows a hotel search filter screen: a first-level list of filter groups beside a second list,
 * plus a third list that slides open for groups made of sub-groups. The filter groups come from
 * the intent JSON, or, when that carries no sub-groups, from a per-city cache or a request (code
 * 68) that lands in onCallbackFromThread. Clicks on the lists and the adapters'
 * SelectedActionCallback calls edit the shared mSelections list. The confirm button returns that
 * list as JSON, the reset label returns a clear flag, and back cancels.
 */
package com.syvero.hotel.business.product.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.GetSearchFilterContent;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitSelectionType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.SearchUnitFilterItem;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtil;
import unnamed.LogUtil;
import unnamed.CharSequenceUtil;
import unnamed.KeyboardUtils;
import unnamed.PreferenceUtil;
import unnamed.FirstLevelAdapter;
import unnamed.SecondLevelAdapter;
import unnamed.FirstSpecialAdapter;

/**
 * 筛选列表
 */
public class ConditionFilterNewActivity extends BaseActivity implements
        View.OnClickListener, GetSearchFilterContent.SelectedActionCallback {

    /**
     * Duration in milliseconds of each slide of the third list, passed to Scroller.startScroll.
     */
    private static final int ANIM_TIME = 300;
    /**
     * Scroll distance that slidAnim maps to layout weight: 0 keeps the third list collapsed and
     * 100 opens it fully.
     */
    private static final int MAX_PROGRESS = 100;

    private View listPanel;

    private View secondListPanel;

    // 一级列表
    private ListView firstListView;

    private ListView secondListView;

    private ListView thirdListView;

    /**
     * Index into mFilterConditions.subGroups of the highlighted first-level row, shared by the
     * click handler, buildFirstAdapter and onFirstCheckedPositionChanged.
     */
    private int firstCheckedPosition;

    /**
     * Index of the checked sub-group within the checked first-level group, used when that group
     * has sub-groups instead of items.
     */
    private int secondSpecialCheckPosition;

    // 一级列表的适配器
    private FirstLevelAdapter firstAdapter;

    // 二级标签数据适配器
    private SecondLevelAdapter secondListAdapter;

    FirstSpecialAdapter firstSpecialAdapter;

    SecondLevelAdapter secondSpecialAdapter;

    /**
     * True only when the incoming selections hold a Distance-type entry; buildFirstAdapter keeps
     * the "距离" group only in that case.
     */
    private boolean showDistance;

    // 搜索筛选选择结果
    private List<SearchUnitSelection> mSelections = new ArrayList<SearchUnitSelection>();

    private View loadingBar;

    // 筛选模型
    private SearchUnitFilterGroup mFilterConditions;

    /**
     * From the intent (0 when absent); it is sent with the request and keys the cached reply.
     */
    private int cityId;

    private Button sureBtn;

    /**
     * Created on the activity's thread, so slidAnim's layout changes run on the UI thread.
     */
    private Handler handler = new Handler();

    private Scroller scroller;

    // 按滚动进度调整第二、三级列表的宽度比例
    private Runnable slidAnim = new Runnable() {

        @Override
        public void run() {
            // Advances the scroller to the current time so getCurrX reflects the interpolated
            // progress.
            scroller.computeScrollOffset();

            // Maps progress 0..100 to a third-list weight of 0..1.2, for example x=50 gives 0.6.
            float weight = ((1.2f * scroller.getCurrX()) / MAX_PROGRESS);

            updateThirdListLayoutWeight(weight);

            // Reposts itself about every 16 ms until the scroll completes.
            if (!scroller.isFinished())
                handler.postDelayed(this, 16l);
        }
    };

    private void updateThirdListLayoutWeight(float weight) {
        // The two weights always sum to 2, so the third list grows exactly as much as the second
        // panel shrinks: at weight 1.2 the second panel gets 0.8.
        float secondWeight = 2 - weight;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondListPanel
                .getLayoutParams();
        params.weight = secondWeight;
        secondListPanel.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) thirdListView.getLayoutParams();
        params.weight = weight;
        thirdListView.setLayoutParams(params);
        LogUtil.debug(TAG, ("weight:" + secondWeight) + ", " + weight);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_condition_new);
        // Must run before init and before any use of mFilterConditions, which it fills.
        getIntentData();
        // getIntentData finishes the screen when the intent carries no filter models JSON.
        if (isFinishing()) {
            return;
        }
        init();

        // Intent groups with no sub-groups trigger a load. A cached reply for this city is parsed
        // synchronously through the same callback, avoiding a request; otherwise the list panel is
        // hidden behind a loading view until the reply arrives.
        if (ListUtil.isEmpty(mFilterConditions.subGroups)) {

            String cacheStr = PreferenceUtil
                    .getString("search_filter_cache_type",
                            String.valueOf(cityId));
            if (CharSequenceUtil.isNotEmpty(cacheStr)) {
                onCallbackFromThread(
                        cacheStr,
                        68);
            } else {
                showProgressBar();
                DALManager.GetSearchCondition(ConditionFilterNewActivity.this,
                        68,
                        cityId);
            }
        } else {
            // Sub-groups already supplied by the caller are shown directly, with no load.
            buildFirstAdapter();
        }
    }

    private void init() {
        ImageButton backButton = (ImageButton) findViewById(R.id.header_btn_left);
        backButton.setOnClickListener(this);

        findViewById(R.id.header_btn_right).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText("筛选");
        TextView tv_reset = (TextView) findViewById(R.id.head_right_title);
        tv_reset.setTextAppearance(this, R.style.txt_orange_14);
        tv_reset.setText("恢复默认");
        tv_reset.setOnClickListener(this);

        /**
         * 初始化控件
         */
        listPanel = findViewById(R.id.listPanel);
        secondListPanel = findViewById(R.id.secondListPanel);
        firstListView = (ListView) findViewById(R.id.firstListView);
        secondListView = (ListView) findViewById(R.id.secondListView);
        thirdListView = (ListView) findViewById(R.id.thirdListView);
        sureBtn = (Button) findViewById(R.id.sureButton);
        sureBtn.setOnClickListener(this);

        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Re-clicking the highlighted row is ignored, so the second and third lists are
                // not rebuilt.
                if (position != firstCheckedPosition) {
                    firstCheckedPosition = position;
                    onFirstCheckedPositionChanged(firstCheckedPosition);
                }
            }
        });
        // Created here because showThirdList and hideThirdList, reached through buildFirstAdapter,
        // need it.
        scroller = new Scroller(this, new AccelerateDecelerateInterpolator());
    }

    /**
     * 得到传入的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        cityId = intent
                .getIntExtra("extra_city_id", 0);
        String filterModelsStr = intent
                .getStringExtra("filter_models_json_str");
        // Without filter JSON nothing can be shown, so the screen closes (see onCreate's
        // isFinishing check).
        if (CharSequenceUtil.isNotEmpty(filterModelsStr)) {
            mFilterConditions = CharSequenceUtil
                    .fromJson(filterModelsStr,
                            SearchUnitFilterGroup.class);

            String selectionsStr = intent
                    .getStringExtra("selections_str");

            // Previous selections are optional; when absent mSelections stays the empty list from
            // its initializer.
            if (CharSequenceUtil.isNotEmpty(selectionsStr)) {
                mSelections = (List<SearchUnitSelection>) CharSequenceUtil
                        .fromJson(selectionsStr,
                                new TypeToken<ArrayList<SearchUnitSelection>>() {
                                }.getType());

            }
            if (ListUtil.isNotEmpty(mSelections))
                showDistance = ListUtil.isNotEmpty(SearchUnitSelection
                            .getSelectionByType(mSelections,
                                    EnumSearchUnitSelectionType.Distance.type));

        } else {
            finish();
            return;
        }
    }

    /**
     * The city's filter conditions (request 68), from the network or from the per-city cache,
     * which holds the reply text: the reply's content is the filter group. A reply is kept in the
     * cache and its groups are shown.
     */
    @Override
    public void onCallbackFromThread(String result, int requestCode) {
        if (requestCode != 68) {
            super.onCallbackFromThread(result, requestCode);
            return;
        }
        // Runs before the reply checks so the list panel comes back even when the reply is
        // rejected.
        hideProgressBar();
        responseModel model = response.Get(result, EnumRequestType.None);
        if (model.errorCode != 0 || model.content == null) {
            return;
        }
        // The generic content object is turned back into JSON and re-parsed to get a typed
        // SearchUnitFilterGroup.
        SearchUnitFilterGroup group = CharSequenceUtil.fromJson(CharSequenceUtil.toJson(model.content),
                SearchUnitFilterGroup.class);
        if (group == null || ListUtil.isEmpty(group.subGroups)) {
            return;
        }
        // Writing only after the error and empty checks means a failed or empty reply never
        // replaces a good cached one.
        PreferenceUtil.putString("search_filter_cache_type", String.valueOf(cityId), result);
        mFilterConditions.subGroups = group.subGroups;
        buildFirstAdapter();
    }

    /**
     * 显示进度条
     */
    private void showProgressBar() {
        // The returned loading view is kept so hideProgressBar can remove it from the content
        // root.
        listPanel.setVisibility(View.GONE);
        loadingBar = KeyboardUtils
                .showLoadingView(this);
    }

    /**
     * 隐藏进度条
     */
    private void hideProgressBar() {
        // When no loading view was added, only the panel visibility is restored.
        if (loadingBar != null) {
            ((ViewGroup) findViewById(android.R.id.content))
                    .removeView(loadingBar);
        }
        listPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_btn_left:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.head_right_title:
                resetResultOk();
                break;
            case R.id.sureButton:
                setResultOk();
                break;
            default:
                ;
        }
    }

    /**
     * 把1,2级的标签数据绑定到适配器上
     */
    private void buildFirstAdapter() {
        // Takes every group labelled "距离" out of the list and remembers the index of the last one.
        // Only the first is put back there, and only when showDistance is set. For example [A, 距离,
        // B] stays the same when showDistance is true and becomes [A, B] otherwise.
        List<SearchUnitFilterGroup> disGroup = new ArrayList<SearchUnitFilterGroup>();
        int index = 0;
        for (int i = 0; i < mFilterConditions.subGroups.size(); i++) {
            if ("距离".equals(mFilterConditions.subGroups.get(i).label)) {
                disGroup.add(mFilterConditions.subGroups.get(i));
                index = i;
            }
        }

        mFilterConditions.subGroups.removeAll(disGroup);

        if (showDistance && ListUtil.isNotEmpty(disGroup))
            mFilterConditions.subGroups.add(index, disGroup.get(0));

        firstAdapter = new FirstLevelAdapter(this,
                mFilterConditions.subGroups);
        // Restores the previously highlighted row and builds the second (and possibly third) list
        // for it.
        firstAdapter.setCheckedPosition(firstCheckedPosition);
        firstListView.setAdapter(firstAdapter);
        onFirstCheckedPositionChanged(firstCheckedPosition);
    }

    private void showThirdList() {
        // A running slide is aborted so the new one always starts from the closed end (0) and not
        // from a mid-animation point.
        if (!scroller.isFinished())
            scroller.abortAnimation();
        scroller.startScroll(0, 0, MAX_PROGRESS, 0, ANIM_TIME);
        handler.post(slidAnim);
    }

    private void hideThirdList() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Runs progress from 100 back to 0, shrinking the third list's weight to 0 and returning
        // the second panel to weight 2.
        scroller.startScroll(MAX_PROGRESS, 0, -MAX_PROGRESS, 0, ANIM_TIME);
        handler.post(slidAnim);
    }

    private void onSpecialCheckedPositionChange(int checkedPosition) {

        if (secondSpecialAdapter != null) {

            // Points the third list's adapter at the sub-group at secondSpecialCheckPosition
            // within the checked first-level group.
            secondSpecialAdapter
                    .setFilterGroup(mFilterConditions.subGroups.get(firstCheckedPosition).subGroups
                            .get(secondSpecialCheckPosition));
        }
    }

    public void onSpecialFirstListItemClick(int position) {
        // Re-clicking the checked sub-group does nothing; otherwise it updates the checked row and
        // reloads the third list.
        if (secondSpecialCheckPosition != position) {
            secondSpecialCheckPosition = position;

            firstSpecialAdapter.setCheckedPosition(secondSpecialCheckPosition);

            onSpecialCheckedPositionChange(secondSpecialCheckPosition);
        }
    }

    /**
     * 点击第一级标签时改变效果
     */
    private void onFirstCheckedPositionChanged(int checkedPosition) {
        // Positions at or beyond the adapter's count, or a missing adapter, leave the lists
        // untouched.
        if (firstAdapter != null && firstAdapter.getCount() > checkedPosition) {
            SearchUnitFilterGroup firstItem = firstAdapter
                    .getGroup(checkedPosition);

            // A group with items uses a single second list with a 5 dp right margin. If the third
            // list was showing, it is emptied and slid closed, and the sub-group index is reset to
            // 0.
            if (ListUtil.isNotEmpty(firstItem.items)) {
                secondListAdapter = new SecondLevelAdapter(this,
                        firstItem);
                secondListAdapter.setSelectedActionCallback(this);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) secondListView
                        .getLayoutParams();
                layoutParams.rightMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                                .getDisplayMetrics());
                secondListView.setLayoutParams(layoutParams);
                secondSpecialCheckPosition = 0;
                secondListView.setAdapter(secondListAdapter);

                if (thirdListView.getAdapter() != null) {
                    thirdListView.setAdapter(null);
                    hideThirdList();
                }
            } else if (ListUtil.isNotEmpty(firstItem.subGroups)) {
                firstSpecialAdapter = new FirstSpecialAdapter(this,
                        firstItem.subGroups);
                secondSpecialAdapter = new SecondLevelAdapter(
                        this, null);
                secondSpecialAdapter.setSelectedActionCallback(this);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) secondListView
                        .getLayoutParams();
                layoutParams.rightMargin = 0;
                secondListView.setLayoutParams(layoutParams);
                secondListView.setAdapter(firstSpecialAdapter);

                thirdListView.setAdapter(secondSpecialAdapter);
                firstSpecialAdapter.setCheckedPosition(secondSpecialCheckPosition);
                secondSpecialAdapter
                        .setFilterGroup(firstItem.subGroups
                                .get(secondSpecialCheckPosition));
                showThirdList();
            }

            // Highlighting happens last, after the dependent lists have been rebuilt.
            firstAdapter.setCheckedPosition(checkedPosition);
        }
    }

    /**
     * 恢复默认
     */
    private void resetResultOk() {
        // Returns RESULT_OK with isClear true and an empty targetLocation instead of a selection
        // list.
        mSelections.clear();
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.putExtra("targetLocation", "");
        intent.putExtra("isClear", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 确定按钮所执行操作
     */
    private void setResultOk() {
        Bundle bundle = new Bundle();
        // The selections go back as JSON, along with whether any Distance-type selection is
        // present.
        bundle.putString("selected_filter_for_show",
                CharSequenceUtil.toJson(mSelections));

        Intent intent = new Intent();
        intent.putExtras(bundle);

        intent.putExtra(
                "isDistanceUserSelected",
                isSelectedItemByFilterType(EnumSearchUnitSelectionType.Distance.type));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void clearSelectedItem(int type) {
        // The adapters call these callbacks to edit mSelections, which setResultOk later returns.
        SearchUnitSelection.clearSelectionByType(mSelections, type);
    }

    @Override
    public void removeSelectedItem(SearchUnitSelection item) {
        SearchUnitSelection.removeSelection(mSelections, item);
    }

    @Override
    public void addSelecedItem(SearchUnitSelection item) {
        SearchUnitSelection.addSelection(mSelections, item);
    }

    @Override
    public boolean isNoSelectedItem(int filterItemType,
                                    List<SearchUnitSelection> selections) {

        // For Distance the answer depends only on the stored distance value: true when it exceeds
        // 5000.
        if (filterItemType == EnumSearchUnitSelectionType.Distance.type) {
            return SearchUnitSelection
                    .getDistanceSelectionValue(mSelections) > 5000;
        }

        // False as soon as any of the given selections is already stored in mSelections; an empty
        // list yields true.
        for (SearchUnitSelection item : selections) {
            if (SearchUnitSelection.hasSelection(mSelections, item)) {
                return false;
            }
        }
        return true;
    }

    public boolean isSelectedItemByFilterType(int filterItemType) {
        return ListUtil
                .isNotEmpty(
                        SearchUnitSelection.getSelectionByType(mSelections, filterItemType));
    }
}
