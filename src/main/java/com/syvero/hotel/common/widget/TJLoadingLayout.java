package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.hotel.R;

/**
 * The state strip of a list screen: a spinner while loading, the empty text ({@code R.id.noResultText}, screens set
 * their own wording) when there is nothing to show, a tap-to-retry text after a network error, and nothing (gone)
 * once the content is shown.
 */
public class TJLoadingLayout extends FrameLayout {
    private final ProgressBar loadingView;
    private final TextView emptyView;
    private final TextView netErrorView;

    public TJLoadingLayout(Context context) {
        this(context, null);
    }

    public TJLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = new TextView(context);
        emptyView.setId(R.id.noResultText);
        emptyView.setGravity(Gravity.CENTER);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        netErrorView = new TextView(context);
        netErrorView.setGravity(Gravity.CENTER);
        netErrorView.setText("网络错误，点击重试");
        addView(netErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showLoading();
    }

    public void setOnNetErrorClickListener(OnClickListener listener) {
        netErrorView.setOnClickListener(listener);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showNetError() {
        show(netErrorView);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    private void show(View state) {
        setVisibility(VISIBLE);
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        netErrorView.setVisibility(state == netErrorView ? VISIBLE : GONE);
    }
}
