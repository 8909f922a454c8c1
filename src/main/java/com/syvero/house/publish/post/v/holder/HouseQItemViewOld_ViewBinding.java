/*
 * Binds HouseQItemViewOld to its layout. The constructor finds each view by id, assigns it to the
 * holder's package-private field, and attaches debounced click listeners that forward to the
 * holder's click methods. Any required lookup throws if its id is missing. The views that carry
 * listeners are kept in fields so that unbind can detach them. unbind throws if called a second
 * time, and otherwise clears every bound field and listener, so the holder must not use its views
 * after unbinding.
 */
package com.syvero.house.publish.post.v.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HouseQItemViewOld_ViewBinding implements Unbinder {

    /**
     * This is non-null from construction until unbind, and doubles as the flag for whether the
     * bindings have already been cleared.
     */
    private HouseQItemViewOld target;

    /**
     * These are the five views whose click listeners unbind has to remove.
     */
    private View viewCertificateDate;
    private View viewSelectRoomSimilar;
    private View viewCertificateType;
    private View viewHelpAddress;
    private View viewCertificateHelpImageHeader;

    public HouseQItemViewOld_ViewBinding(final HouseQItemViewOld target, View source) {

        this.target = target;

        // The groups only have their visibility toggled, so they are bound as plain View without a
        // cast.
        target.group_certificate_info = Utils.findRequiredView(source, R.id.group_certificate_info, "field 'group_certificate_info'");
        target.group_certificate_date = Utils.findRequiredView(source, R.id.group_certificate_date, "field 'group_certificate_date'");
        View view;
        // This view serves as both a field and a click target, so it is looked up once,
        // type-checked by castView, and given the listener.
        view = Utils.findRequiredView(source, R.id.text_certificate_date, "field 'text_certificate_date' and method 'onCertificateDateSelectClick'");
        target.text_certificate_date = Utils.castView(view, R.id.text_certificate_date, "field 'text_certificate_date'", TextView.class);
        viewCertificateDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCertificateDateSelectClick();
            }
        });
        // findRequiredViewAsType performs the lookup and the cast in one call.
        target.text_address_header = Utils.findRequiredViewAsType(source, R.id.text_address_header, "field 'text_address_header'", TextView.class);
        target.edit_address_details = Utils.findRequiredViewAsType(source, R.id.edit_address_details, "field 'edit_address_details'", EditText.class);
        target.text_certificate_image_header = Utils.findRequiredViewAsType(source, R.id.text_certificate_image_header, "field 'text_certificate_image_header'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_select_room_similar, "field 'text_select_room_similar' and method 'onTextSelectSimilarClick'");
        target.text_select_room_similar = Utils.castView(view, R.id.text_select_room_similar, "field 'text_select_room_similar'", TextView.class);
        viewSelectRoomSimilar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextSelectSimilarClick();
            }
        });
        target.image_arrow_up_q_address_help = Utils.findRequiredView(source, R.id.image_arrow_up_q_address_help, "field 'image_arrow_up_q_address_help'");
        target.text_q_address_help = Utils.findRequiredView(source, R.id.text_q_address_help, "field 'text_q_address_help'");
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.text_room_index = Utils.findRequiredViewAsType(source, R.id.text_room_index, "field 'text_room_index'", TextView.class);
        // The certificate type view is bound both as a field and as the trigger for choosing a
        // type.
        view = Utils.findRequiredView(source, R.id.text_certificate_type, "field 'text_certificate_type' and method 'onCertificateHeaderClick'");
        target.text_certificate_type = Utils.castView(view, R.id.text_certificate_type, "field 'text_certificate_type'", TextView.class);
        viewCertificateType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCertificateHeaderClick();
            }
        });

        // image_help_address has no field on the holder, so this binding keeps it only in
        // viewHelpAddress in order to clear its listener later.
        view = Utils.findRequiredView(source, R.id.image_help_address, "method 'onImageHelpClick'");
        viewHelpAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, and the holder forwards it to the fragment.
                target.onImageHelpClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_certificate_help_image_header, "method 'onImageCertificateHelpClick'");
        viewCertificateHelpImageHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageCertificateHelpClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied and then nulled before anything is cleared, so a second call hits
        // the null check and throws instead of clearing twice.
        HouseQItemViewOld target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field assigned in the constructor is set back to null on the holder.
        target.group_certificate_info = null;
        target.group_certificate_date = null;
        target.text_certificate_date = null;
        target.text_address_header = null;
        target.edit_address_details = null;
        target.text_certificate_image_header = null;
        target.text_select_room_similar = null;
        target.image_arrow_up_q_address_help = null;
        target.text_q_address_help = null;
        target.recycler_view = null;
        target.text_room_index = null;
        target.text_certificate_type = null;

        // Removing the listeners drops the anonymous listeners, which reference the captured
        // target, from the views.
        viewCertificateDate.setOnClickListener(null);
        viewCertificateDate = null;
        viewSelectRoomSimilar.setOnClickListener(null);
        viewSelectRoomSimilar = null;
        viewCertificateType.setOnClickListener(null);
        viewCertificateType = null;
        viewHelpAddress.setOnClickListener(null);
        viewHelpAddress = null;
        viewCertificateHelpImageHeader.setOnClickListener(null);
        viewCertificateHelpImageHeader = null;
    }
}
