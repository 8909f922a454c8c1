/*
 * Shows a non-cancelable dialog listing one kind of order fee, built from a list and an integer
 * type that newInstance stores in the fragment arguments. In onCreate the host activity is kept as
 * the context, and loadArguments reads the type and casts the list into unitFees when the type is
 * 1, or into amountFees otherwise. onCreateDialog inflates the layout, sets the title from the
 * type and attaches FeeAdapter. For each row, FeeAdapter asks its FeeItemHolder to fill the views
 * with the bind method that matches the type. Most methods first check the static $flashChange
 * and, when it is set, hand the call to it and skip their own body.
 */
package com.syvero.order.merchantorder.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.response.MOrderDetail;
import com.syvero.order.merchantorder.neworder.model.response.AddPeopleFeesModel;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PmsDialog;

public class OrderDetailFeeDialog extends BaseDialogFragment {
    /**
     * When non-null, the methods that check it pass their arguments to _access$dispatch and return
     * its result instead of running their own code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3727441836162554573L;
    /**
     * Set to the host activity in onCreate. FeeAdapter's constructor reads it through contextOf to
     * build its inflater, so the adapter must be created after onCreate has run.
     */
    private Context context;

    /**
     * Only one of the two lists is filled, chosen by feeType in loadArguments; the other stays
     * null for the life of the dialog.
     */
    private List<AddPeopleFeesModel> unitFees;
    private List<MOrderDetail.AmountFee> amountFees;

    /**
     * A value of 1 selects per-person added fees in unitFees. Values 2 and 3 only change the
     * title, and both use amountFees. Any other value leaves the title as laid out and still reads
     * amountFees.
     */
    private int feeType;

    private String tag = OrderDetailFeeDialog.class.getName();

    public OrderDetailFeeDialog() {
    }

