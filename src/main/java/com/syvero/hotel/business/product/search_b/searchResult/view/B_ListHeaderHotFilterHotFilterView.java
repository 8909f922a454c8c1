/*
 * A horizontal row of first-level search filter items, with an expandable second-level panel of
 * sub-filter items, a clear button and a confirm control that shows a result count. A first-level
 * item without children edits the selection list from filterManager.l() directly and starts a
 * search at once through applyFilter. An item with children opens the panel instead, and the panel
 * edits the separate working list selectedItems, read from filterManager.D(). Panel taps and Clear
 * are debounced through hideRunnable, which hands selectedItems to filterPresenter; Confirm writes
 * selectedItems back with filterManager.a(...) and searches. Each item's state lives in view tags
 * on its TextView, and every styling and counting loop reads those tags.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.find.v.widget.AutoWordWrapView;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.FilterChangePresenter;
import app.search.SearchConditionHolder;
import unnamed.SearchFilterView;
import unnamed.FilterPresenter;
import unnamed.FilterCallback;
import unnamed.CollectionUtils2;
import app.calendar.AppConfigManager;
import unnamed.UnitListActionStats;
import unnamed.ImageLoader;

/**
 * The a(...) and c() overrides below come from SearchFilterView and FilterCallback; onClick serves
 * only the clear button, the confirm loading view and the divider.
 */
public class B_ListHeaderHotFilterHotFilterView extends LinearLayout implements View.OnClickListener, SearchFilterView, FilterCallback {

    public static final long serialVersionUID = -8590232517194863404L;

    /**
     * 一级筛选项容器
     */
    private LinearLayout itemContainer;

    /**
     * Optional; when set, resetPresenter calls c() on it before each first-level tap is handled.
     */
    private B_BaseFilterView filterContainer;
    /**
     * Optional; gets a(true) when the panel closes and a(false) when it opens, and null skips both
     * calls.
     */
    private FilterChangePresenter filterChangePresenter;
    /**
     * Index of the first-level item whose panel is open, or -1 when closed; tapping the same index
     * again closes the panel.
     */
    private int selectedPosition = -1;
    /**
     * Working selection for the panel, a list reference distinct from filterManager.l(); it is
     * reloaded from filterManager.D() when a panel opens or the divider is tapped, and is replaced
     * in a(SearchUnitFullContent).
     */
    private List<SearchUnitSelection> selectedItems;
    /**
     * Every child is a RelativeLayout whose child 0 is the sub-filter TextView; each panel loop
     * depends on that index.
     */
    private AutoWordWrapView subFilterWrapView;
    private TextView sureText;
    private TextView clearText;
    /**
     * Its margins are dp2px of 15 top and bottom while the panel is closed, and 15 top and 12
     * bottom while it is open.
     */
    private LinearLayout scrollContainer;

    /**
     * The clickable confirm control; setSureTxt enables it only for a count above zero.
     */
    private CircleLoadingView sureLoadingView;

    /**
     * 二级筛选显示
     */
    private View subFilterLayout;
    /**
     * Shown together with the panel; tapping it closes the panel and drops panel edits that were
     * not confirmed.
     */
    private View subFilterDivider;
    /**
     * 顶部背景
     */
    private View topBackgroundView;
    // 自动隐藏控制
    private int hideDelay = 500;
    /**
     * Counts above this are shown as "300+" instead of the exact number.
     */
    private int maxSureCount = 300;

    private UnitListActionStats trackingHelper;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the view.
     */
    private Handler handler = new Handler();
    /**
     * Debounced work: each scheduleSureHide removes the pending post first, so taps at 0, 200 and
     * 400 ms with hideDelay 500 lead to a single run at about 900 ms.
     */
    private Runnable hideRunnable = new Runnable() {

        public static final long serialVersionUID = -2107431625385643320L;

        @Override
        public void run() {
            // The label is hidden before the presenter call and becomes visible again only through
            // showSureLoading, which a(int) and c() call.
            hideSureLoading();
            // The context is cast to BaseActivity here and in the constructor, so the view must be
            // hosted in a BaseActivity or a ClassCastException follows.
            filterPresenter.a((BaseActivity) context, selectedItems);
        }
    };

    /**
     * Optional; it may stay null, and resetPresenter checks for that.
     */
    public void setLlyFilterContainer(B_BaseFilterView llyFilterContainer) {
        this.filterContainer = llyFilterContainer;
    }

    public void setFilterChangePresenterImpl(FilterChangePresenter filterChangePresenterImpl) {
        this.filterChangePresenter = filterChangePresenterImpl;
    }

    private Context context;
    private SearchConditionHolder filterManager;
    private FilterPresenter filterPresenter;

