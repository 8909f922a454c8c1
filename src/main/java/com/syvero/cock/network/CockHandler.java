package com.syvero.cock.network;

/**
 * The TCP IM connection's holder (the path used when the Rust IM is off): it keeps the yid the
 * connection was given, null while none was.
 */
public class CockHandler {

    private static final CockHandler INSTANCE = new CockHandler();

    private String yid;

    public static CockHandler getInstance() {
        return INSTANCE;
    }

    public String getYid() {
        return yid;
    }
}
