/*
 * Shows one account entry as a row inflated from pms_uc_account_view, with a title, currency,
 * signed amount and payment type. Clicks on the row are reported to a separate edit listener.
 * setAccount fills the labels, and setEnabled shows the arrow only while the row is enabled.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.pms.model.EnumPaymentDirection;
import com.syvero.pms.model.PMSAccount;

import unnamed.AmountFormatter;
import unnamed.R;

@NBSInstrumented
public class PMSAccountView extends LinearLayout implements View.OnClickListener {

    public static final long serialVersionUID = 8246639723184261618L;

    private Context context;
    private PMSAccount account;
    private OnClickListener editListener;
    private TextView titleView;
    private TextView valueView;
    private TextView typeView;
    private View arrowView;
    private TextView unitView;


    public PMSAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pms_uc_account_view, this, true);

        titleView = (TextView) findViewById(R.id.pms_uc_form_title);
        unitView = (TextView) findViewById(R.id.pms_account_unit);
        valueView = (TextView) findViewById(R.id.pms_account_value);
        typeView = (TextView) findViewById(R.id.pms_account_type);
        arrowView = findViewById(R.id.pms_account_arrow);


        // The row listens to its own clicks and forwards them in onClick. Callers therefore
        // register through setEditListener rather than setOnClickListener.
        setOnClickListener(this);

    }


    /**
     * account must not be null, since its fields are read straight away. getAccount returns null
     * until this is called.
     */
    public void setAccount(PMSAccount account) {
        this.account = account;

        titleView.setText(account.budgetItemName);
        unitView.setText(account.currencyFlag);
        String value = AmountFormatter.format(account.amount);
        // Outcome payments get a leading minus: if the formatter returns "12.00", the row shows
        // "-12.00". Any other direction is shown unsigned.
        if (account.enumPaymentType == EnumPaymentDirection.OutCome.getValue()) {
            value = "-" + value;
        }
        valueView.setText(value);
        typeView.setText(account.payTypeName);
    }

    public PMSAccount getAccount() {
        return account;
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        arrowView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (editListener != null) {
            // Passes this row to the listener, so it can call getAccount on it. With no listener
            // set, clicks do nothing.
            editListener.onClick(this);
        }

    }

    public void setEditListener(OnClickListener editListener) {
        this.editListener = editListener;
    }
}
