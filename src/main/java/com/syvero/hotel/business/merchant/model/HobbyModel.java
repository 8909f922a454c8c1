package com.syvero.hotel.business.merchant.model;

/**
 * One hobby in the favourites grid: the name shown and whether it is selected.
 */
public class HobbyModel {

	private String display;
	private boolean isSelect;

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
