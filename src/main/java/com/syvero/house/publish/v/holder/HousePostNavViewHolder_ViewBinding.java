package com.syvero.house.publish.v.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvero.project.view.FlowLayout;
import com.syvero.widget.PullZoomView;

import unnamed.R;
import unnamed.BindingUtils;

public class HousePostNavViewHolder_ViewBinding implements Unbinder {
  private HousePostNavViewHolder target;

  public HousePostNavViewHolder_ViewBinding(HousePostNavViewHolder target,
      View source) {
    this.target = target;

    // The field name differs from the id (header_bg), so renaming either one in the layout breaks
    // the binding.
    target.imageViewHeader = BindingUtils.findRequiredViewAsType(source,
        R.id.header_bg, "field 'imageViewHeader'",
        ImageView.class);
    target.tv_pass_hint = BindingUtils.findRequiredViewAsType(source,
        R.id.tv_pass_hint, "field 'tv_pass_hint'", TextView.class);
    target.textPicLessSix = BindingUtils.findRequiredViewAsType(source,
        R.id.textPicLessSix, "field 'textPicLessSix'",
        TextView.class);
    target.midify_house_display =
        BindingUtils.findRequiredViewAsType(source, R.id
            .midify_house_display, "field 'midify_house_display'",
            TextView.class);
    target.linear_add_prompt = BindingUtils.findRequiredView(source,
        R.id.linear_add_prompt, "field 'linear_add_prompt'");
    target.rl_hint = BindingUtils.findRequiredView(source, R.id.rl_hint,
        "field 'rl_hint'");
    target.protocol_layout = BindingUtils.findRequiredView(source,
        R.id.protocol_layout, "field 'protocol_layout'");
    target.midify_house_del = BindingUtils.findRequiredView(source,
        R.id.midify_house_del, "field 'midify_house_del'");
    target.ck_switch_hint = BindingUtils.findRequiredViewAsType(source,
        R.id.ck_switch_hint, "field 'ck_switch_hint'",
        CheckBox.class);
    // post_protocol and ck_switch_hint must be CheckBox instances, because the holder calls
    // setChecked on the first and listens for check changes on the second.
    target.post_protocol = BindingUtils.findRequiredViewAsType(source,
        R.id.post_protocol, "field 'post_protocol'",
        CheckBox.class);
    target.post_nav_lv = BindingUtils.findRequiredViewAsType(source,
        R.id.post_nav_lv, "field 'post_nav_lv'", ListView.class);
    // mPullZoomView is bound to the id pzv; its zoom settings are applied after binding in onInit.
    target.mPullZoomView =
        BindingUtils.findRequiredViewAsType(source, R.id
            .pzv, "field 'mPullZoomView'", PullZoomView.class);
    target.post_protocol_tag =
        BindingUtils.findRequiredViewAsType(source, R.id
            .post_protocol_tag, "field 'post_protocol_tag'", FlowLayout.class);
  }
}
