/*
 * Groups a unit's facility, service, amenity and other entries as lists of InfoItem, and
 * getMapList turns such a list into map rows for display, each row holding the entry text and a
 * tick or cross drawable id.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Facility implements Serializable {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -8377533217864517336L;

	public List<InfoItem> allUnitFacility;
	public List<InfoItem> allUnitService;
	public List<InfoItem> allUnitAmenity;
	public List<InfoItem> allUnitOthers;

	/**
	 * 将List转换为ArrayList<HashMap<String, Object>>
	 */
	public static ArrayList<HashMap<String, Object>> getMapList(
			List<InfoItem> list) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (ArrayList) change._access$dispatch("getMapList.(Ljava/util/List;)Ljava/util/ArrayList;", list);
		}
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// The list must be non-null; rows keep the input order, one map per item, so an empty
		// input yields an empty result.
		for (InfoItem info : list) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("txt", info.k);
			// An item whose v is true gets info_ok, otherwise info_wrong; the text goes under key
			// "txt" and the drawable id under "img".
			int imgId = info.v ? R.drawable.info_ok : R.drawable.info_wrong;
			map.put("img", imgId);
			data.add(map);
		}
		return data;
	}

}
