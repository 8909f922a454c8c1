/*
 * Builds the request parameters for each call and, except for order comments, hands them to send,
 * which creates a SyveRoRequestConfig, sends it and registers it with NetRequestCanceller under
 * the caller's tag so cancelRequest can drop every request of a screen. Order comments go through
 * a RequestConfig builder with the app's request headers and a callback instead of a listener
 * pair. Replies are parsed into the type passed to send, mostly a SyveRoResponse wrapping the
 * content.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.villa.model.SearchUnitFullParamsForVillaByCity;
import com.syvero.hotel.business.villa.model.VillaChannelVillaListResponse;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.GetOrderCommentParams;
import com.syvero.hotel.common.net.request.KeywordSearchParams;
import com.syvero.hotel.common.net.request.SearchUnitWWRequestParams;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.SearchUnitConditionWW;
import com.syvero.hotel.model.SearchUnitContentWW;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.lang.reflect.Type;
import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * The guest screens' hotel requests that are queued under a tag so a screen can cancel them: the
 * keyword (landmark) suggestions, the villa list of a city, a page of overseas houses, and the
 * comments of an order.
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /** Keyword suggestions of a destination, queued under tag. */
    public void fetchKeywordSearch(String keyword, int searchSource, String conditionTypes, String conditionTypesWW, int desId,
                                   int count, boolean constrainedByDes, boolean locationSearch,
                                   ResponseListener<ItemListContent<FilterAreaModel>> listener, Response.ErrorListener errorListener,
                                   Object tag, String appStats) {
        // listener must be non-null, since its getListener supplies the Volley listener handed to
        // send.
        KeywordSearchParams params = new KeywordSearchParams();
        params.parameter.keyword = keyword;
        params.parameter.searchSource = searchSource;
        params.parameter.conditionTypes = conditionTypes;
        params.parameter.conditionTypesWW = conditionTypesWW;
        params.parameter.desId = desId;
        params.parameter.count = count;
        params.parameter.isConstrainedByDes = constrainedByDes;
        params.parameter.isLocationSearch = locationSearch;
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
        // wrapped ItemListContent of FilterAreaModel.
        send(params, new TypeToken<SyveRoResponse<ItemListContent<FilterAreaModel>>>() {
        }.getType(), listener.getListener(), errorListener, tag, appStats);
    }

    /**
     * Same search with locationSearch fixed to false.
     */
    public void fetchKeywordSearch(String keyword, int searchSource, String conditionTypes, String conditionTypesWW, int desId,
                                   int count, boolean constrainedByDes,
                                   ResponseListener<ItemListContent<FilterAreaModel>> listener, Response.ErrorListener errorListener,
                                   Object tag, String appStats) {
        fetchKeywordSearch(keyword, searchSource, conditionTypes, conditionTypesWW, desId, count, constrainedByDes, false,
                listener, errorListener, tag, appStats);
    }

    /** One page of the villas matching the selections; withFilters asks for the filter groups too. */
    public void getVillaList(int pageIndex, int pageSize, boolean withFilters, List<SearchUnitSelection> selections,
                             ResponseListener<VillaChannelVillaListResponse> listener, Response.ErrorListener errorListener, Object tag) {
        SearchUnitFullParamsForVillaByCity params = new SearchUnitFullParamsForVillaByCity();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        // One flag drives both the geo and the filter condition groups, e.g. withFilters false
        // returns only the villas, with neither group.
        params.parameter.returnGeoConditions = withFilters;
        params.parameter.returnFilterConditions = withFilters;
        params.parameter.conditions = selections;
        // This reply is parsed straight into VillaChannelVillaListResponse, not wrapped in
        // SyveRoResponse, and no appStats is passed, so send uses the tag-only registration.
        send(params, VillaChannelVillaListResponse.class, listener.getListener(), errorListener, tag, null);
    }

    /** One page of the overseas houses matching the condition (with the H5 page's url when it opened the list). */
    public void getOverseasUnitList(int pageIndex, int pageSize, SearchUnitConditionWW condition, String h5Url,
                                    ResponseListener<SearchUnitContentWW> listener, Response.ErrorListener errorListener, Object tag) {
        SearchUnitWWRequestParams params = new SearchUnitWWRequestParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.searchUnitCondition = condition;
        params.parameter.H5Url = h5Url;
        // As with the keyword search, the content comes wrapped in SyveRoResponse, and the request
        // is registered by tag only.
        send(params, new TypeToken<SyveRoResponse<SearchUnitContentWW>>() {
        }.getType(), listener.getListener(), errorListener, tag, null);
    }

    /** Cancels the requests queued under tag. */
    public void cancelRequest(Object tag) {
        // Cancellation goes by tag, so it reaches only requests that send registered under the
        // same tag object; getOrderComments requests are not among them.
        NetRequestCanceller.cancelAll(tag);
    }

    /** The comments of an order (isWW 1 for an overseas order); the callback gets a SubmitOrderCommentModelContent. */
    public static void getOrderComments(Context context, int pageIndex, int pageSize, int commentId, long orderId,
                                        int commentStatus, int sortType, int isWW, NetCallback callback) {
        // Built with RequestConfig rather than send: the app's request headers are attached, the
        // tag is the params' enum type instead of a caller tag, and the reply goes to callback.
        GetOrderCommentParams params = new GetOrderCommentParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.commentID = commentId;
        params.parameter.orderID = orderId;
        params.parameter.commentStatus = commentStatus;
        params.parameter.sortType = sortType;
        params.parameter.isWW = isWW;
        // The URL comes from ApiHelper for the same enum type that serves as the tag, so every
        // order-comment request shares one tag.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(params)
                .setResponseType(new TypeToken<SyveRoResponse<SubmitOrderCommentModelContent>>() {
                }.getType()).setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(context, callback);
    }

    private static <T> void send(AbsSyveRoRequestParams params, Type responseType, Response.Listener<T> listener,
                                 Response.ErrorListener errorListener, Object tag, String appStats) {
        // The config carries the endpoint enum, the response type and both listeners; sendToServer
        // is then given params together with their runtime class.
        SyveRoRequestConfig<T> config = new SyveRoRequestConfig<>(params.getEnumType(), responseType, listener, errorListener);
        config.sendToServer(params, params.getClass());
        // A non-null appStats selects the addRequest overload that also takes it; null falls back
        // to the tag-only overload, as the villa and overseas lists always do.
        if (appStats != null) {
            NetRequestCanceller.addRequest(config, tag, appStats);
        } else {
            NetRequestCanceller.addRequest(config, tag);
        }
    }
}
