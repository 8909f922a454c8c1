/*
 * A block heading inflated from a layout, whose title comes from the titleText styled attribute
 * and is set once in the constructor. The help icon becomes visible, and clickable, only when a
 * non-null listener is given. The right-hand text and the right container's click listener can be
 * set at any time, and each setter looks its child up by id on every call.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.order.merchantorder.R;

public class MOrderDetailBlockTitle extends LinearLayout {

    private Context context;

    public MOrderDetailBlockTitle(Context context) {
        this(context, null);
    }

    public MOrderDetailBlockTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MOrderDetailBlockTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pms_order_detail_block_title, this, true);

        TextView textView = (TextView) findViewById(R.id.pms_order_blockTitle);
        // Without the titleText attribute (as with the one-argument constructor, which passes null
        // attrs) the title stays empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.pms_order_MOrderDetailBlockTitle);
        textView.setText(ta.getText(R.styleable.pms_order_MOrderDetailBlockTitle_titleText));
        ta.recycle();
    }

    /**
     * A null listener is ignored, so the icon keeps its current visibility and is never hidden
     * here.
     */
    public void setHelpIconClickListener(OnClickListener onClickListener) {
        if (null != onClickListener) {
            View iconHelp = findViewById(R.id.pms_order_iconHelp);
            iconHelp.setVisibility(VISIBLE);
            iconHelp.setOnClickListener(onClickListener);
        }
    }

    public void setRightText(String rightText) {
        TextView rightView = (TextView) findViewById(R.id.pms_order_rightText);
        rightView.setText(rightText);
    }

    /**
     * A null listener is ignored, so any listener set earlier stays in place.
     */
    public void setRightContainerClickListener(OnClickListener onClickListener) {
        if (null != onClickListener) {
            View rightClickView = findViewById(R.id.pms_order_rightContainer);
            rightClickView.setOnClickListener(onClickListener);
        }
    }
}
