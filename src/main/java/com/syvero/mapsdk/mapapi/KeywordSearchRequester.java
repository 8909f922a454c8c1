package com.syvero.mapsdk.mapapi;

import com.syvero.mapsdk.mapapi.map.utils.TjMapType;

import app.map.geocode.TaskCallback;

/**
 * Keyword suggestion search of the map pages; callers finish it when their page goes away.
 */
public class KeywordSearchRequester {

    /**
     * Only BAIDU yields a search; other types return null. The Baidu SDK in this build has no
     * suggestion search session, so finishing it has nothing to release.
     */
    public static TaskCallback createSuggestionSearch(TjMapType type) {
        TaskCallback search = null;
        switch (type) {
            case BAIDU:
                search = new TaskCallback() {
                    @Override
                    public void onFinished() {
                    }
                };
                break;
        }
        return search;
    }
}
