/*
 * Builds one TextView row per EnumCustomerOrderStatus value, in the order values() returns them,
 * so row index i always belongs to values()[i]. The rows start inside this view and hidden.
 * setRootLayout moves them into a page container, and from then on the visibility of that
 * container is what is switched. A tap first recolours the rows through setCurrentStatusType, then
 * reports the row's index, value and label to the optional listener.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.EnumCustomerOrderStatus;

/**
 * The order list's status selector: one row per customer order status (EnumCustomerOrderStatus).
 * The rows drop down in the root layout the page gives (setRootLayout); show, hide and isShow act
 * on that layout. Picking a row makes its status current and tells the listener.
 */
public class OrderListSwitchStatusView extends LinearLayout {

    /**
     * position is the row index, type is the status's GetValue(), and typeStr is its name.
     */
    public interface OnStatusTypeItemClickListener {
        void onStatusTypeItemClick(View view, int position, int type, String typeStr);
    }

    private final LinearLayout options;
    private ViewGroup rootLayout;
    private OnStatusTypeItemClickListener listener;
    /**
     * Stays 0 until setCurrentStatusType or a row tap sets it. The value is not checked against
     * the statuses.
     */
    private int currentStatusType;

    public OrderListSwitchStatusView(Context context) {
        this(context, null);
    }

    public OrderListSwitchStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        options = new LinearLayout(context);
        options.setOrientation(VERTICAL);
        options.setBackgroundColor(Color.WHITE);
        EnumCustomerOrderStatus[] statuses = EnumCustomerOrderStatus.values();
        for (int i = 0; i < statuses.length; i++) {
            // Copied into finals so that each row's click listener keeps its own index and status.
            final int position = i;
            final EnumCustomerOrderStatus status = statuses[i];
            TextView row = new TextView(context);
            row.setText(status.getName());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Converts 14 dp to pixels for the screen, for example 28 px at density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rows are recoloured before the listener runs, so they already show the
                    // choice when it is called.
                    setCurrentStatusType(status.GetValue());
                    if (listener != null) {
                        listener.onStatusTypeItemClick(v, position, status.GetValue(), status.getName());
                    }
                }
            });
            options.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(options, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The rows stay hidden in this view until show is called or setRootLayout moves them.
        options.setVisibility(GONE);
    }

    /** Moves the rows into root, which then holds the drop-down; it starts hidden. */
    public void setRootLayout(ViewGroup root) {
        // A view can have only one parent, so the rows are detached from this view first. They are
        // made visible because the root's own visibility now hides or shows them.
        removeView(options);
        options.setVisibility(VISIBLE);
        root.addView(options, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setVisibility(GONE);
        rootLayout = root;
    }

    /**
     * Before setRootLayout the rows themselves are switched; after it, the root container is.
     */
    private View dropDown() {
        return rootLayout != null ? rootLayout : options;
    }

    public boolean isShow() {
        return dropDown().getVisibility() == VISIBLE;
    }

    public void show() {
        dropDown().setVisibility(VISIBLE);
    }

    public void hide() {
        dropDown().setVisibility(GONE);
    }

    public void setOnStatusTypeItemClick(OnStatusTypeItemClickListener listener) {
        this.listener = listener;
    }

    public int getCurrentStatusType() {
        return currentStatusType;
    }

    /** Makes type current and marks its row. */
    public void setCurrentStatusType(int type) {
        currentStatusType = type;
        EnumCustomerOrderStatus[] statuses = EnumCustomerOrderStatus.values();
        // Child i of options is the row of statuses[i], because the constructor added the rows in
        // values() order. The matching row takes the highlight colour and every other row takes
        // the plain one.
        for (int i = 0; i < statuses.length; i++) {
            ((TextView) options.getChildAt(i)).setTextColor(statuses[i].GetValue() == type ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        }
    }

    /** The label of a status type; the first status's label for an unknown type. */
    public String getTypeStr(int type) {
        // A type with no matching status falls back to None.
        EnumCustomerOrderStatus status = EnumCustomerOrderStatus.valueOf(type);
        return (status != null ? status : EnumCustomerOrderStatus.None).getName();
    }
}
