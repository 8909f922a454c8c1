/*
 * Serializable holder of an app version string, read through its getter.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {
    public String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

}
