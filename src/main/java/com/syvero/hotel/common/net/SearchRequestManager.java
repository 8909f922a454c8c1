package com.syvero.hotel.common.net;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.product.model.KeywordSearchSuggest;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.common.net.request.KeywordSearchSuggestRequestParam;
import com.syvero.hotel.common.net.request.SaveCustomerInvoicesParams;
import com.syvero.hotel.common.net.request.SearchUnitFullParams;
import com.syvero.hotel.common.net.response.SaveCustomerInvoicesResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.ItemListContent;

import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * Sends the unit search (SearchUnitFull) of the search screens and queues it under the caller's
 * request source, so that a screen can cancel its own searches.
 */
public class SearchRequestManager {

    private static final SearchRequestManager INSTANCE = new SearchRequestManager();

    public static SearchRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param returnGeoConditions    whether the reply should carry the location filter groups
     * @param returnFilterConditions whether the reply should carry the other filter groups
     * @param selections             the conditions searched for; they replace those of params
     * @param requestSource          tag the request is queued under (see NetRequestCanceller)
     * @param params                 paging and other request fields; a new one when null
     * @param appStats               statistics string sent along with the request
     */
    public SyveRoRequestConfig<SearchUnitFullContent> searchUnits(Context context, boolean returnGeoConditions,
                                                                  boolean returnFilterConditions, List<SearchUnitSelection> selections,
                                                                  ItemListCallback<SearchUnitFullContent> callback, Response.ErrorListener errorListener,
                                                                  Object requestSource, SearchUnitFullParams params, String appStats) {
        if (params == null) {
            params = new SearchUnitFullParams();
        }
        params.parameter.returnGeoConditions = returnGeoConditions;
        params.parameter.returnFilterConditions = returnFilterConditions;
        params.parameter.conditions = selections;
        SyveRoRequestConfig<SearchUnitFullContent> config = DALManager.getSearchUnitFullRequest(context, params, callback, errorListener);
        NetRequestCanceller.addRequest(config, requestSource, appStats);
        return config;
    }

    /**
     * Asks for the suggestions of a typed keyword in a city.
     *
     * @param tag      tag the request is queued under (see NetRequestCanceller)
     * @param appStats statistics string sent along with the request
     */
    public SyveRoRequestConfig<ItemListContent<KeywordSearchSuggest>> search(String keyword, int cityId,
                                                                            KeywordSearchSuggestRequestParam.EnumKeywordSearchSuggestEntryType entryType,
                                                                            ItemListCallback<ItemListContent<KeywordSearchSuggest>> callback,
                                                                            Response.ErrorListener errorListener, Object tag, String appStats) {
        KeywordSearchSuggestRequestParam param = new KeywordSearchSuggestRequestParam();
        param.parameter.keyword = keyword;
        param.parameter.cityId = cityId;
        param.parameter.entryType = entryType;
        SyveRoRequestConfig<ItemListContent<KeywordSearchSuggest>> config = DALManager.getKeywordSearchSuggestRequest(param, (ItemListCallback) callback, errorListener);
        NetRequestCanceller.addRequest(config, tag, appStats);
        return config;
    }

    /** Saves a delivery address (a new one, or the one of its id); the reply's content is the saved address. */
    public static void saveDeliveryAddress(Context context, DeliveryAddress address, NetCallback callback) {
        SaveCustomerInvoicesParams params = new SaveCustomerInvoicesParams();
        params.parameter = address;
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(params)
                .setResponseType(new TypeToken<SaveCustomerInvoicesResponse>() {
                }.getType()).setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(context, callback);
    }

    /** The same save, as the edit screen calls it. */
    public static void saveAddress(Context context, DeliveryAddress address, NetCallback callback) {
        saveDeliveryAddress(context, address, callback);
    }

    /**
     * Asks the suggestion service (KeywordSearchSuggestold) for the suggestions of a typed keyword in a city,
     * for the screen given by its source type; the answer carries V2 suggestions. The type filter and the
     * current-city flag of the callers are not part of this request.
     *
     * @param tag      tag the request is queued under (see NetRequestCanceller)
     * @param appStats statistics string sent along with the request
     */
    public SyveRoRequestConfig<com.syvero.hotel.dal.ItemListContent<com.syvero.hotel.business.product.model.KeywordSearchSuggestV2>> request(
            String keyword, int cityId, com.syvero.hotel.common.net.request.KeywordSearchSuggestOldRequestParam.SourceType sourceType,
            int typeFilter, boolean currentCity,
            ItemListCallback<com.syvero.hotel.dal.ItemListContent<com.syvero.hotel.business.product.model.KeywordSearchSuggestV2>> callback,
            Response.ErrorListener errorListener, Object tag, String appStats) {
        com.syvero.hotel.common.net.request.KeywordSearchSuggestOldRequestParam param =
                new com.syvero.hotel.common.net.request.KeywordSearchSuggestOldRequestParam(keyword, cityId, sourceType);
        SyveRoRequestConfig<com.syvero.hotel.dal.ItemListContent<com.syvero.hotel.business.product.model.KeywordSearchSuggestV2>> config =
                new SyveRoRequestConfig<>(param.getEnumType(),
                        new TypeToken<com.syvero.hotel.common.net.response.KeywordSearchSuggestV2Response>() {
                        }.getType(), callback.getListener(), errorListener);
        config.sendToServer(param, new TypeToken<com.syvero.hotel.common.net.request.KeywordSearchSuggestOldRequestParam>() {
        }.getType());
        NetRequestCanceller.addRequest(config, tag, appStats);
        return config;
    }

    /** The "guess you like" suggestions: {@link #request} with no typed filter. */
    public SyveRoRequestConfig<com.syvero.hotel.dal.ItemListContent<com.syvero.hotel.business.product.model.KeywordSearchSuggestV2>> requestGuessULike(
            String keyword, int cityId, com.syvero.hotel.common.net.request.KeywordSearchSuggestOldRequestParam.SourceType sourceType,
            ItemListCallback<com.syvero.hotel.dal.ItemListContent<com.syvero.hotel.business.product.model.KeywordSearchSuggestV2>> callback,
            Response.ErrorListener errorListener, Object tag, String appStats) {
        return request(keyword, cityId, sourceType, 0, false, callback, errorListener, tag, appStats);
    }
}
