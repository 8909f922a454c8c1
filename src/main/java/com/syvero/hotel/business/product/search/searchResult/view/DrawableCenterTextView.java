/*
 * Draws a text view's left compound drawable and its text as one block centred horizontally, by
 * shifting the canvas right before the normal TextView drawing runs.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
   public DrawableCenterTextView(Context context) {
      super(context);
   }

   public DrawableCenterTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   protected void onDraw(Canvas canvas) {
      int drawablePadding = 0;
      int drawableWidth = 0;
      Drawable[] drawables = this.getCompoundDrawables();
      Drawable drawableLeft = drawables != null ? drawables[0] : null;
      if (drawableLeft != null) {
         drawablePadding = this.getCompoundDrawablePadding();
         drawableWidth = drawableLeft.getIntrinsicWidth();
      }

      // A 300 px view with a 24 px icon, 8 px padding and 100 px of text gives a 132 px body and a
      // shift of (300 - 132) / 2 = 84 px.
      float bodyWidth = (float)drawableWidth + this.getPaint().measureText(this.getText().toString()) + (float)drawablePadding;
      canvas.translate(((float)this.getWidth() - bodyWidth) / 2.0F, 0.0F);
      super.onDraw(canvas);
   }
}
