/*
 * Form section for editing an order's basic fields: contact name and phone are typed in, channel
 * and order type are chosen through pickers, and the total amount is display-only. setData must be
 * called before getData, setTotalAmount or any click, because each of them reads or writes the
 * order it stores. Picker selections write straight into that stored order. getData copies the two
 * text fields into the same object and returns it, so callers get back the instance they passed
 * in. validate and getSort let the view take part in form validation through the Validatable
 * interface.
 */
package com.syvero.pms.order.view;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.pms.model.Channel;
import com.syvero.pms.model.EnumOrderType;
import com.syvero.pms.model.PMSOrderBrife;
import com.syvero.pms.widget.form.picker.PMSOrderPicker;
import com.syvero.project.widget.dialog.ConfirmDialog;

import java.util.Arrays;
import java.util.List;

import unnamed.OrderOptions;
import unnamed.R;
import unnamed.AmountFormatter;
import unnamed.Validatable;
import unnamed.ValidatableUtils;
import unnamed.StringUtils3;

/**
 * <p>
 * <p/>
 * 订单基本信息的填写
 * <p>
 */
public class PMSOrderBrifeEditView extends LinearLayout implements View.OnClickListener, Validatable {

    /**
     * Used to reach the support fragment manager when pickers and dialogs are shown; onClick casts
     * it to FragmentActivity.
     */
    private Context context;

    private PMSFormEditView contactNameView;
    private PMSFormEditView contactPhoneView;
    private PMSFormTextView channelView;
    private PMSFormTextView orderTypeView;
    private PMSFormTextView totalAmountView;

    /**
     * Set by setData and shared with the anonymous picker callbacks, which change its channel and
     * type fields; getData returns this same object.
     */
    private PMSOrderBrife order;

    /**
     * Created on the first channel click and reused on later clicks; being public, a caller can
     * set its own listener before that first click.
     */
    public OrderOptions.Listener channelCallback;


    public PMSOrderBrifeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflates with this view as parent and attaches the children, so the findViewById calls
        // in bindViews find them.
        LayoutInflater.from(context).inflate(R.layout.pms_uc_order_brife_edit_view, this, true);
        bindViews();
    }

    private void bindViews() {
        contactNameView = (PMSFormEditView) findViewById(R.id.pms_order_contact_name);
        contactPhoneView = (PMSFormEditView) findViewById(R.id.pms_order_contact_phone);
        channelView = (PMSFormTextView) findViewById(R.id.pms_order_channel);
        orderTypeView = (PMSFormTextView) findViewById(R.id.pms_order_order_type);
        totalAmountView = (PMSFormTextView) findViewById(R.id.pms_order_total_amount);

        // The three read-only rows get the click handler; the two contact fields are edited in
        // place.
        totalAmountView.setOnClickListener(this);
        channelView.setOnClickListener(this);
        orderTypeView.setOnClickListener(this);
    }

    public void setData(PMSOrderBrife order) {
        this.order = order;
        contactNameView.setText(order.linkmanName);
        contactPhoneView.setText(order.linkmanMobile);
        // 存在渠道订单号时手机号码非必填
        contactPhoneView.setIgnoreValidate(StringUtils3.isNotEmpty(this.order.channelOrderNumber));
        channelView.setText(order.pmsChannelName);
        // fromId turns the stored numeric type back into the enum so its display name can be
        // shown.
        orderTypeView.setText(EnumOrderType.fromId(order.enumOrderType).getName());

        setTotalAmount(order.totalAmount);
    }

    /**
     * Only name and phone are read back here; channel and type were already written into the order
     * by the picker callbacks.
     */
    public PMSOrderBrife getData() {
        order.linkmanName = contactNameView.getText();
        order.linkmanMobile = contactPhoneView.getText();
        return order;
    }

    public void setTotalAmount(double totalAmount) {
        // Reads the currency flag from the stored order, so setData must have run; the flag is
        // joined to the formatted amount with no separator.
        totalAmountView.setText(order.currencyFlag + AmountFormatter.format(totalAmount));
    }

    @Override
    public void onClick(final View v) {

        if (v.getId() == R.id.pms_order_channel) {
            if (channelCallback == null) {
                channelCallback = new OrderOptions.Listener() {
                    public static final long serialVersionUID = 1941723935636512030L;

                    @Override
                    public void onLoaded(OrderOptions loader) {
                        List<Channel> list = loader.getChannels();
                        if (list != null) {
                            PMSOrderPicker.newInstance(channelView.getTitle(), list, new PMSOrderPicker.PickerCallback<Channel>() {
                                public static final long serialVersionUID = -1472370892674154431L;

                                @Override
                                public void onSelect(Channel channel) {
                                    // Both id and name are stored so the order returned by getData
                                    // carries the new channel.
                                    order.pmsChannelID = channel.id;
                                    order.pmsChannelName = channel.name;
                                    channelView.setText(channel.toString());
                                }
                            }).show(((FragmentActivity) context).getSupportFragmentManager());
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                };
            }
            // Every click sends a request; the result arrives in onLoaded, which opens the picker
            // only when a channel list is present.
            OrderOptions.request(channelCallback);

        } else if (v.getId() == R.id.pms_order_order_type) {
            PMSOrderPicker.newInstance(orderTypeView.getTitle(), Arrays.asList(EnumOrderType.values()), new PMSOrderPicker.PickerCallback<EnumOrderType>() {

                public static final long serialVersionUID = 5149136912954522194L;

                @Override
                public void onSelect(EnumOrderType enumOrderType) {
                    // Stores the enum's numeric value, the same form that fromId reads back in
                    // setData.
                    order.enumOrderType = enumOrderType.getValue();
                    orderTypeView.setText(enumOrderType.toString());
                }

            }).show(((FragmentActivity) context).getSupportFragmentManager());
        } else if (v.getId() == R.id.pms_order_total_amount) {
            // The total cannot be edited here; tapping it only shows a notice that it is the sum
            // of the room fees of all room bills in the order and must be changed in those bills.
            if (context instanceof Activity) {
                ConfirmDialog.newInstance("房费总额为该订单下所有房单的房费总额，如有变动，请在房单中修改房费。",
                        getResources().getString(R.string.btn_know)).show(((FragmentActivity) context).getSupportFragmentManager());
            }
        }
    }

    @Override
    public boolean validate() {
        return ValidatableUtils.validate(this);
    }

    @Override
    public int getSort() {
        return 10;
    }

}
