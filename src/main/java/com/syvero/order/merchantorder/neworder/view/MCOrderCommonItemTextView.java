/*
 * Lists text lines vertically, one plain TextView per item, rebuilt from scratch on each setItems
 * call.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import android.text.TextUtils;
import android.widget.TextView;
import com.syvero.order.merchantorder.neworder.model.response.OrderCommonItemTextModel;
import java.util.List;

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

    public MCOrderCommonItemTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical, so each added line sits below the previous one.
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    /** One line per item ("title  value", the value falling back to the amount); null or empty shows nothing. */
    public void setItems(List<OrderCommonItemTextModel> items) {
        // Removing first means repeated calls replace the lines instead of adding to them.
        removeAllViews();
        if (items == null) {
            return;
        }
        for (OrderCommonItemTextModel item : items) {
            TextView line = new TextView(context);
            // Title "Fee" with an empty value and amount "12.00" gives "Fee  12.00"; if the amount
            // is empty too the line is just "Fee". Each item in the list must be non-null.
            String value = TextUtils.isEmpty(item.value) ? item.amount : item.value;
            line.setText(TextUtils.isEmpty(value) ? item.title : item.title + "  " + value);
            addView(line);
        }
    }
}
