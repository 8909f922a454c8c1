/*
 * Hooks for a share operation starting, finishing and being reset.
 */
package com.library.share;

public interface ShareStateListener {
    void onShareStart();
    void onShareFinish();
    void onShareReset();
}
