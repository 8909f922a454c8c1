/*
 * Holds one Context in a public, mutable field.
 */
package com.dallanex.paysdk.meituan;

import android.content.Context;

public final class ContextHolder {
	public Context context;

	public ContextHolder(Context paramContext) {
		this.context = paramContext;
	}
}
