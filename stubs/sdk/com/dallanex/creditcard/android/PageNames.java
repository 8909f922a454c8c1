// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// this names a page (a class) for the SDK's dialogs and log.
package com.dallanex.creditcard.android;

public final class PageNames {
    private PageNames() {}

    public static String nameOf(Class<?> cls) { return cls == null ? "" : cls.getName(); }
}
