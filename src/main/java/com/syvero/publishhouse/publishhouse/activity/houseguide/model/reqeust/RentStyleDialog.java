/*
 * Shows a full-window dialog for choosing a rent style. onCreateView inflates the layout. initView
 * finds the close button, the hint text and two option layouts, and initAction sends their clicks
 * to this class's onClick. A click on the close button dismisses the dialog. When $flashChange is
 * set, each method passes its call to it and skips its own body.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide.model.reqeust;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;
import com.syvero.hotel.business.merchant.dialog.BaseFullWindowDialog;

public class RentStyleDialog extends BaseFullWindowDialog implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8305569887519495044L;
    private ImageButton mClose;
    private TextView mTvRentStyleHint;
    private RelativeLayout mRlWholeHouse;
    private RelativeLayout mRlSingleHouse;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public RentStyleDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this,
                    inflater, container, savedInstanceState);
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.publish_house_dialog_rent_style, container, false);
        // initView must run before initAction, because initAction registers listeners on the
        // fields that initView assigns. In the reverse order, setOnClickListener would be called
        // on null fields.
        initView(view);
        initAction();
        return view;
    }

    private void initView(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.(Landroid/view/View;)V", this, view);
            return;
        }

        // Besides the close button and hint text, the two layouts (whole house, single room) are
        // looked up here; initAction and onClick use them.
        mClose = view.findViewById(R.id.alert_btn_close);
        mTvRentStyleHint = view.findViewById(R.id.tv_rent_style_hint);
        mRlWholeHouse = view.findViewById(R.id.layout_entire);
        mRlSingleHouse = view.findViewById(R.id.layout_room);
    }

    private void initAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAction.()V", this);
            return;
        }

        mClose.setOnClickListener(this);
        mRlWholeHouse.setOnClickListener(this);
        mRlSingleHouse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // Runs for every click before the branches below, including the click that dismisses the
        // dialog.
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // Views are matched by reference against the fields set in initView.
        if (v == mClose) {
            dismiss();
        } else if (v == mRlWholeHouse) {

        } else if (v == mRlSingleHouse) {

        }
    }
}
