package com.syvero.hotel.smartassistant.dal;

import com.syvero.project.config.HostConfig2;

/** The smart-assistant (IOT) server's functions, each at its path on the IOT host. */
public enum EnumIOTFunction {
    /** Uploads a guest's ID card, liveness delta and photos for a house. */
    UserAuthentication("/uas/userauthentication");

    private final String path;

    EnumIOTFunction(String path) {
        this.path = path;
    }

    public String getUrl() {
        return HostConfig2.getHost("IOT") + path;
    }
}
