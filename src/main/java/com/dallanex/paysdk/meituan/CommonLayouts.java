/*
 * Shared static LayoutParams instances, with width given first and height second; -1 is
 * MATCH_PARENT and -2 is WRAP_CONTENT.
 */
package com.dallanex.paysdk.meituan;

import android.view.ViewGroup;

public final class CommonLayouts {
	public static ViewGroup.LayoutParams FILL_PARENT_LAYOUT = new ViewGroup.LayoutParams(-1, -1);
	public static ViewGroup.LayoutParams FILL_WIDTH_WRAP_HEIGHT = new ViewGroup.LayoutParams(-1, -2);
	public static ViewGroup.LayoutParams WRAP_CONTENT_LAYOUT = new ViewGroup.LayoutParams(-2, -2);
	public static ViewGroup.LayoutParams WRAP_WIDTH_FILL_HEIGHT = new ViewGroup.LayoutParams(-2, -1);
}
