/*
 * Shows one radio button per rejection reason from the arguments, plus a remark box. onCreate
 * restores the confirm id, order number and reason list from the arguments, and onCreateView
 * builds the buttons. The check listener maps the checked id back to a reason and enables confirm
 * only while one is chosen. Confirm first dismisses the dialog, then calls the listener with the
 * trimmed remark.
 */
package com.syvero.order.merchantorder.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.OrderRejectionReason;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Asks why a booking is refused: one of the server's reasons plus an optional remark. Confirm hands
 * the order's confirm id and number back with the chosen reason; nothing is sent until a reason is
 * chosen.
 */
public class RefuseOrderDialog extends BaseDialogFragment {

    public interface OnRefuseListener extends Serializable {
        void onRefuse(int orderConfirmId, String orderNumber, OrderRejectionReason reason, String remark);
    }

    private int orderConfirmId;
    private String orderNumber;
    private ArrayList<OrderRejectionReason> reasons;
    private OnRefuseListener listener;
    /**
     * Set only by the check listener; it stays null while no reason is checked.
     */
    private OrderRejectionReason selectedReason;

    public static RefuseOrderDialog newInstance(int orderConfirmId, String orderNumber, ArrayList<OrderRejectionReason> reasons, OnRefuseListener listener) {
        RefuseOrderDialog dialog = new RefuseOrderDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("orderConfirmId", orderConfirmId);
        bundle.putString("orderNumber", orderNumber);
        bundle.putSerializable("reasons", reasons);
        dialog.setArguments(bundle);
        // Kept out of the arguments: the callers' listeners hold their screen.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        orderConfirmId = bundle.getInt("orderConfirmId");
        orderNumber = bundle.getString("orderNumber");
        // The cast is unchecked; the value is whatever newInstance stored under "reasons", or
        // null.
        reasons = (ArrayList<OrderRejectionReason>) bundle.getSerializable("reasons");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.pms_order_dialog_refuse_order, container, false);
        RadioGroup reasonGroup = (RadioGroup) root.findViewById(R.id.pms_order_refuse_reasons);
        final EditText remarkInput = (EditText) root.findViewById(R.id.pms_order_refuse_remark);
        final TextView confirmButton = (TextView) root.findViewById(R.id.pms_order_refuse_confirm);
        // With a null list no buttons are added, nothing can be checked, and confirm stays
        // disabled.
        if (reasons != null) {
            for (int i = 0; i < reasons.size(); i++) {
                RadioButton button = new RadioButton(getContext());
                // Ids start at 1: the group reports -1 when nothing is checked.
                button.setId(i + 1);
                button.setText(reasons.get(i).getText());
                reasonGroup.addView(button);
            }
        }
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the id back by position: the third button has id 3 and selects
                // reasons.get(2). A cleared group reports -1, which gives null and disables
                // confirm again.
                selectedReason = checkedId > 0 ? reasons.get(checkedId - 1) : null;
                confirmButton.setEnabled(selectedReason != null);
            }
        });
        // Confirm starts disabled because no button is checked when the view is built.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps a click with no chosen reason from closing the dialog or sending anything.
                if (selectedReason == null) {
                    return;
                }
                dismissAllowingStateLoss();
                // The listener is null when newInstance was given none; confirm then only closes
                // the dialog.
                if (listener != null) {
                    // The remark is trimmed and may be empty. The listener receives it after the
                    // dialog has been dismissed.
                    listener.onRefuse(orderConfirmId, orderNumber, selectedReason, remarkInput.getText().toString().trim());
                }
            }
        });
        root.findViewById(R.id.pms_order_refuse_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismissAllowingStateLoss();
            }
        });
        return root;
    }
}
