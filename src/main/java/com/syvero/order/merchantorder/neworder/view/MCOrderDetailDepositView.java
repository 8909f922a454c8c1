/*
 * Shows the deposit section of an order detail. It has a title, an optional deposit row with
 * amount and note, an info icon linking to the rule page, and a collect button. The constructor
 * inflates the layout and finds its children. setData fills them from one OrderDepositModel and
 * sets each part's visibility. Each tap handler captures the model passed to the setData call that
 * set it.
 */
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
import android.text.TextUtils;
import com.syvero.order.merchantorder.neworder.model.response.OrderDepositModel;
import unnamed.ChatLauncher;
import unnamed.OrderButtonHelper;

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

    /**
     * initViews runs here, so every child field is set before setData reads it.
     */
    public MCOrderDetailDepositView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }

    /**
     * When the static $flashChange hook is set, the call goes to it and the lookups below are
     * skipped.
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // With attachToRoot true, inflate returns this view, so the lookups search the whole
        // inflated tree.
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

    /**
     * Shows the deposit block: its title, the deposit row (name, amount and its note), the rule icon
     * when there is a rule link, and the collect button, which opens its link.
     */
    public void setData(final OrderDepositModel deposit) {
        // deposit must be non-null; its fields are read without a check.
        titleView.setText(deposit.title);
        // The deposit row shows only when the nested deposit exists. Otherwise both the row and
        // its note hide.
        if (deposit.deposit != null) {
            depositLayout.setVisibility(View.VISIBLE);
            chargeOnlineTitleView.setText(deposit.deposit.title);
            // value is preferred and amount is the fallback when value is null or empty. For
            // example, value "" and amount "200" show "200".
            chargeOnlineCountView.setText(TextUtils.isEmpty(deposit.deposit.value) ? deposit.deposit.amount : deposit.deposit.value);
            ruleDescView.setText(deposit.deposit.copywriting);
            // The note line hides when its copywriting is null or empty.
            ruleDescLayout.setVisibility(TextUtils.isEmpty(deposit.deposit.copywriting) ? View.GONE : View.VISIBLE);
        } else {
            depositLayout.setVisibility(View.GONE);
            ruleDescLayout.setVisibility(View.GONE);
        }
        // The icon listener is set only in the else branch. When a later call has no link, the
        // icon hides but keeps its earlier listener.
        if (TextUtils.isEmpty(deposit.link)) {
            descIcon.setVisibility(View.GONE);
        } else {
            descIcon.setVisibility(View.VISIBLE);
            descIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatLauncher.openUrl(context, deposit.link);
                }
            });
        }
        // The button is bound even when null, then hidden. Its click listener is replaced on every
        // call and reads the button from this call's model at tap time.
        depositButtonView.bindButtons(deposit.button);
        depositButtonView.setVisibility(deposit.button == null ? View.GONE : View.VISIBLE);
        depositButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderButtonHelper.openButtonLink(context, deposit.button);
            }
        });
    }
}
