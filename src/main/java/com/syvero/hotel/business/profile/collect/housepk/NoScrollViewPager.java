/*
 * A ViewPager whose finger paging can be switched off with setNoScroll: while the flag is set it
 * neither claims nor handles touch events, so swipes go elsewhere and pages change only through
 * setCurrentItem. scrollTo and both setCurrentItem overloads just call the base class; together
 * with them, the super$ methods give the $flashChange hook, when it is set, a way to reach the
 * ViewPager behaviour it stands in for.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.syvero.flash.core.runtime.FlashChange;

public class NoScrollViewPager extends ViewPager {
    public static transient volatile FlashChange $flashChange;
    /**
     * False by default, so the pager swipes like a plain ViewPager until setNoScroll(true) is
     * called.
     */
    private boolean noScroll = false;
    public static final long serialVersionUID = 5063310326019626299L;

    public NoScrollViewPager(Context paramContext) {
        super(paramContext);
    }

    public NoScrollViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public void setNoScroll(boolean paramBoolean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNoScroll.(Z)V", this, new Boolean(paramBoolean));
        } else {
            this.noScroll = paramBoolean;
        }
    }

    @Override
    public void scrollTo(int paramInt1, int paramInt2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("scrollTo.(II)V", this, new Integer(paramInt1), new Integer(paramInt2));
        } else {
            super.scrollTo(paramInt1, paramInt2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, paramMotionEvent)).booleanValue();
        }
        // Returning false reports the event as unhandled, so it goes back up to the parent views
        // instead of dragging pages.
        if (this.noScroll)
            return false;
        return super.onTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, paramMotionEvent)).booleanValue();
        }
        // Returning false means the pager never intercepts, so child views keep receiving the
        // whole gesture; for example, a horizontal list inside a page can still scroll.
        if (this.noScroll)
            return false;
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    @Override
    public void setCurrentItem(int paramInt, boolean paramBoolean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCurrentItem.(IZ)V", this, new Integer(paramInt), new Boolean(paramBoolean));
        } else {
            super.setCurrentItem(paramInt, paramBoolean);
        }
    }

    @Override
    public void setCurrentItem(int paramInt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCurrentItem.(I)V", this, new Integer(paramInt));
        } else {
            super.setCurrentItem(paramInt);
        }
    }

    /**
     * The super$ methods run the ViewPager versions directly, bypassing the noScroll checks.
     */
    public boolean super$onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    public boolean super$onTouchEvent(MotionEvent paramMotionEvent) {
        return super.onTouchEvent(paramMotionEvent);
    }

    public void super$scrollTo(int paramInt1, int paramInt2) {
        super.scrollTo(paramInt1, paramInt2);
    }

    public void super$setCurrentItem(int paramInt) {
        super.setCurrentItem(paramInt);
    }

    public void super$setCurrentItem(int paramInt, boolean paramBoolean) {
        super.setCurrentItem(paramInt, paramBoolean);
    }
}
