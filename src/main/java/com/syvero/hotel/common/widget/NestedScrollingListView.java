/*
 * A ListView that acts as a child in the AndroidX nested scrolling protocol, so a nested scrolling
 * parent can share in its scrolls and flings. Each NestedScrollingChild method forwards to one
 * NestedScrollingChildHelper bound to this view. The helper keeps the enabled flag and the current
 * parent between calls. Both constructors switch nested scrolling on. computeVerticalScrollOffset
 * is overridden only to widen its access.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.syvero.flash.core.runtime.FlashChange;

public class NestedScrollingListView extends ListView implements NestedScrollingChild
{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 266031132785414583L;

    /**
     * Created with this view so it reports on its behalf. Field initialisers run after the
     * ListView constructor, so it exists from the constructor body onward.
     */
    private final NestedScrollingChildHelper childHelper =
            new NestedScrollingChildHelper(this);

    public NestedScrollingListView(Context context)
    {
        super(context);
        // The helper starts with nested scrolling off, so every instance switches it on here.
        setNestedScrollingEnabled(true);
    }

    public NestedScrollingListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNestedScrollingEnabled.(Z)V", this, new Boolean(enabled));
            return;
        }
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isNestedScrollingEnabled.()Z", this);
        }
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("startNestedScroll.(I)Z", this, new Integer(axes));
        }
        // Returns true when an ancestor accepts a scroll on the given axes. That ancestor then
        // receives the dispatch calls until stopNestedScroll.
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stopNestedScroll.()V", this);
            return;
        }
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("hasNestedScrollingParent.()Z", this);
        }
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("dispatchNestedScroll.(IIII[I)Z", this, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow);
        }
        // Reports the scroll this list did and what was left over. The parent may use the
        // remainder, and offsetInWindow receives how far this view moved in its window as a
        // result.
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
                                           int[] offsetInWindow)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("dispatchNestedPreScroll.(II[I[I)Z", this, new Integer(dx), new Integer(dy), consumed, offsetInWindow);
        }
        // Offers dx/dy to the parent before this list scrolls. consumed receives the amounts the
        // parent took, so the list should scroll only by the remainder.
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY,
                                       boolean consumed)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("dispatchNestedFling.(FFZ)Z", this, new Float(velocityX), new Float(velocityY), new Boolean(consumed));
        }
        // consumed tells the parent whether this list used the fling itself.
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("dispatchNestedPreFling.(FF)Z", this, new Float(velocityX), new Float(velocityY));
        }
        // Lets the parent take the fling before this list does; true means the parent consumed it.
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * AbsListView declares this method protected, so overriding it as public lets other classes
     * read the offset; the value comes from the superclass unchanged.
     */
    @Override
    public int computeVerticalScrollOffset()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("computeVerticalScrollOffset.()I", this)).intValue();
        }
        return super.computeVerticalScrollOffset();
    }

    /**
     * Calls the superclass version directly, skipping the $flashChange check.
     */
    public int super$computeVerticalScrollOffset()
    {
        return super.computeVerticalScrollOffset();
    }
}
