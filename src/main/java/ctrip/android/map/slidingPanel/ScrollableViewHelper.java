/*
 * Measures how far a ScrollView, ListView or RecyclerView can still scroll, and whether its last
 * content reaches past its bottom edge. The scroll-position method estimates unseen list rows from
 * the height of one visible row. Null views, other view types and lists with no children give 0
 * from the position method and true from the bottom check.
 */
package ctrip.android.map.slidingPanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {
    /**
     * With isSlidingUpwards true the result is the offset already scrolled from the top; with
     * false it is the distance left below the visible area.
     */
    public int getScrollableViewScrollPosition(View scrollableView,
                                               boolean isSlidingUpwards) {
        if (scrollableView == null) {
            return 0;
        }
        if (scrollableView instanceof ScrollView) {
            if (isSlidingUpwards) {
                return scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollableView;
                View child = scrollView.getChildAt(0);
                // Child bottom minus the bottom of the visible window; for example, child bottom
                // 2000, height 800 and scrollY 500 give 700.
                return (child.getBottom() - (scrollView.getHeight() + scrollView
                        .getScrollY()));
            }
        } else if (scrollableView instanceof ListView
                && ((ListView) scrollableView).getChildCount() > 0) {
            ListView listView = (ListView) scrollableView;
            // Without an adapter there is no item count, so 0 is returned for both directions.
            if (listView.getAdapter() == null) {
                return 0;
            }
            if (isSlidingUpwards) {
                View firstChild = listView.getChildAt(0);
                // Assumes every row above has the first child's height; for example, position 3,
                // height 100 and top -40 give 3*100+40 = 340.
                return listView.getFirstVisiblePosition() * firstChild.getHeight()
                        - firstChild.getTop();
            } else {
                View lastChild = listView.getChildAt(listView.getChildCount() - 1);
                // Rows after the last visible one times its height, plus its overhang; for
                // example, 20 items, last visible 9, height 100 and overhang 30 give 10*100+30 =
                // 1030.
                return (listView.getAdapter().getCount()
                        - listView.getLastVisiblePosition() - 1)
                        * lastChild.getHeight()
                        + lastChild.getBottom() - listView.getBottom();
            }
        }
        else if (scrollableView instanceof RecyclerView
                && ((RecyclerView) scrollableView).getChildCount() > 0) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // No adapter means no item count, so 0 is returned before any layout manager call.
            if (recyclerView.getAdapter() == null) {
                return 0;
            }
            if (isSlidingUpwards) {
                View firstChild = recyclerView.getChildAt(0);
                // 以LayoutManager的装饰后尺寸估算滚动距离
                return recyclerView.getChildLayoutPosition(firstChild) * manager.getDecoratedMeasuredHeight(firstChild)
                        - manager.getDecoratedTop(firstChild);
            } else {
                View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                // Items after the last visible one are estimated at the last child's decorated
                // height, plus the visible overflow, as in the ListView branch.
                return (recyclerView.getAdapter().getItemCount()
                        - recyclerView.getChildLayoutPosition(lastChild) - 1) * manager.getDecoratedMeasuredHeight(lastChild)
                        + manager.getDecoratedBottom(lastChild) - recyclerView.getBottom();
            }
        }
        return 0;
    }

    public boolean isSlidingToBottomView(View scrollableView) {
        if (scrollableView == null) {
            // A null view counts as already at the bottom.
            return true;
        }
        if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            View child = scrollView.getChildAt(0);
            // Ignores the scroll offset and compares only content height with view height, so a
            // child taller than the view gives false even when scrolled to its end.
            return child.getBottom() - scrollView.getHeight() > 0? false: true;
        } else if (scrollableView instanceof ListView) {
            ListView listView = (ListView) scrollableView;
            View lastChild = listView.getChildAt(listView.getChildCount() - 1);
            // An empty ListView has no last child and is treated as being at the bottom.
            if (lastChild == null) {
                return true;
            }
            return lastChild.getBottom() - listView.getBottom() > 0? false: true;
        }
        else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (recyclerView.getAdapter() == null) {
                return true;
            }
            View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            if (lastChild == null) {
                return true;
            }
            // The decorated bottom includes item decoration insets, so a decoration below the last
            // item can make this false.
            return (manager.getDecoratedBottom(lastChild) - recyclerView.getBottom() > 0)? false: true;
        }
        return true;
    }
}
