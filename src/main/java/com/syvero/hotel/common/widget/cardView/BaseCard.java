/*
 * Base for card views that fill their child views from a CardInfo. A CardInfoProvider supplies its
 * own CardInfo, and any other object is copied into a new one by reflection in extractCardInfo.
 * Both paths end in the abstract setValue(CardInfo) that each card implements, which uses bindText
 * or bindTextIfVisible to show a value or hide a view. Instance methods defer to the FlashChange
 * hook when it is set.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.CardInfo;
import unnamed.CardInfoProvider;
import unnamed.CardProperty;
import unnamed.ImageLoader;
import unnamed.R;
import unnamed.StringHelper;

public abstract class BaseCard extends LinearLayout {

	public static transient volatile FlashChange $flashChange;

	/**
	 * serialVersionUID
	 */
	public static final long serialVersionUID = 7387194111530534565L;

	public BaseCard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * For an ImageView, value is loaded as an image URL and visibility is never changed. For other
	 * views, non-blank text shows the view with the text, and blank or null text sets it GONE. An
	 * EditText is also a TextView, so it receives setText twice.
	 */
	public void bindText(View v, String value) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", this, v, value);
			return;
		}

		if (v instanceof ImageView) {
			ImageLoader.load(value).placeholder(R.drawable.houseduoduo_banner).into((ImageView) v);
			return;
		}
		if (StringHelper.isNotBlank(value)) {
			v.setVisibility(View.VISIBLE);
			if (v instanceof TextView) {
				((TextView) v).setText(value);
			}
			if (v instanceof EditText) {
				((EditText) v).setText(value);
			}
		} else {
			v.setVisibility(View.GONE);
		}
	}

	public void bindTextIfVisible(View v, String value) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("b.(Landroid/view/View;Ljava/lang/String;)V", this, v, value);
			return;
		}

		// Views already GONE or INVISIBLE are left as they are, so a view hidden by an earlier
		// blank bindText is not shown again by this method.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		bindText(v, value);
	}

	/**
	 * Copies fields of src into a new CardInfo, matching by field name or by CardProperty name.
	 */
	public static CardInfo extractCardInfo(Object src) {
		CardInfo ret = new CardInfo();
		Field[] targetFields = ret.getClass().getDeclaredFields();
		Field[] fields = src.getClass().getDeclaredFields();
		Method[] methods = src.getClass().getMethods();
		// Names are compared case-insensitively, so a target field title matches a source field
		// Title, or a field or public method annotated @CardProperty with name TITLE. Only fields
		// declared on the source class itself are read, while getMethods also returns inherited
		// public methods. Methods are checked after fields, so a matching method overwrites a
		// field's value. Any copy that throws, such as a type mismatch or a method needing
		// arguments, is skipped.
		for (int i = 0; i < targetFields.length; i++) {
			Field targetField = targetFields[i];
			targetField.setAccessible(true);
			for (int j = 0; j < fields.length; j++) {
				Field field = fields[j];
				CardProperty cardProperty = field.getAnnotation(CardProperty.class);
				if (targetField.getName().toLowerCase().equals(field.getName().toLowerCase()) || (cardProperty != null && targetField.getName().toLowerCase().equals(cardProperty.name().toLowerCase()))) {
					try {
						field.setAccessible(true);
						targetField.set(ret, field.get(src));
					} catch (Exception e) {
					}
				}
			}

			for (int j = 0; j < methods.length; j++) {
				Method method = methods[j];
				CardProperty cardProperty = method.getAnnotation(CardProperty.class);
				if (cardProperty != null && targetField.getName().toLowerCase().equals(cardProperty.name().toLowerCase())) {
					try {
						targetField.set(ret, method.invoke(src));
					} catch (Exception e) {
					}
				}
			}
		}
		return ret;
	}

	public void setValue(Object src) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setValue.(Ljava/lang/Object;)V", this, src);
			return;
		}

		setValue(BaseCard.extractCardInfo(src));
	}

	public void setValue(CardInfoProvider src) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setValue.(Lbxr;)V", this, src);
			return;
		}

		setValue(src.getCardInfo());
	}

	public abstract void setValue(CardInfo info);

	/**
	 * The base version returns null; cards that keep their bound CardInfo override it.
	 */
	public CardInfo getValue() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (CardInfo) change._access$dispatch("getValue.()Lbxq;", this);
		}

		return null;
	}

}
