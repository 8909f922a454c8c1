/*
 * Reports whether a feature is on by testing its bit against an int mask read from CacheUtil.
 */
package com.syvero.hotel.model;

import unnamed.CacheUtil;

public enum EnumSimpleFunctionEnable {
	None(0),
	IntentionOrderEnabled(2);

    int value;

    EnumSimpleFunctionEnable(int value) {
        this.value = value;
    }

    /**
     * true可用，false不可用
     */
    public static boolean isEnable(EnumSimpleFunctionEnable use) {
        int enable = CacheUtil.getInt("enumSimpleFunctionEnable_Type", "enumSimpleFunctionEnable", 0);
        // For example, a mask of 3 enables IntentionOrderEnabled because 3 & 2 = 2. None has the
        // value 0, so it is never enabled.
        return enable != 0 && ((enable & use.value) != 0);
    }
}
