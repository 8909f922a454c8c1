package com.ctrip.ubt.mobile.common;

/**
 * How events at the same moment are tied to one context (UBTInitiator.setDataCorrelation).
 */
public enum UBTContextCorrelation {
    ContextTypeTime
}
