/*
 * Detects the device vendor from Build.BRAND and, on matching devices, reads the OS brand from a
 * vendor system class found by reflection.
 */
package com.syvero.project.utils;

import android.os.Build;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tools.Logger;

public class HarmonyUtil {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 3690928412304035874L;
    private static final String logTag = "r";

    public static boolean isHuawei() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // Lowercasing makes the match case-insensitive, and either name appearing anywhere in the
        // brand is enough.
        String lowerCase = Build.BRAND.toLowerCase();
        return lowerCase.contains("huawei") || lowerCase.contains("honor");
    }

    /**
     * True only when the vendor check passes and the reflected getOsBrand returns exactly
     * "harmony"; a missing class, missing method or any other exception is logged and gives false.
     */
    public static boolean isHarmonyOs() {
        boolean isHarmony = true;
        try {
            if (!isHuawei()) {
                return false;
            }
            Class<?> cls = Class.forName("com.huawei.system.BuildEx");
            if (!"harmony".equals(cls.getMethod("getOsBrand", new Class[0]).invoke(cls, new Object[0]))) {
                isHarmony = false;
            }
            return isHarmony;
        } catch (ClassNotFoundException e) {
            Logger.error(logTag, "occured ClassNotFoundException");
            return false;
        } catch (NoSuchMethodException e2) {
            Logger.error(logTag, "occured NoSuchMethodException");
            return false;
        } catch (Exception e3) {
            Logger.error(logTag, "occur other problem");
            return false;
        }
    }
}
