package org.acra;

/** Starts a custom report ({@link d_2}). */
public class a_2 {

    public static d_2 b() {
        return new d_2();
    }
}
