/*
 * Binds and releases the six view fields of HouseAddressSearchViewHolder. The constructor looks up
 * each view by id and expected type in the given root view and stores it in the holder. unbind
 * nulls those fields and its own target, and a second unbind throws.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.R;
import butterknife.internal.Utils;

public class HouseAddressSearchViewHolder_ViewBinding implements Unbinder {

  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -8666109618236807214L;


  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private HouseAddressSearchViewHolder target;


  /**
   * Binding fails inside Utils if the layout lacks any of these ids, so the layout and these
   * fields must stay in step.
   */
  public HouseAddressSearchViewHolder_ViewBinding(HouseAddressSearchViewHolder target, View view) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.ivClearContent = Utils.findRequiredViewAsType(view, R.id.iv_clear_content, "field 'ivClearContent'", ImageView.class);
    target.llClearContent = Utils.findRequiredViewAsType(view, R.id.ll_clear_content, "field 'llClearContent'", LinearLayout.class);
    target.etSearchInput = Utils.findRequiredViewAsType(view, R.id.et_searchInput, "field 'etSearchInput'", EditText.class);
    target.lvSearchContent = Utils.findRequiredViewAsType(view, R.id.lv_search_content, "field 'lvSearchContent'", ListView.class);
    target.llLocationCity = Utils.findRequiredViewAsType(view, R.id.ll_location_city, "field 'llLocationCity'", LinearLayout.class);

  }


  /**
   * Releases the view references so the holder no longer keeps the view tree.
   */
  public void unbind() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("unbind.()V", this);
      return;

    }

    // Works on a local copy so the field can be cleared before the views are.
    HouseAddressSearchViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    // Clearing target first makes any later unbind call fail with IllegalStateException instead of
    // running twice.
    this.target = null;

    target.backBtn = null;
    target.ivClearContent = null;
    target.llClearContent = null;
    target.etSearchInput = null;
    target.lvSearchContent = null;
    target.llLocationCity = null;

  }


}
