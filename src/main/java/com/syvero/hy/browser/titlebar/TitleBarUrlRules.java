package com.syvero.hy.browser.titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * Urls whose title bar is left alone: a page url containing one of the names set here is not
 * pushed onto a HyView's UrlStack.
 */
public class TitleBarUrlRules {
    private static final TitleBarUrlRules INSTANCE = new TitleBarUrlRules();
    private final List<String> titleBarNames = new ArrayList<>();

    public static TitleBarUrlRules getInstance() {
        return INSTANCE;
    }

    /** Replaces the names; null clears them. */
    public void setTitleBarNames(List<String> names) {
        titleBarNames.clear();
        if (names != null) titleBarNames.addAll(names);
    }

    public boolean isExcluded(String url) {
        if (url == null) return false;
        for (String name : titleBarNames) {
            if (name != null && !name.isEmpty() && url.contains(name)) return true;
        }
        return false;
    }
}
