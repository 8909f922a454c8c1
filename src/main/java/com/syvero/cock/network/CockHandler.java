package com.syvero.cock.network;

/**
 * Holder of the IM long connection (the non-Rust path). The yid is the id the connection is
 * known by; it stays empty while no connection has logged in.
 */
public class CockHandler {
    private static final CockHandler instance = new CockHandler();

    private String yid = "";

    private CockHandler() {
    }

    public static CockHandler getInstance() {
        return instance;
    }

    public String getYid() {
        return yid;
    }
}
