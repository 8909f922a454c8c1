/*
 * Callback that receives the result info of a route search.
 */
package ctrip.android.map.adapter.service.route;

public interface OnRouterSearchResultListener {
	public void callback(CAdapterRouteSearchCallbackInfo adapterRouteSearchCallbackInfo);
}
