/*
 * ViewHolder for a list's empty-state row: it shows the text given at construction and stretches
 * to the list view's height, less the filter bar's measured height and fixed 10dp margins.
 */
package com.syvero.order.merchantorder.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;

import unnamed.DensityUtils;

public class MOrderList4ChatEmptyVH extends RecyclerView.ViewHolder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6840546543829848197L;
    private TextView errorText;
    private String emptyText;

    public MOrderList4ChatEmptyVH(View itemView, String emptyText) {
        super(itemView);
        errorText = (TextView) itemView.findViewById(R.id.errorInfo);
        this.emptyText = emptyText;
    }

    public void bindLayout(View cityListView, View filterBar, String text) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/view/View;Landroid/view/View;Ljava/lang/String;)V", MOrderList4ChatEmptyVH.this, cityListView, filterBar, text);
            return;
        }

        errorText.setText(emptyText);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // With no list view the text is still set, but the row keeps its current height.
        if (cityListView == null)
            return;
        int height = cityListView.getHeight();
        View view = filterBar;
        int subtractHeight = 0;

        if (view != null) {
            // Measured by hand with the list's width as an upper bound and an unspecified height,
            // so the bar's natural height is known even before it has been laid out.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(cityListView.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            subtractHeight += view.getMeasuredHeight() + DensityUtils.dip2px(10.0F);
        }

        // Example: a list 1000px tall, a bar 120px tall and 10dp equal to 30px give 1000 - (120 +
        // 30) - 30 = 820; with no bar the result is 970.
        subtractHeight += DensityUtils.dip2px(10.0F);
        height -= subtractHeight;
        // A list that is not laid out yet reports height 0, so the difference would be negative;
        // it is clamped to 0.
        height = height >= 0 ? height : 0;
        params.height = height;
        itemView.requestLayout();
    }
}
