package com.syvero.tav.uelog;

import androidx.fragment.app.Fragment;

import com.syvero.tav.manualstats.ManualStatsUtil;

/**
 * Fragment lifecycle hooks: a fragment that becomes shown to the user (resumed, not hidden,
 * visible hint set) enters the page path as a page of its own.
 */
public class TavFragmentListener {

    public static void onFragmentResume(Fragment fragment) {
        if (fragment.getUserVisibleHint() && !fragment.isHidden()) {
            ManualStatsUtil.enterPage(fragment);
        }
    }

    /** Nothing to record: the path moves on when the next page is entered. */
    public static void onFragmentPause(Fragment fragment) {
    }

    public static void onFragmentHiddenChanged(Fragment fragment, boolean hidden) {
        if (!hidden && fragment.isResumed() && fragment.getUserVisibleHint()) {
            ManualStatsUtil.enterPage(fragment);
        }
    }

    public static void tryFragmentUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        if (isVisibleToUser && fragment.isResumed() && !fragment.isHidden()) {
            ManualStatsUtil.enterPage(fragment);
        }
    }
}
