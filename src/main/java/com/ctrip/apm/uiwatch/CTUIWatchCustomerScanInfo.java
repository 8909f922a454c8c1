package com.ctrip.apm.uiwatch;

/**
 * Implemented by views that count as content once shown (e.g. maps), whatever they draw.
 */
public interface CTUIWatchCustomerScanInfo {
}
