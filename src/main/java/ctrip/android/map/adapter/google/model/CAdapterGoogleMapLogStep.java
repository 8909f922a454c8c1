/*
 * Re-exports seven of the shared CAdapterMapLogStep constants under a Google-specific class name.
 * Each field refers to the same object as the shared constant, so logging either name records the
 * same step.
 */
package ctrip.android.map.adapter.google.model;

import ctrip.android.map.adapter.model.CAdapterMapLogStep;

/**
 * The steps of loading the Google web map, logged through CAdapterMapLogUtil.logMapStep.
 */
public final class CAdapterGoogleMapLogStep {
    public static final CAdapterMapLogStep INIT_MAP_VIEW_START = CAdapterMapLogStep.INIT_MAP_VIEW_START;
    public static final CAdapterMapLogStep ON_MAP_LOADED = CAdapterMapLogStep.ON_MAP_LOADED;
    public static final CAdapterMapLogStep ON_MAP_LOAD_TIMEOUT = CAdapterMapLogStep.ON_MAP_LOAD_TIMEOUT;
    public static final CAdapterMapLogStep ON_MAP_LOAD_FAIL = CAdapterMapLogStep.ON_MAP_LOAD_FAIL;
    public static final CAdapterMapLogStep GOOGLE_WEBVIEW_ERROR = CAdapterMapLogStep.GOOGLE_WEBVIEW_ERROR;
    public static final CAdapterMapLogStep GOOGLE_MAP_CREATED = CAdapterMapLogStep.GOOGLE_MAP_CREATED;
    public static final CAdapterMapLogStep GOOGLE_MAP_TILESLOADED = CAdapterMapLogStep.GOOGLE_MAP_TILESLOADED;

    /**
     * Private, so the class is used only for its constants and never instantiated.
     */
    private CAdapterGoogleMapLogStep() {
    }
}
