/*
 * Search header that inflates its layout and hands out its parts. Callers attach their own click
 * listeners to the centre search area and the right button, and can reach the search area and text
 * input directly through the getters.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syvero.order.merchantorder.R;

/**
 * 订单搜索顶部按钮
 */

public class OrderSearchHeader extends FrameLayout {
    private View searchLayout;
    private EditText searchInput;
    private View rightButton;

    public OrderSearchHeader(Context context) {
        this(context, null, 0);
    }

    public OrderSearchHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderSearchHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Children are looked up right after inflating, so the setters and getters below work as soon
     * as the constructor returns.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.pms_order_search_layout, this, true);
        searchLayout = findViewById(R.id.searchLayout);
        searchInput = (EditText) findViewById(R.id.searchInput);
        rightButton = findViewById(R.id.right_btn);
    }

    /**
     * Each call replaces the listener set earlier on the search area.
     */
    public void setCenterClickListener(OnClickListener listener) {
        searchLayout.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /**
     * Returns the same view that setCenterClickListener attaches to, so callers can change it
     * beyond its click listener.
     */
    public View getSearchLayout() {
        return searchLayout;
    }

    public EditText getSearchInput() {
        return searchInput;
    }
}
