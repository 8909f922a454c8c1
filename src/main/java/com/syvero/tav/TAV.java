package com.syvero.tav;

import android.content.Context;

import com.syvero.project.modle.AppInsntance;

/**
 * Entry of the UE-log library: the context its writers use and the visit mode. In visit mode (the
 * privacy policy not yet accepted) no event is recorded; the app clears it once it may record.
 */
public class TAV {
    private static volatile boolean visitMode = true;

    public static Context getContext() {
        return AppInsntance.getInstance().getApplication();
    }

    public static void setVisitMode(boolean visit) {
        visitMode = visit;
    }

    public static boolean isVisitMode() {
        return visitMode;
    }
}
