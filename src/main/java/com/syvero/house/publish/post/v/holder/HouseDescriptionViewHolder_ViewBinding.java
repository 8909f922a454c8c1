/*
 * Connects a HouseDescriptionViewHolder to its inflated view. The constructor looks up each view
 * in `source`, stores it in the holder's fields, and attaches click listeners that call the
 * holder's three click methods. Lookups use ButterKnife's required-view helpers, which throw when
 * an id is absent or the view has the wrong type. unbind clears the fields and listeners and works
 * only once; a second call throws IllegalStateException.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.widget.form.ListTextView;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HouseDescriptionViewHolder_ViewBinding implements Unbinder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8724398713369944356L;
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private HouseDescriptionViewHolder target;
    /**
     * These three views are kept only so unbind can detach their click listeners; the location and
     * surrounding views have no holder field.
     */
    private View surroundingSelView;
    private View locationSelView;
    private View templateView;

    public HouseDescriptionViewHolder_ViewBinding(final HouseDescriptionViewHolder target, View source) {
        this.target = target;
        // Each lookup both finds and type-checks the view, and the quoted text names the field in
        // the exception message if it fails.
        target.house_detail_scroll = Utils.findRequiredViewAsType(source, R.id.house_detail_scroll, "field 'house_detail_scroll'", ScrollView.class);
        target.post_house_name_et = Utils.findRequiredViewAsType(source, R.id.post_house_name_et, "field 'post_house_name_et'", EditText.class);
        target.post_house_introduction_content = Utils.findRequiredViewAsType(source, R.id.post_house_introduction_content, "field 'post_house_introduction_content'", EditText.class);
        target.tv_house_name_tip = Utils.findRequiredViewAsType(source, R.id.tv_house_name_tip, "field 'tv_house_name_tip'", TextView.class);
        target.tv_house_description_tip = Utils.findRequiredViewAsType(source, R.id.tv_house_description_tip, "field 'tv_house_description_tip'", TextView.class);
        target.tv_post_house_name_title = Utils.findRequiredViewAsType(source, R.id.tv_post_house_name_title, "field 'tv_post_house_name_title'", TextView.class);
        target.tv_house_name_error = Utils.findRequiredViewAsType(source, R.id.tv_house_name_error, "field 'tv_house_name_error'", TextView.class);
        target.tv_house_description_error = Utils.findRequiredViewAsType(source, R.id.tv_house_description_error, "field 'tv_house_description_error'", TextView.class);
        target.post_house_name_counter = Utils.findRequiredViewAsType(source, R.id.post_house_name_counter, "field 'post_house_name_counter'", TextView.class);
        target.post_house_introduction_counter = Utils.findRequiredViewAsType(source, R.id.post_house_introduction_counter, "field 'post_house_introduction_counter'", TextView.class);
        // The template view is both a field and a click target, so it is found once and then cast
        // to ListTextView for the field.
        View view = Utils.findRequiredView(source, R.id.ltv_post_house_template, "field 'ltv_post_house_template' and method 'ltv_post_house_template'");
        target.ltv_post_house_template = Utils.castView(view, R.id.ltv_post_house_template, "field 'ltv_post_house_template'", ListTextView.class);
        this.templateView = view;
        // ButterKnife's debouncing listener ignores further clicks until a posted re-enable has
        // run on the main thread, so a quick double tap reaches the holder only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8845006366533144491L;

            @Override // unnamed.DebouncingClickListener
            public void doClick(View clickedView) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, clickedView);
                    return;
                }
                // When $flashChange is unset, the holder call runs between the instrumentation
                // enter and exit calls, which must stay paired.
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.ltv_post_house_template();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The lookup message names only the method, because no field holds this view.
        View view2 = Utils.findRequiredView(source, R.id.post_house_location_sel, "method 'post_house_location_sel'");
        this.locationSelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6522809976798379455L;

            @Override // unnamed.DebouncingClickListener
            public void doClick(View clickedView) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, clickedView);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                // Forwards to the holder, which disables edit focus and opens the location editor.
                target.post_house_location_sel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.post_house_surrounding_sel, "method 'post_house_surrounding_sel'");
        this.surroundingSelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8040166278889250980L;

            @Override // unnamed.DebouncingClickListener
            public void doClick(View clickedView) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, clickedView);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                // Forwards to the holder, which disables edit focus and opens the surrounding
                // editor.
                target.post_house_surrounding_sel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Reading target and then nulling it makes this method single-use.
        HouseDescriptionViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.house_detail_scroll = null;
            target.post_house_name_et = null;
            target.post_house_introduction_content = null;
            target.tv_house_name_tip = null;
            target.tv_house_description_tip = null;
            target.tv_post_house_name_title = null;
            target.tv_house_name_error = null;
            target.tv_house_description_error = null;
            target.post_house_name_counter = null;
            target.post_house_introduction_counter = null;
            target.ltv_post_house_template = null;
            // Removing the listeners drops the references from these views to the holder held by
            // the anonymous classes.
            this.templateView.setOnClickListener(null);
            this.templateView = null;
            this.locationSelView.setOnClickListener(null);
            this.locationSelView = null;
            this.surroundingSelView.setOnClickListener(null);
            this.surroundingSelView = null;
            return;
        }
        // Reached on any call after the first, once target has been nulled.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
