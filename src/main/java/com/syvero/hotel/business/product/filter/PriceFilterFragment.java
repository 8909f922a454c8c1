/*
 * Lets the user narrow a search by price with a two-thumb seek bar whose stops come from the
 * server's price filter items. initData decodes the current selections from JSON, and the view
 * setup builds the stop labels and places the thumbs from any existing price selection. The seek
 * bar listener only records thumb indices. On confirm those indices become a price entry in the
 * shared selection list, which is then returned through the listener. Reset clears the price entry
 * and moves the thumbs back to the full span.
 */
package com.syvero.hotel.business.product.filter;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.model.EnumConditionGroupDisplayType;
import com.syvero.hotel.business.product.model.FilterSettingGroupStyle;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.common.view.SeekBarPressure;
import com.syvero.hotel.model.valueRange;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.FilterSelectedListener;
import unnamed.ListUtils;
import unnamed.StringUtils;

/**
 * 筛选-价格
 */
public class PriceFilterFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private FilterSelectedListener onFilterSlectedInterface;
    private View resetBtn;
    private View confirmBtn;
    private SeekBarPressure priceSeekBar;

    /**
     * Holds all filter selections, not just price. Only entries of the price type are cleared or
     * added here, and the whole list is handed back on confirm.
     */
    private List<SearchUnitSelection> mSelections;
    private SearchUnitFullContent.SearchUnitFilterGroup mAllPriceConditions;

    /**
     * Seek bar labels: distinct boundary prices in first-seen order, with the last entry replaced
     * by 不限. minPriceSeekIndex and maxPriceSeekIndex index into this array.
     */
    private String[] seekBarPriceArray;
    private int minPriceSeekIndex;
    private int maxPriceSeekIndex;

    /**
     * Must run before onCreateView, since building the view reads the conditions and selections
     * stored here. An empty JSON string yields an empty selection list.
     */
    public void initData(SearchUnitFullContent.SearchUnitFilterGroup allPriceConditions, String selectionsJson, FilterSelectedListener onFilterSlectedInterface) {
        mAllPriceConditions = allPriceConditions;
        if (StringUtils.isNotEmpty(selectionsJson)) {
            Type type = new TypeToken<ArrayList<SearchUnitSelection>>() {
            }.getType();
            mSelections = StringUtils.fromJson(selectionsJson, type);
        } else {
            mSelections = new ArrayList<SearchUnitSelection>();
        }
        this.onFilterSlectedInterface = onFilterSlectedInterface;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_filter_price_view, container, false);
        }

        // Runs on every onCreateView, including when the cached rootView is reused, so button
        // listeners and thumb positions are reapplied each time.
        initView();

        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        clearDispatchTouchToParentView(rootView);

        return rootView;
    }

    private void initView() {
        resetBtn = rootView.findViewById(R.id.resetBtn);
        resetBtn.setOnClickListener(this);
        confirmBtn = rootView.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        initFilterView();
    }

    private void initFilterView() {
        if (mAllPriceConditions != null && mAllPriceConditions.style != null) {
            // The seek bar is built only when the group's style marks it as the Price display
            // type. Otherwise nothing is set up.
            if (mAllPriceConditions.style.displayType == EnumConditionGroupDisplayType.Price.getValue()) {
                initPriceSeekBar(mAllPriceConditions.items, mAllPriceConditions.style);
            }
        }

    }

    /**
     * 初始化价格seekbar
     */
    private View initPriceSeekBar(List<SearchUnitFullContent.SearchUnitFilterItem> items, FilterSettingGroupStyle style) {
        if (ListUtils.isNotEmpty(items) && style != null) {
            seekBarPriceArray = priceList2SeekBar(items);
            // The bar is configured and given a listener once. Later calls only recompute the
            // labels and reposition the thumbs through setPriceSeekBar.
            if (priceSeekBar == null && seekBarPriceArray != null && seekBarPriceArray.length > 0) {
                priceSeekBar = (SeekBarPressure) rootView.findViewById(R.id.priceSeekBar);
                priceSeekBar.setParams(1f, 5f, 0.5f);
                priceSeekBar.setValues(mContext, seekBarPriceArray);
                priceSeekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBarPressure seekBar, double currentMin, double currentMax, int currentMinIndex, int currentMaxIndex, double min, double max) {
                        // The listener only records the thumb indices. The price selection is
                        // built from them in generatePriceSelection when the user confirms.
                        minPriceSeekIndex = currentMinIndex;
                        maxPriceSeekIndex = currentMaxIndex;
                    }
                });
            }
            setPriceSeekBar(priceSeekBar);
        }
        return null;
    }

    private String[] priceList2SeekBar(List<SearchUnitFullContent.SearchUnitFilterItem> items) {
        // Each non-empty value is expected as "low,high". For example, "0,150", "150,300" and
        // "300,450" give 0, 150, 300, 450, which becomes labels 0, 150, 300, 不限. The set drops
        // shared boundaries.
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (int i = 0; i < items.size(); i++) {
            String value = items.get(i).value;
            if (StringUtils.isNotEmpty(value)) {
                String[] split = value.split(",");
                set.add(split[0]);
                set.add(split[1]);
            }
        }
        String[] list = null;
        if (set.size() > 0) {
            list = set.toArray(new String[set.size()]);
            list[set.size() - 1] = "不限";
        } else {
            // With no usable items, the bar gets a single 不限 label.
            list = set.toArray(new String[1]);
            list[0] = "不限";
        }
        return list;
    }

    /***
     * 设置价格Seekbar
     */
    private void setPriceSeekBar(SeekBarPressure seekBar) {
        if (mSelections != null && seekBar != null) {
            int[] priceRange = SearchUnitSelection.getPriceSelectionValue(mSelections);
            // A stored price range is mapped to label indices. Without one, the thumbs span the
            // whole bar.
            if (priceRange != null && priceRange.length > 1) {
                initPriceSeekBarIndex(priceRange);
            } else {
                minPriceSeekIndex = 0;
                maxPriceSeekIndex = seekBarPriceArray.length - 1;
            }
            seekBar.setProgressLowInt(minPriceSeekIndex);
            seekBar.setProgressHighInt(maxPriceSeekIndex);
        }
    }

    // 初始化min和max的index
    private void initPriceSeekBarIndex(int[] priceRange) {
        if (priceRange != null && priceRange.length > 1) {
            // The last label (不限) is skipped because it cannot be parsed as a number. With labels
            // 0, 150, 300, 不限 and range [150,300], index 1 becomes the min and index 2 the max. A
            // max such as 450 is not found, so the max falls to the 不限 index. An unmatched min
            // keeps its previous index.
            for (int i = 0; i < seekBarPriceArray.length - 1; i++) {
                if (priceRange[0] == Integer.parseInt(seekBarPriceArray[i])) {
                    minPriceSeekIndex = i;
                } else if (priceRange[1] == Integer.parseInt(seekBarPriceArray[i])) {
                    maxPriceSeekIndex = i;
                    return;
                }
            }
            maxPriceSeekIndex = seekBarPriceArray.length - 1;
        }
    }

    /**
     * 拦截触摸事件 避免事件传给parentView
     */
    private void clearDispatchTouchToParentView(View rootView) {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch the children do not consume reaches the root, closes the filter, and
                // is swallowed.
                if (onFilterSlectedInterface != null) {
                    onFilterSlectedInterface.closeFilter();
                }
                return true;
            }
        });
    }


    /**
     * 重置、确定筛选条件
     */
    private void generatePriceSelection() {

        // Thumbs at both ends mean "any price", so the price selection is removed rather than
        // saved.
        if (minPriceSeekIndex == 0 && maxPriceSeekIndex == seekBarPriceArray.length - 1) {
            SearchUnitSelection.clearSelectionByType(mSelections, SearchUnitFullContent.EnumSearchUnitSelectionType.Price.type);
        } else {
            valueRange<Integer> range = new valueRange<>();
            range.min = Integer.parseInt(seekBarPriceArray[minPriceSeekIndex]);
            if ("不限".equals(seekBarPriceArray[maxPriceSeekIndex])) {
                // Choosing 不限 as the upper bound is stored as 100000. For example, min index 1
                // with labels 0, 150, 300, 不限 gives the range 150 to 100000.
                range.max = 100000;
            } else {
                range.max = Integer.parseInt(seekBarPriceArray[maxPriceSeekIndex]);
            }
            SearchUnitSelection.addPriceSelection(mSelections, range.min, range.max);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetBtn:
                //重置
                SearchUnitSelection.clearSelectionByType(mSelections, SearchUnitFullContent.EnumSearchUnitSelectionType.Price.type);
                setPriceSeekBar(priceSeekBar);
                priceSeekBar.invalidate();
                break;
            case R.id.confirmBtn:
                //好了
                if (onFilterSlectedInterface != null) {
                    // The selection is built only when a listener is present. It returns the full
                    // selection list with the false flag.
                    generatePriceSelection();
                    onFilterSlectedInterface.onPriceFilterResultBack(false, mSelections);
                }
                break;

            default:
                break;
        }

    }
}
