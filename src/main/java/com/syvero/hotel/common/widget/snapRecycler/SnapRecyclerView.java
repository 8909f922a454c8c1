/*
 * A horizontal RecyclerView that, each time a scroll comes to rest, asks to scroll to a nearby
 * item so the first item on screen is shown whole rather than cut. A scroll listener records from
 * each onScrolled call whether the last movement had a positive dx. When the scroll reaches idle,
 * onScrollStateChanged uses that direction to choose the target position. The layout manager is
 * built with the snap_scale attribute, which defaults to 0.45.
 */
package com.syvero.hotel.common.widget.snapRecycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.tools.Logger;

public class SnapRecyclerView extends RecyclerView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3186904183621927199L;

    private SnapLinearLayouotManger mLayoutManager;

    private float mSnapScale;
    /**
     * True when the last onScrolled had dx above zero; it starts true, and a dx of 0 makes it
     * false.
     */
    private boolean isScrollToEnd = true;

    public SnapRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public SnapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SnapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attrs);
            return;
        }


        // Read before the layout manager is created, because its constructor takes the scale.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SnapRecyclerView);
        if (array != null) {
            mSnapScale = array.getFloat(R.styleable.SnapRecyclerView_snap_scale, 0.45f);
        }
        mLayoutManager = new SnapLinearLayouotManger(context, mSnapScale);
        mLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        setLayoutManager(mLayoutManager);

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1436577812048542329L;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScrollStateChanged.(Landroidx/recyclerview/widget/RecyclerView;I)V", this, recyclerView, new Integer(newState));
                    return;
                }

                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once motion stops, so drag and fling frames are ignored.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
                int firstCompletePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletePosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                // When the last item is already fully shown, no snap is done, so the list is not
                // pulled back from its end.
                if (lastCompletePosition == getAdapter().getItemCount() - 1) return;
                // The first visible item is already whole, so the row is aligned and needs no
                // scroll.
                if (firstCompletePosition == firstVisible) return;

                View view = mLayoutManager.findViewByPosition(firstVisible);
                Logger.debug("onScrollStateChanged==", "firstItem===" + firstVisible + "=left==" + view.getLeft() + "=right==" + view.getRight());
                Logger.debug("onScrollStateChanged==", "firstComplete===" + firstCompletePosition + "=lastCompete==" + lastCompletePosition);

                // Forward case: if the first item is cut off on the left, target the first whole
                // item, or the next item when none is whole. For example, firstVisible 3 with left
                // -40 and no whole item targets 4. If its left edge is not negative, target the
                // first visible item itself.
                if (isScrollToEnd) {
                    if (view.getLeft() < 0) {
                        if (firstCompletePosition < 0) {
                            // When firstVisible + 1 is not a valid item position, the target
                            // becomes getChildCount() - 1 instead.
                            int completePos = firstVisible + 1;
                            recyclerView.smoothScrollToPosition(completePos >= mLayoutManager.getItemCount() ? mLayoutManager.getChildCount() - 1 : completePos);
                        } else {
                            recyclerView.smoothScrollToPosition(firstCompletePosition);
                        }
                    } else {
                        recyclerView.smoothScrollToPosition(firstVisible);
                    }
                } else {

                    // Backward case: scroll to the partly shown first item when its right edge is
                    // still on screen.
                    if (view.getRight() > 0) {
                        recyclerView.smoothScrollToPosition(firstVisible);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScrolled.(Landroidx/recyclerview/widget/RecyclerView;II)V", this, recyclerView, new Integer(dx), new Integer(dy));
                    return;
                }

                super.onScrolled(recyclerView, dx, dy);
                isScrollToEnd = dx > 0;
            }
        });

    }
}
