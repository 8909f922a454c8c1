// Stand-in for React Native's scroll view, with its overflow setting ("hidden" or "visible").
package com.facebook.react.views.scroll;

import android.content.Context;
import android.widget.ScrollView;

public class ReactScrollView extends ScrollView {
    private String mOverflow = "hidden";

    public ReactScrollView(Context context) {
        super(context);
    }

    public String getOverflow() {
        return mOverflow;
    }

    public void setOverflow(String overflow) {
        mOverflow = overflow;
        setClipChildren(!"visible".equals(overflow));
        invalidate();
    }
}
