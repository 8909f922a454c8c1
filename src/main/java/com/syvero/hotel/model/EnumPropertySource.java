/*
 * Enumerates listing sources by integer code. The codes skip 8 to 10, and there is no lookup from
 * a code back to a constant.
 */
package com.syvero.hotel.model;

//房屋来源
public enum EnumPropertySource {
	All(0), //
	HomeAway(1), //
	TravelMob(2), //
	THH(3), //
	ZhuBaiJia(4), //
	SyveroHaiwai(5), //
	EzDing(6), //
	HB(7), //
	JTB(11), //
	Roomorama(12), //
	Bico(13), //
	Hanniwan(14);//

	private int value;

	private EnumPropertySource(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