    /**
     * Runs before inflation, so every child view field is still null until onFinishInflate; the
     * context must be a BaseActivity because of the cast below.
     */
    public B_ListHeaderHotFilterHotFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        filterManager = SearchConditionHolder.getInstance();
        trackingHelper = new UnitListActionStats((BaseActivity) context);
        filterPresenter = new FilterPresenter(this.context, this);
        selectedItems = filterManager.D();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // buildFilterItems fills this container with LinearLayouts that hold the icon at index 0
        // and the text at index 1; every first-level loop reads getChildAt(1).
        itemContainer = (LinearLayout) findViewById(R.id.b_llyLable);
        horizontalScrollView = (FillterLableHorizontalScrollView) findViewById(R.id.b_llyLableContainer);

        subFilterLayout = findViewById(R.id.b_llyChildContainer);
        subFilterWrapView = (AutoWordWrapView) findViewById(R.id.b_llyChildLable);
        subFilterWrapView.setViewParams(3, 10.0f, 12.0f);
        subFilterWrapView.setMaxRowNum(15);

        topBackgroundView = findViewById(R.id.b_vTopBg);
        subFilterDivider = findViewById(R.id.b_llyChildDivider);
        subFilterDivider.setOnClickListener(this);

        // onClick has no branch for subFilterLayout, so a tap on the panel background is consumed
        // and does nothing.
        subFilterLayout.setOnClickListener(this);
        sureText = (TextView) findViewById(R.id.b_tvSearchSure);
        sureLoadingView = (CircleLoadingView) findViewById(R.id.b_llySearchSure);
        sureLoadingView.setParams(context, 4, 3, 3);
        // The loading view, not sureText, receives the confirm click.
        sureLoadingView.setOnClickListener(this);
        clearText = (TextView) findViewById(R.id.b_tvSearchClear);
        clearText.setOnClickListener(this);

