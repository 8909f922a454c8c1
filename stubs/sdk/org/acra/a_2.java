// Stand-in for the crash reporter's custom-report API (a fork of ACRA that no registry serves; names as the code calls them).
package org.acra;

/** Starts a custom report ({@link d_2}). */
public class a_2 {

    public static d_2 b() {
        return new d_2();
    }
}
