/*
 * ListView subclass whose three constructors only pass their arguments to ListView, adding no
 * behaviour of its own.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToZoomInListView extends ListView{

	public PullToZoomInListView(Context context) {
		super(context);
	}

	public PullToZoomInListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToZoomInListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
