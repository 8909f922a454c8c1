package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;

/**
 * Order detail section for the deposit: title, online charge amount, rule description and the
 * receive-deposit button.
 */
public class MCOrderDetailDepositView extends LinearLayout {

    public static transient volatile FlashChange $flashChange;
    public final static long serialVersionUID = -8394162287711281557L;

    private Context context;

    private LinearLayout containerLayout;
    private LinearLayout rootLayout;
    private TextView titleView;
    private LinearLayout chargeOnlineLayout;
    private TextView chargeOnlineTitleView;
    private TextView chargeOnlineCountView;
    private TextView ruleDescView;
    private View dividerView;
    private ImageView descIcon;
    private LinearLayout depositLayout;
    private LinearLayout ruleDescLayout;
    private MCOrderButtonStyleView depositButtonView;

    public MCOrderDetailDepositView(Context context) {
        this(context, null);
    }

    public MCOrderDetailDepositView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCOrderDetailDepositView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }

    /**
     * Inflates into this view once from the constructor; every field below comes from the deposit
     * layout, and any id missing there leaves its field null.
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.mc_order_detail_deposit, this, true);

        containerLayout = view.findViewById(R.id.ll_deposit_container);
        rootLayout = view.findViewById(R.id.mc_order_deposit_rootLayout);
        ruleDescLayout = view.findViewById(R.id.ll_rule_desc);
        depositLayout = view.findViewById(R.id.ll_deposit);
        titleView = view.findViewById(R.id.tv_deposit_title);
        descIcon = view.findViewById(R.id.iv_deposit_desc);
        chargeOnlineLayout = view.findViewById(R.id.ll_charge_online_deposit);
        chargeOnlineTitleView = view.findViewById(R.id.tv_charge_online_title);
        chargeOnlineCountView = view.findViewById(R.id.tv_charge_online_count);
        ruleDescView = view.findViewById(R.id.tv_rule_desc);
        dividerView = view.findViewById(R.id.view_deposit_divider);
        depositButtonView = view.findViewById(R.id.view_receive_deposit);
    }
}
