/*
 * Finds the edit view's own views in the inflated layout and attaches click handlers to them,
 * after the superclass binding has set up the views it shares. Each required lookup throws if its
 * id is missing from the layout. Each click goes through a DebouncingOnClickListener, which drops
 * rapid repeat clicks, and then calls the matching method on the target. The views that carry
 * listeners are also kept in fields of this binding.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HouseQItemEditView_ViewBinding extends HouseQItemView_ViewBinding {
    private HouseQItemEditView target;

    private View viewSelectRoomSimilar;
    private View viewHelpAddress;
    private View viewCertificateDate;
    private View viewCertificateHelpImageHeader;
    private View viewCertificateType;

    public HouseQItemEditView_ViewBinding(final HouseQItemEditView target, View source) {
        // The superclass binds the shared fields first, so only the fields declared in
        // HouseQItemEditView are filled here.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType performs the lookup and the cast to EditText in one call.
        target.edit_address_details = Utils.findRequiredViewAsType(source, R.id.edit_address_details, "field 'edit_address_details'", EditText.class);
        View view;
        // This view serves as both a field and a click target, so it is looked up once, cast to
        // TextView for the field, and given the listener.
        view = Utils.findRequiredView(source, R.id.text_select_room_similar, "field 'text_select_room_similar' and method 'onTextSelectSimilarClick'");
        target.text_select_room_similar = Utils.castView(view, R.id.text_select_room_similar, "field 'text_select_room_similar'", TextView.class);
        viewSelectRoomSimilar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextSelectSimilarClick();
            }
        });
        // These help views only have their visibility toggled, so they stay as plain View with no
        // cast.
        target.image_arrow_up_q_address_help = Utils.findRequiredView(source, R.id.image_arrow_up_q_address_help, "field 'image_arrow_up_q_address_help'");
        target.text_q_address_help = Utils.findRequiredView(source, R.id.text_q_address_help, "field 'text_q_address_help'");

        // image_help_address has no field, only a click handler. The clicked view p0 is passed to
        // onImageHelpClick, which hands it on to the fragment.
        view = Utils.findRequiredView(source, R.id.image_help_address, "method 'onImageHelpClick'");
        viewHelpAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageHelpClick(p0);
            }
        });
        // The remaining three views are click-only. Each forwards to a handler that passes the
        // entry index to the fragment.
        view = Utils.findRequiredView(source, R.id.text_certificate_date, "method 'onCertificateDateSelectClick'");
        viewCertificateDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCertificateDateSelectClick();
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
        view = Utils.findRequiredView(source, R.id.text_certificate_type, "method 'onCertificateHeaderClick'");
        viewCertificateType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCertificateHeaderClick();
            }
        });
    }
}
