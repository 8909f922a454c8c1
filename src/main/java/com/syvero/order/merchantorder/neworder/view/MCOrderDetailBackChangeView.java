/*
 * Shows the refund-and-change section of an order detail. initView inflates a fixed layout and
 * keeps its parts: a section title, a cancel block and a change block that each hold a title and
 * an MCOrderCommonItemTextView of lines, and a divider between the two blocks. setData fills them
 * from one OrderChangesRefundsModel and always starts the change lines folded. From then on only
 * the arrow's click listener shows or hides those lines, swapping the arrow icon to match.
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

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.neworder.model.response.OrderChangesRefundsModel;
import com.syvero.order.merchantorder.neworder.model.response.CancelInfoModel;
import com.syvero.order.merchantorder.neworder.model.response.ChangesInfoModel;

public class MCOrderDetailBackChangeView extends LinearLayout {

    /**
     * When set, initView and the arrow's listener hand their work to this object and return;
     * setData does not check it.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7626795899991108804L;

    /**
     * Used by initView for the inflater, after the superclass constructor has run.
     */
    private Context context;
    private LinearLayout rootContainer;
    private View backChangeContainer;
    private TextView backChangeTitle;
    private LinearLayout cancelContainer;
    private TextView cancelTitle;
    private MCOrderCommonItemTextView cancelInfoView;
    private LinearLayout orderBackChangeContainer;
    private TextView orderBackChangeTitle;
    private ImageView arrowView;
    private MCOrderCommonItemTextView changeInfoView;
    /**
     * Divider between the cancel and change blocks, shown only when both are present.
     */
    private View lineView;

    public MCOrderDetailBackChangeView(Context context) {
        this(context, null);
    }

    public MCOrderDetailBackChangeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors reach this one, so the layout is inflated once per instance.
     */
    public MCOrderDetailBackChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // attachToRoot is true, so the inflated views are children of this view and the lookups
        // below search that tree.
        View rootView = inflater.inflate(R.layout.mc_order_detail_back_change, this, true);

        rootContainer = (LinearLayout) rootView.findViewById(R.id.ll_back_change_root_container);
        backChangeContainer = rootView.findViewById(R.id.ll_back_change_container);
        backChangeTitle = (TextView) rootView.findViewById(R.id.tv_back_change_title);


        cancelContainer = (LinearLayout) rootView.findViewById(R.id.ll_order_cancel_container);
        cancelTitle = (TextView) rootView.findViewById(R.id.tv_order_cancel_title);
        // The layout must declare these ids as MCOrderCommonItemTextView, or the casts throw
        // ClassCastException.
        cancelInfoView = (MCOrderCommonItemTextView) rootView.findViewById(R.id.ll_mc_order_cancel_info_view);

        orderBackChangeContainer = (LinearLayout) rootView.findViewById(R.id.ll_order_back_change_container);
        orderBackChangeTitle = (TextView) rootView.findViewById(R.id.tv_order_back_change_title);
        arrowView = (ImageView) rootView.findViewById(R.id.iv_order_back_change_arrow);
        changeInfoView = (MCOrderCommonItemTextView) rootView.findViewById(R.id.ll_mc_order_change_info_view);

        // Only the arrow toggles the fold; taps on the change title or elsewhere in that block do
        // nothing here.
        arrowView.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3801027074114452806L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The icon tracks the state: down while folded, up while open, matching what
                // setData sets at the start.
                if (changeInfoView.getVisibility() == View.VISIBLE) {
                    changeInfoView.setVisibility(View.GONE);
                    arrowView.setImageResource(R.drawable.pms_order_ic_arrow_down);
                } else {
                    changeInfoView.setVisibility(View.VISIBLE);
                    arrowView.setImageResource(R.drawable.pms_order_ic_arrow_up);
                }
            }
        });

        lineView = rootView.findViewById(R.id.view_line);
    }

    /**
     * Shows the refund-and-change block: its title, the cancel part (title and its lines) and the
     * change part (title and its lines, folded until the arrow is tapped); a missing part is hidden.
     */
    public void setData(OrderChangesRefundsModel refunds) {
        // refunds must be non-null; its title is set even when both parts are missing.
        backChangeTitle.setText(refunds.title);
        CancelInfoModel cancel = refunds.cancelInfo;
        // A missing cancel part only hides its container, so its old title and lines stay inside
        // until a later call with a cancel part replaces them.
        cancelContainer.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        if (cancel != null) {
            cancelTitle.setText(cancel.title);
            cancelInfoView.setItems(cancel.infos);
        }
        ChangesInfoModel changes = refunds.changesInfo;
        orderBackChangeContainer.setVisibility(changes == null ? View.GONE : View.VISIBLE);
        // With a cancel part and no change part, the section title and cancel block show while the
        // change block and divider are hidden.
        lineView.setVisibility(cancel != null && changes != null ? View.VISIBLE : View.GONE);
        if (changes != null) {
            orderBackChangeTitle.setText(changes.title);
            changeInfoView.setItems(changes.infos);
            // Each setData folds the change lines again, even if they had been opened, and resets
            // the arrow to point down so the first tap opens them.
            changeInfoView.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.pms_order_ic_arrow_down);
        }
    }
}
