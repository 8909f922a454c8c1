/*
 * A plain holder for a display string and a selected flag, each read and written through a getter
 * and setter. Every accessor first checks the static hot-patch hook and, when one is installed,
 * hands the call to it in place of touching the field.
 */
package com.syvero.hotel.business.merchant.model;

import com.syvero.flash.core.runtime.FlashChange;

public class EduModel {

	// Hot-patch hook: when set, method calls are routed to the patch instead.
	public static transient volatile FlashChange $flashChange;

	public static final long serialVersionUID = -8073451990381819034L;

	private String display;
	private boolean isSelect;

	/**
	 * @return the display
	 */
	public String getDisplay() {
		// The volatile hook is read once into a local, so the null check and the dispatch use the
		// same value even if another thread swaps the hook in between.
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("getDisplay.()Ljava/lang/String;", this);
		}
		return display;
	}

	/**
	 * @param display
	 *            the display to set
	 */
	public void setDisplay(String display) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setDisplay.(Ljava/lang/String;)V", this, display);
			return;
		}
		this.display = display;
	}

	public boolean isSelect() {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Boolean) change._access$dispatch("isSelect.()Z", this)).booleanValue();
		}
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		FlashChange change = $flashChange;
		if (change != null) {
			// The flag is boxed because the dispatch call takes its arguments as objects.
			change._access$dispatch("setSelect.(Z)V", this, new Boolean(isSelect));
			return;
		}
		this.isSelect = isSelect;
	}

}
