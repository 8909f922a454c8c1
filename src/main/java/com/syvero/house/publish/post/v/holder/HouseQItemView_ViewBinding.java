/*
 * Connects a HouseQItemView to its layout. The constructor looks up seven views in source and
 * writes each into the matching public field, and unbind clears the target and those fields again.
 * Utils.findRequiredView and findRequiredViewAsType throw an exception naming the field when an id
 * is missing or has the wrong type, so the layout must contain all seven ids.
 */
package com.syvero.house.publish.post.v.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.R;
import butterknife.internal.Utils;

public class HouseQItemView_ViewBinding implements Unbinder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1393154329878141366L;
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private HouseQItemView target;

    public HouseQItemView_ViewBinding(HouseQItemView target, View source) {
        this.target = target;

        target.group_certificate_info = Utils.findRequiredView(source, R.id.group_certificate_info, "field 'group_certificate_info'");
        target.group_certificate_date = Utils.findRequiredView(source, R.id.group_certificate_date, "field 'group_certificate_date'");
        target.text_certificate_date = Utils.findRequiredViewAsType(source, R.id.text_certificate_date, "field 'text_certificate_date'", TextView.class);
        target.text_address_header = Utils.findRequiredViewAsType(source, R.id.text_address_header, "field 'text_address_header'", TextView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.text_certificate_image_header = Utils.findRequiredViewAsType(source, R.id.text_certificate_image_header, "field 'text_certificate_image_header'", TextView.class);
        target.text_certificate_type = Utils.findRequiredViewAsType(source, R.id.text_certificate_type, "field 'text_certificate_type'", TextView.class);
    }

    @Override
    public void unbind() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("unbind.()V", this);
            return;
        }
        HouseQItemView target = this.target;
        // A second unbind call fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the holder's fields are nulled, so this binding no
        // longer keeps the holder reachable.
        this.target = null;
        target.group_certificate_info = null;
        target.group_certificate_date = null;
        target.text_certificate_date = null;
        target.text_address_header = null;
        target.recycler_view = null;
        target.text_certificate_image_header = null;
        target.text_certificate_type = null;
    }
}
