package com.syvero.publishhouse.view.hotevent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.base.util.ScreenUtils;
import com.syvero.house.publish.post.m.model.HotEventItemInfo;

import java.util.List;

/**
 * The hot events of a month (type 1) or of the chosen dates (type 2): one row per event with its
 * name and date range. A tap outside or on the close row closes it.
 */
public class HotEventDialog extends Dialog {

    public static final int TYPE_MONTH = 1;
    public static final int TYPE_DATES = 2;

    private final LinearLayout content;

    public HotEventDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtils.dp2px(16.0f);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        setContentView(scrollView);
        setCanceledOnTouchOutside(true);
    }

    public void setData(List<HotEventItemInfo> events, int type) {
        content.removeAllViews();
        addRow(type == TYPE_MONTH ? "本月热点" : "所选日期热点", 16, Color.parseColor("#222222"));
        if (events == null || events.isEmpty()) {
            addRow("暂无热点活动", 14, Color.parseColor("#999999"));
        } else {
            for (HotEventItemInfo event : events) {
                if (event == null) {
                    continue;
                }
                addRow(event.getHotSpotName(), 14, Color.parseColor("#222222"));
                addRow(event.getDateScope(), 12, Color.parseColor("#999999"));
            }
        }
        TextView close = addRow("关闭", 14, Color.parseColor("#FD8238"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private TextView addRow(String text, int sizeSp, int color) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        row.setTextColor(color);
        row.setPadding(0, ScreenUtils.dp2px(4.0f), 0, ScreenUtils.dp2px(4.0f));
        content.addView(row);
        return row;
    }
}
