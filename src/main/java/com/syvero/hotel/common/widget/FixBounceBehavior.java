/*
 * Adjusts an AppBarLayout behavior so that a fling toward the top of a RecyclerView that ends with
 * the list at its first item also flings the app bar. Each pre-scroll records the last scroll
 * direction. onNestedFling flips the fling velocity's sign to match that direction and stores the
 * fling in a shared scroll listener, which handleNestedPreFling attaches to the RecyclerView. The
 * listener adds up the scrolled distance; when the list comes to rest at its top, it sends a
 * scaled fling straight to the parent behavior, then detaches and clears itself. The overridden
 * callbacks only delegate to handle methods that hold this logic.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.syvero.flash.core.runtime.FlashChange;

public class FixBounceBehavior extends AppBarLayout.Behavior {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1065653140189807417L;
    //简单的判断下是否是上滚，如果是上滚遇到惯性滚动阈值为负值得情况，就取反
    private boolean scrollingUp = false;
    /**
     * One listener per behavior, reused for every fling; its fields hold the current fling context
     * until its reset runs.
     */
    public AppBarLayoutScrollListem scrollListener;


    public FixBounceBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollListener = new AppBarLayoutScrollListem(context);
    }

    public boolean handleNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroidx/coordinatorlayout/widget/CoordinatorLayout;Lcom/google/android/material/appbar/AppBarLayout;Landroid/view/View;FF)Z", this, coordinatorLayout, child, target, new Float(velocityX), new Float(velocityY));
        }
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            // Removing it first keeps the listener attached only once, since every pre-fling adds
            // it again.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            // These values stay in effect when handleNestedFling skips its own store, and the
            // listener then uses them at idle; totalDy is not reset here.
            scrollListener.coordinatorLayout = coordinatorLayout;
            scrollListener.appBarLayout = child;
            scrollListener.targetView = target;
            scrollListener.velocityX = velocityX;
            scrollListener.velocityY = velocityY;
            scrollListener.consumed = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onNestedPreFling.(Landroidx/coordinatorlayout/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;FF)Z", this, coordinatorLayout, child, target, new Float(velocityX), new Float(velocityY));
        }
        return handleNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    public boolean handleNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroidx/coordinatorlayout/widget/CoordinatorLayout;Lcom/google/android/material/appbar/AppBarLayout;Landroid/view/View;FFZ)Z", this, coordinatorLayout, child, target, new Float(velocityX), new Float(velocityY), new Boolean(consumed));
        }
        // After this line a non-zero velocity is positive only when the last pre-scroll had dy >
        // 0: dy -12 with velocity 800 gives -800, and dy 12 with velocity -800 gives 800.
        velocityY = ((velocityY > 0 && !scrollingUp) || (velocityY < 0 && scrollingUp)) ? velocityY *= -1 : velocityY;
        // Only flings toward the top of the list overwrite the stored context, and the distance
        // count restarts from 0 for them.
        if (target instanceof RecyclerView && velocityY < 0) {
            scrollListener.coordinatorLayout = coordinatorLayout;
            scrollListener.appBarLayout = child;
            scrollListener.targetView = target;
            scrollListener.velocityX = velocityX;
            scrollListener.velocityY = velocityY;
            scrollListener.consumed = consumed;
            scrollListener.totalDy = 0;
        }
        // The parent behavior receives the sign-corrected velocity.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    public boolean nestedFlingDefault(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Landroidx/coordinatorlayout/widget/CoordinatorLayout;Lcom/google/android/material/appbar/AppBarLayout;Landroid/view/View;FFZ)Z", this, coordinatorLayout, child, target, new Float(velocityX), new Float(velocityY), new Boolean(consumed));
        }
        // Calls the parent fling directly, skipping the sign flip in handleNestedFling, so the
        // listener's computed velocity is applied unchanged.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onNestedFling.(Landroidx/coordinatorlayout/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;FFZ)Z", this, coordinatorLayout, child, target, new Float(velocityX), new Float(velocityY), new Boolean(consumed));
        }
        return handleNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    public void handleNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroidx/coordinatorlayout/widget/CoordinatorLayout;Lcom/google/android/material/appbar/AppBarLayout;Landroid/view/View;II[I)V", this, coordinatorLayout, child, target, new Integer(dx), new Integer(dy), consumed);
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Each pre-scroll overwrites the direction, so only the most recent dy before a fling
        // counts; a dy of 0 counts as not scrolling up.
        scrollingUp = dy > 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNestedPreScroll.(Landroidx/coordinatorlayout/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;II[I)V", this, coordinatorLayout, child, target, new Integer(dx), new Integer(dy), consumed);
            return;
        }
        handleNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    // 直接调用父类实现
    public boolean super$onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    public boolean super$onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    public void super$onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int... consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    /**
     * Non-static inner class so that it can call the enclosing behavior's nestedFlingDefault.
     */
    public class AppBarLayoutScrollListem extends RecyclerView.OnScrollListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1113783829164248212L;
        public int totalDy = 0;  //运动过程中的dy累加
        public AppBarLayout appBarLayout;
        public CoordinatorLayout coordinatorLayout;
        public View targetView;
        public boolean consumed;
        public float velocityX;
        public float velocityY;

        public AppBarLayoutScrollListem(Context context) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onScrollStateChanged.(Landroidx/recyclerview/widget/RecyclerView;I)V", this, recyclerView, new Integer(newState));
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            //滚动到顶部后，修复惯性滚动
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Acts only when a fling context is stored; otherwise the idle event just resets
                // the fields.
                if (appBarLayout != null && targetView != null && coordinatorLayout != null && targetView instanceof RecyclerView) {
                    RecyclerView recyclerView1 = (RecyclerView) targetView;
                    // Reads the RecyclerView that reported the state change, and only its first
                    // attached child.
                    View firstChild = recyclerView.getChildAt(0);
                    int firstChildAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
                    // Adapter position 0 at y 0 means the list is scrolled fully to its top.
                    if (firstChildAdapterPosition == 0 && firstChild.getY() == 0) {
                        // Scales the stored velocity by the app bar's share of bar height plus
                        // scrolled distance: velocity -3000, a 600px bar and totalDy -1800 give
                        // -3000 / 2400 × 600 = -750. The longer the list has scrolled, the smaller
                        // the fling left for the bar. The division is done in float and then cast
                        // to int.
                        int fixY = (int) ((velocityY / (appBarLayout.getMeasuredHeight() + Math.abs(totalDy))) * appBarLayout.getMeasuredHeight());
                        nestedFlingDefault(coordinatorLayout, appBarLayout, targetView, velocityX, fixY, false);
                    }
                    // Detaches from targetView whenever a context was stored, whether or not the
                    // correction ran.
                    recyclerView1.removeOnScrollListener(this);
                }
                // Runs on every idle state, so the next fling starts with a cleared context.
                reset();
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
            // Summed with its sign, so scrolling back and forth partly cancels out; the correction
            // uses the absolute value.
            totalDy += dy;
        }

        public void reset() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            totalDy = 0;
            appBarLayout = null;
            targetView = null;
            coordinatorLayout = null;
            velocityX = 0;
            velocityY = 0;
            consumed = false;
        }

        // 直接调用父类实现
        public void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        public void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
