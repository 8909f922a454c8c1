/*
 * Drives a location filter panel made of three cascading ListViews, where each lower column is
 * filled from the item picked in the column above, plus an optional distance seek bar built from
 * the first distance-type subgroup. Leaf taps and seek bar moves edit the shared selections list
 * in place. A debounced count request then updates the confirm button and rebuilds the distance
 * section from the server's reply. Confirming hands the selections to SearchConditionHolder,
 * records the location selection and reloads the search. Committed column indices are mirrored
 * into SearchResultState, and column widths animate through a Scroller stepped on a Handler.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.search.SearchConditionHolder;
import app.search.filter.FilterDismissListener;
import app.search.filter2.SearchResultState;
import app.search.sort.UnitSelectionComparator;
import unnamed.ListUtil;
import app.util.StringUtils2;
import app.calendar.AppConfigManager;
import app.tracking.SearchTracker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.ScreenUtils;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumConditionGroupDisplayType;
import com.syvero.hotel.business.product.model.FilterSettingGroupStyle;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.FilterableItem;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.SearchRequestManager;
import com.syvero.hotel.common.view.SeekBarOneThumbPressure;
import com.syvero.publishhouse.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 位置筛选面板：三级联动列表加距离滑动条
 */
public class SearchResultFilterView implements View.OnClickListener, unnamed.FilterClickListener {
    public static final long serialVersionUID = 822481868383586629L;

    private View rootView;

    private BaseActivity activity;
    /**
     * Index of the committed first-level group, or -1 when no location selection is committed;
     * mirrored into the store as the filter type.
     */
    private int selectedGroupIndex;                //第一级滑动条选中项

    private SearchUnitFilterGroup rootGroup;

    /**
     * Rows of the first column; refilled from displayedGroup.subGroups, so a row position equals
     * the subgroup index the label helpers look up.
     */
    private List<SearchUnitFilterGroup> firstColumnData = new ArrayList<SearchUnitFilterGroup>(); //第一级滑动条表项数据源列表

    /**
     * Debounce delay in milliseconds before applyRunnable sends the count request.
     */
    private int showDelayMillis = 500;              //显示延迟
    /**
     * Counts above this are shown capped, e.g. 350 is displayed as "(300+套)".
     */
    private int maxDisplayCount = 300; //筛选条件默认显示的最大值

    private com.syvero.hotel.business.product.search_b.searchResult.adapter.FilterGroupAdapter firstColumnAdapter;       //第一级滑动条表适配器
    private com.syvero.hotel.business.product.search_b.searchResult.adapter.FilterableItemAdapter secondColumnAdapter;    //第二级滑动条表适配器
    private com.syvero.hotel.business.product.search_b.searchResult.adapter.SearchUnitSelectionAdapter thirdColumnAdapter; //第三级滑动表适配器

    private LinearLayout distanceContainer;
    private LinearLayout filterContainer;
    private SeekBarOneThumbPressure distanceSeekBar;

    private int selectedSecondIndex;//第二级滑动条选中项
    private int selectedThirdIndex; //第三级滑动条选中项
    /**
     * First-level row last opened by selectFirstColumn; the end of the width animation compares it
     * with selectedGroupIndex to decide whether to restore the committed rows.
     */
    private int lastSelectedGroupIndex;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds this
     * view; both the column animation and the debounced request run on it.
     */
    private Handler handler = new Handler();

    /**
     * Gson copy of rootGroup with the distance-type subgroups removed; the label helpers index
     * into it.
     */
    private SearchUnitFilterGroup displayedGroup;//要显示的过滤条件组
    private View secondColumnContainer;
    /**
     * Animates an x value between 0 and 100; scrollRunnable divides it by 100 to get the third
     * column's layout weight.
     */
    private Scroller scroller;


    /**
     * Steps the width animation roughly once per 16 ms frame.
     */
    private Runnable scrollRunnable = new Runnable() {
        public static final long serialVersionUID = -5766034205157004855L;

        @Override
        public void run() {
            // Each pass advances the scroller and applies weight currX/100, so halfway through an
            // expand (currX 50) the second column gets weight 1.5 and the third 0.5.
            scroller.computeScrollOffset();
            setColumnWeight(scroller.getCurrX() * 1.0f / 100.0f);
            if (!scroller.isFinished()) {
                handler.postDelayed(this, 16);
            } else {
                // When the animation ends, the lists are repositioned on a later loop pass, after
                // the final weights have been laid out.
                handler.post(new Runnable() {
                    public static final long serialVersionUID = 345362516514847709L;

                    @Override
                    public void run() {
                        // Reopening the committed group restores its committed rows; the header
                        // count is added because each list's clear-condition header occupies
                        // position 0.
                        if (selectedGroupIndex == lastSelectedGroupIndex) {
                            secondColumnList.setSelection(selectedSecondIndex + secondColumnList.getHeaderViewsCount());
                            thirdColumnList.setSelection(selectedThirdIndex + thirdColumnList.getHeaderViewsCount());
                        } else {
                            secondColumnList.setSelection(0);
                            thirdColumnList.setSelection(0);
                        }
                    }
                });
            }
        }
    };

    private List<FilterableItem> secondColumnData = new ArrayList<FilterableItem>();  //第二级滑动条表项数据源列表
    private List<SearchUnitSelection> thirdColumnData = new ArrayList<SearchUnitSelection>();//第三级滑动条表项数据源列表
    /**
     * Taken from SearchConditionHolder at construction and edited in place by every tap;
     * requestSearch replaces it with the conditions the server returns.
     */
    private List<SearchUnitSelection> selections;
    private SearchConditionHolder searchManager = SearchConditionHolder.getInstance();
    private FilterDismissListener containerListener;

    private SearchResultState selectionStore;

