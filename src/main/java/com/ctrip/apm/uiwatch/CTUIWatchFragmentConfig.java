package com.ctrip.apm.uiwatch;

/**
 * A page made of fragments (tabs) whose fragments are watched as pages of their own.
 */
public interface CTUIWatchFragmentConfig {
    /** Whether the fragment's watch replaces the page's own. */
    boolean coverWatchingFragment();

    boolean enableFragmentWatch();
}
