/*
 * A ScrollView that reports its own scroll offsets to one ScrollSyncListener and can itself be
 * moved to offsets it is given. This lets two such views be linked so that scrolling either one
 * moves the other.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.ScrollSyncListener;

public class VerticalScrollView extends ScrollView implements ScrollSyncListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8063352739127466378L;
    private ScrollSyncListener scrollListener;

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onScrollChanged.(IIII)V", this, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt));
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The base handler runs first, then the new offsets are forwarded. When two views are
            // linked, the echo ends because scrolling to the offset a view already has does not
            // fire onScrollChanged again.
            scrollListener.syncScrollTo(l, t);
        }
    }

    public void setIScroller(ScrollSyncListener scroller) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIScroller.(Lawy;)V", this, scroller);
            return;
        }
        // Passing null stops the forwarding.
        scrollListener = scroller;
    }

    @Override
    public void syncScrollTo(int x, int y) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(II)V", this, new Integer(x), new Integer(y));
            return;
        }
        // scrollTo fires this view's onScrollChanged, which passes the offsets on to its own
        // listener.
        scrollTo(x, y);
    }

    /**
     * Calls the base handler directly, without the hook and without notifying the listener.
     */
    public void super$onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
