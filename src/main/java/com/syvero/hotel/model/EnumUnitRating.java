/*
 * Maps each unit rating to a fixed integer code from 0 to 3, which GetValue returns; when the
 * shared static $flashChange hook is set, GetValue hands the call to its dispatch instead.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 标签评级属性
 */
public enum EnumUnitRating {

	/**
	 * 标签评级属性:PowerValue（数值） 
NONE = 0,//无 
LUXURY = 1,//豪华 
HIGH_QUALITY = 2,//高品质 
NORMAL = 3,//普通 
	 */
	NONE(0),
	LUXURY(1),
	HIGH_QUALITY(2),
	NORMAL(3);
	public static transient volatile FlashChange $flashChange;
	private int value;

	private EnumUnitRating(int powerValue){
		value=powerValue;
	}
	public int GetValue(){
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("GetValue.()I", this)).intValue();
        }
        return value;
    }
}