    /**
     * These static accessors let the inner adapter read the dialog's private fields. Each returns
     * the dispatched value when $flashChange is set, and the field itself otherwise.
     */
    public static Context contextOf(OrderDetailFeeDialog dialog) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Context) flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/fragment/OrderDetailFeeDialog;)Landroid/content/Context;", dialog);
        }
        return dialog.context;
    }

    public static int feeTypeOf(OrderDetailFeeDialog dialog) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("b.(Lcom/syvero/order/merchantorder/fragment/OrderDetailFeeDialog;)I", dialog)).intValue();
        }
        return dialog.feeType;
    }

    public static List unitFeesOf(OrderDetailFeeDialog dialog) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List) flashChange._access$dispatch("c.(Lcom/syvero/order/merchantorder/fragment/OrderDetailFeeDialog;)Ljava/util/List;", dialog);
        }
        return dialog.unitFees;
    }

    public static List amountFeesOf(OrderDetailFeeDialog dialog) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List) flashChange._access$dispatch("d.(Lcom/syvero/order/merchantorder/fragment/OrderDetailFeeDialog;)Ljava/util/List;", dialog);
        }
        return dialog.amountFees;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The context must be set before onCreateDialog builds FeeAdapter, and the arguments must
        // be loaded before the title switch reads feeType.
        context = getActivity();
        loadArguments();
        // The dialog cannot be cancelled by back or outside taps, so the close button is what
        // dismisses it.
        setCancelable(false);
    }

    /**
     * The list is stored as it is under "fee". Its elements must match the type:
     * AddPeopleFeesModel for 1 and MOrderDetail.AmountFee otherwise, because loadArguments and the
     * adapter cast them without checking.
     */
    public static OrderDetailFeeDialog newInstance(ArrayList list, int type) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (OrderDetailFeeDialog) flashChange._access$dispatch("a.(Ljava/util/ArrayList;I)Lcom/syvero/order/merchantorder/fragment/OrderDetailFeeDialog;", list, new Integer(type));
        }
        OrderDetailFeeDialog fragment = new OrderDetailFeeDialog();
        Bundle args = new Bundle();
        args.putSerializable("fee", list);
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the type first because it decides which field receives the list. Example: a type of 3
     * leaves unitFees null and puts the list into amountFees.
     */
    private void loadArguments() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        Bundle bundle = getArguments();
        feeType = bundle.getInt("type");
        if (feeType == 1) {
            unitFees = (List<AddPeopleFeesModel>) bundle.getSerializable("fee");
        } else {
            amountFees = (List<MOrderDetail.AmountFee>) bundle.getSerializable("fee");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Dialog) flashChange._access$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", this, savedInstanceState);
        }
        // The layout is inflated with no parent and set as the dialog's content, so its views are
        // looked up in contentView rather than in a fragment view.
        PmsDialog dialog = new PmsDialog(getActivity());
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.pms_order_dlg_detail_fee, null);
        dialog.setContentView(contentView);

        ListView mUnitFeeList = (ListView) contentView.findViewById(R.id.pms_order_unit_fee);
        TextView mTitle = (TextView) contentView.findViewById(R.id.pms_order_title);

        // The title follows feeType. A type with no case here keeps whatever text the layout gives
        // the title view.
        switch (feeType) {
            case 1:
                mTitle.setText("加人费");
                break;
            case 2:
                mTitle.setText("退款");
                break;
            case 3:
                mTitle.setText("服务费");
                break;
        }

        // The adapter holds no data of its own. It reads the dialog's lists whenever the ListView
        // asks for rows.
        mUnitFeeList.setAdapter(new FeeAdapter());

        // This listener first reports the click to TASMDispatcher with the listener interface's
        // method signature, then dismisses the fragment.
        contentView.findViewById(R.id.pms_order_unit_fee_close).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1127501523271709639L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                } else {
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Calls the base onCreate directly, skipping this class's override and its $flashChange check.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Serves whichever list feeType selects. It goes through the static accessors on every call,
     * so it always sees the dialog's current field values.
     */
    public class FeeAdapter extends BaseAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7236949119713477558L;
        private LayoutInflater inflater;

        public FeeAdapter() {
            inflater = LayoutInflater.from(OrderDetailFeeDialog.contextOf(OrderDetailFeeDialog.this));
        }

        @Override
        public int getCount() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            // A null list counts as zero rows. Example: a type of 1 with no "fee" argument gives
            // getCount 0 and an empty list view.
            if (OrderDetailFeeDialog.feeTypeOf(OrderDetailFeeDialog.this) == 1) {
                return OrderDetailFeeDialog.unitFeesOf(OrderDetailFeeDialog.this) == null ? 0 : OrderDetailFeeDialog.unitFeesOf(OrderDetailFeeDialog.this).size();
            }
            return OrderDetailFeeDialog.amountFeesOf(OrderDetailFeeDialog.this) == null ? 0 : OrderDetailFeeDialog.amountFeesOf(OrderDetailFeeDialog.this).size();
        }

        @Override
        public Object getItem(int position) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return flashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            if (OrderDetailFeeDialog.feeTypeOf(OrderDetailFeeDialog.this) == 1) {
                // There is no null check here, so the position must be below getCount; that count
                // is zero whenever the list is null.
                return OrderDetailFeeDialog.unitFeesOf(OrderDetailFeeDialog.this).get(position);
            }
            return OrderDetailFeeDialog.amountFeesOf(OrderDetailFeeDialog.this).get(position);
        }

        @Override
        public long getItemId(int position) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (View) flashChange._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView, parent);
            }
            FeeItemHolder holder;
            // A new row gets its layout inflated and a holder stored in its tag. A recycled row
            // reuses the holder from its tag, so each row runs findViewById only once.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pms_unit_fee_item, null);
                holder = new FeeItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FeeItemHolder) convertView.getTag();
            }

            // The same feeType test as getCount picks the list and the bind method, so rows and
            // count always come from the same list.
            if (OrderDetailFeeDialog.feeTypeOf(OrderDetailFeeDialog.this) == 1) {
                holder.bindUnitFee((AddPeopleFeesModel) OrderDetailFeeDialog.unitFeesOf(OrderDetailFeeDialog.this).get(position));
            } else {
                holder.bindAmountFee((MOrderDetail.AmountFee) OrderDetailFeeDialog.amountFeesOf(OrderDetailFeeDialog.this).get(position));
            }

            return convertView;
        }

        /**
         * Keeps the four text views of one row, looked up once when the row is inflated.
         */
        public class FeeItemHolder {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7775350616747861878L;

            private TextView dateView;
            private TextView weekView;
            private TextView feeView;
            private TextView countView;

            public FeeItemHolder(View contentView) {
                dateView = (TextView) contentView.findViewById(R.id.pms_unit_fee_date);
                weekView = (TextView) contentView.findViewById(R.id.pms_unit_fee_week);
                feeView = (TextView) contentView.findViewById(R.id.pms_unit_fee);
                countView = (TextView) contentView.findViewById(R.id.pms_unit_count);
            }

            public void bindUnitFee(AddPeopleFeesModel fee) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/model/response/MOrderDetail$UnitFee;)V", this, fee);
                    return;
                }
                // Sets the date visible again, because a recycled row may have had it hidden by
                // bindAmountFee.
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(fee.rateDate);
                weekView.setText(fee.weekday);
                feeView.setText(fee.unitRate);
                // Example: an addPeopleCount of 2 produces the text " X 2人" after the unit rate.
                countView.setText(String.format(" X %d人", fee.addPeopleCount));
            }

            public void bindAmountFee(MOrderDetail.AmountFee fee) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/model/response/MOrderDetail$AmountFee;)V", this, fee);
                    return;
                }
                // Amount rows have no date or count, so both views are hidden. The fee name goes
                // in the weekday view and the amount in the fee view.
                dateView.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
                weekView.setText(fee.name);
                feeView.setText(fee.amount);
            }
        } //end FeeItemHolder
    }// end fee adapter

}
