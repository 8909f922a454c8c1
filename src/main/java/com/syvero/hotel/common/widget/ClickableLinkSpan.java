/*
 * Turns a span of text into an orange, underlined link that forwards clicks to an optional
 * listener set after construction.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syvero.tav.R;

public class ClickableLinkSpan extends ClickableSpan {

	private Context context;
	
	private OnSpanClickListener listener;
	
	public ClickableLinkSpan(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(View widget) {
		// With no listener set, a click on the span does nothing.
		if (listener != null) {
			listener.onSpanClick();
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// The base call applies the theme link color and underline; the color is then replaced
		// with the orange resource, and underlining is kept.
		ds.setColor(context.getResources().getColor(R.color.orange));
		ds.setUnderlineText(true);
	}

	public void setListener(OnSpanClickListener listener) {
		this.listener = listener;
	}
	
	public static interface OnSpanClickListener {
		void onSpanClick();
		
	}
}
