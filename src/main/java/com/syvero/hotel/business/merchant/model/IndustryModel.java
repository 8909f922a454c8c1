/*
 * Holds a display string and a selected flag for one selectable item. Every accessor first checks
 * the static $flashChange hook. When the hook is set, the accessor passes it the call with its
 * signature string and arguments and skips the field entirely.
 */
package com.syvero.hotel.business.merchant.model;

import com.syvero.flash.core.runtime.FlashChange;

public class IndustryModel {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -5223876904438054536L;
	private boolean isSelect;
	private String display;

	public String getDisplay() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("getDisplay.()Ljava/lang/String;", this);
		}
		return display;
	}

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
			return (Boolean) change._access$dispatch("isSelect.()Z", this);
		}
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		FlashChange change = $flashChange;
		if (change != null) {
			// The flag is boxed because the hook receives its arguments as objects.
			change._access$dispatch("setSelect.(Z)V", this, new Boolean(isSelect));
			return;
		}
		this.isSelect = isSelect;
	}
}
