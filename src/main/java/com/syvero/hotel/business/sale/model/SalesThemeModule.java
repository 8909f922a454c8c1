/*
 * Theme module of the sale channel: a title and a list of themes. Each theme has an id, a name, a
 * picture URL and a selection flag.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class SalesThemeModule {
	public transient static volatile FlashChange $flashChange;

	public static final long serialVersionUID = 8310669813542384771L;

	public String title;
	public List<Theme> themes;

	public static class Theme {

		public static final long serialVersionUID = -1973206792878432276L;

		public transient static volatile FlashChange $flashChange;

		public int id;
		public String name;
		public String pictureUrl;
		public boolean isSelected;
	}
}
