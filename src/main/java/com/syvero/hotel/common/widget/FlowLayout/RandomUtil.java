/*
 * Returns a pseudo-random int between min and max, both inclusive, from a Random seeded with the
 * current time. When $flashChange is set, the call is forwarded to it instead.
 */
package com.syvero.hotel.common.widget.FlowLayout;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Random;

public class RandomUtil {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3249362215626818074L;

    public RandomUtil() {
    }

    public static int getRandomInt(int min, int max) {
        FlashChange change = $flashChange;
        // Bound max − min + 1 makes max reachable: min 3, max 5 gives nextInt(3) → 0..2 → 3..5. If
        // max < min the bound is zero or negative, and Random.nextInt throws
        // IllegalArgumentException.
        return change != null ? ((Number) change._access$dispatch("getRandomInt.(II)I", new Integer(min), new Integer(max))).intValue() : min + new Random(System.currentTimeMillis()).nextInt((max - min) + 1);
    }
}
