/*
 * A centred horizontal row holding a small progress spinner followed by a text label, both built
 * in code rather than inflated. setState is the one place that changes what shows: it records the
 * state and sets the row's visibility, the spinner's visibility and the text for that state. The
 * constructor calls it once, so a new footer starts hidden. NetWorkError shows an error note
 * without the spinner.
 */
package com.syvero.hotel.common.recyclerviewadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more footer of a SeamlessAutoLoadRecyclerViewAdapter: empty while Normal, a spinner and
 * text while Loading, an end note once End.
 */
public class RecyclerViewLoadingFooterView extends LinearLayout {

    public enum FooterState {
        Normal, Loading, End, NetWorkError
    }

    private FooterState state = FooterState.Normal;
    private final ProgressBar progressBar;
    private final TextView textView;

    public RecyclerViewLoadingFooterView(Context context) {
        this(context, null);
    }

    public RecyclerViewLoadingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Twelve density-independent pixels turned into pixels, e.g. 12 * 2.0 = 24 px on a
        // density-2 screen, used as the top and bottom padding.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(FooterState.Normal);
    }

    public FooterState getState() {
        return state;
    }

    public void setState(FooterState state) {
        // A null state is taken as Normal, so the footer hides instead of the switch throwing on
        // null.
        this.state = state == null ? FooterState.Normal : state;
        switch (this.state) {
            case Loading:
                setVisibility(VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("加载中...");
                break;
            case End:
                setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText("没有更多了");
                break;
            case NetWorkError:
                setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText("网络异常，请稍后重试");
                break;
            // Normal hides the whole row; the spinner's and text's own settings are left as they
            // were.
            default:
                setVisibility(GONE);
                break;
        }
    }
}
