/*
 * Serializable holder for a list of ShareSetting entries. items stays null until something assigns
 * it, because no initializer or constructor sets it.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;

import com.syvero.hotel.business.product.model.ShareSetting;

public class DetailShareItemModel implements Serializable {

    public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 1968020890867387100L;
	public ArrayList<ShareSetting> items;
    
}
