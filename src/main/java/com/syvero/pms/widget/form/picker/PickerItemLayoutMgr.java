/*
 * Sizes a list to its content instead of to its parent. It measures at most the first six children
 * through the recycler and adds up their extent along the orientation. The first child sets the
 * cross size, and the main size is then stretched by half an average item. measureChild takes each
 * view from the recycler, binds and measures it, writes its size with margins into the shared
 * childSize array and returns it to the recycler.
 */
package com.syvero.pms.widget.form.picker;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.PmsLog;

public class PickerItemLayoutMgr extends LinearLayoutManager {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 3100735187369843795L;
  /**
   * Output of measureChild as [width, height] with margins; after a failed measurement it still
   * holds the previous child's size, which onMeasure then adds again.
   */
  private int[] childSize = new int[2];

  public PickerItemLayoutMgr(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
    if ($flashChange != null) {
      $flashChange._access$dispatch("onMeasure.(Landroid/support/v7/widget/RecyclerView$n;Landroid/support/v7/widget/RecyclerView$s;II)V", new Object[]{this, recycler, state, Integer.valueOf(widthSpec), Integer.valueOf(heightSpec)});
    } else {
      int widthMode = View.MeasureSpec.getMode(widthSpec);
      int heightMode = View.MeasureSpec.getMode(heightSpec);
      int widthSize = View.MeasureSpec.getSize(widthSpec);
      int heightSize = View.MeasureSpec.getSize(heightSpec);
      // At most six items are measured; the height then gets half an item more.
      int visibleItem = this.getItemCount() > 6 ? 6 : this.getItemCount();
      int width = 0;
      int height = 0;

      for(int i = 0; i < visibleItem; ++i) {
        if (this.getOrientation() == 0) {
          // Horizontal case: widths add up and the first child sets the height; the vertical
          // branch below does the reverse.
          this.measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), heightSpec, this.childSize);
          width += this.childSize[0];
          height = i == 0 ? this.childSize[1] : height;
        } else {
          this.measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), this.childSize);
          height += this.childSize[1];
          width = i == 0 ? this.childSize[0] : width;
        }
      }

      // An exact spec overrides the measured sum, while an at-most or unspecified spec keeps the
      // children's total.
      width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
      height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
      // With no items and no exact height, height stays 0, so the method returns before dividing
      // by a zero visibleItem.
      if (height == 0) {
        return;
      }
      // Example: ten rows of 48 px give visibleItem 6 and height 288, so the list becomes
      // round(288 × 6.5 / 6) = 312; three rows of 40 px give round(120 × 3.5 / 3) = 140.
      this.setMeasuredDimension(width, Math.round((float)height * (0.5F + (float)visibleItem) / (float)visibleItem));
    }
  }

  private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
    if ($flashChange != null) {
      $flashChange._access$dispatch("a.(Landroid/support/v7/widget/RecyclerView$n;III[I)V", new Object[]{this, recycler, position, widthSpec, heightSpec, measuredDimension});
    } else {
      View child = null;

      try {
        child = recycler.getViewForPosition(position);
        recycler.bindViewToPosition(child, position);
        if (child != null) {
          RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)child.getLayoutParams();
          // The list's padding is taken out of the parent spec, so the child's own width and
          // height rules get only the space inside the list.
          int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, this.getPaddingLeft() + this.getPaddingRight(), lp.width);
          int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, this.getPaddingTop() + this.getPaddingBottom(), lp.height);
          child.measure(childWidthSpec, childHeightSpec);
          measuredDimension[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
          measuredDimension[1] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
          // The measured view goes back to the recycler so the real layout pass can reuse it.
          recycler.recycleView(child);
        }
      } catch (Exception e) {
        // Failures are only logged, and onMeasure carries on with the next position.
        PmsLog.log(this.getClass().getName(), e.getMessage());
      }

    }
  }
}
