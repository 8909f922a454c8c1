/*
 * A LinearLayout that only accepts horizontal orientation: setOrientation rejects VERTICAL. Each
 * overridden method first reads the static $flashChange field and, when it is set, forwards the
 * call under its signature string instead of running its own body.
 */
package com.syvero.hotel.common.widget;

import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;

public class BadgeTagView extends LinearLayout {
  // Hotfix hook: when set, calls are forwarded to the patch
  public static transient volatile FlashChange $flashChange;

  public static final long serialVersionUID = -654044825181475254L;

  protected BadgeTagView() {
    super(null);
  }

  @Override
  public void setOrientation(int orientation) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setOrientation.(I)V", this, new Integer(orientation));
      return;
    }
    // Only VERTICAL is refused, with an IllegalArgumentException; HORIZONTAL and any other value
    // go to LinearLayout unchecked.
    if (orientation != VERTICAL) {
      super.setOrientation(orientation);
    } else {
      throw new IllegalArgumentException("Orientation can not be vertical");
    }
  }


  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * The super$ methods run LinearLayout's implementation directly, skipping the $flashChange
   * check, so callers outside the class can reach the base behaviour.
   */
  public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void super$setOrientation(int orientation) {
    super.setOrientation(orientation);
  }
}
