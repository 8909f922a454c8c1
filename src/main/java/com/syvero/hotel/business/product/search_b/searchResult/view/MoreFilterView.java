package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;

import app.search.SearchConditionHolder;
import app.search.filter.FilterDismissListener;

/**
 * The "more" filter panel of the map search screen, built in code. Confirming passes the
 * current selections on (SearchConditionHolder.onSelectionChanged) and closes the panel through
 * the container listener; tapping outside the button only closes it.
 */
public class MoreFilterView implements View.OnClickListener {

    private final LinearLayout rootView;
    private final TextView confirmView;
    private FilterDismissListener containerListener;
    private boolean confirmed;

    /**
     * @param showSort whether the panel belongs to a list that can be sorted; the map passes false
     */
    public MoreFilterView(BaseActivity activity, boolean showSort) {
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        confirmView = new TextView(activity);
        confirmView.setText(android.R.string.ok);
        confirmView.setOnClickListener(this);
        rootView.addView(confirmView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.setOnClickListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    /** Whether the panel was closed through its confirm button. */
    public boolean isConfirmed() {
        return confirmed;
    }

    public void setContainerListener(FilterDismissListener containerListener) {
        this.containerListener = containerListener;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            confirmed = true;
            SearchConditionHolder.getInstance().onSelectionChanged();
        }
        if (containerListener != null) {
            containerListener.onDismissFilterContainer();
        }
    }
}
