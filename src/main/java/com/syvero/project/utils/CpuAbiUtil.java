/*
 * Each check looks up exact names in Build.SUPPORTED_ABIS, so a device that lists both arm64-v8a
 * and armeabi-v7a counts as both ARM and ARM64. is64BitOs only asks whether any 64-bit ABI is
 * listed.
 */
package com.syvero.project.utils;

import android.os.Build;

/** What ABIs the device's CPU runs. */
public class CpuAbiUtil {

    public static boolean isArmDevice() {
        return supports("armeabi-v7a") || supports("armeabi");
    }

    public static boolean isArm64Device() {
        return supports("arm64-v8a");
    }

    public static boolean is64BitOs() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    private static boolean supports(String abi) {
        for (String s : Build.SUPPORTED_ABIS) {
            if (abi.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
