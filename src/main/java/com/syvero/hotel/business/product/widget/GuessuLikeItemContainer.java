/*
 * A LinearLayout subclass that keeps a list of child views, a map from views to
 * KeywordSearchSuggestV2 entries and an OnItemClickListener. Only the listener gets a setter here,
 * and it is stored unless a FlashChange hook is installed, in which case the call goes to that
 * hook instead.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuessuLikeItemContainer extends LinearLayout {
  /**
   * When non-null, each guarded method hands its call and arguments to this object through
   * _access$dispatch and returns without running its own body.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 291013305858544618L;
  private List<View> items = new ArrayList<>(16);
  private Map<View,KeywordSearchSuggestV2> suggestionsByView = new HashMap<>();
  private OnItemClickListener onItemClickListener;


  public GuessuLikeItemContainer(Context context) {
    super(context);
  }

  public GuessuLikeItemContainer(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public GuessuLikeItemContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    FlashChange change = $flashChange;
    if (change != null) {
      // The descriptor string selects the dispatch target, and the listener is passed on as the
      // only argument.
      change._access$dispatch("setOnItemClickListener.(Lcom/syvero/hotel/business/product/widget/GuessuLikeItemContainer$a;)V", this, onItemClickListener);
      return;
    }
    this.onItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener {
  }


}
