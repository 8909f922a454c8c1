package com.ctrip.ubt.mobile;

/**
 * The collection environment UBT uploads to: production or one of the test environments.
 */
public enum Environment {
    PRD,
    UAT,
    FAT
}
