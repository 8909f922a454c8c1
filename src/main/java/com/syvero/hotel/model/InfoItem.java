package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * One yes/no info entry, which Facility.getMapList turns into a text row with a tick or cross.
 */
public class InfoItem implements Serializable {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -1533379549392308991L;
	// 显示文字
	public String k;
	// 是否具备该项
	public boolean v;
}
