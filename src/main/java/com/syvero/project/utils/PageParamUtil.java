package com.syvero.project.utils;

import ctrip.android.reactnative.CRNURL;

/**
 * Reads page parameters out of a page URL.
 */
public class PageParamUtil {

    /** The initialPage query value of a CRN URL (key matched ignoring case), or null. */
    public static String getInitialPage(String url) {
        return CRNURL.getQueryIgnoreCase("initialPage", url);
    }
}
