package com.ctrip.apm.uiwatch;

/**
 * A container that keeps its watch running when one of its script pages disappears.
 */
public interface CTUIWatchCustomInterface {
    boolean ignoreCRNPageDisappearUIWatchCancel();
}
