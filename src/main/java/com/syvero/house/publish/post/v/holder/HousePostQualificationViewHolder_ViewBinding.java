/*
 * Binds the views of a HousePostQualificationViewHolder and connects two of them to click handlers
 * on the target. The constructor finds each view by resource id in the source view and stores it
 * in the target's field. For the avatar and the phone title it also keeps the view in this
 * binding, so unbind() can detach the listener later. Each click passes through a debouncing
 * listener and then through instrumentation enter and exit calls around the target method.
 * unbind() clears the target's fields and both listeners and may run only once, and the static
 * $flashChange hook replaces it entirely when set.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.flash.core.runtime.FlashChange;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HousePostQualificationViewHolder_ViewBinding implements Unbinder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6019012758591676990L;
    /**
     * Kept only so that unbind() can remove the click listener from the avatar. The target holds
     * its own reference to the same view, typed as an ImageView.
     */
    private View avatarView;
    private HousePostQualificationViewHolder target;
    /**
     * The phone title view gets a click listener but is never stored in the target. This field is
     * therefore the only reference unbind() can use to detach that listener.
     */
    private View phoneIntroView;

    public HousePostQualificationViewHolder_ViewBinding(final HousePostQualificationViewHolder target, View source) {
        this.target = target;
        // The avatar is fetched once as a plain View because it serves two roles: the typed field
        // and the click source. The description names both the field and the method, so a missing
        // id reports which binding needed it. The id qualification_avator is spelled differently
        // from the field qualification_avatar, and each spelling follows its own declaration.
        View view = Utils.findRequiredView(source, R.id.qualification_avator, "field 'qualification_avatar' and method 'clickSelectHeader'");
        // The cast fails with the field description if the view at this id is not an ImageView, so
        // a layout change to another widget type shows up here at bind time.
        target.qualification_avatar = Utils.castView(view, R.id.qualification_avator, "field 'qualification_avatar'", ImageView.class);
        this.avatarView = view;
        // ButterKnife's debouncing base class ignores repeat clicks that arrive before it
        // re-enables itself on a later main-thread post. A fast double tap therefore reaches
        // clickSelectHeader once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Each listener class has its own static hook, separate from the binding's. When it is
            // set, doClick forwards the view together with its signature string, and the target
            // method is not called.
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6433278108589821925L;

            @Override
            public void doClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, v);
                    return;
                }
                // There is no try/finally here, so an exception thrown by clickSelectHeader leaves
                // onClickEventExit uncalled.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // This uses the final constructor parameter captured by the listener, not
                // this.target. Nulling this.target in unbind() does not stop the call, which is
                // why unbind() also removes the listener.
                target.clickSelectHeader();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.qualification_name_edit = Utils.findRequiredViewAsType(source, R.id.qualification_name_edit, "field 'qualification_name_edit'", EditText.class);
        target.qualification_telphone_edit = Utils.findRequiredViewAsType(source, R.id.qualification_telphone_edit, "field 'qualification_telphone_edit'", EditText.class);
        target.qualification_name_error_tips_tv = Utils.findRequiredViewAsType(source, R.id.qualification_name_error_tips_tv, "field 'qualification_name_error_tips_tv'", TextView.class);
        target.qualification_telphone_error_tips_tv = Utils.findRequiredViewAsType(source, R.id.qualification_telphone_error_tips_tv, "field 'qualification_telphone_error_tips_tv'", TextView.class);
        target.qualification_email_error_tips_tv = Utils.findRequiredViewAsType(source, R.id.qualification_email_error_tips_tv, "field 'qualification_email_error_tips_tv'", TextView.class);
        target.qualification_email_layout = Utils.findRequiredView(source, R.id.qualification_email_layout, "field 'qualification_email_layout'");
        target.qualification_email_edit = Utils.findRequiredViewAsType(source, R.id.qualification_email_edit, "field 'qualification_email_edit'", EditText.class);
        target.qualification_content_layout = Utils.findRequiredView(source, R.id.qualification_content_layout, "field 'qualification_content_layout'");
        target.qualification_image_one = Utils.findRequiredViewAsType(source, R.id.qualification_image_one, "field 'qualification_image_one'", ImageView.class);
        target.qualification_image_one_layout = Utils.findRequiredView(source, R.id.qualification_image_one_layout, "field 'qualification_image_one_layout'");
        target.qualification_image_tips_one_tv = Utils.findRequiredViewAsType(source, R.id.qualification_image_tips_one_tv, "field 'qualification_image_tips_one_tv'", TextView.class);
        target.qualification_modify_image_one = Utils.findRequiredView(source, R.id.qualification_modify_image_one, "field 'qualification_modify_image_one'");
        target.qualification_image_one_loading = Utils.findRequiredView(source, R.id.qualification_image_one_loading, "field 'qualification_image_one_loading'");
        target.qualification_image_two = Utils.findRequiredViewAsType(source, R.id.qualification_image_two, "field 'qualification_image_two'", ImageView.class);
        target.qualification_image_two_layout = Utils.findRequiredView(source, R.id.qualification_image_two_layout, "field 'qualification_image_two_layout'");
        target.qualification_image_tips_two_tv = Utils.findRequiredViewAsType(source, R.id.qualification_image_tips_two_tv, "field 'qualification_image_tips_two_tv'", TextView.class);
        target.qualification_modify_image_two = Utils.findRequiredView(source, R.id.qualification_modify_image_two, "field 'qualification_modify_image_two'");
        target.qualification_image_two_loading = Utils.findRequiredView(source, R.id.qualification_image_two_loading, "field 'qualification_image_two_loading'");
        target.qualification_content_name_tv = Utils.findRequiredViewAsType(source, R.id.qualification_content_name_tv, "field 'qualification_content_name_tv'", TextView.class);
        target.qualification_content_number_tv = Utils.findRequiredViewAsType(source, R.id.qualification_content_number_tv, "field 'qualification_content_number_tv'", TextView.class);
        target.qualification_content_name_title = Utils.findRequiredViewAsType(source, R.id.qualification_content_name_title, "field 'qualification_content_name_title'", TextView.class);
        target.qualification_content_number_title = Utils.findRequiredViewAsType(source, R.id.qualification_content_number_title, "field 'qualification_content_number_title'", TextView.class);
        // Typed as ViewGroup, so the layout must place a ViewGroup subclass at this id or the
        // lookup fails during construction.
        target.qualification_switch_layout = Utils.findRequiredViewAsType(source, R.id.qualification_switch_layout, "field 'qualification_switch_layout'", ViewGroup.class);
        target.qualification_switch_tv = Utils.findRequiredViewAsType(source, R.id.qualification_switch_tv, "field 'qualification_switch_tv'", TextView.class);
        target.qualification_content_name_edit = Utils.findRequiredViewAsType(source, R.id.qualification_content_name_edit, "field 'qualification_content_name_edit'", EditText.class);
        target.qualification_content_name_error_tips_tv = Utils.findRequiredViewAsType(source, R.id.qualification_content_name_error_tips_tv, "field 'qualification_content_name_error_tips_tv'", TextView.class);
        target.qualification_content_number_edit = Utils.findRequiredViewAsType(source, R.id.qualification_content_number_edit, "field 'qualification_content_number_edit'", EditText.class);
        target.qualification_content_number_error_tips_tv = Utils.findRequiredViewAsType(source, R.id.qualification_content_number_error_tips_tv, "field 'qualification_content_number_error_tips_tv'", TextView.class);
        target.qualification_image_layout = Utils.findRequiredView(source, R.id.qualification_image_layout, "field 'qualification_image_layout'");
        target.qualification_switch_root_layout = Utils.findRequiredView(source, R.id.qualification_switch_root_layout, "field 'qualification_switch_root_layout'");
        // Found only to attach a click listener. The description mentions just the method, and no
        // field on the target receives this view.
        View phoneTitleView = Utils.findRequiredView(source, R.id.qualification_telphone_title, "method 'clickPhoneIntroduce'");
        this.phoneIntroView = phoneTitleView;
        phoneTitleView.setOnClickListener(new DebouncingOnClickListener() {
            // This is a separate hook for the phone listener and works the same way as the avatar
            // listener's hook.
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6822214746082595359L;

            @Override
            public void doClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The same enter and exit calls bracket clickPhoneIntroduce, and an exception
                // thrown from it skips the exit call in the same way.
                target.clickPhoneIntroduce();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void unbind() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unbind.()V", this);
            return;
        }
        // The target is nulled before the fields are cleared, so a second call reaches the throw
        // below and does not repeat the work.
        HousePostQualificationViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.qualification_avatar = null;
            target.qualification_name_edit = null;
            target.qualification_telphone_edit = null;
            target.qualification_name_error_tips_tv = null;
            target.qualification_telphone_error_tips_tv = null;
            target.qualification_email_error_tips_tv = null;
            target.qualification_email_layout = null;
            target.qualification_email_edit = null;
            target.qualification_content_layout = null;
            target.qualification_image_one = null;
            target.qualification_image_one_layout = null;
            target.qualification_image_tips_one_tv = null;
            target.qualification_modify_image_one = null;
            target.qualification_image_one_loading = null;
            target.qualification_image_two = null;
            target.qualification_image_two_layout = null;
            target.qualification_image_tips_two_tv = null;
            target.qualification_modify_image_two = null;
            target.qualification_image_two_loading = null;
            target.qualification_content_name_tv = null;
            target.qualification_content_number_tv = null;
            target.qualification_content_name_title = null;
            target.qualification_content_number_title = null;
            target.qualification_switch_layout = null;
            target.qualification_switch_tv = null;
            target.qualification_content_name_edit = null;
            target.qualification_content_name_error_tips_tv = null;
            target.qualification_content_number_edit = null;
            target.qualification_content_number_error_tips_tv = null;
            target.qualification_image_layout = null;
            target.qualification_switch_root_layout = null;
            // Removing the listener clears the view's link to the anonymous listener, which still
            // captures the holder. The stored view is nulled only after this, because the view is
            // needed to reach setOnClickListener.
            this.avatarView.setOnClickListener((View.OnClickListener) null);
            this.avatarView = null;
            this.phoneIntroView.setOnClickListener((View.OnClickListener) null);
            this.phoneIntroView = null;
            return;
        }
        // Reached when unbind() runs again after a successful unbind, since this.target is then
        // null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
