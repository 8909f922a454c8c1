package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.hotel.model.TextLinkVo;

/** Row of text-link tags above the chat input. */
public class TagLayout extends LinearLayout {

    /** Told which tag was tapped. */
    public interface OnTagClickListener {
        void onTagClick(View view, TextLinkVo vo);
    }

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
