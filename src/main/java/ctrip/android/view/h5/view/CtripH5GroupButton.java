/*
 * A horizontal control of up to three radio tabs, inflated from a layout and added to this
 * LinearLayout. Tabs are shown and labelled through setTabItemArrayText. Each check change in the
 * radio group reports the tab's position and its matching entry from the tag list to the listener,
 * then records that position for getIndex. setDefaultTab and setSelectedButton both work through
 * the radio group, so they fire the same listener path as a user tap.
 */
package ctrip.android.view.h5.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ctrip.android.view.h5.R;

import java.util.ArrayList;
import java.util.List;

public class CtripH5GroupButton extends LinearLayout {

	public interface OnTabItemSelectedListener {
		void onTabItemClicked(int index, String tag);
	}

	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton0, mRadioButton1, mRadioButton2;
	/**
	 * Stays -1 until the first check change; afterwards it holds 0, 1 or 2.
	 */
	private int index = -1;
	private OnTabItemSelectedListener onTabItemSelectedListener;

	/**
	 * Indexed by tab position. The check listener reads entry 0, 1 or 2, so this list needs an
	 * entry for every tab that can be checked while a listener is set, or get throws
	 * IndexOutOfBoundsException.
	 */
	private ArrayList<String> tagNameList = new ArrayList<String>();

	public CtripH5GroupButton(Context context) {
		super(context);
		setupView();
	}

	public CtripH5GroupButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView();
	}

	private void setupView() {
		View view = inflate(getContext(),
				R.layout.common_h5_title_groupradio_layout, null);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group_switch);
		mRadioButton0 = (RadioButton) view.findViewById(R.id.radioButton0);
		mRadioButton1 = (RadioButton) view.findViewById(R.id.radioButton1);
		mRadioButton2 = (RadioButton) view.findViewById(R.id.radioButton2);
		addView(view, new android.view.ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		initRadioGroupListener();
	}

	/**
	 * 设置第一次进入itemview的时候默认选中该tab
	 * 
	 * @param index
	 */
	public void setDefaultTab(int index) {
		// Indices other than 0, 1 and 2 check nothing and leave the selection as it is.
		switch (index) {
		case 0:
			mRadioGroup.check(R.id.radioButton0);
			break;
		case 1:
			mRadioGroup.check(R.id.radioButton1);
			break;
		case 2:
			mRadioGroup.check(R.id.radioButton2);
			break;
		}
	}

	public void setOnTabItemSelectedListener(
			OnTabItemSelectedListener onTabItemSelectedListener) {
		this.onTabItemSelectedListener = onTabItemSelectedListener;
	}

	public void setTagNameList(List<String> list) {
		// Copies the entries, so later changes to the caller's list do not change the stored tags.
		tagNameList.clear();
		tagNameList.addAll(list);
	}

	private void initRadioGroupListener() {
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup radio, int radioID) {

						// The listener is called before index is updated, so getIndex inside the
						// callback still returns the previously selected tab.
						if (radioID == R.id.radioButton0) {
							if (onTabItemSelectedListener != null) {
								onTabItemSelectedListener.onTabItemClicked(0,
										tagNameList.get(0));
							}
							index = 0;
						} else if (radioID == R.id.radioButton1) {
							if (onTabItemSelectedListener != null) {
								onTabItemSelectedListener.onTabItemClicked(1,
										tagNameList.get(1));
							}
							index = 1;
						} else if (radioID == R.id.radioButton2) {
							if (onTabItemSelectedListener != null) {
								onTabItemSelectedListener.onTabItemClicked(2,
										tagNameList.get(2));
							}
							index = 2;
						}
					}
				});
	}

	/**
	 * 设置上面tab的文字
	 * 
	 * @param list
	 */
	public void setTabItemArrayText(List<String> list) {
		// A one-element list sets only the first tab. Lists larger than three leave every
		// tab unchanged.
		if (list.size() > 0 && list.size() <= 3) {
			mRadioButton0.setText(list.get(0));
			mRadioButton0.setVisibility(View.VISIBLE);
		}
		if (list.size() >= 2 && list.size() <= 3) {
			mRadioButton1.setText(list.get(1));
			mRadioButton1.setVisibility(View.VISIBLE);
		}
		if (list.size() == 3) {
			mRadioButton2.setText(list.get(2));
			mRadioButton2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 将显示设置为指定index的tab
	 * 
	 * @param index
	 */
	public void setSelectedButton(int index) {
		// The chosen tab's text becomes fully white and the other two white at alpha 102 of 255
		// (about 40%). performClick then checks the tab, which runs the radio group listener and
		// updates index.
		if (index == 0 && !mRadioButton0.isSelected()) {
			mRadioButton0.setTextColor(Color.WHITE);
			mRadioButton1.setTextColor(Color.argb(102, 255, 255, 255));
			mRadioButton2.setTextColor(Color.argb(102, 255, 255, 255));
			mRadioButton0.performClick();
		} else if (index == 1 && !mRadioButton1.isSelected()) {
			mRadioButton1.setTextColor(Color.WHITE);
			mRadioButton0.setTextColor(Color.argb(102, 255, 255, 255));
			mRadioButton2.setTextColor(Color.argb(102, 255, 255, 255));
			mRadioButton1.performClick();
		} else if (index == 2 && !mRadioButton2.isSelected()) {
			mRadioButton2.setTextColor(Color.WHITE);
			mRadioButton1.setTextColor(Color.argb(102, 255, 255, 255));
			mRadioButton0.setTextColor(Color.argb(102, 255, 255, 255));
			mRadioButton2.performClick();
		}

	}

	/**
	 * 设置透明度 (0-255)
	 * 
	 * @param alpha
	 */
	public void setAlpha(int alpha) {
		// Maps 0..255 onto 0..1, e.g. 128 gives about 0.502; values outside that range are passed
		// on unchanged.
		float alphaF = alpha / 255f;
		if (Build.VERSION.SDK_INT >= 11) {
			// The float argument selects View.setAlpha(float), not this int overload.
			setAlpha(alphaF);
		} else {
			setAlphaCompat(alphaF);
		}
	}

	private void setAlphaCompat(float alpha) {
		// A zero-length animation with fill-after holds the view at the given alpha on platforms
		// below API 11.
		AlphaAnimation anim = new AlphaAnimation(alpha, alpha);
		anim.setDuration(0);
		anim.setFillAfter(true);
		startAnimation(anim);
	}

	/**
	 * Any type other than 0 or 1 returns the third tab.
	 */
	public RadioButton getRadioButton(int type) {
		if (type == 0) {
			return mRadioButton0;
		} else if (type == 1) {
			return mRadioButton1;
		} else {
			return mRadioButton2;
		}
	}

	/**
	 * 获取当前选中的index
	 * 
	 * @return
	 */
	public int getIndex() {
		return index;
	}
}
