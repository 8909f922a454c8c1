/*
 * Keeps link clicks working in a TextView while dropping the selection highlight after each touch;
 * one shared instance serves every widget.
 */
package com.syvero.hotel.common.widget;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClearSelectionLinkMovement extends LinkMovementMethod {

	/**
	 * The class holds no fields, so one instance can be set on any number of TextViews.
	 */
	private static final ClearSelectionLinkMovement INSTANCE = new ClearSelectionLinkMovement(); 
	
	private ClearSelectionLinkMovement() {
		
	}
	
	public static ClearSelectionLinkMovement getInstance() {
		return INSTANCE;
	}
	
	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		boolean result = super.onTouchEvent(widget, buffer, event);
		// LinkMovementMethod selects the touched link span, which draws a highlight; removing the
		// selection afterwards clears it while keeping the click result.
		Selection.removeSelection(buffer);
		return result;
	}
}
