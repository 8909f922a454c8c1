/*
 * Binds the location holder's views for ButterKnife: the constructor finds each view by id in the
 * source layout and assigns it to the holder's matching field. It also puts a debounced click
 * listener on the address-select row that forwards to onAddressSelectClick. unbind reverses this
 * once: it clears the fields and the listener.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HouseLocationViewHolder_ViewBinding implements Unbinder {
    private HouseLocationViewHolder target;

    /**
     * Kept so unbind can detach the click listener from the same row view.
     */
    private View addressSelectLayout;

    public HouseLocationViewHolder_ViewBinding(final HouseLocationViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is of
        // another type, so a layout mismatch fails at bind time.
        target.flLocationBottomAddress = Utils.findRequiredViewAsType(source, R.id.fl_location_bottom_address, "field 'flLocationBottomAddress'", FrameLayout.class);
        target.editTextHouseNum = Utils.findRequiredViewAsType(source, R.id.houseNo, "field 'editTextHouseNum'", EditText.class);
        target.locationBottomAddrLv = Utils.findRequiredViewAsType(source, R.id.location_bottom_address_list, "field 'locationBottomAddrLv'", ListView.class);
        target.addressSelectText = Utils.findRequiredViewAsType(source, R.id.address_select, "field 'addressSelectText'", TextView.class);
        target.map_content = Utils.findRequiredView(source, R.id.map_content, "field 'map_content'");
        target.ivArrowsRight = Utils.findRequiredViewAsType(source, R.id.iv_arrows_right, "field 'ivArrowsRight'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_address_select, "method 'onAddressSelectClick'");
        addressSelectLayout = view;
        // DebouncingOnClickListener drops further clicks that arrive in quick succession, so one
        // tap opens the address chooser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddressSelectClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HouseLocationViewHolder target = this.target;
        // A null target means unbind already ran, and a second call throws rather than clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flLocationBottomAddress = null;
        target.editTextHouseNum = null;
        target.locationBottomAddrLv = null;
        target.addressSelectText = null;
        target.map_content = null;
        target.ivArrowsRight = null;

        // The listener is removed so the row view no longer holds a reference back to the holder.
        addressSelectLayout.setOnClickListener(null);
        addressSelectLayout = null;
    }
}
