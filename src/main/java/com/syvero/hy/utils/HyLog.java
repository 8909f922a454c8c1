/*
 * Logging entry points for info messages, throwables and errors. Each passes its arguments to the
 * static $flashChange dispatcher when one is installed and otherwise returns without doing
 * anything. Callers such as readAssetText therefore produce log output only while a dispatcher is
 * set.
 */
package com.syvero.hy.utils;

import com.syvero.flash.core.runtime.FlashChange;

public class HyLog {
    public static final long serialVersionUID = 6674626757963358774L;

    public static transient volatile FlashChange $flashChange;

    public static void logInfo(String tag, String msg) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            instantFix._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", tag, msg);
        }
    }

    public static void logThrowable(Throwable throwable) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            instantFix._access$dispatch("a.(Ljava/lang/Throwable;)V", throwable);
        }
    }

    public static void logError(String tag, String msg) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            instantFix._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", tag, msg);
        }
    }
}
