/*
 * Looks up the views of the house-posting navigation layout, stores them in
 * HousePostNavViewHolder's fields, and clears them again on unbind. Each lookup is required: a
 * missing id or a view of the wrong type makes the constructor fail, and the quoted field name
 * appears in the error. No listeners are attached here; the holder sets its own in onInit.
 */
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
import butterknife.internal.Utils;

public class HousePostNavViewHolder_ViewBinding implements Unbinder {
  private HousePostNavViewHolder target;

  /**
   * ButterKnife.bind in the holder's onInit creates this binding, and it must finish before the
   * holder touches any view field.
   */
  public HousePostNavViewHolder_ViewBinding(HousePostNavViewHolder target,
      View source) {
    this.target = target;

    target.imageViewHeader = Utils.findRequiredViewAsType(source,
        R.id.header_bg, "field 'imageViewHeader'",
        ImageView.class);
    target.tv_pass_hint = Utils.findRequiredViewAsType(source,
        R.id.tv_pass_hint, "field 'tv_pass_hint'", TextView.class);
    target.textPicLessSix = Utils.findRequiredViewAsType(source,
        R.id.textPicLessSix, "field 'textPicLessSix'",
        TextView.class);
    target.midify_house_display =
        Utils.findRequiredViewAsType(source, R.id
            .midify_house_display, "field 'midify_house_display'",
            TextView.class);
    target.linear_add_prompt = Utils.findRequiredView(source,
        R.id.linear_add_prompt, "field 'linear_add_prompt'");
    target.rl_hint = Utils.findRequiredView(source, R.id.rl_hint,
        "field 'rl_hint'");
    target.protocol_layout = Utils.findRequiredView(source,
        R.id.protocol_layout, "field 'protocol_layout'");
    target.midify_house_del = Utils.findRequiredView(source,
        R.id.midify_house_del, "field 'midify_house_del'");
    target.ck_switch_hint = Utils.findRequiredViewAsType(source,
        R.id.ck_switch_hint, "field 'ck_switch_hint'",
        CheckBox.class);
    target.post_protocol = Utils.findRequiredViewAsType(source,
        R.id.post_protocol, "field 'post_protocol'",
        CheckBox.class);
    target.post_nav_lv = Utils.findRequiredViewAsType(source,
        R.id.post_nav_lv, "field 'post_nav_lv'", ListView.class);
    // The zoom view is found under the pzv id; most other fields here use an id matching their own
    // name.
    target.mPullZoomView =
        Utils.findRequiredViewAsType(source, R.id
            .pzv, "field 'mPullZoomView'", PullZoomView.class);
    target.post_protocol_tag =
        Utils.findRequiredViewAsType(source, R.id
            .post_protocol_tag, "field 'post_protocol_tag'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    HousePostNavViewHolder target = this.target;
    // Unlike the location binding, a repeated unbind here returns quietly rather than throwing.
    if (target == null) {
      return;
    }
    // Clearing target first sends any later unbind to the early return above.
    this.target = null;

    target.imageViewHeader = null;
    target.tv_pass_hint = null;
    target.textPicLessSix = null;
    target.midify_house_display = null;
    target.linear_add_prompt = null;
    target.rl_hint = null;
    target.protocol_layout = null;
    target.midify_house_del = null;
    target.ck_switch_hint = null;
    target.post_protocol = null;
    target.post_nav_lv = null;
    target.mPullZoomView = null;
    target.post_protocol_tag = null;
  }
}
