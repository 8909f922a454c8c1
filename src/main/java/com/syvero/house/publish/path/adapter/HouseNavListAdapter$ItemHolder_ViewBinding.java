/*
 * Wires the five views of a HouseNavListAdapter.ItemHolder from its inflated layout and clears
 * them again in unbind. The constructor looks up each view by id and fails if one is missing.
 * unbind may run only once; afterwards both the binding's target and the holder's view fields are
 * null.
 */
package com.syvero.house.publish.path.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

public class HouseNavListAdapter$ItemHolder_ViewBinding implements Unbinder {
    public transient static volatile FlashChange $flashChange;
    public final static long serialVersionUID = -2907107302277118223L;
    /**
     * The holder being bound; unbind sets it to null to mark the bindings as cleared.
     */
    private HouseNavListAdapter.ItemHolder target;

    @UiThread
    public HouseNavListAdapter$ItemHolder_ViewBinding(HouseNavListAdapter.ItemHolder target, View source) {
        this.target = target;

        // findRequiredView throws if source has no view with this id, and the string names the
        // field in that error.
        target.linear_example = Utils.findRequiredView(source, R.id.linear_example, "field 'linear_example'");
        target.relative_add = Utils.findRequiredView(source, R.id.relative_add, "field 'relative_add'");
        target.relative_path = Utils.findRequiredView(source, R.id.relative_path, "field 'relative_path'");
        // The AsType variants also cast to the given class, so a layout view of another type fails
        // here at bind time rather than later, when the field is used.
        target.text_desc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'text_desc'", TextView.class);
        target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unbind.()V", this);
        } else {

            HouseNavListAdapter.ItemHolder target = this.target;
            // A second unbind throws instead of quietly clearing fields that are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            // Dropping the references leaves the holder without views, so any later use of these
            // fields sees null.
            target.linear_example = null;
            target.relative_add = null;
            target.relative_path = null;
            target.text_desc = null;
            target.image_view = null;
        }

    }
}
