package com.syvero.project.modle;

import java.io.Serializable;

/** The upgrade the server offers, as its upgrade-info reply carries it. */
public class UpgradeInfoContent implements Serializable {
    public UpgradeInfo upgradeInfo;

    public static class UpgradeInfo implements Serializable {
        public String appVersion;
        public String upgradeURL;
        public String releaseNote;
        public String releaseFormatDate;
        /** 1: the upgrade is forced. */
        public int upgradeType;
    }
}
