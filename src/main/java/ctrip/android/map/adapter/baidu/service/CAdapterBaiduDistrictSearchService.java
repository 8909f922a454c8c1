/*
 * Looks up a district's boundary through Baidu's DistrictSearch and reports it through the adapter
 * listener. The city name must be present, while the district name is optional. A successful
 * result carries the city code, city name, an optional BD09 centre and one BD09 coordinate path
 * per boundary polyline. Failures, an empty boundary and exceptions thrown while starting the
 * search are all reported as fail callbacks with a message.
 */
package ctrip.android.map.adapter.baidu.service;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;

import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.service.district.CAdapterMapDistrictSearchCallbackInfo;
import ctrip.android.map.adapter.service.district.CAdapterMapDistrictSearchInfoResult;
import ctrip.android.map.adapter.service.district.CAdapterSearchDistrictOptions;
import ctrip.android.map.adapter.service.district.OnAdapterMapDistrictSearchResultListener;
import ctrip.android.map.adapter.type.CAdapterMapCoordinateType;

import java.util.ArrayList;
import java.util.List;

public class CAdapterBaiduDistrictSearchService {

    public static void districtSearch(CAdapterSearchDistrictOptions options,
                                      final OnAdapterMapDistrictSearchResultListener listener) {
        if (options == null) {
            callbackFailResult(listener, "param is null");
            return;
        }

        // The city is required; the district is passed through as given, even if empty.
        String query = options.getCity();
        final String district = options.getDistrict();
        if (TextUtils.isEmpty(query)) {
            callbackFailResult(listener, "Illegal parameters:" + options.toString());
            return;
        }

        // A new search instance is made per call and destroyed in its own callback once the result
        // has been reported.
        final DistrictSearch districtSearch = DistrictSearch.newInstance();
        districtSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
            @Override
            public void onGetDistrictResult(DistrictResult districtResult) {
                if (districtResult == null) {
                    callbackFailResult(listener, "SearchResult error,"
                            + (districtResult == null || districtResult.error == null ? ""
                            : districtResult.error.toString()));
                } else if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    CAdapterMapDistrictSearchInfoResult result = new CAdapterMapDistrictSearchInfoResult();
                    // The numeric city code is reported as its decimal string.
                    result.setCode(String.valueOf(districtResult.cityCode));
                    result.setName(districtResult.cityName);
                    // The centre is optional and is left unset when the result has none.
                    if (districtResult.centerPt != null) {
                        result.setCenter(new CAdapterMapCoordinate(CAdapterMapCoordinateType.BD09,
                                districtResult.centerPt.latitude, districtResult.centerPt.longitude));
                    }
                    List<List<CAdapterMapCoordinate>> coordinateListList = new ArrayList<List<CAdapterMapCoordinate>>();
                    // Each inner list is one boundary polyline, and its points are copied in order
                    // as BD09 coordinates.
                    List<List<LatLng>> latLngListList = districtResult.getPolylines();
                    if (latLngListList != null && latLngListList.size() > 0) {
                        for (List<LatLng> latLngList : latLngListList) {
                            List<CAdapterMapCoordinate> coordinateList = new ArrayList<CAdapterMapCoordinate>();
                            for (LatLng latLng : latLngList) {
                                coordinateList.add(
                                        new CAdapterMapCoordinate(CAdapterMapCoordinateType.BD09,
                                                latLng.latitude, latLng.longitude));
                            }
                            coordinateListList.add(coordinateList);
                        }
                        result.setPaths(coordinateListList);
                    }
                    // A result with NO_ERROR but no paths is still reported as a failure; a centre
                    // alone is not enough.
                    if (result.getPaths() == null || result.getPaths().size() <= 0) {
                        callbackFailResult(listener, "SearchResult NO ERROR but data is empty");
                    } else {
                        callbackSuccessResult(listener, result);
                    }
                } else {
                    // Any other error code is reported with the error enum's name in the message.
                    callbackFailResult(listener, "SearchResult error,"
                            + (districtResult == null || districtResult.error == null ? ""
                            : districtResult.error.toString()));

                }
                districtSearch.destroy();
            }
        });
        // Any Throwable thrown while starting the search is turned into a fail callback instead of
        // reaching the caller.
        try {
            districtSearch.searchDistrict(new DistrictSearchOption().cityName(query).districtName(district));
        } catch (Throwable e) {
            callbackFailResult(listener, "Throwable:" + e.toString());
        }
    }

    /**
     * A null listener skips the report without error.
     */
    private static void callbackSuccessResult(OnAdapterMapDistrictSearchResultListener listener,
                                              CAdapterMapDistrictSearchInfoResult result) {
        if (listener != null) {
            CAdapterMapDistrictSearchCallbackInfo callbackInfo = new CAdapterMapDistrictSearchCallbackInfo();
            callbackInfo.setSuccess(true);
            callbackInfo.setResult(result);

            listener.callback(callbackInfo);
        }
    }

    /**
     * Failure info carries only the success flag and message; no result is set.
     */
    private static void callbackFailResult(OnAdapterMapDistrictSearchResultListener listener, String msg) {
        if (listener != null) {
            CAdapterMapDistrictSearchCallbackInfo callbackInfo = new CAdapterMapDistrictSearchCallbackInfo();
            callbackInfo.setSuccess(false);
            callbackInfo.setErrorMsg(msg);
            listener.callback(callbackInfo);
        }
    }

}
