/*
 * Callback reporting an internal Google route search result: a success flag, a PathInfo and the
 * CGoogleRouter.
 */
package ctrip.android.map.google;

import ctrip.android.map.model.PathInfo;

interface CGoogleInternalRouterSearchCallback {
    void onGoogleInternalRouterSearchResult(
                                             boolean succeed, PathInfo googleRouter, CGoogleRouter cGoogleRouter);
}
