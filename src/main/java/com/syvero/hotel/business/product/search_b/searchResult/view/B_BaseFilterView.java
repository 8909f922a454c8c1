package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container under the search filter bar that holds the open filter panel; it is shown while a
 * panel is open and hidden when dismissed.
 */
public class B_BaseFilterView extends LinearLayout {

    public B_BaseFilterView(Context context) {
        super(context);
    }

    public B_BaseFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showPopupWindow() {
        setVisibility(VISIBLE);
    }

    public void show() {
        showPopupWindow();
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public void hideFilter() {
        dismiss();
    }
}
