/*
 * One theme: id, display name, picture URL and unit count.
 */
package com.syvero.hotel.business.villa.model;

import java.io.Serializable;

public class VillaChannelTheme implements Serializable {

	public int id;

	public String name;

	public String pictureUrl;

	public int unitCount;
}
