/*
 * A horizontal list that snaps its items after each drag or fling. A layout manager built with a
 * snap factor of 1.0 is installed at construction, and a scroll listener records in onScrolled
 * whether the last move went forward (dx > 0). When the scroll state turns idle, the listener
 * reads the first visible item and the first and last fully visible items. Depending on the
 * direction and a 30dp pixel threshold, it then smooth-scrolls to one item. The static accessors
 * are how the anonymous listener reads and writes the view's state, each first handing over to a
 * patch if one is installed.
 */
package com.syvero.hotel.business.product.home.view5;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.snapRecycler.SnapLinearLayouotManger;
import com.syvero.tav.exposure.TAVShowCountRecyclerView;

import unnamed.DensityUtils;
import unnamed.Logger2;

public class HomeRecyclerView extends TAVShowCountRecyclerView {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4841925151894551105L;

    private SnapLinearLayouotManger layoutManager;
    private float snapFactor;
    private boolean scrollingForward; // 当前滑动方向向前判断

    /**
     * Pixel distance, 30dp converted at construction (90 px at a density of 3), compared against
     * item edges when deciding where to snap.
     */
    private int snapThreshold;

    public static SnapLinearLayouotManger layoutManagerOf(HomeRecyclerView homeRecyclerView) {
        // Hands the call over to an installed hot-fix patch
        FlashChange change = $flashChange;
        if (change != null) {
            return (SnapLinearLayouotManger) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/home/view5/HomeRecyclerView;)Lcom/syvero/hotel/common/widget/snapRecycler/SnapLinearLayouotManger;", homeRecyclerView);
        }
        return homeRecyclerView.layoutManager;
    }

    /**
     * Stores the direction and echoes it back, so the result equals the new value.
     */
    public static boolean setScrollingForward(HomeRecyclerView homeRecyclerView, boolean forward) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/home/view5/HomeRecyclerView;Z)Z", homeRecyclerView, new Boolean(forward));
        }
        homeRecyclerView.scrollingForward = forward;
        return forward;
    }

    public static boolean isScrollingForward(HomeRecyclerView homeRecyclerView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/home/view5/HomeRecyclerView;)Z", homeRecyclerView);
        }
        return homeRecyclerView.scrollingForward;
    }

    public static int getSnapThreshold(HomeRecyclerView homeRecyclerView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("c.(Lcom/syvero/hotel/business/product/home/view5/HomeRecyclerView;)I", homeRecyclerView)).intValue();
        }
        return homeRecyclerView.snapThreshold;
    }

    /**
     * Each constructor sets snapFactor before initLayoutManager because it is passed to the layout
     * manager there; calling them the other way round would build the manager with the field's
     * default of 0.
     */
    public HomeRecyclerView(Context context) {

        super(context);
        this.snapFactor = 1.0f;
        this.scrollingForward = false;
        this.snapThreshold = DensityUtils.dpToPx(30F);
        initLayoutManager(context, null);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.snapFactor = 1.0f;
        this.scrollingForward = false;
        this.snapThreshold = DensityUtils.dpToPx(30F);
        initLayoutManager(context, attrs);
    }


    public HomeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.snapFactor = 1.0f;
        this.scrollingForward = false;
        this.snapThreshold = DensityUtils.dpToPx(30F);
        initLayoutManager(context, attrs);
    }

    private void initLayoutManager(Context context, AttributeSet attrs) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attrs);
            return;
        }
        layoutManager = new SnapLinearLayouotManger(context, snapFactor);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(layoutManager);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 250472614065316194L;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", this, recyclerView, new Integer(scrollState));
                } else {
                    super.onScrollStateChanged(recyclerView, scrollState);
                    // Snapping is decided only once the list comes to rest; dragging and settling
                    // states are ignored, including the settle started by the smooth scrolls
                    // below.
                    if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    final int firstItem = layoutManagerOf(HomeRecyclerView.this).findFirstVisibleItemPosition();
                    final int firstCompletelyVisibleItem = layoutManagerOf(HomeRecyclerView.this).findFirstCompletelyVisibleItemPosition();
                    final int lastCompletelyVisibleItem = layoutManagerOf(HomeRecyclerView.this).findLastCompletelyVisibleItemPosition();
                    // No snap when the last item is fully shown, so the end of the list is left
                    // where it stopped.
                    if (lastCompletelyVisibleItem == getAdapter().getItemCount() - 1) {
                        return;
                    }
                    // The leftmost item is not cut off, so nothing needs to move.
                    if (firstCompletelyVisibleItem == firstItem) {
                        return;
                    }
                    // firstItem is partly visible here, so its view exists and its edges decide
                    // the target.
                    final View view = layoutManagerOf(HomeRecyclerView.this).findViewByPosition(firstItem);
                    Logger2.debug("onScrollStateChanged==", "firstItem===" + firstItem + "=left==" + view.getLeft() + "=right==" + view.getRight());
                    Logger2.debug("onScrollStateChanged==", "firstComplete===" + firstCompletelyVisibleItem + "=lastCompete==" + lastCompletelyVisibleItem);
                    // Forward case: if the cut-off item's left edge sits at or beyond
                    // snapThreshold pixels, scroll back to it; otherwise move on to a later item.
                    if (isScrollingForward(HomeRecyclerView.this)) {
                        if (view.getLeft() >= getSnapThreshold(HomeRecyclerView.this)) {
                            recyclerView.smoothScrollToPosition(firstItem);
                        } else {
                            // Compares the fully visible position index against the pixel
                            // threshold value; with a threshold of 90, any position below 90 falls
                            // through to the firstItem + 1 branch.
                            if (firstCompletelyVisibleItem >= getSnapThreshold(HomeRecyclerView.this)) {
                                recyclerView.smoothScrollToPosition(firstCompletelyVisibleItem);
                            } else {
                                // The target is firstItem + 1 unless that reaches the item count,
                                // in which case it is the last child index: with 5 items and
                                // firstItem 4, 5 >= 5 picks getChildCount() - 1.
                                recyclerView.smoothScrollToPosition(firstItem + 1 >= layoutManagerOf(HomeRecyclerView.this).getItemCount() ? layoutManagerOf(HomeRecyclerView.this).getChildCount() - 1 : firstItem + 1);
                            }
                        }
                    } else {
                        // Backward case: returns to the cut-off item only when its right edge lies
                        // past snapThreshold, for example 120 > 90 scrolls to it, while at 60 the
                        // list is left as it is.
                        if (view.getRight() > getSnapThreshold(HomeRecyclerView.this)) {
                            recyclerView.smoothScrollToPosition(firstItem);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", this, recyclerView, new Integer(dx), new Integer(dy));
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Any dx of zero or less, including the zero-dx call RecyclerView makes after a
                // layout pass, records the direction as backward.
                setScrollingForward(HomeRecyclerView.this, dx > 0);
            }

            // Lets a patch reach the superclass implementation
            public void super$onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
            }

            public void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
