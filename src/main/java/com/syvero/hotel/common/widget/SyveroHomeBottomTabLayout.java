/*
 * Applies a tab bar style from a TabBarClass model to the home bottom tabs. setTabClassModel
 * checks the model's date window, sets the background image and passes the items to applyTabItems.
 * applyTabItems routes each item by page type to one of five radio buttons, and applyTabItem then
 * sets that button's text and its selected and unselected icons. All of this runs inside one try
 * block, so a failure stops the remaining updates but leaves earlier ones in place.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.syvero.hotel.model.TabBarClass;
import com.syvero.hotel.common.widget.hometablayout.HomeBottomTabLayout;

import java.util.Date;
import java.util.List;

import app.util.BitmapUtils;
import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.StringUtils;

public class SyveroHomeBottomTabLayout extends HomeBottomTabLayout<TabBarClass> {

	public SyveroHomeBottomTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SyveroHomeBottomTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SyveroHomeBottomTabLayout(Context context) {
		super(context);
	}

	@Override
	public void setTabClassModel(TabBarClass tabClassModel) {
		try {
			if (null != tabClassModel) {
				// The start and end dates are parsed from strings and compared with the current
				// time. Only a result of 0 applies the style; any other value leaves the tabs
				// untouched.
				int betweenDays = DateUtil.compareDate(DateUtil.parseDate(tabClassModel.startDate), DateUtil.parseDate(tabClassModel.endDate), new Date(System.currentTimeMillis()));
				if (betweenDays == 0) {
					if (StringUtils.isNotEmpty((CharSequence) tabClassModel.backgroudImage)) {
						Bitmap bmp = BitmapUtils.loadBitmap(tabClassModel.backgroudImage);
						getBackgroupImage().setImageBitmap(bmp);
					}
					applyTabItems(tabClassModel.items);
				}
			}
		} catch (Exception ex) {
			// Any exception from parsing, loading or applying is printed and swallowed, so the
			// caller never sees it.
			ex.printStackTrace();
		}
	}

	private void applyTabItems(List<TabBarClass.TabBarItems> items) {
		if (ListUtils.isNotEmpty(items)) {
			for (TabBarClass.TabBarItems item : items) {
				// Items whose type matches none of the five pages are skipped. If two items share
				// a type, the later one overwrites the earlier one on the same button.
				if (item.pageType == TabBarClass.EnumAppPageType.Home.getType()) {
					applyTabItem(item, getRadio1());
				} else if (item.pageType == TabBarClass.EnumAppPageType.Favorite.getType()) {
					applyTabItem(item, getRadio2());
				} else if (item.pageType == TabBarClass.EnumAppPageType.Notice.getType()) {
					applyTabItem(item, getRadio3());
				} else if (item.pageType == TabBarClass.EnumAppPageType.Order.getType()) {
					applyTabItem(item, getRadio4());
				} else if (item.pageType == TabBarClass.EnumAppPageType.UserCenter.getType()) {
					applyTabItem(item, getRadio5());
				}
			}
		}
	}

	private void applyTabItem(TabBarClass.TabBarItems model, RadioButton radioButton) {
		if (null != model) {
			if (StringUtils.isNotEmpty((CharSequence) model.name)) {
				radioButton.setText(model.name);
			}
			Bitmap image = BitmapUtils.loadBitmap(model.image);
			Bitmap selectedImage = BitmapUtils.loadBitmap(model.selectedImage);
			// The unselected image is also passed when setting the compound drawables. The button
			// keeps its current icons when no state list drawable is built.
			StateListDrawable stateListDrawable = BitmapUtils.createStateListDrawable(getContext(), image, selectedImage);
			if (null != stateListDrawable) {
				setCompoundDrawablesForTextView(radioButton, image, stateListDrawable);
			}

			String text = model.name;
			if (StringUtils.isNotEmpty((CharSequence) text)) {
				radioButton.setText(text);
			}

		}
	}

}
