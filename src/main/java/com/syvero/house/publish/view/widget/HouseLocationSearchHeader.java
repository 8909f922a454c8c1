/*
 * Inflates the search bar layout into this FrameLayout and keeps references to its outer frame,
 * text input and right-hand button. Every constructor chains to the three-argument one, which
 * calls initViews, so the references exist before any setter or getter runs. The setters attach
 * click handlers to the frame or button. The getters hand out the frame and input for other code
 * to configure.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

public class HouseLocationSearchHeader extends FrameLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5277879051324465661L;

    // 输入条外层框
    private View searchLayout;
    // 输入框
    private EditText searchInput;
    // 右侧按钮
    private View rightButton;

    public HouseLocationSearchHeader(Context context) {
        this(context, null);
    }

    public HouseLocationSearchHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseLocationSearchHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so getContext is ready; the setters below rely on these fields having
        // been filled here.
        initViews();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated views become children of this FrameLayout and
        // findViewById can find them on it.
        inflater.inflate(R.layout.house_location_search_actionbar_layout, this, true);
        searchLayout = findViewById(R.id.searchLayout);
        searchInput = (EditText) findViewById(R.id.searchInput);
        rightButton = findViewById(R.id.right_btn);
    }

    public void setCenterClickListener(View.OnClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCenterClickListener.(Landroid/view/View$OnClickListener;)V", this, listener);
            return;
        }

        // The handler goes on the outer frame, so a tap anywhere on the bar fires it, not only on
        // the input.
        searchLayout.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRightClickListener.(Landroid/view/View$OnClickListener;)V", this, listener);
            return;
        }

        rightButton.setOnClickListener(listener);
    }

    public View getSearchLayout() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getSearchLayout.()Landroid/view/View;", this);
        }

        return searchLayout;
    }

    public EditText getSearchInput() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EditText) change._access$dispatch("getSearchInput.()Landroid/widget/EditText;", this);
        }

        return searchInput;
    }
}
