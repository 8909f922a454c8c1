/*
 * Builds the two city-picker requests against the PMS host. Both public methods pass a path and a
 * parameter map to load, which expects each answer as a SimpleResponse wrapping a ListContent of
 * CityModel and hands it to the caller's callback. The province list sends no parameters, and the
 * city list sends one province's code.
 */
package com.syvero.merchantcenter.widget.cityselectview.cityselectinterface;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.lib.dal.ListContent;
import com.syvero.merchantcenter.widget.cityselectview.model.CityModel;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** Loads the city picker's lists: the provinces, then the cities of one province. */
public class CitySelectApi {

    public static void loadParentCities(Context context, NetCallback callback) {
        load(context, callback, "/v1/getprovinces", new HashMap<String, Object>());
    }

    public static void loadChildCities(Context context, String cityCode, NetCallback callback) {
        Map<String, Object> param = new HashMap<String, Object>();
        // The server key is provinceId: the value passed as cityCode is the code of the province
        // picked on the first page.
        param.put("provinceId", cityCode);
        load(context, callback, "/v1/getcities", param);
    }

    private static void load(Context context, NetCallback callback, String path, Map<String, Object> param) {
        // The anonymous TypeToken subclass keeps the nested generic type at runtime, so the parser
        // can build the whole wrapped list of CityModel.
        Type responseType = new TypeToken<SimpleResponse<ListContent<CityModel>>>() {
        }.getType();
        // The path also serves as the request tag, so the two requests carry different tags.
        new RequestConfig.Builder()
                .setParams(RequestParams.getRequestParams(param))
                .setResponseType(responseType)
                .setTag(path)
                .setUrl(HostConfig2.getHost("PMS") + path)
                .create(context, callback);
    }
}
