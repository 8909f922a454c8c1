/*
 * Builds a scrollable "more filters" panel from a tree of filter groups. Each subgroup gets a
 * label row and a widget chosen by its display type: a text grid, icon grid, switch list,
 * two-thumb price bar, one-thumb distance bar or guest-count picker. initData supplies the groups
 * and parses the current selections from JSON into mSelections, the list every widget reads and
 * writes. Tapping text, icon or switch items updates mSelections at once, while the seek bars only
 * record indices. Those indices become price and distance selections when the confirm view is
 * clicked, just before mSelections goes to the FilterSelectedListener. isDataChanged decides
 * whether onCreateView rebuilds the widgets.
 */
package com.syvero.hotel.business.product.filter;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.model.EnumConditionGroupDisplayType;
import com.syvero.hotel.business.product.model.FilterSettingGroupStyle;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.common.view.ObservableScrollView;
import com.syvero.hotel.common.view.SeekBarOneThumbPressure;
import com.syvero.hotel.common.view.SeekBarPressure;
import com.syvero.hotel.common.widget.TJFilterMoreViewGroup;
import com.syvero.hotel.common.widget.switchbutton.SwitchButton;
import com.syvero.hotel.model.valueRange;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.DataChangeListener;
import unnamed.DensityUtils;
import unnamed.FilterSelectedListener;
import unnamed.GuestCountViewFactory;
import unnamed.ListUtils;
import com.syvero.base.util.AppEnvUtils;
import unnamed.SearchStatusManager;
import unnamed.StringUtils;
import unnamed.UnitListActionStats;

/**
 * Serves as click listener only for the confirm view. The DataChangeListener callback flags the
 * panel for a rebuild the next time its view is created.
 */
public class MoreFilterFragment extends BaseFragment implements DataChangeListener, View.OnClickListener {

    /**
     * Set in onAttach and used to create every dynamic view, so it is null until the fragment is
     * attached.
     */
    private Context myContext;
    private ObservableScrollView observableScrollView;
    private LinearLayout filterMoreContainer;
    /**
     * Confirm view; clicking it turns seek bar positions into selections and reports mSelections
     * to the listener.
     */
    private View sure;

    /**
     * Hold the resource ids that getIconItemView assigns to each icon item's text and image child.
     */
    private int ID_ICON_TEXT = R.id.tag_key_more_filter_icon_text;
    private int ID_ICON_IMAGE = R.id.tag_key_more_filter_icon_image;

    /**
     * 价格SeekBar
     */
    private int minPriceSeekIndex;//价格从小到大排序的SeekBar索引
    /**
     * Index into seekBarPriceArray of the upper thumb; the last index stands for the 不限 (no limit)
     * mark.
     */
    private int maxPriceSeekIndex;
    /**
     * Ordered price marks built by priceList2Seekbar; the last entry is always replaced with 不限,
     * so it is the one entry that is not a number.
     */
    private String[] seekBarPriceArray;

    /**
     * 距离SeekBar
     */
    private int distanceSeekIndex;//距离从小到大排序的SeekBar索引
    /**
     * Display position of the distance group, recorded while initFilterView builds it.
     */
    private int distanceViewPosition;
    /**
     * Labels shown on the distance bar, such as "3公里"; seekBarDistanceValueArray holds the
     * matching metre values at the same indices, and distanceSeekIndex points into both.
     */
    private String[] seekBarDistanceArray;
    private String[] seekBarDistanceValueArray;

    /**
     * 容纳多少人
     */
    private int guestCountViewPosition;

    private View rootView;
    /**
     * Shared selection state: filled by initData, changed by item clicks, reset methods and
     * generate methods, and handed to the listener on confirm.
     */
    private List<SearchUnitSelection> mSelections;
    private SearchUnitFullContent.SearchUnitFilterGroup mAllFilterConditions;//用于初始化构建数据，同时处理数据
    private FilterSelectedListener onFilterSlectedInterface;
    /**
     * Cached result of isShowDistance; it is recomputed only while mSelections is non-empty and
     * otherwise keeps its last value, initially false.
     */
    private boolean showDistance;
    /**
     * Computed in onAttach as 20dp converted to pixels.
     */
    private int goupLableViewPaddingLeftAndRight;//除了选择图标之外，均由分组标签字体对齐方式左右padding决定
    private UnitListActionStats unitListActionStats;

    GuestCountViewFactory guestCountViewFactory;
    SeekBarOneThumbPressure distanceSeekBarView;
    SeekBarPressure priceSeekBarView;
    /**
     * Views currently shown as selected, one list per widget kind; the reset methods walk these
     * lists to unselect items without scanning the whole panel.
     */
    List<TextView> titleViewList = new ArrayList<>();
    List<LinearLayout> iconViewList = new ArrayList<>();
    List<SwitchButton> switchBtnViewList = new ArrayList<>();

    /**
     * Starts true so the first onCreateView builds the filter widgets.
     */
    private boolean isDataChanged = true;

