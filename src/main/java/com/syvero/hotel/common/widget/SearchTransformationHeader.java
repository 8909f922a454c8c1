/*
 * A header whose background is one ColorDrawable in the normal action-bar color, starting fully
 * opaque. setBackgroundAlpha lets callers fade just that background while the children keep their
 * own drawing.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvero.hotel.R;

/**
 * 搜索变换条头部
 */
public class SearchTransformationHeader extends RelativeLayout {
    private Drawable background;

    public SearchTransformationHeader(Context context) {
        super(context);
        initBackground();
    }

    public SearchTransformationHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public SearchTransformationHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    private void initBackground() {
        background = new ColorDrawable(getResources().getColor(R.color.bg_actionbar_normal));
        background.setAlpha(255);
        // setBackground exists from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }

    }

    public void setBackgroundAlpha(int alpha) {
        // Alpha runs from 0 (transparent) to 255 (opaque). The drawable is the one attached as the
        // background, so it is changed in place without being set again.
        background.setAlpha(alpha);
    }
}
