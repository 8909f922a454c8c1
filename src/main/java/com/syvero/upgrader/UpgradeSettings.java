/*
 * Holds one static enabled flag, false until code sets it.
 */
package com.syvero.upgrader;

public class UpgradeSettings {

	public static boolean enabled;

}
