// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// this names a class for the SDK's event log.
package com.dallanex.creditcard.android;

public final class ClassNameUtil {
    private ClassNameUtil() {}

    public static String getName(Class<?> cls) { return cls == null ? "" : cls.getSimpleName(); }
}
