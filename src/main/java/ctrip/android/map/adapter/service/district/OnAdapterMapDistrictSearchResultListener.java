/*
 * Callback that receives the result info of a district search.
 */
package ctrip.android.map.adapter.service.district;

public interface OnAdapterMapDistrictSearchResultListener {
    void callback(CAdapterMapDistrictSearchCallbackInfo districtSearchResult);
}
