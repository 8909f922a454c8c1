/*
 * Two shared string codes whose values are the digits one and two.
 */
package com.dallanex.paysdk.meituan;

public final class PayCodes {
	public static String VALUE_1 = "1";
	public static String VALUE_2 = "2";
}
