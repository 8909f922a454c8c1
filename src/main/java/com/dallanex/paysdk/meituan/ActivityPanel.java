package com.dallanex.paysdk.meituan;

import com.dallanex.creditcard.android.DallanexActivity;

/**
 * Adds no behaviour of its own; all page logic comes from BaseInputView, built with the given
 * activity.
 */
public class ActivityPanel extends BaseInputView {

	public ActivityPanel(DallanexActivity activity) {
		super(activity);
	}
}
