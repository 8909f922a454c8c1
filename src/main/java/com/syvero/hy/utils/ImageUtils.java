package com.syvero.hy.utils;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands out request codes (activity results, permissions, handler messages) that do not clash within the process. */
public class ImageUtils {

    /** Codes stay within the low 16 bits, as activity and permission request codes must. */
    private static final AtomicInteger NEXT = new AtomicInteger(0x1000);

    public static int nextRequestCode() {
        return NEXT.getAndIncrement() & 0xFFFF;
    }

    public static int generateRequestCode() {
        return nextRequestCode();
    }

    public static int getPermissionRequestCode() {
        return nextRequestCode();
    }
}
