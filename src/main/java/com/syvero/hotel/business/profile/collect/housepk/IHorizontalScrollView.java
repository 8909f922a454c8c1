/*
 * A horizontal scroll view that passes each change of its own scroll position to one linked
 * partner, and scrolls itself when a partner asks, so two views paired through setIScroller move
 * together. When the static $flashChange hook is set, every method hands its call and arguments to
 * that hook instead of running its own body.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.ScrollSyncListener;

public class IHorizontalScrollView extends HorizontalScrollView implements ScrollSyncListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 50963796161331125L;

    public IHorizontalScrollView(Context context) {
        this(context, null);
    }

    public IHorizontalScrollView(Context context, AttributeSet paramAttributeSet) {
        this(context, paramAttributeSet, 0);
    }

    public IHorizontalScrollView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
    }

    private ScrollSyncListener scrollPartner;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onScrollChanged.(IIII)V", this, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt));
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // Mirror the scroll position to the linked view
        if (scrollPartner != null) {
            // The partner's scrollTo fires its own onScrollChanged and calls back here with the
            // same position; View.scrollTo does nothing when the position is unchanged, so once
            // both views hold the same position the exchange stops.
            scrollPartner.syncScrollTo(l, t);
        }
    }

    @Override
    public void syncScrollTo(int x, int y) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(II)V", this, new Integer(x), new Integer(y));
        } else {
            scrollTo(x, y);
        }
    }

    public void setIScroller(ScrollSyncListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIScroller.(Lawy;)V", this, listener);
        } else {
            scrollPartner = listener;
        }
    }

    /**
     * Lets the hook reach the base-class onScrollChanged, which the override above would otherwise
     * shadow.
     */
    public void super$onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
