/*
 * Builds a 53 dp tall horizontal row that shows a fixed label, a currency sign and an amount
 * value, all centred vertically. Only the amount text can change after construction, through
 * setAmountText.
 */
package com.dallanex.paysdk.meituan;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallanex.creditcard.android.DallanexActivity;
import com.dallanex.creditcard.android.util.DisplayUtil;
import com.dallanex.creditcard.android.util.ResourceUtil;

public final class AmountItemView extends LinearLayout {
	private TextView amountValue;
	private DallanexActivity activity;

	public AmountItemView(DallanexActivity paramActivity) {
		super(paramActivity);

		this.activity = paramActivity;
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The wrapped height is then replaced by a
		// fixed 53 dp, converted to pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
				-2);
		int height = DisplayUtil.dip2px(paramActivity, 53.0F);
		params.height = height;
		setLayoutParams(params);

		setBackgroundResource(ResourceUtil.getIdentifier(paramActivity, "color",
				"ump_amount_item_bg"));
		// Orientation 0 is HORIZONTAL and gravity 16 is CENTER_VERTICAL, so the three labels sit
		// side by side, centred within the fixed row height.
		setOrientation(0);
		setPadding(0, 0, 0, 0);
		setGravity(16);

		TextView tv_title;
		tv_title = new TextView(paramActivity);
		params = createParams();
		// The 20 dp margin is first multiplied by DisplayUtil.scale and only then converted to
		// pixels, so the gap grows with that scale factor.
		int leftMargin = DisplayUtil.dip2px(this.activity, DisplayUtil.scale * 20.0F);
		params.leftMargin = leftMargin;

		int rightMargin = DisplayUtil.dip2px(this.activity, DisplayUtil.scale * 20.0F);
		params.rightMargin = rightMargin;
		tv_title.setLayoutParams(params);
		tv_title.setText("应付金额:");
		int titleColor = paramActivity.getResources().getColor(
				ResourceUtil.getIdentifier(paramActivity, "color", "ump_color_amount_label"));
		tv_title.setTextColor(titleColor);
		// The label text size, like the currency sign's, is 20 scaled by DisplayUtil.scale. The
		// amount below uses 32 so it stands out larger.
		tv_title.setTextSize(DisplayUtil.scale * 20);
		tv_title.setSingleLine(true);
		addView(tv_title);

		TextView tv_y = new TextView(paramActivity);
		params = createParams();
		tv_y.setLayoutParams(params);
		tv_y.setText("￥");
		int colorY = paramActivity.getResources().getColor(
				ResourceUtil.getIdentifier(paramActivity, "color", "ump_color_amount"));
		tv_y.setTextColor(colorY);
		tv_y.setTextSize(DisplayUtil.scale * 20);
		addView(tv_y);

		this.amountValue = new TextView(paramActivity);
		params = createParams();
		amountValue.setLayoutParams(params);
		amountValue.setId(0x243295);
		int colorAmout = paramActivity.getResources().getColor(
				ResourceUtil.getIdentifier(paramActivity, "color", "ump_color_amount"));
		amountValue.setTextColor(colorAmout);
		amountValue.setTextSize(DisplayUtil.scale * 32);
		addView(amountValue);
	}

	/**
	 * Each call returns a new WRAP_CONTENT params object, so the margins set on the title's params
	 * never reach the other two labels.
	 */
	private static LinearLayout.LayoutParams createParams() {
		return new LinearLayout.LayoutParams(-2, -2);
	}

	/**
	 * Sets the amount string exactly as given, with no formatting. The currency sign is a separate
	 * label and should not be repeated here.
	 */
	public final void setAmountText(String amount) {
		this.amountValue.setText(amount);
	}
}
