/*
 * Header bar view that inflates a fixed layout into itself and exposes three FrameLayout slots
 * (left, center, right) whose content callers can replace with other layout resources. Each
 * setXLayout call clears its slot before inflating, so repeated calls replace the content rather
 * than stack it, and a resource id of 0 leaves the slot as it was. Visibility and click listeners
 * apply to the whole container, not to the inflated child. setSearchText relies on setCenterLayout
 * having already found the search TextView.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.hotel.R;

public class TJHeaderOrange extends FrameLayout {

    private FrameLayout leftContainer;
    private FrameLayout rightContainer;
    private FrameLayout centerContainer;
    private LayoutInflater inflater;
    private TextView searchText;

    public TJHeaderOrange(Context context) {
        this(context, null);
    }

    public TJHeaderOrange(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TJHeaderOrange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {

        inflater = LayoutInflater.from(getContext());
        // Attaching to this view as root makes the three containers its children, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.home_actionbar_layout, this, true);
        centerContainer = (FrameLayout) findViewById(R.id.center_container);
        leftContainer = (FrameLayout) findViewById(R.id.left_container);
        rightContainer = (FrameLayout) findViewById(R.id.right_container);

    }

    public void setLeftLayout(int layoutResourceId) {
        if (layoutResourceId != 0) {
            leftContainer.removeAllViews();
            inflater.inflate(layoutResourceId, leftContainer, true);
        }
    }

    public void setCenterLayout(int layoutResourceId) {
        if (layoutResourceId != 0) {
            centerContainer.removeAllViews();
            inflater.inflate(layoutResourceId, centerContainer, true);
            // Reassigned on every call; if the new center layout has no view with this id,
            // searchText becomes null.
            searchText = (TextView) centerContainer.findViewById(R.id.home_actionbar_search_text);
        }
    }

    /**
     * Must follow setCenterLayout with a layout containing the search text view, since searchText
     * is null until then.
     */
    public void setSearchText(String text) {
        searchText.setText(text);
    }

    public void setRightLayout(int layoutResourceId) {
        if (layoutResourceId != 0) {
            rightContainer.removeAllViews();
            inflater.inflate(layoutResourceId, rightContainer, true);
        }
    }

    public void setLeftVisibility(int visibility) {
        leftContainer.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        rightContainer.setVisibility(visibility);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftContainer.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightContainer.setOnClickListener(listener);
    }

    public void setCenterClickListener(OnClickListener listener) {
        centerContainer.setOnClickListener(listener);
    }

    public View getLeftContainer() {
        return leftContainer;
    }
}
