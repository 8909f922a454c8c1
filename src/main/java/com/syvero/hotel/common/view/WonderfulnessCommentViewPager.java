/*
 * ViewPager that keeps the normal paging behaviour but catches IllegalArgumentException thrown
 * during touch handling, printing it instead of letting it propagate.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WonderfulnessCommentViewPager extends ViewPager {

	public WonderfulnessCommentViewPager(Context context) {
		super(context);
	}

	public WonderfulnessCommentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
		// Swallows IllegalArgumentException from the framework's touch handling.
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			try {
				return super.onTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			// This is reached only after the exception. Returning false reports the event as not
			// consumed.
			return false;
		}

		// Swallows IllegalArgumentException from the framework's touch handling.
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			try {
				return super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			// False here means the pager does not intercept, so the gesture keeps flowing to the
			// child views.
			return false;
		}

}
