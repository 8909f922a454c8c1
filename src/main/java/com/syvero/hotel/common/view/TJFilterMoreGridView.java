/*
 * Shows a filter group's options in a RecyclerView as a list (layout type 1) or a grid (layout
 * type 2). The view is collapsed to displayCountInline times defaultLineCount items unless
 * selectionStore marks the filter key expanded, and showAllItems later swaps in every item. The
 * constructor copies the items and records pre-selected ones in the shared selected map. It then
 * builds the display list, the layout manager and the adapter in that order, since the span count
 * comes from initDisplayList and the adapter takes the display list. onMeasure lets the view take
 * its full content height.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.syvero.hotel.business.product.model.FilterSettingGroupStyle;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ExpandableFilter;
import unnamed.FilterGridAdapter;
import unnamed.FilterListAdapter;
import unnamed.FilterListener;
import unnamed.FilterSelectionStore;

public class TJFilterMoreGridView extends RecyclerView implements ExpandableFilter {
    private int lineCount;
    private int displayCount;
    private Context context;
    private FilterSettingGroupStyle groupStyle;
    private String filterKey;
    private List<SearchUnitSelection> allItems;
    private FilterListener filterListener;
    private List<SearchUnitSelection> selectedItems;
    private FilterSelectionStore selectionStore;
    private FilterListAdapter listAdapter;
    private FilterGridAdapter gridAdapter;
    private int layoutType;
    /**
     * Items per row when the style sets displayCountInline to 0, and the grid span when no style
     * was applied.
     */
    private final int spanCount = 4;
    private List<SearchUnitSelection> displayList;
    private int filterType;

    @Override
    public void showAllItems() {
        // Only layout types 1 and 2 have an adapter; any other type does nothing here.
        if (layoutType == 1) {
            listAdapter.setData(allItems);
        } else if (layoutType == 2) {
            gridAdapter.setData(allItems);
        }
    }

    public TJFilterMoreGridView(Context context, List<SearchUnitSelection> list, List<SearchUnitSelection> params,
                                FilterSettingGroupStyle groupStyle, int filterType, String filterKey, FilterSelectionStore selectionStore, FilterListener filterListener, int layoutType) {
        super(context);
        displayList = new ArrayList<>();
        this.context = context;
        this.allItems = new ArrayList<>();
        // Kept as the caller's list and handed to whichever adapter is built.
        this.selectedItems = params;
        this.groupStyle = groupStyle;
        this.filterType = filterType;
        this.filterKey = filterKey;
        this.selectionStore = selectionStore;
        this.filterListener = filterListener;
        this.layoutType = layoutType;

        int i = list.size();
        for (int j = 0; j < i; j++) {
            allItems.add(list.get(j));
            // save all selects
            if (list.get(j).isSelected) {
                // The key is filterKey plus the item index, e.g. key "bed" and index 3 give
                // "bed3", mapped to filterKey; the map comes from a static accessor, so every
                // instance writes into the same map.
                FilterSelectionStore.getSelectedMap().put(filterKey + j, filterKey);
            }
        }
        initDisplayList();
        setupLayoutManager();
        setupAdapter();
    }

    /**
     * Example: displayCountInline 0 becomes 4 and defaultLineCount 2 gives 8, so 11 items show the
     * first 8 and 6 items show all 6. Empty items or a null style leave displayList empty and
     * displayCount at 0.
     */
    private void initDisplayList() {
        if (CollectionUtils.isNotEmpty(allItems) && groupStyle != null) {
            lineCount = groupStyle.defaultLineCount;
            displayCount = groupStyle.displayCountInline;
            displayCount = displayCount == 0 ? spanCount : displayCount;

            if (selectionStore.isExpanded(filterKey)) {
                // Shares the allItems instance rather than copying it.
                displayList = allItems;
            } else {
                // 按照 displayCount * lineCount 显示
                int defaultDisplayCount = displayCount * lineCount;
                if (defaultDisplayCount >= allItems.size()) {
                    displayList = allItems;
                } else {
                    for (int i = 0; i < defaultDisplayCount; i++) {
                        displayList.add(allItems.get(i));
                    }
                }
            }
        }
    }

    private void setupLayoutManager() {
        // The span count equals items per line; it falls back to spanCount when initDisplayList bailed out early.
        GridLayoutManager gm = new GridLayoutManager(context, displayCount > 0 ? displayCount : spanCount);
        setLayoutManager(gm);
    }

    private void setupAdapter() {
        if (layoutType == 1) {
            listAdapter = new FilterListAdapter(context, displayList, selectedItems, filterType, filterKey, groupStyle, selectionStore, filterListener);
            setAdapter(listAdapter);
        } else if (layoutType == 2) {
            gridAdapter = new FilterGridAdapter(context, displayList, selectedItems, filterType, filterKey, groupStyle, selectionStore, filterListener);
            setAdapter(gridAdapter);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds; with AT_MOST the
        // RecyclerView measures to its full content height, so inside a scrolling parent it shows
        // every row instead of scrolling itself.
        int newSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, newSpec);
    }
}
