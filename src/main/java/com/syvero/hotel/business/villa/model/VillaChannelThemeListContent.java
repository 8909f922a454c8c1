/*
 * Theme list payload: a version string and the list of themes.
 */
package com.syvero.hotel.business.villa.model;

import java.io.Serializable;
import java.util.List;

public class VillaChannelThemeListContent implements Serializable{
	public String version;
	
	public List<VillaChannelTheme> items;
}
