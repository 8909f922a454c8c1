package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * Empty vertical container; children are added from outside.
 */
public class MCOrderCommonItemTextView extends LinearLayout {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9186219089665147316L;

    private Context context;

    public MCOrderCommonItemTextView(Context context) {
        this(context, null);
    }

    public MCOrderCommonItemTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Vertical orientation is set here, so each added line stacks below the previous one.
     */
    public MCOrderCommonItemTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

}
