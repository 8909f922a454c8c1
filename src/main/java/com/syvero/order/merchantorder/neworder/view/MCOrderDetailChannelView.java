/*
 * Shows the special rules section of an order detail. The constructor inflates the layout and
 * finds its children, and setData writes the heading and rule text, hiding the rule text when it
 * is empty.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import android.text.TextUtils;
import com.syvero.order.merchantorder.neworder.model.response.OrderSpecialRulesModel;

public class MCOrderDetailChannelView extends LinearLayout {

    /**
     * flash change 必须项
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * flash change 必须项
     */
    public final static long serialVersionUID = -1765973373157008029L;

    private Context context;
    private LinearLayout containerLayout;
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView ruleDescView;
    private View dividerView;

    public MCOrderDetailChannelView(Context context) {
        this(context, null);
    }

    public MCOrderDetailChannelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs in the constructor, so titleView and ruleDescView are set before setData can
     * run.
     */
    public MCOrderDetailChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }

    /**
     * When the static $flashChange hook is set, the call goes to it and the lookups here are
     * skipped.
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.mc_order_detail_channel, this, true);
        containerLayout = view.findViewById(R.id.ll_channel_container);
        rootLayout = view.findViewById(R.id.mc_order_channel_rootLayout);
        titleView = view.findViewById(R.id.tv_channel_title);
        ruleDescView = view.findViewById(R.id.tv_channel_rule_desc);
        dividerView = view.findViewById(R.id.view_channel_divider);
    }

    /** Shows the special rules' heading and their text. */
    public void setData(OrderSpecialRulesModel specialRules) {
        // specialRules must be non-null. The title is written even when empty; only the rule line
        // changes visibility.
        titleView.setText(specialRules.title);
        ruleDescView.setText(specialRules.rules);
        // Null and empty text both hide the line. A later call with text shows it again.
        ruleDescView.setVisibility(TextUtils.isEmpty(specialRules.rules) ? View.GONE : View.VISIBLE);
    }
}
