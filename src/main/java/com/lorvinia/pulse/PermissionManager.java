/*
 * Lazily created singleton that queries native code for a permission value per URL;
 * checkPermission counts any nonzero value as granted.
 */
package com.lorvinia.pulse;

public class PermissionManager {

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return PermissionManager.Loader.INSTANCE;
    }

    static class Loader {
        private static final PermissionManager INSTANCE = new PermissionManager();

        private Loader() {
        }
    }

    public long getPermission(String url) {
        return nativeGetPermission(url);
    }

    public boolean checkPermission(String url) {
        return getPermission(url) != 0;
    }

    private native long nativeGetPermission(String url);
}