    /**
     * Optional; every logging call below checks it for null first.
     */
    public void setUnitListActionStats(UnitListActionStats unitListActionStats) {
        this.unitListActionStats = unitListActionStats;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myContext = activity;
        // Converts once here, because group labels, price and distance containers and switch rows
        // all share this left and right padding.
        goupLableViewPaddingLeftAndRight = DensityUtils.dip2px(myContext, 20f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreations and is inflated only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_filter_more_view, container, false);
        }
        initView();
        // A kept root may still sit inside the previous container, and Android refuses to add a
        // view that already has a parent, so it is detached before being returned.
        if (rootView.getParent() != null) {
            ViewParent parent = rootView.getParent();
            ((ViewGroup) parent).removeView(rootView);
        }
        // Consumes touches on the root itself.
        clearDispatchTouchToParentView(rootView);
        // Pushes the current selections into the guest-count widget, if one was built.
        refreshGustCountView();
        return rootView;
    }

    private void initView() {
        sure = rootView.findViewById(R.id.suretxt);
        sure.setOnClickListener(this);

        observableScrollView = (ObservableScrollView) rootView.findViewById(R.id.filterMoreScrollView);
        // The scroll view's single child holds the filter groups.
        filterMoreContainer = (LinearLayout) observableScrollView.getChildAt(0);

        // Rebuilds only when flagged, which happens initially, after any filter interaction or
        // after OnDataChanged. The flag is cleared first so a later show without changes reuses
        // the existing widgets.
        if (isDataChanged) {
            isDataChanged = false;
            filterMoreContainer.removeAllViews();
            // Drops references to widgets from the previous build, so generate and reset methods
            // never act on views that were removed.
            clearSelectedView();
            initFilterView();
        }
        // Each time the view is created, the panel opens scrolled to the top.
        observableScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    private void clearSelectedView() {
        priceSeekBarView = null;
        distanceSeekBarView = null;
        titleViewList.clear();
        iconViewList.clear();
        switchBtnViewList.clear();
    }

    private void clearDispatchTouchToParentView(View rootView) {
        // The listener returns true for every event, so touches that no child handles stop at the
        // root instead of reaching views beneath the panel.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initFilterView() {
        // 根据范围创建View
        if (mAllFilterConditions == null || !ListUtils.isNotEmpty(mAllFilterConditions.subGroups)) {
            return;
        }

        // Positions are 1-based until a hidden distance group is skipped; after that they drop to
        // the raw index so numbering stays consecutive. For example, with groups Title, hidden
        // Distance and Icon at indices 0, 1 and 2, Title gets position 1 and Icon gets position 2.
        boolean isNeedFixPointer = true;
        int groupSize = mAllFilterConditions.subGroups.size();
        int position;
        for (int i = 0; i < groupSize; i++) {
            SearchUnitFullContent.SearchUnitFilterGroup group = mAllFilterConditions.subGroups.get(i);
            // A group without a style ends the whole build, so groups after it are not shown.
            if (group.style == null) {
                return;
            }
            int dType = group.style.displayType;
            // The distance group appears only when the incoming selections already contain a
            // Distance entry.
            if (dType == EnumConditionGroupDisplayType.Distance.getValue() && !isShowDistance()) {
                isNeedFixPointer = false;
                continue;
            }
            position = (isNeedFixPointer ? i + 1 : i);

            String label = group.label;
            // Every group gets its label row, including groups whose display type matches none of
            // the branches below.
            filterMoreContainer.addView(getGroupLableView(label));

            if (dType == EnumConditionGroupDisplayType.Title.getValue()) {
                filterMoreContainer.addView(getTitleView(group.items, group.style, position, label));
                filterMoreContainer.addView(getDividerLine(0, 0));
            } else if (dType == EnumConditionGroupDisplayType.Price.getValue()) {
                filterMoreContainer.addView(getPriceView(group.items, group.style, position));
                filterMoreContainer.addView(getDividerLine(0, 0));
            } else if (dType == EnumConditionGroupDisplayType.Distance.getValue()) {
                distanceViewPosition = position;
                filterMoreContainer.addView(getDistanceView(group.items, group.style, position));
                filterMoreContainer.addView(getDividerLine(0, 0));
            } else if (dType == EnumConditionGroupDisplayType.Icon.getValue()) {
                filterMoreContainer.addView(getIconView(group.items, group.style, position, label));
                filterMoreContainer.addView(getDividerLine(0, 0));
            } else if (dType == EnumConditionGroupDisplayType.Switch.getValue()) {
                // Switch groups get a divider above as well as below, framing the white switch
                // list.
                filterMoreContainer.addView(getDividerLine(0, 0));
                filterMoreContainer.addView(getSwitchView(group.items, group.style, position, label));
                filterMoreContainer.addView(getDividerLine(0, 0));
            } else if (dType == EnumConditionGroupDisplayType.GuestCount.getValue()) {
                guestCountViewPosition = position;
                guestCountViewFactory = GuestCountViewFactory.create(group.items, group.style);

                // Copied into a final local so the anonymous listener can capture it.
                final int groupIndexForStats = position;

                guestCountViewFactory.setListener(new GuestCountViewFactory.GuestCountListener() {
                    @Override
                    public void onIncrease() {
                        // Increase and decrease log the same event; the selected count itself is
                        // read later by generateGustCountSelections.
                        if(unitListActionStats != null){
                            unitListActionStats.logGuestCount(groupIndexForStats);
                        }
                    }

                    @Override
                    public void onDecrease() {
                        if(unitListActionStats != null){
                            unitListActionStats.logGuestCount(groupIndexForStats);
                        }
                    }

                    @Override
                    public void onChanged() {
                    }
                });

                filterMoreContainer.addView(guestCountViewFactory.createView(myContext,goupLableViewPaddingLeftAndRight));
                filterMoreContainer.addView(getDividerLine(0, 0));

                // Applies the current selections to the newly created guest view so it shows the
                // count already chosen.
                refreshGustCountView();
            }
        }

    }

    private View getGroupLableView(String label) {

        // Each label row is 40dp high, single-line and ellipsized at the end, padded to line up
        // with the widgets below it.
        LinearLayout.LayoutParams groupLableLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(myContext, 40f));

        TextView groupLableView = new TextView(myContext);
        groupLableView.setTextAppearance(myContext, R.style.txt_grey_12_unit_detail);
        groupLableView.setGravity(Gravity.CENTER_VERTICAL);
        groupLableView.setText(label);
        groupLableView.setSingleLine();
        groupLableView.setEllipsize(TextUtils.TruncateAt.END);
        groupLableView.setPadding(goupLableViewPaddingLeftAndRight, 0, goupLableViewPaddingLeftAndRight, 0);
        groupLableView.setLayoutParams(groupLableLayoutParams);
        return groupLableView;
    }


    private View getTitleView(List<SearchUnitFullContent.SearchUnitFilterItem> items, FilterSettingGroupStyle style, final int groupIndex, final String label) {
        // Returns null when there are no items or no style.
        if (!ListUtils.isNotEmpty(items) || style == null) {
            return null;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TJFilterMoreViewGroup filterViewGroup = new TJFilterMoreViewGroup(myContext);
        filterViewGroup.setLayoutParams(lp);
        filterViewGroup.setDividerColor(myContext.getResources().getColor(R.color.unit_title_divider_line));
        // The group's column layout comes from style.displayCountInline.
        filterViewGroup.setH_Item_Count(style.displayCountInline);
        filterViewGroup.setBackgroundResource(R.color.white);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            final int itemIndex = i;
            // Each text view is given its item as a tag, which the click handler and the reset
            // method read back.
            final TextView tabTextView = getTitleTextView(items.get(i),label, groupIndex, itemIndex);
            filterViewGroup.addView(tabTextView);
        }
        return filterViewGroup;
    }

    private TextView getTitleTextView(SearchUnitFullContent.SearchUnitFilterItem item, final String label, final int groupIndex, final int itemIndex) {
        if (item == null) {
            return null;
        }
        // Refreshes the item's flag from mSelections only when that list is non-empty. With an
        // empty list, the flag kept on the shared item from an earlier build stays as it is.
        if(ListUtils.isNotEmpty(mSelections)){
            item.isSelected = SearchUnitSelection.isSelected(mSelections, item);
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTabView = new TextView(myContext);
        tvTabView.setGravity(Gravity.CENTER);
        tvTabView.setSingleLine();
        tvTabView.setEllipsize(TextUtils.TruncateAt.END);
        tvTabView.setText(item.label);
        tvTabView.setPadding(DensityUtils.dip2px(myContext, 3f), DensityUtils.dip2px(myContext, 10f), DensityUtils.dip2px(myContext, 3f), DensityUtils.dip2px(myContext, 10f));
        tvTabView.setLayoutParams(lp);

        // Selected items get the orange style and are recorded in titleViewList so resetTitleView
        // can find them.
        if(item.isSelected){
            tvTabView.setTextAppearance(myContext,R.style.txt_orange_14);
            titleViewList.add(tvTabView);
        }else {
            tvTabView.setTextAppearance(myContext,R.style.txt_555555_14sp);
        }

        tvTabView.setTag(item);
        tvTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOnTitleViewClick((TextView)v,label,groupIndex,itemIndex);
            }
        });
        return tvTabView;
    }

    private void doOnTitleViewClick(TextView tabTextView, String label, int groupIndex, int itemIndex) {
        // Marks the panel for rebuild, so the next onCreateView redraws every group from
        // mSelections.
        isDataChanged = true;
        SearchUnitFullContent.SearchUnitFilterItem item = (SearchUnitFullContent.SearchUnitFilterItem) tabTextView.getTag();
        if (item != null) {

            if(unitListActionStats != null){
                unitListActionStats.logFilterClick(label,item.label,groupIndex,itemIndex);
            }

            // Flips the item flag and mirrors it into mSelections immediately, unlike the seek
            // bars, which only take effect on confirm.
            item.isSelected = !item.isSelected;
            if (item.isSelected) {
                titleViewList.add(tabTextView);
                tabTextView.setTextAppearance(myContext,R.style.txt_orange_14);
                SearchUnitSelection.addSelection(mSelections,item);
            } else {
                titleViewList.remove(tabTextView);
                tabTextView.setTextAppearance(myContext,R.style.txt_555555_14sp);
                SearchUnitSelection.removeSelection(mSelections,item);
            }
        }
    }

    private View getPriceView(List<SearchUnitFullContent.SearchUnitFilterItem> items, FilterSettingGroupStyle style, final int groupIndex) {

        if (!ListUtils.isNotEmpty(items) || style == null) {
            return null;
        }

        // priceList2Seekbar always yields at least one mark, but the check still guards against an
        // empty result.
        seekBarPriceArray = priceList2Seekbar(items);
        if (seekBarPriceArray == null || seekBarPriceArray.length <= 0) {
            return null;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout containerLayout = new LinearLayout(myContext);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setLayoutParams(lp);
        containerLayout.setBackgroundResource(R.color.white);
        containerLayout.setPadding(goupLableViewPaddingLeftAndRight, DensityUtils.dip2px(myContext, 15f),
                goupLableViewPaddingLeftAndRight, DensityUtils.dip2px(myContext, 20f));

        final SeekBarPressure priceSeekBar = new SeekBarPressure(myContext);
        priceSeekBar.setLayoutParams(lp);
        priceSeekBar.setParams(1f, 5f, 0.5f);
        priceSeekBar.setValues(myContext, seekBarPriceArray);
        // Must run after seekBarPriceArray is assigned, because it reads the array's length and
        // parses its entries to position the thumbs.
        setPriceSeekBar(priceSeekBar);
        priceSeekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh, int progressLowInt, int progressHighInt, double highValue, double lowValue) {
                if(unitListActionStats != null){
                    unitListActionStats.logPriceChange(groupIndex);
                }
                isDataChanged = true;
                // Only the thumb indices are stored; generatePriceSelection converts them into a
                // price range when the confirm view is clicked.
                minPriceSeekIndex = progressLowInt;
                maxPriceSeekIndex = progressHighInt;
                Log.i("syvero", "max:" + highValue + ",min:" + lowValue);
            }
        });
        // Kept so generateFilterSelections and resetPriceView know a price group was actually
        // built.
        priceSeekBarView = priceSeekBar;
        containerLayout.addView(priceSeekBar);
        return containerLayout;
    }

    private View getDistanceView(List<SearchUnitFullContent.SearchUnitFilterItem> items, FilterSettingGroupStyle style, final int groupIndex) {

        if (!ListUtils.isNotEmpty(items) || style == null) {
            return null;
        }
        // Besides returning labels, this fills seekBarDistanceValueArray, which setDistanceSeekBar
        // reads next, so the order of these calls matters.
        seekBarDistanceArray = distanceList2Seekbar(items);
        if (seekBarDistanceArray == null || seekBarDistanceArray.length <= 0) {
            return null;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout containerLayout = new LinearLayout(myContext);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setLayoutParams(lp);
        containerLayout.setBackgroundResource(R.color.white);
        containerLayout.setPadding(goupLableViewPaddingLeftAndRight, DensityUtils.dip2px(myContext, 15f),
                goupLableViewPaddingLeftAndRight, DensityUtils.dip2px(myContext, 20f));

        final SeekBarOneThumbPressure distanceSeekBar = new SeekBarOneThumbPressure(myContext);
        distanceSeekBar.setLayoutParams(lp);
        distanceSeekBar.setValues(myContext, seekBarDistanceArray);
        setDistanceSeekBar(distanceSeekBar);
        distanceSeekBar.setOnSeekBarChangeListener(new SeekBarOneThumbPressure.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBarOneThumbPressure seekBar, int progress, String progressStr) {
                if(unitListActionStats != null){
                    unitListActionStats.logDistanceChange(groupIndex);
                }
                isDataChanged = true;
                // Only the index is stored; generateDistanceSelection maps it to metres on
                // confirm.
                distanceSeekIndex = progress;
                Log.i("syvero", "distanceSeekIndex:" + distanceSeekIndex);
            }
        });
        // Kept so resetDistanceView can reconfigure the bar later.
        distanceSeekBarView = distanceSeekBar;
        containerLayout.addView(distanceSeekBar);
        return containerLayout;
    }

    private View getIconView(List<SearchUnitFullContent.SearchUnitFilterItem> items, FilterSettingGroupStyle style, final int groupIndex, final String label) {

        if (!ListUtils.isNotEmpty(items) || style == null) {
            return null;
        }

        String itemIconName;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TJFilterMoreViewGroup filterViewGroup = new TJFilterMoreViewGroup(myContext);
        filterViewGroup.setLayoutParams(lp);
        filterViewGroup.setDividerColor(myContext.getResources().getColor(R.color.unit_title_divider_line));
        filterViewGroup.setH_Item_Count(style.displayCountInline);
        filterViewGroup.setBackgroundResource(R.color.white);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            final int itemIndex = i;
            // When itemIconList is non-empty, each item's icon name is taken from the same index,
            // so the list needs at least as many entries as there are items.
            if (ListUtils.isNotEmpty(style.itemIconList)) {
                itemIconName = style.itemIconList.get(itemIndex);
            } else {
                itemIconName = "";
            }
            final LinearLayout tabIconLinearLayout = (LinearLayout) getIconItemView(items.get(i), itemIconName,label, groupIndex, itemIndex);
            filterViewGroup.addView(tabIconLinearLayout);
        }
        return filterViewGroup;
    }

    /**
     * Builds one icon cell: a 24dp image above a single-line label, stacked vertically and centred
     * horizontally, with the item stored as the cell's tag.
     */
    private View getIconItemView(SearchUnitFullContent.SearchUnitFilterItem item, String iconName, final String label, final int groupIndex, final int itemIndex) {

        if (item == null) {
            return null;
        }

        // Same rule as the text items: the flag is refreshed only when mSelections is non-empty.
        if(ListUtils.isNotEmpty(mSelections)){
            item.isSelected = SearchUnitSelection.isSelected(mSelections, item);
        }
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // tvlp, the 24dp square, is applied to the image, and imglp to the text below it.
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(DensityUtils.dip2px(myContext, 24f), DensityUtils.dip2px(myContext, 24f));

        LinearLayout tabIconView = new LinearLayout(mContext);
        tabIconView.setOrientation(LinearLayout.VERTICAL);
        tabIconView.setGravity(Gravity.CENTER_HORIZONTAL);
        tabIconView.setLayoutParams(vlp);
        tabIconView.setPadding(0, DensityUtils.dip2px(myContext, 15f), 0, DensityUtils.dip2px(myContext, 15f));

        ImageView flIconImageView = new ImageView(myContext);
        flIconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        flIconImageView.setLayoutParams(tvlp);
        // The raw icon name is kept on the image so the click and reset handlers can rebuild the
        // drawable name without the style.
        flIconImageView.setTag(iconName);
        // These ids let doIconItemClick and doResetIconItemView find the two children with
        // findViewById.
        flIconImageView.setId(R.id.tag_key_more_filter_icon_image);

        TextView flIconTextView = new TextView(myContext);
        flIconTextView.setGravity(Gravity.CENTER);
        flIconTextView.setSingleLine();
        flIconTextView.setEllipsize(TextUtils.TruncateAt.END);
        flIconTextView.setText(item.label);
        flIconTextView.setPadding(0, DensityUtils.dip2px(myContext, 8f), 0, 0);
        flIconTextView.setLayoutParams(imglp);
        flIconTextView.setId(R.id.tag_key_more_filter_icon_text);

        // Selected cells are recorded in iconViewList and drawn with the highlighted text style
        // and icon variant.
        if (item.isSelected) {
            iconViewList.add(tabIconView);
            flIconTextView.setTextAppearance(myContext,R.style.txt_orange_12);
            setImageIcon(flIconImageView,iconName,true);
        } else {
            flIconTextView.setTextAppearance(myContext,R.style.txt_555555_12sp);
            setImageIcon(flIconImageView,iconName,false);
        }
        tabIconView.addView(flIconImageView);
        tabIconView.addView(flIconTextView);
        tabIconView.setTag(item);
        tabIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIconItemClick((LinearLayout) v,groupIndex, itemIndex, label);
            }
        });
        return tabIconView;
    }

    /**
     * Reads the item from the cell's tag and the icon name from the image's tag, then toggles the
     * item in the same way as the text items, also swapping the icon variant.
     */
    private void doIconItemClick(LinearLayout tabIconTextLayout, int groupIndex, int itemIndex, String label) {
        isDataChanged = true;
        SearchUnitFullContent.SearchUnitFilterItem item = (SearchUnitFullContent.SearchUnitFilterItem) tabIconTextLayout.getTag();
        TextView flIconTextView = (TextView) tabIconTextLayout.findViewById(R.id.tag_key_more_filter_icon_text);
        ImageView flIconImageView = (ImageView) tabIconTextLayout.findViewById(R.id.tag_key_more_filter_icon_image);
        String iconName = (String) flIconImageView.getTag();
        if (item != null) {

            if(unitListActionStats != null){
                unitListActionStats.logFilterClick(label,item.label,groupIndex,itemIndex);
            }

            item.isSelected = !item.isSelected;
            if (item.isSelected) {
                iconViewList.add(tabIconTextLayout);
                flIconTextView.setTextAppearance(myContext,R.style.txt_orange_12);
                setImageIcon(flIconImageView,iconName,true);
                SearchUnitSelection.addSelection(mSelections,item);
            } else {
                iconViewList.remove(tabIconTextLayout);
                flIconTextView.setTextAppearance(myContext,R.style.txt_555555_12sp);
                setImageIcon(flIconImageView,iconName,false);
                SearchUnitSelection.removeSelection(mSelections,item);
            }
        }
    }

    /**
     * Builds a drawable name from a prefix and the icon name and looks its id up by name; if no
     * positive id comes back, a default drawable is used. For example, icon name "pool" becomes
     * "icon_h_pool" when selected and "icon_pool" when not.
     */
    private void setImageIcon(ImageView flIconImageView, String iconName, boolean isSelected) {
        if(flIconImageView == null){
            return;
        }
        String iconImageName;
        int iconResId;
        int defaultIconResId;

        if(isSelected){
            defaultIconResId = R.drawable.icon_h_default;
            iconImageName = "icon_h_"+iconName;
        }else {
            defaultIconResId = R.drawable.icon_default;
            iconImageName = "icon_"+iconName;
        }

        iconResId = AppEnvUtils.getDrawableId(myContext,iconImageName);
        if(iconResId>0){
            flIconImageView.setImageResource(iconResId);
        }else {
            flIconImageView.setImageResource(defaultIconResId);
        }
    }

    /**
     * Stacks one row per item and places inset dividers between rows but not after the last one.
     * Returns null for empty items or a missing style.
     */
    private View getSwitchView(List<SearchUnitFullContent.SearchUnitFilterItem> items, FilterSettingGroupStyle style, final int groupIndex, final String label) {

        if (!ListUtils.isNotEmpty(items) || style == null) {
            return null;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout switchListLayout = new LinearLayout(myContext);
        switchListLayout.setLayoutParams(lp);
        switchListLayout.setOrientation(LinearLayout.VERTICAL);
        switchListLayout.setBackgroundResource(R.color.white);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            final int itemIndex = i;
            switchListLayout.addView(getSwitchItemView(items.get(i), label, groupIndex, itemIndex));
            if (i != size - 1) {
                switchListLayout.addView(getDividerLine(goupLableViewPaddingLeftAndRight, 0));
            }
        }
        return switchListLayout;
    }

    private View getSwitchItemView(SearchUnitFullContent.SearchUnitFilterItem item, final String label, final int groupIndex, final int itemIndex) {
        if (item == null) {
            return null;
        }

        if(ListUtils.isNotEmpty(mSelections)){
            item.isSelected = SearchUnitSelection.isSelected(mSelections, item);
        }
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout itemLayout = new LinearLayout(myContext);
        itemLayout.setLayoutParams(vlp);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        itemLayout.setPadding(goupLableViewPaddingLeftAndRight,
                DensityUtils.dip2px(myContext, 10f), goupLableViewPaddingLeftAndRight, DensityUtils.dip2px(myContext, 10f));

        // A width of 1 with weight 1 lets the label take all space left after the fixed 40x25dp
        // switch and its 10dp margin, so long labels are ellipsized instead of pushing the switch
        // off the row.
        LinearLayout.LayoutParams itemlp1 = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemlp1.weight = 1.f;
        LinearLayout.LayoutParams itemlp2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(myContext, 40f), DensityUtils.dip2px(myContext, 25f));
        itemlp2.leftMargin = DensityUtils.dip2px(myContext, 10f);

        TextView switchTxt = new TextView(myContext);
        switchTxt.setLayoutParams(itemlp1);
        switchTxt.setSingleLine();
        switchTxt.setEllipsize(TextUtils.TruncateAt.END);
        switchTxt.setTextAppearance(myContext, R.style.txt_black_14);
        switchTxt.setText(item.label);

        final SwitchButton switchBtn = new SwitchButton(myContext);
        switchBtn.setLayoutParams(itemlp2);
        // The checked state is set before the change listener is attached, so setting the initial
        // state neither logs nor edits mSelections.
        if (item.isSelected) {
            switchBtnViewList.add(switchBtn);
            switchBtn.setChecked(true);
        }else {
            switchBtn.setChecked(false);
        }
        switchBtn.setTag(item);
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDataChanged = true;
                SearchUnitFullContent.SearchUnitFilterItem item = (SearchUnitFullContent.SearchUnitFilterItem) buttonView.getTag();
                if (item != null) {

                    if(unitListActionStats != null){
                        unitListActionStats.logFilterClick(label,item.label,groupIndex,itemIndex);
                    }

                    // Takes the flag straight from the switch's state instead of toggling it, then
                    // records the button in switchBtnViewList and updates mSelections.
                    item.isSelected = isChecked;
                    if (item.isSelected) {
                        switchBtnViewList.add(switchBtn);
                        SearchUnitSelection.addSelection(mSelections,item);
                    } else {
                        switchBtnViewList.remove(switchBtn);
                        SearchUnitSelection.removeSelection(mSelections, item);
                    }
                }
            }
        });

        itemLayout.addView(switchTxt);
        itemLayout.addView(switchBtn);
        return itemLayout;
    }


    private View getDividerLine(int marginLeft, int marginRight) {
        // A 1px line in the divider colour; the margins let switch rows inset it from the left.
        LinearLayout.LayoutParams dividerLineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerLineLp.leftMargin = marginLeft;
        dividerLineLp.rightMargin = marginRight;
        View dividerLine = new View(myContext);
        dividerLine.setBackgroundResource(R.color.unit_title_divider_line);
        dividerLine.setLayoutParams(dividerLineLp);
        return dividerLine;
    }

    private void refreshGustCountView() {
        // Does nothing until a guest-count group has been built.
        if (guestCountViewFactory != null) {
            guestCountViewFactory.updateSelections(mSelections);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.suretxt :
                // Without a listener, the seek bar positions are not turned into selections and
                // nothing is reported.
                if(onFilterSlectedInterface!=null){
                    generateFilterSelections();
                    onFilterSlectedInterface.onSearchFilterResultBack(false,mSelections);
                }
                break;
            default:
                break;
        }

    }

    private void generateFilterSelections() {
        // The price step runs only if a price bar was built. The distance and guest-count steps
        // check their own preconditions.
        if (priceSeekBarView != null) {
            generatePriceSelection();
        }

        generateDistanceSelection();

        generateGustCountSelections();
    }

    private void generateGustCountSelections() {
        if (guestCountViewFactory != null) {
            // The selected guest item's value must be a numeric string. It becomes the people
            // count in SearchStatusManager and is added to mSelections. With nothing selected, the
            // count is set to -1 and every PeopleCount selection is cleared.
            SearchUnitFullContent.SearchUnitFilterItem guestSelectedItem = guestCountViewFactory.getSelectedItem();
            if (guestSelectedItem != null) {
                SearchStatusManager.getInstance().setPeopleCount(Integer.parseInt(guestSelectedItem.value));
                SearchUnitSelection.addSelection(mSelections, guestSelectedItem);
            } else {
                SearchStatusManager.getInstance().setPeopleCount(-1);
                SearchUnitSelection.clearSelectionByType(mSelections, SearchUnitFullContent.EnumSearchUnitSelectionType.PeopleCount.type);
            }
        }
    }

    private void generateDistanceSelection() {
        // Maps the thumb index to metres. For example, with values ["1000", "3000", "5000"] and
        // index 1, the distance selection becomes 3000.
        if (isShowDistance() && seekBarDistanceValueArray != null) {
            int distance = Integer.valueOf(seekBarDistanceValueArray[distanceSeekIndex]);
            SearchUnitSelection.addDistanceSelection(mSelections, distance);
        }
    }

    private void generatePriceSelection() {
        // A full-range price bar means no price filter, so the Price selections are removed.
        // Otherwise the upper mark 不限 becomes 100000. For example, with marks ["0", "100", "300",
        // "不限"], indices 1 and 3 give the range 100 to 100000, while indices 0 and 3 clear the
        // filter.
        if (minPriceSeekIndex == 0 && maxPriceSeekIndex == (seekBarPriceArray.length - 1)) {
            SearchUnitSelection.clearSelectionByType(mSelections, SearchUnitFullContent.EnumSearchUnitSelectionType.Price.type);
        } else {
            valueRange range = new valueRange();
            range.min = Integer.parseInt(seekBarPriceArray[minPriceSeekIndex]);
            if ("不限".equals(seekBarPriceArray[maxPriceSeekIndex])) {
                range.max = 100000;
            } else {
                range.max = Integer.parseInt(seekBarPriceArray[maxPriceSeekIndex]);
            }
            SearchUnitSelection.addPriceSelection(mSelections, (Integer) range.min, (Integer) range.max);
        }
    }

    /**
     * Must be called before the view is created, because initFilterView and every item builder
     * read mAllFilterConditions and mSelections. A non-empty selection string is parsed as a JSON
     * list of SearchUnitSelection, and an empty one starts an empty list.
     */
    public void initData(SearchUnitFullContent.SearchUnitFilterGroup allFilterConditions, String selection, FilterSelectedListener onFilterSlectedInterface) {

        mAllFilterConditions = allFilterConditions;

        if (StringUtils.isNotEmpty((CharSequence) selection)) {
            Type type = new TypeToken<ArrayList<SearchUnitSelection>>() {
            }.getType();
            mSelections = (List<SearchUnitSelection>) StringUtils.fromJson(selection, type);
        } else {
            mSelections = new ArrayList<>();
        }

        MoreFilterFragment.this.onFilterSlectedInterface = onFilterSlectedInterface;

    }

    /**
     * 是否显示已传递的定位信息的条件项
     */
    private boolean isShowDistance() {
        // The distance group is shown only when the selections carry a Distance entry. With an
        // empty list, the value cached from the last check is returned unchanged.
        if (ListUtils.isNotEmpty(mSelections)) {
            showDistance = ListUtils.isNotEmpty(SearchUnitSelection.getSelectionByType(mSelections, SearchUnitFullContent.EnumSearchUnitSelectionType.Distance.type));
        }
        return showDistance;
    }

    /**
     * 搜索项中的价格项转成数组
     */
    private String[] priceList2Seekbar(List<SearchUnitFullContent.SearchUnitFilterItem> priceFilterItems) {
        // Each item value must have the form "min,max"; both ends are collected in a
        // LinkedHashSet, which keeps first-seen order and drops repeated boundaries. The last mark
        // is then overwritten with 不限. For example, "0,100", "100,300" and "300,500" give {0, 100,
        // 300, 500}, which becomes ["0", "100", "300", "不限"]. With no usable values the result is
        // ["不限"].
        LinkedHashSet<String> priceResultSet = new LinkedHashSet<String>();
        String value;
        String[] valueArray;
        for (int i = 0; i < priceFilterItems.size(); i++) {
            value = priceFilterItems.get(i).value;

            if (StringUtils.isNotEmpty((CharSequence) value)) {
                valueArray = value.split(",");
                priceResultSet.add(valueArray[0]);
                priceResultSet.add(valueArray[1]);
            }
        }
        String[] mPrices;
        if (priceResultSet.size() > 0) {
            mPrices = priceResultSet.toArray(new String[priceResultSet.size()]);
            mPrices[priceResultSet.size() - 1] = "不限";
        } else {
            mPrices = priceResultSet.toArray(new String[1]);
            mPrices[0] = "不限";
        }

        return mPrices;
    }

    /**
     * 设置价格SeekBar的progress
     */
    private void setPriceSeekBar(SeekBarPressure priceSeekBar) {

        // Positions the thumbs from the stored price range when it has two values; otherwise it
        // spans the full bar, from index 0 to the 不限 mark.
        if (mSelections != null && priceSeekBar != null) {
            int[] priceValueRange = SearchUnitSelection.getPriceSelectionValue(mSelections);
            if (priceValueRange != null && priceValueRange.length > 1) {
                initPriceSeekBarIndex(priceValueRange);
            } else {
                minPriceSeekIndex = 0;
                maxPriceSeekIndex = seekBarPriceArray.length - 1;
            }
            priceSeekBar.setProgressLowInt(minPriceSeekIndex);
            priceSeekBar.setProgressHighInt(maxPriceSeekIndex);
        }
    }

    /**
     * 设置距离SeekBar的progress
     */
    private void setDistanceSeekBar(SeekBarOneThumbPressure distanceSeekBar) {

        if (mSelections != null && distanceSeekBar != null) {
            // The stored distance is rounded up to a whole-kilometre mark before its index is
            // looked up, so a value such as 1500 lands on the 2000 mark.
            int distance = SearchUnitSelection.getDistanceSelectionValue(mSelections);
            distance = resetDistanceValue(distance);
            distanceSeekIndex = getDistanceProgressIndex(distance);
            distanceSeekBar.setProgress(distanceSeekIndex);
        }
    }

    private int resetDistanceValue(int distance) {
        // Distances up to 5000 are raised to the next multiple of 1000: 0 and 1000 become 1000,
        // 1500 becomes 2000, and 4001 becomes 5000. Larger values are returned unchanged, which
        // matches the extra mark distanceList2Seekbar adds for them.
        if (distance <= 1000) {
            distance = 1000;
        } else if (distance > 1000 && distance <= 2000) {
            distance = 2000;
        } else if (distance > 2000 && distance <= 3000) {
            distance = 3000;
        } else if (distance > 3000 && distance <= 4000) {
            distance = 4000;
        } else if (distance > 4000 && distance <= 5000) {
            distance = 5000;
        }
        return distance;
    }

    private int getDistanceProgressIndex(int distance) {

        // Searches the metre strings for an exact match and stores the hit in distanceSeekIndex.
        // Without a match, or without a value array, the previous index is returned.
        if (seekBarDistanceValueArray != null && seekBarDistanceValueArray.length > 0) {
            String distanceStr = "" + distance;
            for (int i = 0; i < seekBarDistanceValueArray.length; i++) {
                if (seekBarDistanceValueArray[i].equals(distanceStr)) {
                    distanceSeekIndex = i;
                    break;
                }
            }
        }
        return distanceSeekIndex;
    }


    /**
     * 根据已选择的价价范围确定SeekBar的显示状态
     */
    private void initPriceSeekBarIndex(int[] priceValueRange) {

        if (priceValueRange == null || priceValueRange.length <= 1) {
            return;
        }
        // Scans every mark except the last, because 不限 cannot be parsed as a number. The lower
        // value sets minPriceSeekIndex; a matching upper value sets maxPriceSeekIndex and ends the
        // scan. If the scan finds no upper match, the upper thumb goes to 不限. For example, with
        // ["0", "100", "300", "不限"], range [100, 300] gives indices 1 and 2, while [300, 100000]
        // gives 2 and 3. When no mark equals the lower value, minPriceSeekIndex keeps its earlier
        // value.
        for (int i = 0; i < seekBarPriceArray.length - 1; i++) {
            if (priceValueRange[0] == Integer.parseInt(seekBarPriceArray[i])) {
                minPriceSeekIndex = i;
            } else if (priceValueRange[1] == Integer.parseInt(seekBarPriceArray[i])) {
                maxPriceSeekIndex = i;
                return;
            }
        }
        maxPriceSeekIndex = seekBarPriceArray.length - 1;
    }

    /**
     * 把地理定位的各项数据转成SeekBar的数据
     */
    private String[] distanceList2Seekbar(List<SearchUnitFullContent.SearchUnitFilterItem> distanceFilterItems) {

        // Sorts the group's own item list in place, ascending by numeric value.
        Collections.sort(distanceFilterItems, new FilterItemComparator());

        LinkedHashSet<String> labelResultSet = new LinkedHashSet<String>();
        LinkedHashSet<String> valueResultSet = new LinkedHashSet<String>();

        String value;
        for (int i = 0; i < distanceFilterItems.size(); i++) {
            value = distanceFilterItems.get(i).value;
            if (StringUtils.isNotEmpty((CharSequence) value)) {
                // Integer division gives the kilometre label, so 3000 becomes "3公里" and 1500
                // becomes "1公里".
                labelResultSet.add(Integer.valueOf(value) / 1000 + "公里");
                valueResultSet.add(value);
            }
        }

        // A stored distance above 5000 is appended as one more mark, for example 10000 as "10公里",
        // so the bar can show it. resetDistanceView removes that label again.
        int distance = SearchUnitSelection.getDistanceSelectionValue(mSelections);
        if (distance > 5000) {
            labelResultSet.add(distance / 1000 + "公里");
            valueResultSet.add(distance + "");
        }
        String[] mLabels = null;
        String[] mValues = null;
        if (labelResultSet.size() > 0) {
            mLabels = labelResultSet.toArray(new String[labelResultSet.size()]);
            mValues = valueResultSet.toArray(new String[valueResultSet.size()]);
        } else {
            mLabels = labelResultSet.toArray(new String[1]);
            mLabels[0] = "X公里";
        }

        seekBarDistanceValueArray = mValues;

        return mLabels;
    }

    /**
     * 重置已选择的条件项
     */
    private void doReset(){
        // Clears every widget kind back to its unselected state. The tracking lists locate the
        // affected views, and each reset also removes the matching entries from mSelections.
        resetTitleView();

        resetIconView();

        resetSwitchView();

        resetPriceView();

        resetDistanceView();

        if(guestCountViewFactory != null){
            guestCountViewFactory.reset();
        }
    }

    /**
     * 重置价格SeekBar
     */
    private void resetPriceView() {
        // After the Price selections are cleared, setPriceSeekBar finds no range and moves both
        // thumbs to the full span, resetting the stored indices as well.
        if (priceSeekBarView != null) {
            SearchUnitSelection.clearSelectionByType(mSelections, SearchUnitFullContent.EnumSearchUnitSelectionType.Price.type);
            setPriceSeekBar(priceSeekBarView);
            priceSeekBarView.invalidate();
        }
    }

    /**
     * 重置距离SeekBar
     */
    private void resetDistanceView() {
        if (distanceSeekBarView != null) {
            // The old distance is read before 5000 is stored. If the old distance was above 5000,
            // the extra mark appended for it is dropped from the labels before the bar is
            // reconfigured, and 5000 then matches the "5000" value.
            int distance = SearchUnitSelection.getDistanceSelectionValue(mSelections);
            SearchUnitSelection.addDistanceSelection(mSelections, 5000);
            if(distance>5000){
                resetDistanceSeekBarValue();
                distanceSeekBarView.setValues(myContext, seekBarDistanceArray);
                setDistanceSeekBar(distanceSeekBarView);
            }else {
                setDistanceSeekBar(distanceSeekBarView);
            }

            distanceSeekBarView.setValues(myContext, seekBarDistanceArray);
            setDistanceSeekBar(distanceSeekBarView);
        }
    }

    private void resetDistanceSeekBarValue() {
        // Copies every label except the last, removing the extra mark appended for a large
        // distance.
        String[] valueArray = new String[seekBarDistanceArray.length-1];
        for(int i=0;i<valueArray.length;i++){
            valueArray[i] = seekBarDistanceArray[i];
        }
        seekBarDistanceArray = valueArray;
    }

    /**
     * 重置颜色值改变的iconView
     */
    private void resetIconView(){

        // Each tracked cell is unselected and then the list is emptied, because none of them stay
        // highlighted.
        if(ListUtils.isNotEmpty(iconViewList)){
            for(LinearLayout linearLayout:iconViewList){
                doResetIconItemView(linearLayout);
            }
            iconViewList.clear();
        }
    }

    private void doResetIconItemView(LinearLayout iconLayout) {
        SearchUnitFullContent.SearchUnitFilterItem item = (SearchUnitFullContent.SearchUnitFilterItem) iconLayout.getTag();
        TextView flIconTextView = (TextView) iconLayout.findViewById(R.id.tag_key_more_filter_icon_text);
        ImageView flIconImageView = (ImageView) iconLayout.findViewById(R.id.tag_key_more_filter_icon_image);
        String iconName = (String) flIconImageView.getTag();
        if (item != null) {
            item.isSelected = false;
            flIconTextView.setTextAppearance(myContext,R.style.txt_555555_12sp);
            setImageIcon(flIconImageView,iconName,false);
            SearchUnitSelection.removeSelection(mSelections, item);
        }
    }

    /**
     * 重置switchBtn的状态
     */
    private void resetSwitchView(){

        if(ListUtils.isNotEmpty(switchBtnViewList)){
            // Each button is taken off the list before it is reset. If unchecking triggers the
            // change listener, its own removal finds nothing to remove and cannot disturb this
            // loop.
            while (switchBtnViewList.size()>0){
                SwitchButton switchButton = switchBtnViewList.remove(0);
                doResetSwitchBtnItemView(switchButton);
            }
            switchBtnViewList.clear();
        }
    }

    private void doResetSwitchBtnItemView(SwitchButton switchBtn) {
        // Unchecks the switch and clears the item flag and its selection directly, so the result
        // does not depend on whether the listener fires.
        SearchUnitFullContent.SearchUnitFilterItem item = (SearchUnitFullContent.SearchUnitFilterItem) switchBtn.getTag();
        if (item != null) {
            switchBtn.setChecked(false);
            item.isSelected = false;
            SearchUnitSelection.removeSelection(mSelections, item);
        }
    }

    /**
     * 重置titleView的颜色值
     */
    private void resetTitleView() {
        // Restores the grey style for every tracked text item and then empties the list.
        if(ListUtils.isNotEmpty(titleViewList)){
            for(TextView textView:titleViewList){
                doResetTitleItemView(textView);
            }
            titleViewList.clear();
        }
    }

    private void doResetTitleItemView(TextView tabTextView) {
        // Clears the flag and the selection that the tag's item stands for, so the next rebuild
        // shows it unselected.
        SearchUnitFullContent.SearchUnitFilterItem item = (SearchUnitFullContent.SearchUnitFilterItem) tabTextView.getTag();

        if (item != null) {
            item.isSelected = false;
            tabTextView.setTextAppearance(myContext,R.style.txt_555555_14sp);
            SearchUnitSelection.removeSelection(mSelections, item);
        }
    }

    /**
     * Orders filter items by their value parsed as an integer, ascending. Every compared value
     * must be a numeric string.
     */
    class FilterItemComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((SearchUnitFullContent.SearchUnitFilterItem) lhs, (SearchUnitFullContent.SearchUnitFilterItem) rhs);

        }

        public int compareItems(SearchUnitFullContent.SearchUnitFilterItem lhs, SearchUnitFullContent.SearchUnitFilterItem rhs) {

            // Comparing the parsed ints directly avoids string order, where "10000" would come
            // before "5000".
            int lv = Integer.valueOf(lhs.value);
            int rv = Integer.valueOf(rhs.value);
            if (lv > rv) {
                return 1;
            } else if (lv < rv) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void OnDataChanged() {
        // Only flags the panel; the widgets are rebuilt when onCreateView next runs, not here.
        isDataChanged = true;
    }
}
