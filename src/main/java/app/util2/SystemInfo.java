/*
 * Exposes the device's Android release version string, read from Build.VERSION.RELEASE when the
 * class loads.
 */
package app.util2;

import android.os.Build;

import com.syvero.flash.core.runtime.FlashChange;

public class SystemInfo {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4690271677681126945L;

    public static final String osVersion = Build.VERSION.RELEASE;
}
