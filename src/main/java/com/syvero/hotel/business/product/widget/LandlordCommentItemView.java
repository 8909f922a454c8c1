/*
 * A vertical, centered cell showing a large title line over a smaller subtitle line. The
 * constructor sets orientation and gravity and then calls initViews, which builds both TextViews.
 * setValue later replaces both texts. The title starts as "-" and the subtitle starts empty until
 * setValue runs.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;

import unnamed.DensityUtils;

public class LandlordCommentItemView extends LinearLayout {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 2728158137833168456L;

  /**
   * Kept because initViews runs from inside the constructor and needs this context to create the
   * TextViews and to convert dp for the padding.
   */
  private Context context;
  private TextView titleView;
  private TextView subtitleView;

  public LandlordCommentItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    setGravity(Gravity.CENTER);
    setOrientation(LinearLayout.VERTICAL);
    initViews();
  }


  private void initViews() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.()V", this);
      return;
    }
    // One LayoutParams object is shared by both children, so a later change to it affects the
    // title and the subtitle alike.
    LayoutParams lpCommon2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lpCommon2.gravity = Gravity.CENTER;

    titleView = new TextView(context, null);
    titleView.setLayoutParams(lpCommon2);
    titleView.setGravity(4);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    titleView.setTextColor(getResources().getColor(R.color.grey_3));
    // Placeholder text that is shown until setValue supplies a real title.
    titleView.setText("-");
    addView(titleView);

    subtitleView = new TextView(context, null);
    subtitleView.setLayoutParams(lpCommon2);
    subtitleView.setGravity(4);
    subtitleView.setTextColor(getResources().getColor(R.color.grey_9));
    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    // Only top padding is added, which leaves a 4 dp gap between the subtitle and the title above
    // it.
    subtitleView.setPadding(0, DensityUtils.dpToPx(context, 4.0F), 0, 0);
    addView(subtitleView);
  }

  /**
   * text1 goes to the title and text2 to the subtitle. Both views exist once the constructor has
   * run initViews, unless a FlashChange hook took that call.
   */
  public void setValue(String text1, String text2) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setValue.(Ljava/lang/String;Ljava/lang/String;)V", this, text1, text2);
      return;
    }
    this.titleView.setText(text1);
    this.subtitleView.setText(text2);
  }
}
