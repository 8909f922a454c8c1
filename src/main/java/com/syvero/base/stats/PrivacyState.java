package com.syvero.base.stats;

/**
 * Privacy模式: normal use, or visitor mode (browsing without the privacy agreement)
 */
public enum PrivacyState {
    NORMAL_MODE,
    VISITOR_MODE
}