    private ListView firstColumnList;
    private ListView secondColumnList;
    private ListView thirdColumnList;
    private RelativeLayout secondHeaderView;
    private RelativeLayout thirdHeaderView;
    private SearchTracker searchTracker;
    /**
     * Seek bar position last reported by the listener; it indexes distanceValues.
     */
    private int distanceIndex;
    private TextView clearButton;

    private TextView confirmText;
    private CircleLoadingView confirmView;
    private FrameLayout distanceFrame;
    private LinearLayout selectionBadge;
    private ProgressBar progressBar;
    /**
     * Parallel arrays of seek bar captions and distance values filled by extractDistanceLabels;
     * distanceValues is null when only the placeholder caption exists.
     */
    private String[] distanceLabels;
    private String[] distanceValues;

    /**
     * initData must run first because initViews reads rootGroup and selections while building the
     * panel, and header click listeners can only be set after initViews has created the header
     * rows.
     */
    public SearchResultFilterView(BaseActivity ctx) {
        activity = ctx;
        rootView = LayoutInflater.from(activity).inflate(R.layout.app_search_result_filter_container, null);
        initData();
        initViews();
        setHeaderClickListeners();
    }

    /**
     * 处理某一级列表项的点击
     */
    @Override
    public void onItemClick(int column, int position) {
        // Column is 1, 2 or 3; each case tracks the tap with a 1-based path before rebuilding the
        // columns, e.g. first-level group 1, row 2 in column 2 is tracked as "5-2-3".
        switch (column) {
            // First-level position 0 is tracked as "5-1".
            case 1:
                //点击第一级列表项，第二级列表默认选中第一项
                trackClick(getFirstLabel(position), String.format("5-%d", position + 1));
                selectFirstColumn(position);
                // When the second adapter has no selected row (-1), the list scrolls to the top.
                int selectedIndex = secondColumnAdapter.getSelectedIndex();
                secondColumnList.setSelection(selectedIndex < 0 ? 0 : selectedIndex);
                scrollThirdColumn();
                break;
            // Tracking is skipped without a first adapter, but the selection still proceeds.
            case 2:
                if (firstColumnAdapter != null) {
                    //曝光点击第二组
                    trackClick(getSecondLabel(position), String.format("5-%d-%d", firstColumnAdapter.getSelectedPosition() + 1, position + 1));
                }
                selectSecondColumn(position);
                scrollThirdColumn();
                break;
            // The third-level path uses the adapters' current first and second positions.
            case 3:
                if (firstColumnAdapter != null && secondColumnAdapter != null) {
                    trackClick(getThirdLabel(position), String.format("5-%d-%d-%d", firstColumnAdapter.getSelectedPosition() + 1, secondColumnAdapter.getSelectedIndex() + 1, position + 1));
                }
                selectThirdColumn(position);
                break;
        }

    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Looks up the panel widgets and wires the clear, confirm and outside-tap handlers. It builds
     * the columns before filling them, because resetFilterGroups needs the adapters and the
     * scroller that initColumns creates.
     */
    private void initViews() {
        filterContainer = (LinearLayout) rootView.findViewById(R.id.body_distance);
        clearButton = (TextView) rootView.findViewById(R.id.tv_clear);
        confirmText = (TextView) rootView.findViewById(R.id.tv_confirm_text);
        confirmView = (CircleLoadingView) rootView.findViewById(R.id.tv_confirm);
        // Receives the distance title and seek bar in refreshDistanceSection.
        distanceContainer = (LinearLayout) rootView.findViewById(2131299062);
        distanceFrame = (FrameLayout) rootView.findViewById(R.id.frame);
        selectionBadge = (LinearLayout) rootView.findViewById(R.id.ll_badge);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        // Area outside the panel; tapping it only dismisses, without applying any selection.
        View dismissView = rootView.findViewById(R.id.after_view);

        confirmView.setParams(activity, 4, 3, 3);
        clearButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        dismissView.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 2860687542608832390L;

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismissContainer();
            }
        });

        initColumns();
        resetFilterGroups();
        refreshDistanceSection();
        // Sets the clear button state and the initial count text from the holder's total.
        loadInitialSelection();
    }

    /**
     * The second and third lists each get a clear-condition row as a list header, so list
     * positions run one ahead of adapter positions; onClick treats a tap on either header as
     * clear-all.
     */
    private void addHeaderViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        secondHeaderView = (RelativeLayout) layoutInflater.inflate(R.layout.app_search_result_filter_item, null);
        thirdHeaderView = (RelativeLayout) layoutInflater.inflate(R.layout.app_search_result_filter_item, null);
        TextView secondTextView = (TextView) secondHeaderView.findViewById(com.syvero.tav.R.id.name);
        TextView thirdTextView = (TextView) thirdHeaderView.findViewById(com.syvero.tav.R.id.name);
        secondTextView.setText(activity.getString(R.string.search_result_clear_condition));
        thirdTextView.setText(activity.getString(R.string.search_result_clear_condition));
        secondColumnList.addHeaderView(secondHeaderView);
        thirdColumnList.addHeaderView(thirdHeaderView);
    }

    private void setHeaderClickListeners() {
        secondHeaderView.setOnClickListener(this);
        thirdHeaderView.setOnClickListener(this);
    }

    /**
     * Reads the geo filter tree and the current selections from the holder singleton; this must
     * run before initViews.
     */
    private void initData() {
        searchTracker = new SearchTracker(activity);
        selectionStore = SearchResultState.getInstance();
        rootGroup = searchManager.getGeoFilterGroup();
        selections = searchManager.getFilterSelections();
    }

    private void refreshDistanceSection() {
        // Rebuilds the section from scratch on every call, so the repeated calls after each count
        // response don't stack widgets.
        distanceContainer.removeAllViews();
        distanceFrame.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) filterContainer.getLayoutParams();
        // Subgroups without a style are skipped, and only the first subgroup with the Distance
        // display type is used; the loop breaks once it is built.
        if (rootGroup != null && ListUtil.isNotEmpty(rootGroup.subGroups)) {
            for (int i = 0; i < rootGroup.subGroups.size(); i++) {
                SearchUnitFilterGroup eachGroup = rootGroup.subGroups.get(i);
                if (eachGroup.style == null) {
                    continue;
                }
                int style = eachGroup.style.displayType;
                String label = eachGroup.label;
                if (style == EnumConditionGroupDisplayType.Distance.getValue()) {
                    distanceFrame.setVisibility(View.VISIBLE);
                    // Pushes the filter lists down 129 dp to make room for the distance frame
                    // above them.
                    params.topMargin = ScreenUtils.dpToPx(129.0f);
                    filterContainer.setLayoutParams(params);
                    View view = createDistanceSeekBar(eachGroup.items, eachGroup.style, selections);
                    TextView mTextView = new TextView(activity);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(-2, -2);
                    param2.setMargins(ScreenUtils.dpToPx(15.0f), ScreenUtils.dpToPx(20.0f), ScreenUtils.dpToPx(15.0f), 0);
                    mTextView.setText(label);
                    mTextView.setTextColor(Color.parseColor("#333333"));
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    distanceContainer.addView(mTextView, param2);
                    if (view != null) {
                        distanceContainer.addView(view);
                    }
                    break;
                }
            }
        }
        // Without a distance group, the lists move back to the top.
        if (distanceFrame.getVisibility() != View.VISIBLE) {
            params.topMargin = 0;
            filterContainer.setLayoutParams(params);
        }
    }


    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Either clear-condition header clears the location selection but leaves the distance; the
        // clear button also resets the distance.
        if (v == secondHeaderView) {
            clearAllSelections();
        } else if (v == thirdHeaderView) {
            clearAllSelections();
        } else if (v == clearButton) {
            clearDistanceFilter(selections);
            clearAllSelections();
        } else if (v == confirmView) {
            // Confirm applies the current location selection and cancels any pending count request
            // so it can't fire after the panel closes, then notifies the container.
            applySelectionAndDismiss(findGeoSelection());
            handler.removeCallbacks(applyRunnable);
            if (containerListener != null) {
                containerListener.onDismissFilterContainer();
            }
        }
    }

    /**
     * 清空全部已选项并取消选中
     */
    private void clearAllSelections() {
        // Does nothing when there is no selections list.
        if (selections != null) {
            if (findGeoSelection() != null) {
                // Only the first non-distance geo selection found is removed.
                SearchUnitSelection.removeSelection(selections, findGeoSelection());
            }
            // All three indices go to -1 and are mirrored into the store, so the panel shows the
            // first group with nothing committed.
            selectedGroupIndex = -1;
            selectionStore.setFilterType(selectedGroupIndex);
            secondColumnAdapter.setMultiSelect(true);

            selectedSecondIndex = -1;
            selectionStore.setTabIndex(selectedSecondIndex);

            selectedThirdIndex = -1;
            selectionStore.setSortIndex(selectedThirdIndex);
            // The column rebuild is posted to run after the current layout pass; the second and
            // third list scrolls wait a further 50 ms so they act on the rebuilt data.
            firstColumnList.post(new Runnable() {
                public static final long serialVersionUID = 8900287921534566369L;

                @Override
                public void run() {
                    selectFirstColumn(selectedGroupIndex >= 0 ? selectedGroupIndex : 0);
                    scrollFirstColumn();
                }
            });

            secondColumnList.postDelayed(new Runnable() {
                public static final long serialVersionUID = 3075955597738558984L;

                @Override
                public void run() {
                    scrollSecondColumn();
                }
            }, 50);
            thirdColumnList.postDelayed(new Runnable() {
                public static final long serialVersionUID = 6347328372490395945L;

                @Override
                public void run() {
                    scrollThirdColumn();
                }
            }, 50);
            // Requests a fresh count for the cleared state.
            scheduleRefresh();
        }
    }

    private void loadInitialSelection() {
        updateClearButton();
        updateConfirmText(searchManager.getTotalCount());
    }

    // Schedules the search request after a short delay
    public void scheduleRefresh() {
        updateClearButton();
        // Debounce: any pending request is dropped before a new one is queued, so three taps
        // within 500 ms produce a single request 500 ms after the last tap.
        handler.removeCallbacks(applyRunnable);
        handler.postDelayed(applyRunnable, showDelayMillis);
    }

    private void clearDistanceFilter(List<SearchUnitSelection> selectionList) {
        // Only acts when a seek bar was built. It removes the DISTANCE selection and moves the
        // thumb to the last label, e.g. index 4 with five labels, which is also the position
        // createDistanceSeekBar falls back to when no value matches.
        if (distanceSeekBar != null) {
            SearchUnitSelection.clearSelectionByType(selectionList, EnumSearchLabelType.DISTANCE.type);
            distanceSeekBar.initAndResetProgress(distanceLabels.length - 1);
            distanceSeekBar.invalidate();
        }


    }

    /**
     * The store is reset before rebuilding so stale indices are not kept, and the width animation
     * is aborted so nothing from a previous group keeps running.
     */
    private void resetFilterGroups() {
        // 清除所有的过滤条件,一级、二级、三级条件恢复初始状态；
        selectionStore.reset();
        if (rootGroup != null && ListUtil.isNotEmpty(rootGroup.subGroups)) {
            setFilterGroup(rootGroup);
            scroller.abortAnimation();
        }
    }

    /**
     * Makes a deep copy by a JSON round trip through Gson, so removing distance groups from the
     * copy leaves rootGroup intact. Returns null for a null group or for one without subgroups.
     */
    private SearchUnitFilterGroup copyFilterGroup(SearchUnitFilterGroup group) {
        if (group == null || ListUtil.isNullOrEmpty(group.subGroups)) {
            return null;
        }
        Gson gson = new Gson();
        String string = gson.toJson(group);
        return gson.fromJson(string, new TypeToken<SearchUnitFilterGroup>() {

            public static final long serialVersionUID = 1829004988380736449L;
        }.getType());
    }

    private void setFilterGroup(SearchUnitFilterGroup group) {
        // An empty or null copy leaves the columns and indices as they were.
        displayedGroup = copyFilterGroup(group);
        if (displayedGroup == null || ListUtil.isNullOrEmpty(displayedGroup.subGroups)) {
            return;
        }
        firstColumnData.clear();
        //这里还需要从表头中删除距离视图的二级视图
        Iterator<SearchUnitFilterGroup> itFilterGroups = displayedGroup.subGroups.iterator();
        // Removal goes through the iterator so the list can shrink during the walk.
        while (itFilterGroups.hasNext()) {
            SearchUnitFilterGroup eachFilterGroup = itFilterGroups.next();
            if (null != eachFilterGroup
                    && (null != eachFilterGroup.style)
                    && (eachFilterGroup.style.displayType == EnumConditionGroupDisplayType.Distance.getValue())) {
                itFilterGroups.remove();
            }
        }
        firstColumnData.addAll(displayedGroup.subGroups);
        firstColumnAdapter.notifyDataSetChanged();
        SearchUnitSelection geoSelection = findGeoSelection();
        selectedGroupIndex = -1;
        selectedSecondIndex = -1;
        selectedThirdIndex = -1;

        // Scans every first-level group. Second-level entries are either leaves (two levels) or
        // groups whose items form a third level. A match needs an equal value and an equal
        // hotRecommend flag, and a later match overwrites an earlier one, so the last match wins.
        if (geoSelection != null) {

            for (int i = 0; i < displayedGroup.subGroups.size(); i++) {
                List<? extends FilterableItem> secondItems;
                if (ListUtil.isNotEmpty(displayedGroup.subGroups.get(i).subGroups)) {
                    secondItems = displayedGroup.subGroups.get(i).subGroups;
                } else {
                    // A group without subgroups lists its leaf selections directly as second-level
                    // rows.
                    secondItems = displayedGroup.subGroups.get(i).items;
                }
                for (int k = 0; k < secondItems.size(); k++) {
                    FilterableItem item = secondItems.get(k);
                    if (!(item instanceof SearchUnitSelection)) {
                        for (int j = 0; j < ((SearchUnitFilterGroup) item).items.size(); j++) {
                            SearchUnitSelection selection = ((SearchUnitFilterGroup) item).items.get(j);
                            if (selection.value.equals(geoSelection.value)
                                    && selection.hotRecommend == geoSelection.hotRecommend) {
                                selectedGroupIndex = i;
                                selectedSecondIndex = k;
                                selectedThirdIndex = j;
                            }
                        }
                    } else {
                        // A two-level match leaves selectedThirdIndex at -1.
                        SearchUnitSelection selection = (SearchUnitSelection) item;
                        if (selection.value.equals(geoSelection.value) && selection.hotRecommend == geoSelection.hotRecommend) {
                            selectedGroupIndex = i;
                            selectedSecondIndex = k;
                        }
                    }
                }
            }
        }
        // Unmatched levels are stored as -1.
        selectionStore.setFilterType(selectedGroupIndex);
        selectionStore.setTabIndex(selectedSecondIndex);
        selectionStore.setSortIndex(selectedThirdIndex);
        // The rebuild and scrolls are posted for the same reason as in clearAllSelections.
        firstColumnList.post(new Runnable() {
            public static final long serialVersionUID = 81528729783058339L;

            @Override
            public void run() {
                selectFirstColumn(selectedGroupIndex >= 0 ? selectedGroupIndex : 0);
                scrollFirstColumn();
            }
        });

        secondColumnList.postDelayed(new Runnable() {
            public static final long serialVersionUID = 7810433514701867697L;

            @Override
            public void run() {
                scrollSecondColumn();
            }
        }, 50);
        thirdColumnList.postDelayed(new Runnable() {
            public static final long serialVersionUID = -1396398339237945507L;

            @Override
            public void run() {
                scrollThirdColumn();
            }
        }, 50);
    }

    /**
     * 滑动第一级列表项
     */
    private void scrollFirstColumn() {
        // -1 maps to the top row.
        firstColumnList.setSelection(selectedGroupIndex >= 0 ? selectedGroupIndex : 0);
    }

    /**
     * 滑动第二级列表项
     */
    private void scrollSecondColumn() {
        secondColumnList.setSelection(selectedSecondIndex >= 0 ? selectedSecondIndex : 0);
    }

    /**
     * 滑动第三级列表项
     */
    private void scrollThirdColumn() {
        thirdColumnList.setSelection(selectedThirdIndex >= 0 ? selectedThirdIndex : 0);
    }

    /**
     * 返回geoSelection
     */
    private SearchUnitSelection findGeoSelection() {
        // Returns the first geo-type selection that is not a distance selection, or null when the
        // list is null or has none; the distance value is handled by the seek bar instead.
        if (selections != null) {
            for (SearchUnitSelection selection : selections) {
                if (selection.gType == EnumSearchFilterGroupType.Geo.type && selection.type != EnumSearchLabelType.DISTANCE.type) {
                    return selection;
                }
            }
        }
        return null;
    }

    /**
     * 滑动条的初始化部分
     */
    private void initColumns() {
        firstColumnList = (ListView) rootView.findViewById(R.id.ListViewRow1);
        secondColumnList = (ListView) rootView.findViewById(R.id.ListViewRow2);
        thirdColumnList = (ListView) rootView.findViewById(R.id.ListViewRow3);
        // Headers go in before the adapters are attached, which older ListView versions require.
        addHeaderViews();
        firstColumnList.setVerticalFadingEdgeEnabled(false);
        firstColumnAdapter = new com.syvero.hotel.business.product.search_b.searchResult.adapter.FilterGroupAdapter(activity, firstColumnData, this);
        firstColumnList.setAdapter(firstColumnAdapter);

        // The store keeps references to the first two adapters.
        selectionStore.setPrimaryAdapter(firstColumnAdapter);
        secondColumnList.setVerticalFadingEdgeEnabled(false);
        secondColumnAdapter = new com.syvero.hotel.business.product.search_b.searchResult.adapter.FilterableItemAdapter(activity, secondColumnData, this);
        secondColumnList.setAdapter(secondColumnAdapter);

        selectionStore.setSecondaryAdapter(secondColumnAdapter);
        secondColumnContainer = rootView.findViewById(R.id.FrameLayout1);
        thirdColumnList.setVerticalFadingEdgeEnabled(false);
        thirdColumnAdapter = new com.syvero.hotel.business.product.search_b.searchResult.adapter.SearchUnitSelectionAdapter(activity, thirdColumnData, this);
        thirdColumnList.setAdapter(thirdColumnAdapter);
        // Accelerate-decelerate easing for the column width animation.
        scroller = new Scroller(activity, new AccelerateDecelerateInterpolator());

    }

    private void trackClick(String label, String position) {
        // Skipped when there is no tracker; tracking parameters come from AppConfigManager.
        if (searchTracker != null) {
            searchTracker.trackItemClick(label, position, AppConfigManager.getInstance().getTrackParams());
        }

    }

    /**
     * 列表项切换时相关列表项目的刷新
     */
    private void refreshColumns(int newFirstSelection, int newSecondSelection, int newThirdSelection) {
        // Negative indices are treated as 0 throughout, so a -1 from a cleared state shows the
        // first group and its first row.
        firstColumnAdapter.setSelectedPosition(newFirstSelection < 0 ? 0 : newFirstSelection);
        firstColumnAdapter.notifyDataSetChanged();
        secondColumnData.clear();
        SearchUnitFilterGroup newFirstSelectionGroup = firstColumnData.get(newFirstSelection < 0 ? 0 : newFirstSelection);

        // The second column shows the group's subgroups, or its leaf items when it has none.
        List<? extends FilterableItem> secondItemData = ListUtil.isNullOrEmpty(newFirstSelectionGroup.subGroups) ? newFirstSelectionGroup.items : newFirstSelectionGroup.subGroups;
        secondColumnData.addAll(secondItemData);
        secondColumnAdapter.notifyDataSetChanged();
        secondColumnAdapter.setSelectedIndex(newSecondSelection < 0 ? 0 : newSecondSelection);

        // An empty second column clears the third and returns before any width change.
        if (secondColumnData.isEmpty()) {
            // Clear third column
            thirdColumnData.clear();
            thirdColumnAdapter.notifyDataSetChanged();
            thirdColumnList.postInvalidate();
            return;
        }

        // A group at the chosen second row means a third column is needed.
        boolean threeColumnFlag = secondColumnData.get(newSecondSelection < 0 ? 0 : newSecondSelection) instanceof SearchUnitFilterGroup;
        if (threeColumnFlag) {
            // thirdColumnData still holds its previous contents here, so it tells whether the
            // third column was showing. Expanding runs the scroller from 0 to 100 over 300 ms; an
            // already open pair is set to weight 1 at once.
            if (thirdColumnData.isEmpty()) {

                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                scroller.startScroll(0, 0, 100, 0, 300);
                handler.post(scrollRunnable);
            } else {
                setColumnWeight(1.0f);
            }
            secondColumnAdapter.setCompactMode(false);
        } else {
            // Collapsing runs from 100 to 0 when a third column was showing; otherwise weight 0 is
            // set at once.
            if (thirdColumnData.isEmpty()) {
                setColumnWeight(.0f);
            } else {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                scroller.startScroll(100, 0, -100, 0, 300);
                handler.post(scrollRunnable);
            }
            secondColumnAdapter.setCompactMode(true);
        }

        // The third column is refilled only after the width decision above, which depends on its
        // old contents.
        thirdColumnData.clear();
        if (threeColumnFlag) {
            thirdColumnData.addAll(((SearchUnitFilterGroup) secondColumnData.get(newSecondSelection < 0 ? 0 : newSecondSelection)).items);
        }
        thirdColumnAdapter.notifyDataSetChanged();
        thirdColumnList.postInvalidate();
    }

    // 处理用户点击第一级列表

    /**
     * 通过index获取第一级列表点击项的名称，用于GA统计
     */
    private String getFirstLabel(int index) {
        // Returns null when there are no groups; index must lie within displayedGroup.subGroups.
        String first = null;
        if (displayedGroup != null && ListUtil.isNotEmpty(displayedGroup.subGroups)) {
            first = displayedGroup.subGroups.get(index).label;
        }
        return first;

    }

    /**
     * 点击第一级附属项
     */
    private void selectFirstColumn(int firstIndex) {
        // Nothing to select when the first column is empty.
        if (ListUtil.isNullOrEmpty(firstColumnData)) {
            return;
        }
        // Reopening the committed group keeps its committed second and third rows with
        // multi-select on. Any other group opens at row 0 with multi-select off. Either way the
        // group is remembered for scrollRunnable.
        if (selectedGroupIndex == firstIndex) {
            //点击的时同一级滑动条下的同一项
            secondColumnAdapter.setMultiSelect(true);
            refreshColumns(firstIndex, selectedSecondIndex, selectedThirdIndex);
        } else {
            //点击不同一级滑动条下的同一项
            secondColumnAdapter.setMultiSelect(false);

            refreshColumns(firstIndex, 0, 0);
        }
        //两次点击同一项底部滑动条状态同步
        lastSelectedGroupIndex = firstIndex;

    }

    // 处理用户点击第二级列表

    /**
     * 通过index获取第二级列表点击项的名称，用于GA统计
     */
    private String getSecondLabel(int index) {
        String second = null;
        // Looks up the row label in the first-level group the adapter has selected, preferring
        // subgroups and falling back to leaf items; an out-of-range index gives null.
        if (displayedGroup != null && ListUtil.isNotEmpty(displayedGroup.subGroups) && firstColumnAdapter != null) {
            List<SearchUnitSelection> items = displayedGroup.subGroups.get(firstColumnAdapter.getSelectedPosition()).items;
            List<SearchUnitFilterGroup> groups = displayedGroup.subGroups.get(firstColumnAdapter.getSelectedPosition()).subGroups;
            if (ListUtil.isNotEmpty(groups) && index < groups.size()) {
                second = groups.get(index).label;
            } else if (ListUtil.isNotEmpty(items) && index < items.size()) {
                second = items.get(index).label;
            }


        }
        return second;

    }

    private void selectSecondColumn(int secondIndex) {
        int firstIndex = firstColumnAdapter.getSelectedPosition();
        // Tapping the committed row keeps the committed third row and scrolls to it past the
        // header; any other row resets the third column to its top.
        if (secondIndex == selectedSecondIndex) {
            //点击的时同一级滑动条下的同一项
            refreshColumns(firstIndex, secondIndex, selectedThirdIndex);
            thirdColumnList.setSelection(selectedThirdIndex + thirdColumnList.getHeaderViewsCount());

        } else {
            //点击不同一级滑动条下的同一项
            refreshColumns(firstIndex, secondIndex, 0);
            thirdColumnList.setSelection(0);
        }
        // Only a leaf row commits a selection; a group row just opens its third column.
        FilterableItem second = secondColumnData.get(secondIndex);

        if (second instanceof SearchUnitSelection) {

            if (selections != null) {
                SearchUnitSelection.addSelection(selections, (SearchUnitSelection) second);
                // A location pick removes any distance selection. The badge stays visible while
                // the distance frame is shown, until the next count response hides it.
                SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.DISTANCE.type);
                //把附近的距离置0
                if (distanceFrame.getVisibility() == View.VISIBLE) {
                    selectionBadge.setVisibility(View.VISIBLE);
                }
                // Commits the current position with no third-level index and queues a count
                // request.
                selectedGroupIndex = firstColumnAdapter.getSelectedPosition();
                selectionStore.setFilterType(selectedGroupIndex);
                secondColumnAdapter.setMultiSelect(true);
                selectedSecondIndex = secondColumnAdapter.getSelectedIndex();
                selectionStore.setTabIndex(selectedSecondIndex);
                selectedThirdIndex = -1;
                selectionStore.setSortIndex(selectedThirdIndex);
                scheduleRefresh();
            }

        }
    }

    // 处理用户点击第三级列表

    /**
     * 通过index获取第三级列表点击项的名称，用于GA统计
     */
    private String getThirdLabel(int index) {
        String third = null;
        if (displayedGroup != null && ListUtil.isNotEmpty(displayedGroup.subGroups) && firstColumnAdapter != null && secondColumnAdapter != null) {
            // Returns null when the first-level group has no subgroups or the chosen subgroup has
            // no items.
            List<SearchUnitFilterGroup> second = displayedGroup.subGroups.get(firstColumnAdapter.getSelectedPosition()).subGroups;
            if (ListUtil.isNotEmpty(second)) {
                List<SearchUnitSelection> group = second.get(secondColumnAdapter.getSelectedIndex()).items;
                if (ListUtil.isNotEmpty(group)) {
                    third = group.get(index).label;
                }
            }

        }
        return third;
    }

    private void selectThirdColumn(int thirdIndex) {
        // Columns are rebuilt first so that thirdColumnData matches the current second row.
        refreshColumns(firstColumnAdapter.getSelectedPosition(), secondColumnAdapter.getSelectedIndex(), thirdIndex);

        // If the index lies outside the rebuilt third column, the method stops here without
        // changing any selection.
        if (ListUtil.isNullOrEmpty(thirdColumnData) || thirdIndex >= thirdColumnData.size()) {
            org.acra.a_2.b().b("search_list", "fix bug : mThirdList.get(position) IndexOutOfBoundsException index="
                    + thirdIndex + " list size=" + (ListUtil.isNullOrEmpty(thirdColumnData) ? 0 : thirdColumnData.size()));
            return;
        }
        // Works on a copy, so rewriting the label below leaves the list item unchanged.
        SearchUnitSelection selection = SearchUnitSelection.copyUnitSelection(thirdColumnData.get(thirdIndex));
        // For the two style-sort rows, the generic caption is replaced with the label of the
        // parent second-level group.
        if (activity.getString(R.string.sort_user_style).equals(selection.label) || activity.getString(R.string.sort_merchant_style).equals(selection.label)) {
            if (secondColumnAdapter.getItemAt(secondColumnAdapter.getSelectedIndex()) instanceof SearchUnitFilterGroup) {
                selection.label = ((SearchUnitFilterGroup) secondColumnAdapter.getItemAt(secondColumnAdapter.getSelectedIndex())).label;
            }
        }

        // Uses the same commit path as selectSecondColumn, but keeps the tapped third-level index.
        if (selections != null) {
            SearchUnitSelection.addSelection(selections, selection);
            SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.DISTANCE.type);
            if (distanceFrame.getVisibility() == View.VISIBLE) {
                selectionBadge.setVisibility(View.VISIBLE);
            }
            selectedGroupIndex = firstColumnAdapter.getSelectedPosition();
            selectionStore.setFilterType(selectedGroupIndex);
            secondColumnAdapter.setMultiSelect(true);
            selectedSecondIndex = secondColumnAdapter.getSelectedIndex();
            selectionStore.setTabIndex(selectedSecondIndex);
            selectedThirdIndex = thirdIndex;
            selectionStore.setSortIndex(selectedThirdIndex);
            scheduleRefresh();
        }
    }

    /**
     * 设置视图集合的权重
     */
    private void setColumnWeight(float weight) {
        // Weights always sum to 2: weight 0 gives the second column all of it and hides the third,
        // while weight 1 splits them evenly.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) secondColumnContainer.getLayoutParams();
        param.weight = 2.0f - weight;
        secondColumnContainer.setLayoutParams(param);
        param = (LinearLayout.LayoutParams) thirdColumnList.getLayoutParams();
        param.weight = weight;
        thirdColumnList.setLayoutParams(param);

    }

    private void applySelectionAndDismiss(SearchUnitSelection selection) {
        // Pushes the edited list into the holder before applying, then resets the store and
        // notifies the container.
        searchManager.setFilterSelections(selections);
        applySelection(selection);
        //重置状态
        selectionStore.reset();
        if (containerListener != null) {
            containerListener.onDismissFilterContainer();
        }
    }


    public void applySelection(SearchUnitSelection selection) {

        // oldSelections is the holder's own list, so adding the location selection below edits it
        // in place.
        List<SearchUnitSelection> oldSelections = searchManager.getSelections();
        // Resets paging and clears the previous search and location state before applying.
        searchManager.setNeedReload(false);
        searchManager.setPageIndex(0);
        selectionStore.clearLocationSelection();
        searchManager.clearSearchState();
        searchManager.clearLocationState();
        if (selection != null) {
            searchManager.setLocationSelection(selection);
            SearchUnitSelection.addSelection(oldSelections, selection);
            updateKeywordSearch();
        } else {
            // With no location selection, the keyword item is cleared and the destination is reset
            // and saved.
            AppConfigManager.getInstance().setKeywordSearchItem((KeywordSearchItem) null);
            AppConfigManager.getInstance().setDestination(searchManager.getDestination(), true);
            AppConfigManager.getInstance().save();
        }
        refreshSearch(true);
    }


    private void updateKeywordSearch() {
        KeywordSearchItem currentSearchItem = AppConfigManager.getInstance().getKeywordSearchItem();
        // The keyword item is rebuilt by the holder when it is a landmark, when the label type is
        // LOCATION, or when none exists.
        if (selectionStore.isLandmarkItem(currentSearchItem) || searchManager.getLabelType() == EnumSearchLabelType.LOCATION.getValue() || currentSearchItem == null) {
            currentSearchItem = searchManager.createKeywordItem(currentSearchItem);
        }
        // A destination is filled in only when none is stored yet.
        if (AppConfigManager.getInstance().getDestination() == null) {
            AppConfigManager.getInstance().setDestination(searchManager.getDestination(), false);
        }
        AppConfigManager.getInstance().setKeywordSearchItem(currentSearchItem);
        AppConfigManager.getInstance().save();
    }

    private void refreshSearch(boolean delaySearch) {
        // Always restarts from page 0; the delay flag reaches the holder before the filter change
        // is applied and the reload starts.
        searchManager.setPageIndex(0);
        searchManager.setDelaySearch(delaySearch);
        searchManager.applyFilterChange();

        searchManager.reloadSearch(activity, 0, true, true);
    }

    public void setContainerListener(FilterDismissListener containerListener) {
        this.containerListener = containerListener;
    }

    private View createDistanceSeekBar(List<SearchUnitSelection> geoSelections,
                                       FilterSettingGroupStyle style, final List<SearchUnitSelection> selections) {
        // Returns null when there are no distance items, no style or no labels; the caller then
        // shows only the title.
        if (!ListUtil.isNotEmpty(geoSelections) || style == null) {
            return null;
        }
        distanceLabels = extractDistanceLabels(geoSelections);
        if (distanceLabels == null || distanceLabels.length <= 0) {
            return null;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(ScreenUtils.dpToPx(9.0f), ScreenUtils.dpToPx(13.0f), ScreenUtils.dpToPx(9.0f), 0);
        SeekBarOneThumbPressure theDistanceBar = new SeekBarOneThumbPressure(activity);
        theDistanceBar.setLayoutParams(layoutParams);
        theDistanceBar.isShowProgressBarColor(true);
        theDistanceBar.init(activity, distanceLabels);
        // Matches the current distance against distanceValues as strings, e.g. values 1000, 3000
        // and 5000 with 3000 selected give index 1. With no match the last index is used, or 0
        // when there are no values.
        int selectedDistance = SearchUnitSelection.getDistanceSelectionValue(selections);
        int selectedIndex = distanceValues != null ? distanceValues.length - 1 : 0;
        for (int i = 0; distanceValues != null && i < distanceValues.length; i++) {
            if (distanceValues[i].equals(String.valueOf(selectedDistance))) {
                selectedIndex = i;
                break;
            }
        }
        theDistanceBar.initAndResetProgress(selectedIndex);
        theDistanceBar.setOnSeekBarChangeListener(new SeekBarOneThumbPressure.OnSeekBarChangeListener() {
            public static final long serialVersionUID = -9086146346009106795L;

            @Override
            public void onProgressChanged(SeekBarOneThumbPressure seekBarPressure,
                                          int mSelectedIndex, String label) {
                // Each move tracks the label, stores the new index, writes a distance selection
                // and queues a count request.
                if (searchTracker != null) {
                    searchTracker.trackDistanceSelect(label);
                }
                distanceIndex = mSelectedIndex;
                addDistanceSelection(selections);
                scheduleRefresh();
            }
        });
        distanceSeekBar = theDistanceBar;
        return distanceSeekBar;
    }

    private String[] extractDistanceLabels(List<SearchUnitSelection> geoSelections) {
        // Sorts the group's item list in place with UnitSelectionComparator, so the caller's list
        // order changes too.
        Collections.sort(geoSelections, new UnitSelectionComparator());
        // Linked sets drop repeated labels and values while keeping the sorted order; items with
        // an empty value are skipped.
        LinkedHashSet<String> labels = new LinkedHashSet<String>();
        LinkedHashSet<String> values = new LinkedHashSet<String>();
        for (int i = 0; i < geoSelections.size(); i++) {
            String value = geoSelections.get(i).value;
            if (StringUtils2.isNotEmpty(value)) {
                labels.add(geoSelections.get(i).label);
                values.add(value);
            }
        }
        String[] distanceDesc = null;
        if (labels.size() > 0) {
            distanceDesc = labels.toArray(new String[labels.size()]);
            distanceValues = values.toArray(new String[values.size()]);
        } else {//出错兜底
            distanceDesc = labels.toArray(new String[1]);
            distanceDesc[0] = "x km";
            distanceValues = null;
        }
        return distanceDesc;
    }

    private void addDistanceSelection(List<SearchUnitSelection> selections) {
        if (distanceValues != null) {
            // Parses the chosen value as an integer and records it as a geo distance selection; it
            // does nothing when only the placeholder exists.
            SearchUnitSelection.addDistanceSelection(selections,
                    Integer.valueOf(distanceValues[distanceIndex]), EnumSearchFilterGroupType.Geo.type);
        }
    }

    /**
     * Swaps the confirm text for the spinning indicator while a count request runs.
     */
    private void showLoading() {
        confirmText.setVisibility(View.GONE);
        confirmView.start();
    }

    private void hideLoading() {
        confirmText.setVisibility(View.VISIBLE);
        confirmView.stop();
    }

    /**
     * Queued by scheduleRefresh; it shows loading and sends the count request with the current
     * selections.
     */
    private Runnable applyRunnable=new Runnable() {
        public static final long serialVersionUID = 7661703023873333346L;

        @Override
        public void run() {
            showLoading();
            requestSearch(activity, selections);
        }
    };//执行请求任务

    public void requestSearch(final BaseActivity activity, List<SearchUnitSelection> selections) {
        // When the holder reports that sorting is disabled, sort selections are removed from the
        // list first.
        if (selections != null && !searchManager.isSortEnabled()) {
            SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.SORT.type);
        }
        SearchRequestManager.getInstance().searchUnits(this.activity, true,
                true, selections,
                new ItemListCallback<SearchUnitFullContent>(false) {
                    public static final long serialVersionUID = 7987562874300161092L;

                    @Override
                    public void onSuccess(SearchUnitFullContent content) {
                        // The badge is hidden on both success and failure.
                        hideFilterBadge();
                        if (content != null) {
                            updateConfirmCount(content.total);
                            // The server's conditions become the selections list used by the next
                            // edit and request.
                            SearchResultFilterView.this.selections = content.conditions;
                            if (ListUtil.isNotEmpty(content.allConditions)) {
                                for (int i = 0; i < content.allConditions.size(); i++) {
                                    SearchUnitFullContent.SearchUnitFilterGroup group = content.allConditions.get(i);
                                    // The first Geo group becomes the new rootGroup, converted to
                                    // the model type by a JSON round trip. Only the distance
                                    // section is rebuilt from it; the columns keep their current
                                    // data.
                                    if (group.gType == EnumSearchFilterGroupType.Geo.type) {
                                        rootGroup = new Gson().fromJson(new Gson().toJson(group), SearchUnitFilterGroup.class);
                                        break;
                                    }
                                }
                            }
                            refreshDistanceSection();
                        }
                    }
                },

                new Response.ErrorListener() {
                    public static final long serialVersionUID = -8979627236499402019L;

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure, the loading indicator stops and the button shows its text
                        // with no count.
                        hideFilterBadge();
                        showErrorState();
                    }
                }, SearchConditionHolder.getRequestSource(), searchManager.getRequestParams(activity), searchManager.getRequestExtras());
    }

    private void hideFilterBadge() {
        if (distanceFrame.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the badge's space in the layout.
            selectionBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void updateConfirmCount(int selectionCount) {
        hideLoading();
        updateConfirmText(selectionCount);
    }

    private void updateClearButton() {
        if (selections == null) {
            return;
        }
        // Enabled when any geo-type selection exists, distance included.
        int geoCount = 0;
        for (SearchUnitSelection selection : selections) {
            if (selection.gType == EnumSearchFilterGroupType.Geo.type) {
                geoCount++;
            }
        }
        clearButton.setEnabled(geoCount > 0);
    }

    private void updateConfirmText(int selectionCount) {
        String countDisplay = "";
        // e.g. 12 gives "(12套)".
        if (selectionCount > maxDisplayCount) {
            countDisplay = "(" + maxDisplayCount + "+" + "套" + ")";
        } else {
            countDisplay = "(" + selectionCount + "套" + ")";
        }
        // A zero or negative count disables confirm.
        if (selectionCount <= 0) {
            confirmView.setEnabled(false);
        } else {
            confirmView.setEnabled(true);
        }
        confirmText.setText(activity.getString(R.string.search_result_classify_text) + countDisplay);
    }

    public void showErrorState() {
        hideLoading();
        confirmText.setText(activity.getString(R.string.search_result_classify_text));
    }


    private void dismissContainer() {
        if (containerListener != null) {
            containerListener.onDismissFilterContainer();
        }
    }
}
