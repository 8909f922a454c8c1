// Stand-in for the crash reporter's custom-report API (a fork of ACRA that no registry serves; names as the code calls them).
package org.acra;

/** Starts a custom report ({@link d_2}); holds the common facts and the visitor flag every report goes with. */
public class a_2 {
    /** Set while the app runs in visitor mode (no device facts reported). */
    public static boolean f;
    static volatile Object commonParams;

    public static d_2 b() {
        return new d_2();
    }

    /** Sets the common facts (the app's device and version parameters) sent with each report. */
    public static void a(Object params) {
        commonParams = params;
    }
}
