/*
 * Wires the views of a house-location form into a HouseLocationViewHolder and releases them again.
 * The constructor finds each required view in the source layout by id and stores it in the
 * holder's fields. It attaches debounced click listeners that forward to the holder's handlers for
 * next, country, city and the target panel. The binding keeps its own references to those four
 * clickable views so that unbind can detach their listeners. unbind may run once per binding; it
 * nulls every holder field and every listener reference.
 */
package com.syvero.house.publish.v.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HouseLocationViewHolder_ViewBinding implements Unbinder {
    private HouseLocationViewHolder target;
    /**
     * These are the four views that got click listeners. They are kept here because unbind nulls
     * the holder's copies before it removes the listeners.
     */
    private View nextButton, countryView, cityView, targetPanelView;


    public HouseLocationViewHolder_ViewBinding(final HouseLocationViewHolder target, View source) {
        this.target = target;
        // findRequiredView fails if the id is missing from source, and the quoted description goes
        // into that error message. The same view goes both into the holder field and into
        // nextButton.
        nextButton = target.viewNext = Utils.findRequiredView(source,
                R.id.next, "field 'viewNext' and method 'onNextClick'");
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession,
        // so a fast double tap reaches onNextClick once.
        this.nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNextClick(clicked);
            }
        });

        View view = Utils.findRequiredView(source,
                R.id.country, "field 'textViewCountry' and method 'onCountryClick'");
        // castView checks that the found view really is a TextView before it is stored. The uncast
        // view is kept in countryView for the listener.
        target.textViewCountry =
                Utils.castView(view, R.id.country,
                        "field 'textViewCountry'", TextView.class);
        countryView = view;
        this.countryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCountryClick(clicked);
            }
        });

        view = Utils.findRequiredView(source,
                R.id.city, "field 'textViewCity' and method 'onCityClick'");
        target.textViewCity =
                Utils.castView(view, R.id.city, "field 'textViewCity'",
                        TextView.class);
        cityView = view;
        this.cityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCityClick(clicked);
            }
        });

        // The address, house number and list views get no listeners, so the binding keeps no
        // reference to them and only nulls them on the holder.
        target.editTextAddress =
                Utils.findRequiredViewAsType(source, R.id.address,
                        "field 'editTextAddress'",
                        EditText.class);
        target.editTextHouseNum =
                Utils.findRequiredViewAsType(source, R.id.houseNo,
                        "field 'editTextHouseNum'",
                        EditText.class);
        target.spinnerLv =
                Utils.findRequiredViewAsType(source, R.id
                        .spinner_list, "field 'spinnerLv'", ListView.class);
        view = Utils
                .findRequiredView(source, R.id
                        .targetPanel, "field 'viewTargetPanel' and method 'onTargetPanelClick'"
                );
        target.viewTargetPanel = view;
        targetPanelView = view;
        this.targetPanelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTargetPanelClick(clicked);
            }
        });

        target.targetLoading =
                Utils.findRequiredView(source,
                        R.id.targetLoading, "field 'targetLoading'");
        target.targetIcon =
                Utils.findRequiredView(source, R.id
                        .targetIcon, "field 'targetIcon'");
        target.targetText =
                Utils.findRequiredViewAsType(source, R.id.targetText, "field 'targetText'", TextView.class);
    }

    @Override
    public void unbind() {
        HouseLocationViewHolder target = this.target;
        // A second unbind throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewNext = null;
        target.textViewCountry = null;
        target.textViewCity = null;
        target.editTextAddress = null;
        target.editTextHouseNum = null;
        target.spinnerLv = null;
        target.viewTargetPanel = null;
        target.targetLoading = null;
        target.targetIcon = null;
        target.targetText = null;

        // Listeners are removed through the binding's own references, because the holder's fields
        // were already nulled above.
        nextButton.setOnClickListener(null);
        nextButton = null;
        countryView.setOnClickListener(null);
        countryView = null;
        cityView.setOnClickListener(null);
        cityView = null;
        targetPanelView.setOnClickListener(null);
        targetPanelView = null;
    }
}
