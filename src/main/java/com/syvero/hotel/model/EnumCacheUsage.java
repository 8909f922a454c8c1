/*
 * Tags a cached unit as visit history or favorite by integer code. getEnumByValue falls back to
 * VisitHistory, not None, for an unknown code such as 5.
 */
package com.syvero.hotel.model;

/**
 * 本地缓存用途
 *
 */
public enum EnumCacheUsage {
	// 缺省
	None(0),
	// 浏览历史 
	VisitHistory(1),
	// 收藏列表
	Favorite(2);
	
	private int mValue;

	private EnumCacheUsage(int value) {
		this.mValue = value;
	}
	
	public int getValue() {
		return this.mValue;
	}
	
	public static EnumCacheUsage getEnumByValue(int value) {
		EnumCacheUsage result = EnumCacheUsage.VisitHistory;
		for (EnumCacheUsage t : EnumCacheUsage.values()) {
			if (t.getValue() == value) {
				result = t;
				break;
			}
		}
		return result;
	}
}
