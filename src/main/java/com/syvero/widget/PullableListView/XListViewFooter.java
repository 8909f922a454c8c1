package com.syvero.widget.PullableListView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The load-more footer of {@link XListView}: a hint (more, release, loading) that can be hidden and pulled up by its bottom margin. */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final View content;
    private final TextView hintView;
    private int style;

    public XListViewFooter(Context context) {
        super(context);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(Color.GRAY);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        hintView.setPadding(0, padding, 0, padding);
        hintView.setText("查看更多");
        content = hintView;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 0: the default look; other values: a plain footer without the "more" hint while idle. */
    public void setFooterStyle(int style) {
        this.style = style;
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        if (state == STATE_READY) {
            hintView.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            hintView.setText("正在加载...");
        } else {
            hintView.setText(style == 0 ? "查看更多" : "");
        }
    }

    public void setBottomMargin(int height) {
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.bottomMargin = height;
        content.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    /** Hides the footer without removing it from the list. */
    public void hide() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        content.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
    }
}
