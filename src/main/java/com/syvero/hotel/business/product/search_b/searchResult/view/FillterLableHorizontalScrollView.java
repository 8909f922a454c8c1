/*
 * Scrolls hot-filter labels horizontally and reports each label once as exposed, the first time at
 * least half its width and its full height are on screen. Callers must supply the label container
 * and the matching selection list, and child i of the container pairs with list entry i. Checks
 * run after every layout pass of the container and on each rightward scroll. A flag stored on each
 * selection prevents a second report.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.List;

import org.json.JSONObject;

import unnamed.CollectionUtils2;

@NBSInstrumented
public class FillterLableHorizontalScrollView extends HorizontalScrollView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4284891854660668479L;

    /**
     * List order must match the container's child order, and it must have at least as many entries
     * as the container has children.
     */
    private List<SearchUnitSelection> selections;

    private LinearLayout container;

    public FillterLableHorizontalScrollView(Context context) {
        super(context);
    }

    public FillterLableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillterLableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FillterLableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setmLinearLayout(LinearLayout linearLayout) {
        // A null argument is ignored and any previous container is kept. Every call adds one more
        // layout listener to the given container.
        if (linearLayout == null) return;
        container = linearLayout;
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static final long serialVersionUID = 8324001651906488946L;

            @Override
            public void onGlobalLayout() {
                // Running after each layout pass lets labels that are visible from the start be
                // reported without any scrolling.
                exposeVisibleItems();
            }
        });
    }

    public void setmSearchUnitSelection(List<SearchUnitSelection> list) {
        selections = list;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only a rightward scroll (l grows) triggers a check: l=120 with oldl=80 gives 40 and
        // checks; a zero or negative delta returns.
        if (l - oldl <= 0) {
            return;
        }
        exposeVisibleItems();
    }

    public void exposeVisibleItems() {
        // Nothing happens until both the container and a non-empty list have been supplied.
        if (container == null || CollectionUtils2.isEmpty(selections)) {
            return;
        }
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            SearchUnitSelection searchUnitSelection = selections.get(i);
            if (searchUnitSelection.isExposure) {
                // 已曝光
                continue;
            } else {
                View view = container.getChildAt(i);
                if (isItemHidden(view)) {
                    continue;
                } else {
                    reportExposure(searchUnitSelection, i, view);
                    // The flag is set only after the report call, which swallows its own
                    // exceptions, so an item counts as exposed even when the upload throws.
                    searchUnitSelection.isExposure = true;
                }
            }
        }
    }

    private void reportExposure(SearchUnitSelection searchUnitSelection, int position, View view) {
        try {
            // The selection is serialized with Gson and nested as a string under "data" next to
            // its position, then uploaded with the tag "SearchHotFilter-1".
            String jsonStr = NBSGsonInstrumentation.toJson(new Gson(), searchUnitSelection);
            JSONObject json = new JSONObject();
            json.put("position", position);
            json.put("data", jsonStr);
            TAVOpenApi.uploadCustomText(view, json, "SearchHotFilter-1");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when the view has no on-screen part, when its visible width is under half its
     * measured width, or when its visible height is under its full measured height. Example: with
     * a width of 200, 90 visible pixels count as hidden and 100 count as shown.
     */
    private boolean isItemHidden(View itemView) {
        Rect rect = new Rect();
        boolean localVisibleRect = itemView.getGlobalVisibleRect(rect);
        int rectWidth = rect.width();
        int measuredWidth = itemView.getMeasuredWidth();
        float rate = 0.5f; // 有一半 --> 暂定可见
        if (localVisibleRect) {
            if (rectWidth < rate * measuredWidth) {
                localVisibleRect = false;
            } 
            if (rect.height() < itemView.getMeasuredHeight()) {
                localVisibleRect = false;
            }
        }
        return !localVisibleRect;
    }
}