        scrollContainer = (LinearLayout) findViewById(R.id.scroll_container);
    }

    /**
     * Gets the item container and the item list at the end of each non-empty buildFilterItems.
     */
    private FillterLableHorizontalScrollView horizontalScrollView;


    @Override
    public void onClick(View v) {
        if (v == clearText) {
            onClearClicked();
        } else if (v == sureLoadingView) {
            onSureClicked();
        } else if (v == subFilterDivider) {
            // A divider tap closes the panel, resets all arrows, cancels a pending presenter
            // request and then reloads selectedItems from filterManager.D(), so panel edits that
            // were not confirmed are discarded.
            hideSubFilterPanel();
            a();

            handler.removeCallbacks(hideRunnable);
            selectedItems = filterManager.D();
        }
    }

    /**
     * 点击确认按钮
     */
    private void onSureClicked() {
        // The pending runnable is removed before the commit so it cannot run after the selection
        // has been written back.
        hideSubFilterPanel();
        a();

        handler.removeCallbacks(hideRunnable);

        // Commits the working list; applyFilter then reads the selection through
        // filterManager.l().
        filterManager.a(selectedItems);
        applyFilter(true);
    }


    /**
     * 点击清除
     */
    private void onClearClicked() {
        // Only the items shown in the open panel are deselected; selections from other groups that
        // are also in selectedItems stay in place.
        if (selectedItems != null) {
            int childCount = subFilterWrapView.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    RelativeLayout childAt = (RelativeLayout) subFilterWrapView.getChildAt(i);
                    TextView tv1 = (TextView) childAt.getChildAt(0);
                    if (tv1 != null) {
                        SearchUnitSelection boxUnit = (SearchUnitSelection) tv1.getTag(R.id.b_sub_filter_tag_view_data);
                        if (SearchUnitSelection.hasSelection(selectedItems, boxUnit)) {
                            SearchUnitSelection.removeSelection(selectedItems, boxUnit);
                            tv1.setTag(R.id.b_item_tag_is_selected, false);
                            styleFilterItem(childAt, tv1, false);
                        }
                    }
                }
            }
            // Runs even when nothing was removed, so the clear button state refreshes and the
            // presenter request restarts.
            scheduleSureHide();
        }
    }

    /**
     * 计划确认按钮隐藏
     */
    private void scheduleSureHide() {
        // Refreshes the clear button first, then restarts the debounce timer with the current
        // selectedItems.
        updateSureEnabled();

        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, hideDelay);
    }


    /**
     * Counts how many items shown in the panel are in selectedItems and enables clearText when
     * there is at least one; a null selectedItems leaves the button unchanged.
     */
    private void updateSureEnabled() {
        if (selectedItems == null) {
            return;
        }

        int childCount = subFilterWrapView.getChildCount();
        int selectedCount = 0;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                RelativeLayout childAt = (RelativeLayout) subFilterWrapView.getChildAt(i);
                TextView tv1 = (TextView) childAt.getChildAt(0);
                if (tv1 != null) {
                    SearchUnitSelection boxUnit = (SearchUnitSelection) tv1.getTag(R.id.b_sub_filter_tag_view_data);
                    if (SearchUnitSelection.hasSelection(selectedItems, boxUnit)) {
                        selectedCount++;
                    }
                }
            }
        }
        clearText.setEnabled(selectedCount > 0);
    }


    /**
     * Rebuilds every first-level item from scratch; a null or empty list leaves the container
     * empty and skips the scroll view update at the end.
     */
    public void buildFilterItems(List<SearchUnitSelection> items) {
        itemContainer.removeAllViews();

        if (CollectionUtils2.isNotEmpty(items)) {
            int position = 0;
            for (final SearchUnitSelection item : items) {
                item.isExposure = false;
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                TextView mFillterView = createFilterTextView(layout);
                mFillterView.setText(item.label);
                // Only one leading icon is used, chosen in this order: expressBooking first, then
                // an item whose value is "418", then selectedIcon, which puts its icon on the
                // right instead.
                if (item.expressBooking) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.b_tuijian);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mFillterView.setCompoundDrawables(drawable, null, null, null);
                    mFillterView.setCompoundDrawablePadding(DensityUtils.dp2px(5.0f));
                } else if ("418".equals(item.value)) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.span_star5);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mFillterView.setCompoundDrawables(drawable, null, null, null);
                    mFillterView.setCompoundDrawablePadding(DensityUtils.dp2px(5.0f));
                } else if (item.selectedIcon) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.box_filter_title_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mFillterView.setCompoundDrawables(null, null, drawable, null);
                    mFillterView.setCompoundDrawablePadding(DensityUtils.dp2px(5.0f));
                    // styleSubFilterItem reads this tag and keeps the normal background for these
                    // items, even in transparent mode.
                    mFillterView.setTag(R.id.b_item_tag_is_text_has_icon, true);
                }

                mFillterView.setTag(R.id.b_sub_filter_tag_view_data, item);
                mFillterView.setTag(R.id.b_item_tag_is_selected, false);

                // The colour tags take priority over the selected state in both style methods, so
                // an item with a style colour looks the same selected or unselected.
                if (item.itemStyle != null && !TextUtils.isEmpty(item.itemStyle.backgroundColor)) {
                    mFillterView.setTag(R.id.b_item_tag_background_color, item.itemStyle.backgroundColor);
                }

                if (item.itemStyle != null && !TextUtils.isEmpty(item.itemStyle.textColor)) {
                    mFillterView.setTag(R.id.b_item_tag_text_color, item.itemStyle.textColor);
                }

                // 设置右侧箭头状态
                if (item.subFilterItems != null && item.subFilterItems.size() > 0) {
                    // setArrowIcon replaces all four compound drawables, so a leading icon set
                    // above is removed from items that have sub-filters.
                    setArrowIcon(mFillterView, false);
                }

                // 左侧图标
                ImageView iconImgView = createFilterIcon(layout);
                if (item.itemStyle != null && !TextUtils.isEmpty(item.itemStyle.icon)) {
                    ImageLoader.load(item.itemStyle.icon).b(0).d().a(iconImgView);
                } else {
                    iconImgView.setVisibility(GONE);
                }

                layout.addView(mFillterView);

                // -2 is LayoutParams.WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.rightMargin = DensityUtils.dp2px(6.0f);
                itemContainer.addView(layout, params);

                // Copied into a final local so each click listener keeps its own index.
                final int pos = position;
                mFillterView.setOnClickListener(new OnClickListener() {

                    public static final long serialVersionUID = -8243384662713455387L;

                    @Override
                    public void onClick(View v) {
                        resetPresenter();

                        // A leaf item edits this list directly, with no confirm step, and the
                        // search starts right after.
                        List<SearchUnitSelection> selections = filterManager.l();

                        SearchUnitSelection boxUnit = (SearchUnitSelection) v.getTag(R.id.b_sub_filter_tag_view_data);

                        // 是否还有二级
                        if (item.subFilterItems != null && item.subFilterItems.size() > 0) {
                            toggleSubFilter(v, pos, item.subFilterItems);
                        } else {
                            hideSubFilterPanel();
                            a();

                            trackFilterSelection(boxUnit.label, pos);

                            // The tag is always set at 264, so the unboxing cannot meet a null
                            // here.
                            boolean isSelected = (Boolean) v.getTag(R.id.b_item_tag_is_selected);
                            if (isSelected) {
                                SearchUnitSelection.removeSelection(selections, boxUnit);
                            } else {

                                // Geo items are mutually exclusive: adding any Geo, DISTANCE or
                                // LOCATION item first clears every selection of those kinds. For
                                // example, picking a distance while a location is selected leaves
                                // only the distance.
                                if (boxUnit.gType == EnumSearchFilterGroupType.Geo.type
                                        || boxUnit.type == EnumSearchLabelType.DISTANCE.getValue()
                                        || boxUnit.type == EnumSearchLabelType.LOCATION.getValue()) {

                                    SearchUnitSelection.clearSelectionByGType(selections, EnumSearchFilterGroupType.Geo.type);
                                    SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.DISTANCE.type);
                                    SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.LOCATION.type);

                                    filterManager.B();
                                }
                                SearchUnitSelection.addSelection(selections, boxUnit);
                            }
                            filterManager.z();
                            applyFilter(true);
                        }
                    }
                });
                position++;
            }

            horizontalScrollView.setmLinearLayout(itemContainer);
            horizontalScrollView.setmSearchUnitSelection(items);
        }
    }

    /**
     * Tapping the open item closes the panel; tapping any other item with children rebuilds the
     * panel for that item and moves the expanded arrow to it.
     */
    private void toggleSubFilter(View view, int position, List<SearchUnitSelection> items) {
        if (selectedPosition == position) {
            subFilterLayout.setVisibility(View.GONE);
            subFilterDivider.setVisibility(View.GONE);

            // The close path mirrors hideSubFilterPanel but also resets the tapped item's arrow;
            // selectedItems is left as it was.
            setScrollViewMarginTop(15);
            setScrollViewMarginBottom(15);

            setArrowIcon((TextView) view, false);
            selectedPosition = -1;
            if (filterChangePresenter != null) {
                filterChangePresenter.a(true);
            }
        } else {
            selectedPosition = position;
            // Reloading on each open drops edits from a panel that was closed without confirming.
            selectedItems = filterManager.D();

            int childCount = itemContainer.getChildCount();
            // All arrows are reset first so that only the tapped item ends up with the expanded
            // arrow.
            for (int i = 0; i < childCount; i++) {
                LinearLayout childAt = (LinearLayout) itemContainer.getChildAt(i);
                TextView tv1 = (TextView) childAt.getChildAt(1);
                if (tv1 != null) {
                    SearchUnitSelection boxUnit = (SearchUnitSelection) tv1.getTag(R.id.b_sub_filter_tag_view_data);
                    if (boxUnit.subFilterItems != null && boxUnit.subFilterItems.size() > 0) {
                        setArrowIcon(tv1, false);
                    }
                }
            }

            setArrowIcon((TextView) view, true);

            buildSubFilterItems(items);
            // The panel is marked from filterManager.l(), not from the working list that was just
            // reloaded.
            markSelectedItems(filterManager.l());

            if (filterChangePresenter != null) {
                filterChangePresenter.a(false);
            }
            updateSureButton(items);

            if (CollectionUtils2.isNotEmpty(items)) {
                // Sends the sub-item list as Gson JSON under "data" with a fixed position of 0;
                // any failure is only printed, so the panel still opens.
                try {
                    JSONObject obj = new JSONObject();
                    String json = new Gson().toJson(items);
                    obj.put("position", 0);
                    obj.put("data", json);
                    TAVOpenApi.uploadCustomText(view, obj, "SearchHotFilter-2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 更新确认按钮
     */
    private void updateSureButton(List<SearchUnitSelection> subItems) {
        // Enables clear when any item of subItems is in selectedItems, stopping at the first
        // match, then shows the count from filterManager.n().
        boolean selected = false;
        if (selectedItems != null) {
            for (int i = 0; i < subItems.size(); i++) {
                if (SearchUnitSelection.hasSelection(selectedItems, subItems.get(i))) {
                    selected = true;// 到当前为止有一个选中的
                    break;
                }
            }
        }

        clearText.setEnabled(selected);
        setSureTxt(filterManager.n());
    }


    /**
     * Restyles every panel item against the given list and sets its selected tag to match; it is
     * public, so either the committed or the working list can be passed in.
     */
    public void markSelectedItems(List<SearchUnitSelection> selectedItems) {
        // When the list is null nothing is restyled, so stale highlighted items can stay on
        // screen.
        if (selectedItems == null) {
            return;
        }

        int childCount = subFilterWrapView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                RelativeLayout childAt = (RelativeLayout) subFilterWrapView.getChildAt(i);
                TextView tv1 = (TextView) childAt.getChildAt(0);
                if (tv1 != null) {
                    SearchUnitSelection boxUnit = (SearchUnitSelection) tv1.getTag(R.id.b_sub_filter_tag_view_data);
                    boolean selected = SearchUnitSelection.hasSelection(selectedItems, boxUnit);
                    if (selected) {
                        tv1.setTag(R.id.b_item_tag_is_selected, true);
                        styleFilterItem(childAt, tv1, true);
                    } else {
                        tv1.setTag(R.id.b_item_tag_is_selected, false);
                        styleFilterItem(childAt, tv1, false);
                    }
                }
            }
        }
    }


    /**
     * 隐藏二级区域
     */
    private void hideSubFilterPanel() {
        // Closes the panel and notifies filterChangePresenter but leaves the arrows as they are;
        // callers follow it with a() to reset them.
        subFilterLayout.setVisibility(View.GONE);
        subFilterDivider.setVisibility(View.GONE);

        setScrollViewMarginTop(15);
        setScrollViewMarginBottom(15);

        selectedPosition = -1;
        if (filterChangePresenter != null) {
            filterChangePresenter.a(true);
        }
    }

    /**
     * 设置topMargin
     */
    private void setScrollViewMarginTop(float dp) {
        // The LayoutParams object is changed in place without setLayoutParams, so the new margin
        // takes effect on the container's next layout pass.
        LayoutParams params = (LayoutParams) scrollContainer.getLayoutParams();
        params.topMargin = DensityUtils.dp2px(dp);
    }

    /**
     * 设置bottomMargin
     */
    private void setScrollViewMarginBottom(float dp) {
        LayoutParams params = (LayoutParams) scrollContainer.getLayoutParams();
        params.bottomMargin = DensityUtils.dp2px(dp);
    }

    /**
     * Shows the panel and rebuilds its items from scratch; each click listener below edits only
     * selectedItems.
     */
    private void buildSubFilterItems(List<SearchUnitSelection> items) {
        subFilterLayout.setVisibility(View.VISIBLE);
        subFilterDivider.setVisibility(View.VISIBLE);

        setScrollViewMarginTop(15);
        setScrollViewMarginBottom(12);

        subFilterWrapView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            RelativeLayout viewLayout = new RelativeLayout(context);
            TextView textView = createFilterTextView(viewLayout);
            textView.setText(items.get(i).label);
            textView.setTag(R.id.b_sub_filter_tag_view_data, items.get(i));
            textView.setTag(R.id.b_item_tag_is_selected, false);
            // The click handler treats a missing value for this tag as 0, which means
            // multi-select.
            textView.setTag(R.id.b_sub_filter_tag_view_data_select_type, items.get(i).selectedType);

            textView.setOnClickListener(new OnClickListener() {

                public static final long serialVersionUID = 3792935921196074282L;

                @Override
                public void onClick(View v) {
                    SearchUnitSelection boxUnit = (SearchUnitSelection) v.getTag(R.id.b_sub_filter_tag_view_data);
                    boolean isSelected = (Boolean) v.getTag(R.id.b_item_tag_is_selected);
                    int selectedType = 0;
                    if (v.getTag(R.id.b_sub_filter_tag_view_data_select_type) != null) {
                        selectedType = (Integer) v.getTag(R.id.b_sub_filter_tag_view_data_select_type);
                    }
                    // With a null selectedItems nothing changes, but scheduleSureHide still runs
                    // and the runnable passes that null to the presenter.
                    if (selectedItems != null) {
                        if (boxUnit != null) {
                            if (isSelected) {
                                SearchUnitSelection.removeSelection(selectedItems, boxUnit);
                            } else {
                                // 单选：先清除同组已选项
                                if (selectedType == 1) {
                                    // This loop clears every selected item shown in the panel,
                                    // whatever its own selectedType; with A and B selected,
                                    // tapping single-select C leaves only C.
                                    int childCount = subFilterWrapView.getChildCount();
                                    if (childCount > 0) {
                                        for (int i = 0; i < childCount; i++) {
                                            RelativeLayout childAt = (RelativeLayout) subFilterWrapView.getChildAt(i);
                                            TextView tv1 = (TextView) childAt.getChildAt(0);
                                            if (tv1 != null) {
                                                SearchUnitSelection boxUnit1 = (SearchUnitSelection) tv1.getTag(R.id.b_sub_filter_tag_view_data);
                                                if (SearchUnitSelection.hasSelection(selectedItems, boxUnit1)) {
                                                    SearchUnitSelection.removeSelection(selectedItems, boxUnit1);
                                                    tv1.setTag(R.id.b_item_tag_is_selected, false);
                                                    styleFilterItem(childAt, tv1, false);
                                                }
                                            }
                                        }
                                    }

                                    SearchUnitSelection.addSelection(selectedItems, boxUnit);
                                } else {
                                    SearchUnitSelection.addSelection(selectedItems, boxUnit);
                                }
                            }
                            // Flipping the tag after the list edit keeps the tag and the list in
                            // step for the next tap.
                            v.setTag(R.id.b_item_tag_is_selected, !isSelected);
                            styleFilterItem((View) v.getParent(), (TextView) v, !isSelected);
                        }
                    }
                    // The tapped item is restyled here at once. markSelectedItems remarks the
                    // panel again after the debounced callback.
                    scheduleSureHide();
                }

            });
            viewLayout.addView(textView);
            subFilterWrapView.addView(viewLayout);
        }

    }

    /**
     * Marks a first-level item selected when it is in filterManager.l() or, for an item with
     * children, when any child is; an empty sub-list counts as a leaf here.
     */
    public void refreshSelectionState() {
        List<SearchUnitSelection> selections = filterManager.l();

        int childCount = itemContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                LinearLayout childAt = (LinearLayout) itemContainer.getChildAt(i);
                TextView tv1 = (TextView) childAt.getChildAt(1);
                if (tv1 != null) {
                    SearchUnitSelection boxUnit = (SearchUnitSelection) tv1.getTag(R.id.b_sub_filter_tag_view_data);
                    if (!CollectionUtils2.isEmpty(boxUnit.subFilterItems)) {
                        boolean hasSubFilterSelect = false;
                        for (int k = 0; k < boxUnit.subFilterItems.size(); k++) {
                            SearchUnitSelection item = boxUnit.subFilterItems.get(k);
                            if (SearchUnitSelection.hasSelection(selections, item)) {
                                hasSubFilterSelect = true;
                                break;
                            }
                        }

                        if (hasSubFilterSelect) {
                            tv1.setTag(R.id.b_item_tag_is_selected, true);
                            styleFilterItem(childAt, tv1, true);
                        } else {
                            tv1.setTag(R.id.b_item_tag_is_selected, false);
                            styleFilterItem(childAt, tv1, false);
                        }
                    } else if (SearchUnitSelection.hasSelection(selections, boxUnit)) {
                        tv1.setTag(R.id.b_item_tag_is_selected, true);
                        styleFilterItem(childAt, tv1, true);
                    } else {
                        tv1.setTag(R.id.b_item_tag_is_selected, false);
                        styleFilterItem(childAt, tv1, false);
                    }
                }
            }
        }
    }

    /**
     * An empty or null list keeps the existing items; the selection styling is refreshed in either
     * case.
     */
    @Override
    public void a(List<SearchUnitSelection> items, SearchUnitFullContent fullContent) {
        if (CollectionUtils2.isNotEmpty(items)) {
            filterManager.b(items);
            buildFilterItems(items);
        }
        refreshSelectionState();
    }

    private boolean transparentMode = false;

    @Override
    public void a(boolean transparent) {
        transparentMode = transparent;

        if (transparent) {
            topBackgroundView.setBackgroundResource(R.color.transparent);
        } else {
            topBackgroundView.setBackgroundResource(R.drawable.driver);
        }

        int childCount = itemContainer.getChildCount();
        List<SearchUnitSelection> selections = filterManager.l();

        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                LinearLayout childAt = (LinearLayout) itemContainer.getChildAt(i);
                TextView tv1 = (TextView) childAt.getChildAt(1);
                if (tv1 != null) {
                    SearchUnitSelection boxUnit = (SearchUnitSelection) tv1.getTag(R.id.b_sub_filter_tag_view_data);
                    // Any non-null sub-list, even an empty one, takes the group branch; an empty
                    // one finds no selected child and styles the item unselected.
                    if (boxUnit.subFilterItems != null) {
                        boolean hasSubFilterSelect = false;
                        for (int k = 0; k < boxUnit.subFilterItems.size(); k++) {
                            SearchUnitSelection item = boxUnit.subFilterItems.get(k);
                            if (SearchUnitSelection.hasSelection(selections, item)) {
                                hasSubFilterSelect = true;
                                break;
                            }
                        }

                        if (hasSubFilterSelect) {
                            tv1.setTag(R.id.b_item_tag_is_selected, true);
                            styleSubFilterItem(childAt, tv1, true, transparent);
                        } else {
                            tv1.setTag(R.id.b_item_tag_is_selected, false);
                            styleSubFilterItem(childAt, tv1, false, transparent);
                        }
                    } else if (SearchUnitSelection.hasSelection(selections, boxUnit)) {
                        tv1.setTag(R.id.b_item_tag_is_selected, true);
                        styleSubFilterItem(childAt, tv1, true, transparent);
                    } else {
                        tv1.setTag(R.id.b_item_tag_is_selected, false);
                        styleSubFilterItem(childAt, tv1, false, transparent);
                    }


                    // 更新右侧箭头状态
                    if (boxUnit.subFilterItems != null && boxUnit.subFilterItems.size() > 0) {
                        boolean isExtend = false;
                        // The extend tag records the last arrow state, so the expanded arrow
                        // survives a mode switch.
                        if (tv1.getTag(R.id.b_item_tag_extend) != null) {
                            isExtend = (Boolean) tv1.getTag(R.id.b_item_tag_extend);
                        }
                        setArrowIcon(tv1, isExtend);
                    }
                }
            }
        }
    }

    @Override
    public void a() {
        subFilterLayout.setVisibility(View.GONE);
        subFilterDivider.setVisibility(View.GONE);

        setScrollViewMarginTop(15);
        setScrollViewMarginBottom(15);

        selectedPosition = -1;

        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout childAt = (LinearLayout) itemContainer.getChildAt(i);
            TextView tv1 = (TextView) childAt.getChildAt(1);
            if (tv1 != null) {
                SearchUnitSelection boxUnit = (SearchUnitSelection) tv1.getTag(R.id.b_sub_filter_tag_view_data);
                if (boxUnit.subFilterItems != null && boxUnit.subFilterItems.size() > 0) {
                    setArrowIcon(tv1, false);
                }
            }
        }
    }

    /**
     * 应用当前筛选条件并发起搜索
     */
    private void applyFilter(boolean isNeedFinish) {
        // 处理搜索
        SearchConditionHolder mFilterManager = SearchConditionHolder.getInstance();
        // The call order goes through filterManager and the same SearchConditionHolder.getInstance() instance. The
        // keyword cache is synced before the search starts, so the search sees the updated cache.
        filterManager.a();
        mFilterManager.a(0);
        mFilterManager.a(isNeedFinish);
        mFilterManager.C();
        syncSelectionToCache();
        filterManager.a((BaseActivity) context, 0, true, true);
    }

    /**
     * Stores the first FILTER-type selection whose value starts with "5", so for values "512" then
     * "530" only "512" is kept, and the early return skips the reset. When there is no such item,
     * null is stored.
     */
    private void syncSelectionToCache() {
        List<SearchUnitSelection> mList = filterManager.l();
        if (CollectionUtils2.isNotEmpty(mList)) {
            for (final SearchUnitSelection item : mList) {
                if (item.type == EnumSearchLabelType.FILTER.getValue() && !TextUtils.isEmpty(item.value) && item.value.startsWith("5")) {
                    AppConfigManager.b().a(item);
                    AppConfigManager.b().a();

                    return;
                }
            }
        }

        AppConfigManager.b().a((SearchUnitSelection) null);
        AppConfigManager.b().a();
    }

    /**
     * 创建筛选文字
     */
    private TextView createFilterTextView(final View viewLayout) {
        // Used both for first-level items inside a LinearLayout and for panel items inside a
        // RelativeLayout; styling also sets the background of viewLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        TextView mFillterView = new TextView(context);
        // Callers set the colour tags after this returns, so this first styling always uses the
        // default colours until the item is restyled.
        styleFilterItem(viewLayout, mFillterView, false);
        mFillterView.setLayoutParams(params);

        return mFillterView;
    }

    /**
     * 创建筛选图标
     */
    private ImageView createFilterIcon(LinearLayout viewLayout) {
        // Width and height are both dp2px of 14, with dp2px of 5 between icon and text.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(14.0f), DensityUtils.dp2px(14.0f));
        params.rightMargin = DensityUtils.dp2px(5.0f);

        ImageView filterImage = new ImageView(context);
        filterImage.setLayoutParams(params);

        viewLayout.addView(filterImage);

        return filterImage;
    }

    /**
     * 设置item样式
     */
    private void styleFilterItem(View viewLayout, TextView filterView, boolean isSelected) {
        // Sets the text colour and background for the given selection state; colour tags win over
        // isSelected, and Color.parseColor throws IllegalArgumentException for a tag string it
        // cannot parse.
        filterView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if (filterView.getTag(R.id.b_item_tag_text_color) != null) {
            filterView.setTextColor(Color.parseColor((String) filterView.getTag(R.id.b_item_tag_text_color)));
        } else {
            filterView.setTextColor(Color.parseColor(isSelected ? "#ff9500" : "#666666"));
        }
        filterView.setPadding(0, 0, 0, DensityUtils.dp2px(context, 2.0f));

        if (filterView.getTag(R.id.b_item_tag_background_color) != null) {
            Drawable drawable = createBackgroundDrawable(Color.parseColor((String) filterView.getTag(R.id.b_item_tag_background_color)), false);
            viewLayout.setBackground(drawable);
        } else {
            viewLayout.setBackgroundResource(isSelected ? R.drawable.b_shape_searchitem_select : R.drawable.b_shape_searchitem_unselect);
        }

    }

    /**
     * 创建背景
     */
    private Drawable createBackgroundDrawable(int color, boolean transparent) {
        // Layers three faint grey rounded rectangles under a fill of the given colour, all with a
        // dp2px 15 corner radius. LayerDrawable insets each layer by the padding of the layers
        // beneath it, so the fill sits 3 of the 1-dp steps in, giving a soft edge whose alpha
        // rises from 0x0D to 0x15.
        int radius = DensityUtils.dp2px(15.0f);
        float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape wRootRect = new RoundRectShape(outerR, null, null);
        RoundRectShape wFillRect = new RoundRectShape(outerR, null, null);
        RoundRectShape wFillRect2 = new RoundRectShape(outerR, null, null);
        RoundRectShape wFillRect3 = new RoundRectShape(outerR, null, null);

        int padding = DensityUtils.dp2px(1.0f);
        ShapeDrawable d1 = new ShapeDrawable();
        d1.setPadding(padding, padding, padding, padding);
        d1.setShape(wRootRect);
        d1.getPaint().setStyle(Paint.Style.FILL);
        // In transparent mode the three edge layers get colour 0, fully clear, and only the fill
        // layer shows.
        d1.getPaint().setColor(transparent ? 0 : 0x0DCCCCCC);

        ShapeDrawable d2 = new ShapeDrawable();
        d2.setPadding(padding, padding, padding, padding);
        d2.setShape(wFillRect);
        d2.getPaint().setStyle(Paint.Style.FILL);
        d2.getPaint().setColor(transparent ? 0 : 0x10CCCCCC);

        ShapeDrawable d3 = new ShapeDrawable();
        d3.setPadding(padding, padding, padding, padding);
        d3.setShape(wFillRect2);
        d3.getPaint().setStyle(Paint.Style.FILL);
        d3.getPaint().setColor(transparent ? 0 : 0x15CCCCCC);

        ShapeDrawable d4 = new ShapeDrawable();
        // Layer padding adds up to the drawable's padding, so the item text gets dp2px 15 on the
        // sides and dp2px 6 on top and bottom once this becomes a background.
        d4.setPadding(DensityUtils.dp2px(12.0f), DensityUtils.dp2px(3.0f), DensityUtils.dp2px(12.0f), DensityUtils.dp2px(3.0f));
        d4.setShape(wFillRect3);
        d4.getPaint().setStyle(Paint.Style.FILL);
        d4.getPaint().setColor(color);

        Drawable[] pushableButtonEdgeDrawables = new Drawable[]{d1, d2, d3, d4};
        LayerDrawable layerDrawable = new LayerDrawable(pushableButtonEdgeDrawables);

        return layerDrawable;
    }

    /**
     * 设置item样式
     */
    private void styleSubFilterItem(View viewLayout, TextView filterView, boolean isSelected, boolean transparent) {
        filterView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        if (filterView.getTag(R.id.b_item_tag_text_color) != null) {
            filterView.setTextColor(Color.parseColor((String) filterView.getTag(R.id.b_item_tag_text_color)));
        } else if (transparent) {
            filterView.setTextColor(Color.parseColor(isSelected ? "#ff9500" : "#ffffff"));
        } else {
            filterView.setTextColor(Color.parseColor(isSelected ? "#ff9500" : "#666666"));
        }
        filterView.setPadding(0, 0, 0, DensityUtils.dp2px(context, 2.0f));

        boolean isTextHasIcon = false;
        if (filterView.getTag(R.id.b_item_tag_is_text_has_icon) != null) {
            isTextHasIcon = (Boolean) filterView.getTag(R.id.b_item_tag_is_text_has_icon);
        }

        if (filterView.getTag(R.id.b_item_tag_background_color) != null) {
            Drawable drawable = createBackgroundDrawable(Color.parseColor((String) filterView.getTag(R.id.b_item_tag_background_color)), transparent);
            viewLayout.setBackground(drawable);
        } else {
            // Items with a right-hand icon keep the normal background in both modes.
            if (isTextHasIcon) {
                viewLayout.setBackgroundResource(R.drawable.b_shape_searchitem_normal);
            } else {
                viewLayout.setBackgroundResource(transparent ? R.drawable.b_shape_searchitem_unselect_trans
                        : R.drawable.b_shape_searchitem_normal);
            }
        }

    }

    /**
     * 跟踪
     */
    private void trackFilterSelection(String label, int position) {
        if (trackingHelper != null) {
            // Passes the label and position together with a value read from
            // AppConfigManager.b().l().
            trackingHelper.a(label, position, AppConfigManager.b().l());
        }
    }

    /**
     * Chooses one of six arrows: the two selected arrows ignore transparentMode, while the
     * unselected ones depend on it. A missing selected tag counts as unselected.
     */
    private void setArrowIcon(TextView textView, boolean isExpand) {
        boolean isSelect = false;
        if (textView.getTag(R.id.b_item_tag_is_selected) != null) {
            isSelect = (Boolean) textView.getTag(R.id.b_item_tag_is_selected);
        }

        // 更新标识isExpand
        textView.setTag(R.id.b_item_tag_extend, isExpand);

        Drawable drawable = null;
        if (isSelect) {
            if (isExpand) {
                drawable = context.getResources().getDrawable(R.drawable.box_filter_titlebar_arrow_up_selected);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.box_filter_titlebar_arrow_down_selected);
            }
        } else {
            if (isExpand) {
                drawable = context.getResources().getDrawable(transparentMode ? R.drawable.box_filter_titlebar_arrow_up_trans
                        : R.drawable.box_filter_titlebar_arrow_up_normal);
            } else {
                drawable = context.getResources().getDrawable(transparentMode ? R.drawable.box_filter_titlebar_arrow_down_trans
                        : R.drawable.box_filter_titlebar_arrow_down_normal);
            }
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Replaces all compound drawables, which removes any left icon on this TextView.
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(5.0f));
    }

    private void resetPresenter() {
        if (filterContainer != null) {
            filterContainer.c();
        }
    }

    @Override
    public void a(int totalCount) {
        showSureLoading();
        setSureTxt(totalCount);
    }


    /**
     * Examples: 450 gives "(300+套)", 120 gives "(120套)", and 0 or below shows its count but
     * disables the confirm control.
     */
    private void setSureTxt(int totalCount) {
        String txtCount;
        if (totalCount > maxSureCount) {
            txtCount = "(" + maxSureCount + "+套)";
        } else {
            txtCount = "(" + totalCount + "套)";
        }

        if (totalCount <= 0) {
            sureLoadingView.setEnabled(false);
        } else {
            sureLoadingView.setEnabled(true);
        }

        sureText.setText(context.getString(R.string.b_filter_sure) + txtCount);
    }

    @Override
    public void c() {
        showSureLoading();
        sureText.setText(context.getString(R.string.b_filter_sure));
    }

    @Override
    public void a(SearchUnitFullContent fullContent) {
        this.selectedItems = fullContent.conditions;
        markSelectedItems(selectedItems);
    }

    private void hideSureLoading() {
        // Hides the confirm label and calls a() on the loading view; showSureLoading below
        // reverses both steps.
        sureText.setVisibility(View.GONE);
        sureLoadingView.a();
    }

    /**
     * Shows the confirm label and calls b() on the loading view.
     */
    private void showSureLoading() {
        sureText.setVisibility(View.VISIBLE);
        sureLoadingView.b();
    }

}
