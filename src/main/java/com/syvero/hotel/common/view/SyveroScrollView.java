/*
 * A ScrollView whose touch scrolling is switched on or off by a flag set through setScrollable.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SyveroScrollView extends ScrollView {
	public SyveroScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Defaults to false, so touch scrolling is off until setScrollable(true).
	 */
	boolean scrollable;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollable) {
			return super.onTouchEvent(ev);
		} else {
			// Returning false leaves the event unconsumed, so the base class does not scroll.
			return false;
		}
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

}
