/*
 * Lists nearby-place categories by integer code. valueOf(int) returns null for unknown codes.
 * toString(int) turns that null into an empty string and maps the four known codes to their
 * Chinese labels; for example, 3 gives 购物.
 */
package com.syvero.hotel.model;

/**
 * 周边信息类型
 * */
public enum EnumSurroundingType {
	Food(1),// 美食
	Scene(2),// 景点
	Shopping(3),// 购物
	Fun(4); //娱乐
	private int value;

	private EnumSurroundingType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}

	public static EnumSurroundingType valueOf(int value) {
		for (EnumSurroundingType t : EnumSurroundingType.values()) {
			if (t.getValue() == value) {
				return t;
			}
		}
		return null;
	}

	public static String toString(int value) {
		String result = "";
		EnumSurroundingType type = valueOf(value);
		if (type == null) {
			return result;
		}
		switch (type){
			case Food:
				result = "美食";
				break;
			case Scene:
				result = "景点";
				break;
			case Shopping:
				result = "购物";
				break;
			case Fun:
				result = "娱乐";
				break;
			default:
				break;
		}
		return result;
	}
}
