/*
 * Binds the views of a HouseNavPathImageAdapter.ItemHolder to its fields and releases them again.
 * The constructor fills all seven fields from the item view by resource id. unbind clears those
 * fields and the stored target, so each binding can be released only once.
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

public class HouseNavPathImageAdapter$ItemHolder_ViewBinding implements Unbinder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7003801426001879604L;
    /**
     * Used to tell whether unbind has already run, since it is null after the first unbind.
     */
    private HouseNavPathImageAdapter.ItemHolder target;

    @UiThread
    public HouseNavPathImageAdapter$ItemHolder_ViewBinding(HouseNavPathImageAdapter.ItemHolder target, View view) {
        this.target = target;
        // Each lookup throws if the id is missing from the view. A layout without any of these
        // seven views therefore fails here, not later with a null field.
        target.relative_add = Utils.findRequiredView(view, R.id.relative_add, "field 'relative_add'");
        target.relative_path = Utils.findRequiredView(view, R.id.relative_path, "field 'relative_path'");
        target.image_close = Utils.findRequiredView(view, R.id.image_close, "field 'image_close'");
        target.relative_container = Utils.findRequiredView(view, R.id.relative_container, "field 'relative_container'");
        target.text_desc = Utils.findRequiredViewAsType(view, R.id.text_desc, "field 'text_desc'", TextView.class);
        target.text_example = Utils.findRequiredViewAsType(view, R.id.text_example, "field 'text_example'", TextView.class);
        target.image_view = Utils.findRequiredViewAsType(view, R.id.image_view, "field 'image_view'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When a FlashChange instance is installed, the call is handed to it and none of the
        // clearing below runs.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unbind.()V", this);
        } else {
            HouseNavPathImageAdapter.ItemHolder target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // The target is dropped before the fields are cleared, so a second unbind reaches
                // the IllegalStateException above.
                this.target = null;
                target.relative_add = null;
                target.relative_path = null;
                target.image_close = null;
                target.relative_container = null;
                target.text_desc = null;
                target.text_example = null;
                target.image_view = null;
            }
        }
    }
}
