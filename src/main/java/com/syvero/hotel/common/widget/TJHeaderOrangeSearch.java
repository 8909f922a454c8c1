/*
 * Inflates a search header layout into this frame and exposes its search area, text input and
 * right button, so a host screen can attach click handlers and read or set the query. Each
 * constructor leads to the three-argument one, so the child views exist as soon as the view is
 * built.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syvero.tav.R;

/**
 * 橙色导航栏样式
 */

public class TJHeaderOrangeSearch extends FrameLayout {

    private View searchLayout;
    private EditText searchInput;
    private View rightBtn;
    
    public TJHeaderOrangeSearch(Context context) {
        this(context, null);
    }

    public TJHeaderOrangeSearch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TJHeaderOrangeSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated layout as a child of this FrameLayout, and the
        // lookups below depend on those ids being present in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_top_search_menu, this, true);
        searchLayout = findViewById(R.id.searchLayout);
        searchInput = (EditText) findViewById(R.id.searchInput);
        rightBtn = findViewById(R.id.right_btn);
    }

    public void setCenterClickListener(OnClickListener l){
        searchLayout.setOnClickListener(l);
    }

    public void setRightClickListener(OnClickListener l){
        rightBtn.setOnClickListener(l);
    }

    public View getSearchLayout() {
        return searchLayout;
    }

    public EditText getSearchInput() {
        return searchInput;
    }
}
