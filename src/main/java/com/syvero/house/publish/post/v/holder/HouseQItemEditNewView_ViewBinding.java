/*
 * Wires HouseQItemEditNewView to its inflated layout: it lets the base binding assign the shared
 * views first, then looks up the edit-only fields by resource id and casts them to their expected
 * types. Three views get click handlers that forward to onImageHelpClick,
 * onCertificateDateSelectClick and onCertificateHeaderClick. Each handler is wrapped in a
 * debouncing listener so rapid repeated taps are dropped. References to those clickable views are
 * kept in fields alongside the target.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HouseQItemEditNewView_ViewBinding extends HouseQItemNewView_ViewBinding {

    private HouseQItemEditNewView target;

    private View imageHelpView;

    private View certificateDateView;

    private View certificateHeaderView;

    public HouseQItemEditNewView_ViewBinding(final HouseQItemEditNewView target, View source) {
        // The base constructor runs first, so shared views such as text_certificate_date are
        // already bound before this class attaches a click handler to the same view id.
        super(target, source);
        this.target = target;

        // Each lookup throws when the id is missing from source, and the typed variant also checks
        // the view's class.
        target.edit_address_details = Utils.findRequiredViewAsType(source, R.id.edit_address_details, "field 'edit_address_details'", EditText.class);
        target.image_arrow_up_q_address_help = Utils.findRequiredView(source, R.id.image_arrow_up_q_address_help, "field 'image_arrow_up_q_address_help'");
        target.text_q_address_help = Utils.findRequiredView(source, R.id.text_q_address_help, "field 'text_q_address_help'");
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.group_container_tv = Utils.findRequiredViewAsType(source, R.id.group_container_tv, "field 'group_container_tv'", LinearLayout.class);
        target.group_container = Utils.findRequiredViewAsType(source, R.id.group_container, "field 'group_container'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.image_help_address, "method 'onImageHelpClick'");
        imageHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageHelpClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_certificate_date, "method 'onCertificateDateSelectClick'");
        certificateDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCertificateDateSelectClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_certificate_type, "method 'onCertificateHeaderClick'");
        certificateHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCertificateHeaderClick();
            }
        });
    }
}
