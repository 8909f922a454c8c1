// Stand-in for React Native's resolver of local image names.
package com.facebook.react.views.imagehelper;

/**
 * Keeps the hook for a handler of local CRN image sources.
 */
public class ResourceDrawableIdHelper {
    private static CRNLocalSourceHandler sCRNLocalSourceHandler;

    public static void setCRNLocalSourceHandler(CRNLocalSourceHandler handler) {
        sCRNLocalSourceHandler = handler;
    }

    public interface CRNLocalSourceHandler {
    }
}
