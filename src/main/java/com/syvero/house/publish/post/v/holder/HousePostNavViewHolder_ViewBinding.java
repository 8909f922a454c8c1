/*
 * Binds the views of a HousePostNavViewHolder. The constructor looks up each view by its resource
 * id in the given source view and writes it into the matching field of the target, and unbind()
 * later clears those fields again. The binding keeps the target between the two calls, so unbind()
 * works once after construction and a second call throws IllegalStateException. When the static
 * $flashChange hook is set, unbind() hands the call to it and clears nothing itself.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.view.widget.BottomButtonView;
import com.syvero.project.view.FlowLayout;
import com.syvero.widget.PullZoomView;

import unnamed.R;
import butterknife.internal.Utils;

public class HousePostNavViewHolder_ViewBinding implements Unbinder {
    /**
     * When non-null, unbind() passes itself and the signature string "unbind.()V" to this object's
     * _access$dispatch and returns at once. Because the field is static, setting it redirects
     * unbind() for every instance of this binding at the same time.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2222627095650894304L;
    /**
     * Set by the constructor and set back to null by unbind(). A null value here is the only sign
     * that the bindings were already cleared.
     */
    private HousePostNavViewHolder target;

    /**
     * Each lookup goes through Utils' required variants, so a missing id or a view of the
     * wrong type fails here in the constructor rather than leaving a field null. The description
     * string names the field in that failure.
     */
    public HousePostNavViewHolder_ViewBinding(HousePostNavViewHolder target, View source) {
        this.target = target;
        // Several resource ids differ from the field names, for example header_bg feeds
        // imageViewHeader and pzv feeds mPullZoomView. A renamed layout id has to be changed here
        // by its id, not found by its field name.
        target.imageViewHeader = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'imageViewHeader'", ImageView.class);
        target.tv_pass_hint = Utils.findRequiredViewAsType(source, R.id.tv_pass_hint, "field 'tv_pass_hint'", TextView.class);
        target.textPicLessSix = Utils.findRequiredViewAsType(source, R.id.textPicLessSix, "field 'textPicLessSix'", TextView.class);
        // Plain View lookups do no type check, so any view type at this id is accepted as long as
        // the field only needs a View.
        target.linear_add_prompt = Utils.findRequiredView(source, R.id.linear_add_prompt, "field 'linear_add_prompt'");
        target.rl_hint = Utils.findRequiredView(source, R.id.rl_hint, "field 'rl_hint'");
        target.protocol_layout = Utils.findRequiredView(source, R.id.protocol_layout, "field 'protocol_layout'");
        target.ck_switch_hint = Utils.findRequiredViewAsType(source, R.id.ck_switch_hint, "field 'ck_switch_hint'", CheckBox.class);
        target.post_protocol = Utils.findRequiredViewAsType(source, R.id.post_protocol, "field 'post_protocol'", CheckBox.class);
        target.post_nav_lv = Utils.findRequiredViewAsType(source, R.id.post_nav_lv, "field 'post_nav_lv'", ListView.class);
        target.mPullZoomView = Utils.findRequiredViewAsType(source, R.id.pzv, "field 'mPullZoomView'", PullZoomView.class);
        target.post_protocol_tag = Utils.findRequiredViewAsType(source, R.id.post_protocol_tag, "field 'post_protocol_tag'", FlowLayout.class);
        target.bottom_button_view = Utils.findRequiredViewAsType(source, R.id.bottom_button_view, "field 'bottom_button_view'", BottomButtonView.class);
        target.checkinPanel = Utils.findRequiredView(source, R.id.checkin_guide_complete_panel, "field 'checkinPanel'");
        target.checkinProcessView = Utils.findRequiredView(source, R.id.checkin_complete_view, "field 'checkinProcessView'");
        target.checkinHelpView = Utils.findRequiredView(source, R.id.checkin_guide_help_panel, "field 'checkinHelpView'");
        target.checkinProcessText = Utils.findRequiredViewAsType(source, R.id.checkin_guide_complete_text, "field 'checkinProcessText'", TextView.class);
        target.checkinContinueBtn = Utils.findRequiredViewAsType(source, R.id.checkin_guide_continue, "field 'checkinContinueBtn'", TextView.class);
        target.rlnavparent = Utils.findRequiredView(source, R.id.rlnavparent, "field 'rlnavparent'");
        target.mTvHouseNavContent = Utils.findRequiredViewAsType(source, R.id.tv_house_nav_content, "field 'mTvHouseNavContent'", TextView.class);
    }

    public void unbind() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unbind.()V", this);
            return;
        }
        // The target is copied to a local and this.target is nulled before the fields are cleared.
        // A repeated call then finds null and throws instead of clearing the fields twice.
        HousePostNavViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            // The constructor installed no listeners, so dropping the view references is all the
            // cleanup this binding needs.
            target.imageViewHeader = null;
            target.tv_pass_hint = null;
            target.textPicLessSix = null;
            target.linear_add_prompt = null;
            target.rl_hint = null;
            target.protocol_layout = null;
            target.ck_switch_hint = null;
            target.post_protocol = null;
            target.post_nav_lv = null;
            target.mPullZoomView = null;
            target.post_protocol_tag = null;
            target.bottom_button_view = null;
            target.checkinPanel = null;
            target.checkinProcessView = null;
            target.checkinHelpView = null;
            target.checkinProcessText = null;
            target.checkinContinueBtn = null;
            target.rlnavparent = null;
            target.mTvHouseNavContent = null;
            return;
        }
        // Reached only when target is already null, which happens on a second call to unbind().
        throw new IllegalStateException("Bindings already cleared.");
    }
}
