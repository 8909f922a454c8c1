/*
 * Checks whether the app holds a given permission using the context kept by HybridManager, so that
 * manager must have its context before the first call. The result is true only when the check
 * returns PERMISSION_GRANTED.
 */
package com.syvero.hy.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.HybridManager;

public class PermissionUtils2 {
    public static final long serialVersionUID = -3608266169485531668L;

    public static transient volatile FlashChange $flashChange;

    public static boolean hasPermission(String permission) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return ((Boolean) instantFix._access$dispatch("a.(Ljava/lang/String;)Z", permission)).booleanValue();
        }
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(HybridManager.getInstance().getContext(), permission);
    }
}
