/*
 * A ViewPager whose paging can be switched off: while locked, it neither intercepts nor handles
 * touches, so swipes go to its children or nowhere. When unlocked it behaves as ViewPager, except
 * that an IllegalArgumentException thrown while intercepting is printed and treated as not
 * intercepting.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.syvero.flash.core.runtime.FlashChange;

public class ImageBrowserViewPager extends ViewPager {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8404968617449375579L;
    /**
     * When true, both touch methods return false without calling into ViewPager.
     */
    private boolean locked;
	private ImageBrowserListener imageBrowserListener;

	public ImageBrowserViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageBrowserViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    FlashChange change = $flashChange;
	    if (change != null) {
            return (Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
		if (!locked) {
			// The exception is printed and the touch is not intercepted, so the gesture goes on as
			// if paging had not claimed it.
			try {
				return super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
		if (!locked)
			return super.onTouchEvent(ev);
		// Returning false while locked means this view does not take the touch stream.
		return false;
	};

	public void setLocked(boolean isLocked) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLocked.(Z)V", this, isLocked);
            return;
        }
		// Takes effect with the next touch event that reaches this view.
		locked = isLocked;
	}

	public interface ImageBrowserListener {

	}

	public void setImageBrowserListener(ImageBrowserListener imageBrowserListener) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setImageBrowserListener.(Lcom/syvero/hotel/common/widget/ImageBrowserViewPager$a;)V", this,
					imageBrowserListener);
			return;
		}
		this.imageBrowserListener = imageBrowserListener;
	}

	public boolean super$onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	public boolean super$onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
}
