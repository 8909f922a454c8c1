package com.syvero.upgrader;

/** The upgrader's server calls; the request is tagged with its type. */
public enum EnumUpgraderRequestType {
    getUpgradeInfo
}
