/*
 * Binds the base holder's view fields to the layout by resource id and clears them again on
 * unbind. Each required lookup throws if the id is absent from source, and the typed lookups also
 * reject a view of the wrong class.
 */
package com.syvero.house.publish.post.v.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class HouseQItemNewView_ViewBinding implements Unbinder {

    private HouseQItemNewView target;

    public HouseQItemNewView_ViewBinding(HouseQItemNewView target, View source) {
        this.target = target;

        // Plain View lookups are used for the two groups whose visibility is the only thing the
        // holder changes.
        target.group_certificate_info = Utils.findRequiredView(source, R.id.group_certificate_info, "field 'group_certificate_info'");
        target.group_certificate_date = Utils.findRequiredView(source, R.id.group_certificate_date, "field 'group_certificate_date'");
        target.text_certificate_date = Utils.findRequiredViewAsType(source, R.id.text_certificate_date, "field 'text_certificate_date'", TextView.class);
        target.text_address_header = Utils.findRequiredViewAsType(source, R.id.text_address_header, "field 'text_address_header'", TextView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.text_certificate_image_header = Utils.findRequiredViewAsType(source, R.id.text_certificate_image_header, "field 'text_certificate_image_header'", TextView.class);
        target.text_certificate_type = Utils.findRequiredViewAsType(source, R.id.text_certificate_type, "field 'text_certificate_type'", TextView.class);
        target.ll_qualification_explain = Utils.findRequiredViewAsType(source, R.id.ll_qualification_explain, "field 'll_qualification_explain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HouseQItemNewView target = this.target;
        // unbind nulls its target first, so a second call throws instead of silently clearing
        // again; afterwards every listed field on the holder is null and must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.group_certificate_info = null;
        target.group_certificate_date = null;
        target.text_certificate_date = null;
        target.text_address_header = null;
        target.recycler_view = null;
        target.text_certificate_image_header = null;
        target.text_certificate_type = null;
        target.ll_qualification_explain = null;
    }
}
