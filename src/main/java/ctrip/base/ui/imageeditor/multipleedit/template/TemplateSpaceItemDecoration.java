/*
 * Sets the horizontal gaps between template items in a RecyclerView. Every item gets the
 * constructor's left gap, but the first item's left gap and the last item's right gap are replaced
 * by a fixed 12dp, converted to pixels.
 */
package ctrip.base.ui.imageeditor.multipleedit.template;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.foundation.util.DeviceUtil;

class TemplateSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels applied to the left of every item except the first.
     */
    private int leftSpace = 0;

    public TemplateSpaceItemDecoration(int space) {
        leftSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        outRect.left = leftSpace;
        if (position == count - 1) {
            outRect.right = DeviceUtil.getPixelFromDip(12);
        }
        // This check runs after the last-item check, so a one-item list gets 12dp on both sides.
        if (position == 0) {
            outRect.left = DeviceUtil.getPixelFromDip(12);
        }
    }
}
