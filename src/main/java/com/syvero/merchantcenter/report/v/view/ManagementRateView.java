package com.syvero.merchantcenter.report.v.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.RateFormatter;

/**
 * A figure's change against an earlier period, e.g. "环比 +12.34%": red when it rose, green when
 * it fell, grey and "--" when there is none.
 */
public class ManagementRateView extends TextView {

    public ManagementRateView(Context context) {
        super(context);
    }

    public ManagementRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** rate: the change as a fraction (0.1 is 10%), or null when unknown. */
    public void setValue(String label, Float rate) {
        if (rate == null) {
            setText(label + " --");
            setTextColor(Color.GRAY);
            return;
        }
        setText(label + " " + (rate > 0 ? "+" : "") + RateFormatter.percent(rate));
        setTextColor(rate > 0 ? Color.parseColor("#FF5A5F") : rate < 0 ? Color.parseColor("#2DB87D") : Color.GRAY);
    }
}
