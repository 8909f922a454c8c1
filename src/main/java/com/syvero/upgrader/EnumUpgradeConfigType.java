package com.syvero.upgrader;

/** The upgrade settings UpgradeConfigSaver can keep. */
public enum EnumUpgradeConfigType {
    UpgradeInfo
}
