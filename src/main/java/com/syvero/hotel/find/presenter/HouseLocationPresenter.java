/*
 * Turns a device position into a city for the house-location page and loads that city's discovery
 * content. updateLocation sends a reverse-geocoding request. Its success listener hands a matched
 * city to the view, while no match and failure both tell the view to use its default city.
 * queryCity separately posts a hybrid discovery request for a city id, flattens the returned
 * wrappers into one adapter list and passes the content to the bound view. Every network callback
 * first checks the inherited view field and does nothing when it is null.
 */
package com.syvero.hotel.find.presenter;

import android.content.Context;

import app.find.callback.HouseLocationCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GeocoderRequestParams;
import com.syvero.hotel.common.net.response.GeocoderResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindHouseLocContent;
import com.syvero.hotel.find.m.model.BaseHouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationWrapper;
import com.syvero.hotel.find.m.model.request.DiscoverGetHybridRequest;
import com.syvero.hotel.model.GeocoderModel;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.prirarel.ViewBoundCallback;

public class HouseLocationPresenter extends ViewBoundCallback<HouseLocationCallback.HouseLocationLoadCallback> implements HouseLocationCallback.HouseLocationActions {

    /**
     * Only read in queryCity, where a StoryService instance switches the request to the Pms
     * endpoint.
     */
    private FindService findService;

    /**
     * Passed to the request builder in queryCity.
     */
    private Context context;

    public HouseLocationPresenter(Context ctx, HouseLocationCallback.HouseLocationLoadCallback loadCallback, FindService apiFindService) {
        setView(loadCallback);
        this.findService = apiFindService;
        this.context = ctx;
    }

    @Override
    public void updateLocation(final double latitude, final double longitude) {
        //先请求逆地址编码，然后进行请求数据
        reverseGeocode(latitude, longitude);
    }

    /**
     * 请求地址编码
     */
    private void reverseGeocode(final double latitude, final double longitude) {
        // Coordinates are sent as their String.valueOf text, so 31.2 becomes "31.2".
        final GeocoderRequestParams params = new GeocoderRequestParams();
        params.parameter.latitude = String.valueOf(latitude);
        params.parameter.longitude = String.valueOf(longitude);
        final Type responseType = new TypeToken<GeocoderResponse>() {
        }.getType();
        // The listeners are field initialisers, so they already exist by the time any instance
        // method can reach this line.
        final SyveRoRequestConfig<GeocoderModel> config = new SyveRoRequestConfig<>(params.getEnumType(), responseType, geocodeListener, geocodeErrorListener);
        final Type paramsType = new TypeToken<GeocoderRequestParams>() {
        }.getType();
        config.sendToServer(params, paramsType);
        NetRequestCanceller.addRequest(config, null);
    }

    /**
     * 请求地址编码成功
     */
    private final Response.Listener<GeocoderModel> geocodeListener = new Response.Listener<GeocoderModel>() {
        @Override
        public void onResponse(GeocoderModel response) {
            handleGeocodeResult(response);
        }

        /**
         * 处理地址编码的结果model
         */
        public void handleGeocodeResult(GeocoderModel model) {
            // Returns with no fallback when view is null, so no default-city query is asked for.
            if (view == null) {
                return;
            }
            if (model != null) {
                int cityId = model.cityId;
                String cityName = model.cityName;
                // Only a positive id counts as a match: cityId 12 shows city 12 with its name,
                // while 0 or a negative id falls through to the default city.
                if (cityId > 0) {//如果有CityId,那么说明匹配到了周边的城市，把这个城市的信息展示给界面
                    view.showLocationCity(cityId, cityName);
                } else {
                    //没有匹配到城市信息，使用默认城市查询数据
                    view.queryDataWithDefaultCity();
                }
            } else {
                //没有结果，使用默认城市查询数据
                view.queryDataWithDefaultCity();
            }
        }
    };

    /**
     * Any geocoding failure falls back to the default city, so the page is never left without
     * data. Like the NetCallback handlers, this listener returns early when view is null.
     */
    private Response.ErrorListener geocodeErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (view == null) {
                return;
            }
            //请求不成功，使用默认城市查询数据
            view.queryDataWithDefaultCity();
        }
    };

    @Override
    public void queryCity(final int cityId) {
        final String findTypeApi = ApiHelper.getFunctionUrl(EnumRequestType.discoverGetHybrid);
        String requestUrl = findTypeApi;
        // Any other FindService keeps the discoverGetHybrid URL.
        if (findService instanceof StoryService) {
            requestUrl = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverGetHybrid);
        }
        DiscoverGetHybridRequest request = new DiscoverGetHybridRequest();
        request.parameter.cityId = cityId;
        final Type responseType = new TypeToken<SimpleResponse<FindHouseLocContent>>() {
        }.getType();
        // Loading status is set before the request is built, and one of the callbacks later
        // replaces it with success or error.
        view.setPageStatus(NetEnumPageStatus.loading);
        new RequestConfig.Builder<SimpleResponse<FindHouseLocContent>>()
                .setResponseType(responseType)
                .setUrl(requestUrl)
                .setParams(request)
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object taskTag) {
                        if (view == null) {
                            return;
                        }
                        // Success status is set even when the response is not a
                        // FindHouseLocContent, and in that case no content reaches the view.
                        view.setPageStatus(NetEnumPageStatus.success);
                        if (response instanceof FindHouseLocContent) {
                            FindHouseLocContent findHouseLocContent = (FindHouseLocContent) response;
                            // The flattened list is stored on the content object before the view
                            // receives it, so the view gets the wrappers and the adapter-ready
                            // items together.
                            findHouseLocContent.setLocalAdapterItems(buildLocationItems(findHouseLocContent));
                            view.setSuccessContent(findHouseLocContent);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object taskTag) {
                        if (view == null) {
                            return;
                        }
                        view.setPageStatus(NetEnumPageStatus.error, error.errorMessage);
                        // The requested cityId is handed back with the error so the view knows
                        // which city failed.
                        view.onLoadError(cityId);
                    }
                });
    }

    /**
     * 创建列表项
     *
     * @param locContent 已获取的数据内容
     */

    private List<BaseHouseLocationModel> buildLocationItems(FindHouseLocContent locContent) {
        // The list keeps the order of the calls: all hybrid house items first, then the location
        // filter items.
        ArrayList<BaseHouseLocationModel> itemlist = new ArrayList<>();
        appendWrapperItems(itemlist, locContent.getDiscoveryHybridHouseData());
        appendWrapperItems(itemlist, locContent.getLocationFilterData());
        return itemlist;
    }

    /**
     * 把Wrapper的列表项加入列表，并设置标题和更多文字
     */
    private List<? extends BaseHouseLocationModel> appendWrapperItems(List<BaseHouseLocationModel> itemList, HouseLocationWrapper<? extends BaseHouseLocationModel> wrapper) {
        // Marks the wrapper's first item with its title as a header, and its last item with the
        // more text and the last-item flag, then appends the whole wrapper. With three items, item
        // 0 gets the header and item 2 gets the flag and the text. With one item, that single item
        // gets all three. A null wrapper, a null item list or an empty list throws inside the try.
        // The exception is printed and nothing from that wrapper is added, so the other wrapper
        // still reaches the list.
        List<? extends BaseHouseLocationModel> items = null;
        try {
            String buttonName = wrapper.getMoreText();
            String wrapperTitle = wrapper.getTitle();
            items = wrapper.getItems();
            items.get(0).setItemShowHeader(wrapperTitle);
            items.get(items.size() - 1).setLastHouseOrderItem(true).setItemShowMoreText(buttonName);
            itemList.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

}
