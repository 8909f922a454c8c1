/*
 * Builds the list's pull-down header in code: an outer layout holds a bottom-aligned container
 * whose height starts at 0, so nothing shows until a caller sets a visible height. The padded
 * content and the time view carry resource ids so the owning list can find them; setState swaps
 * the hint text, and the visible height is the container's layout height.
 */
package com.syvero.widget.PullableListView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tutui.R;

/** The pull-down header of {@link XListView}: a hint (pull, release, refreshing) and the last refresh time, shown as tall as it is pulled. */
public class XListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout container;
    private final TextView hintView;
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setGravity(Gravity.BOTTOM);
        // Gravity.BOTTOM keeps the content at the container's bottom edge, so growing the height
        // reveals the text from the bottom up.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.xlistview_header_content);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(0, padding, 0, padding);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        hintView = new TextView(context);
        hintView.setTextColor(Color.GRAY);
        hintView.setText("下拉刷新");
        TextView timeView = new TextView(context);
        timeView.setId(R.id.xlistview_header_time);
        timeView.setTextColor(Color.GRAY);
        texts.addView(hintView);
        texts.addView(timeView);
        RelativeLayout.LayoutParams textsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(texts, textsParams);
        container.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        // A repeated state returns early; any value other than 1 or 2 shows the normal hint.
        if (state == this.state) {
            return;
        }
        if (state == STATE_READY) {
            hintView.setText("松开刷新数据");
        } else if (state == STATE_REFRESHING) {
            hintView.setText("正在加载...");
        } else {
            hintView.setText("下拉刷新");
        }
        this.state = state;
    }

    public void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // A negative height, such as -20 after a reversing drag, is stored as 0.
        lp.height = Math.max(height, 0);
        container.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Reads the stored layout height, not the measured one, so it reflects the last
        // setVisibleHeight before any layout pass.
        return container.getLayoutParams().height;
    }
}
