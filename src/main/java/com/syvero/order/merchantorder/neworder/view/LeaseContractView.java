/*
 * Shows one lease-contract block. The constructors inflate a fixed layout into this view and keep
 * its title and button subviews, and setData fills them from one OrderLongRentVo. The button row
 * is drawn by MCOrderButtonStyleView, and a tap anywhere on it passes the same button model to
 * OrderButtonHelper.openButtonLink.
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
import com.syvero.order.merchantorder.neworder.model.response.OrderLongRentVo;
import unnamed.OrderButtonHelper;

public class LeaseContractView extends LinearLayout {

    /**
     * When this static field holds an object, initView hands its call to it and returns without
     * inflating, so the title and button fields stay unset.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6610746319987168812L;

    private Context context;
    private TextView titleView;
    private MCOrderButtonStyleView buttonStyleView;

    public LeaseContractView(Context context) {
        this(context, null);
    }

    public LeaseContractView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeaseContractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Every constructor chains down to this one, so initView runs once per instance.
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // lookups below search that tree.
        View view = inflater.inflate(R.layout.mc_order_detail_lease_contract, this, true);
        titleView = view.findViewById(R.id.mc_order_detail_lease_contract_tv_title_name);
        buttonStyleView = view.findViewById(R.id.mc_order_detail_lease_contract_bt_view);
    }

    /** Shows the lease block's title and its button; the button opens its link. */
    public void setData(final OrderLongRentVo longRent) {
        // longRent must be non-null, since its fields are read without a check; a null button
        // empties the row in bindButtons and then hides it.
        titleView.setText(longRent.title);
        buttonStyleView.bindButtons(longRent.button);
        buttonStyleView.setVisibility(longRent.button == null ? View.GONE : View.VISIBLE);
        // The listener is replaced on every call and reads the button from the captured model at
        // tap time, so a tap follows the latest setData.
        buttonStyleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderButtonHelper.openButtonLink(context, longRent.button);
            }
        });
    }
}
