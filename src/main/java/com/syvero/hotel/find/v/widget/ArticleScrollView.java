/*
 * A framework ScrollView that shares vertical scrolling with a nested RecyclerView, following the
 * same rules as ArticleNestedScrollView. It takes a scroll or fling when the motion goes upward
 * while the list is at its very top, or downward while this view can still move down; in all other
 * cases the list handles it. It also declares ScrollListener, the callback type both scroll views
 * use to report offset changes.
 */
package com.syvero.hotel.find.v.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingParent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syvero.flash.core.runtime.FlashChange;

public class ArticleScrollView extends ScrollView implements NestedScrollingParent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3049653513087461144L;
    /**
     * Null until setScrollViewListener is called; scroll changes are not reported while it is
     * null.
     */
    private ScrollListener scrollViewListener = null;


    public ArticleScrollView(Context context) {
        super(context);
    }

    public ArticleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNestedPreScroll.(Landroid/view/View;II[I)V", this, target, new Integer(dx),
                    new Integer(dy), consumed);
            return;
        }

        // Consume the scroll here while the list is at its top or this view has not reached its bottom
        if (target instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) target;
            // The test groups as (dy < 0 and list at top) or (dy > 0 and not at bottom). Example:
            // dy = -30 with the list's first item flush at the top moves this view up by 30, and
            // the list does not move.
            if ((dy < 0 && isRvScrolledToTop(rv)) || dy > 0 && !isNsvScrolledToBottom(this)) {
                // Both deltas are reported as consumed, so the list scrolls by nothing in this
                // event.
                consumed[0] = dx;
                consumed[1] = dy;
                scrollBy(0, dy);
            }
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onNestedPreFling.(Landroid/view/View;FF)Z", this, target,
                    new Float(velocityX), new Float(velocityY));
        }


        // As in onNestedPreScroll, only a RecyclerView child is handled here; any other child
        // gets the default handling.
        if (target instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) target;
            // Applies the scroll rule to fling velocity; returning true keeps the list from
            // starting its own fling.
            if ((velocityY < 0 && isRvScrolledToTop(rv)) || velocityY > 0 && !isNsvScrolledToBottom(this)) {
                fling((int) velocityY);
                return true;
            }
        }

        // Any target that is not a RecyclerView, or a fling that fails the test, falls through to
        // the framework's default handling.
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    private static boolean isNsvScrolledToBottom(ScrollView nsv) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isNsvScrolledToBottom.(Landroid/widget/ScrollView;)Z", nsv);
        }


        // Static, so it checks whichever ScrollView it is given; the result is true when no
        // further downward scroll is possible.
        return !nsv.canScrollVertically(1);
    }

    private boolean isRvScrolledToTop(RecyclerView rv) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isRvScrolledToTop.(Landroidx/recyclerview/widget/RecyclerView;)Z",
                    this, rv);
        }


        // Requires position 0 to be the first visible item and its view's top to be exactly 0; a
        // partly scrolled first item returns false.
        return findFirstVisibleItemPosition(rv.getLayoutManager()) == 0 && rv.getLayoutManager().findViewByPosition(0).getTop() == 0;
    }

    private int findFirstVisibleItemPosition(RecyclerView.LayoutManager lm) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("findFirstVisibleItemPosition.(Landroidx/recyclerview/widget/RecyclerView$LayoutManager;)I",
                    this, lm)).intValue();
        }


        // An unrecognized layout manager yields -1, which never equals 0, so the list is never
        // treated as being at its top.
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            return findMin(((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null));
        } else {
            return -1;
        }
    }

    private int findMin(int[] input) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("findMin.([I)I", this, input)).intValue();
        }


        // The input must be non-empty, because input[0] is read before the loop. For example,
        // spans reporting [5, 1, 4] give 1.
        int min = input[0];
        for (int x : input) {
            if (x < min)
                min = x;
        }
        return min;
    }

    /**
     * Stores the callback that onScrollChanged uses, replacing any earlier one.
     */
    public void setScrollViewListener(ScrollListener scrollViewListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setScrollViewListener.(Lcom/syvero/hotel/find/v/widget/ArticleScrollView$a;)V",
                    this, scrollViewListener);
            return;
        }

        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onScrollChanged.(IIII)V", this, new Integer(l), new Integer(t), new Integer(oldl),
                    new Integer(oldt));
            return;
        }

        // The superclass is updated before the listener is called with this view and the new and
        // old offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    /**
     * Reaches the superclass implementation directly, without going through the override or its
     * $flashChange guard.
     */
    public boolean super$onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    public void super$onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Callback for scroll offset changes; ArticleNestedScrollView uses this same interface.
     */
    public interface ScrollListener {
        void onScrolled(View view, int x, int y, int oldx, int oldy);
    }
}
