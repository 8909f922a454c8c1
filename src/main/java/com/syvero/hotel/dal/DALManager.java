package com.syvero.hotel.dal;

import android.content.Context;

import unnamed.CallbackRequester;
import unnamed.CallbackTarget;
import unnamed.LogUtils;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.product.model.KeywordSearchSuggest;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.login.model.request.OauthLoginParams;
import com.syvero.hotel.business.profile.model.UserRegisterModel;
import com.syvero.hotel.business.profile.model.request.CollectHouseAddRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.business.profile.model.request.UpdateAvatorReq;
import com.syvero.hotel.business.profile.model.response.UpdateAvatorResponse;
import com.syvero.lib.business.profile.model.request.GetUserInfoReq;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.lib.dal.ListContent;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.Ant170RequestParams;
import com.syvero.hotel.common.net.request.DeleteOrderRequestParams;
import com.syvero.hotel.common.net.request.GetSearchConditionWWParams;
import com.syvero.hotel.common.net.request.FavoriteRequestParams;
import com.syvero.hotel.common.net.request.GetUnitCommentRequestParams;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.unitBrief;
import com.syvero.hotel.common.net.request.KeywordSearchSuggestRequestParam;
import com.syvero.hotel.common.net.request.SearchUnitFullParams;
import com.syvero.hotel.common.net.response.Ant170Response;
import com.syvero.hotel.common.net.response.KeywordSearchSuggestV2Response;
import com.syvero.hotel.common.net.response.SearchUnitFullResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Static factory for network requests. Each method builds the Gson response Type, and for most
 * calls the request param Type, then hands both to a request config that sends at once.
 */
public class DALManager {

    public static final long serialVersionUID = 6511232532663076921L;

    public static void RequestUserInfo(Context context, NetCallback netCallback, int requestTag) {

        // The anonymous TypeToken subclass keeps the generic type at runtime so Gson can
        // deserialize GetUserInfoResponse. Because of this, each token must be its own subclass
        // and cannot be shared through a plain Class.
        Type type = new TypeToken<GetUserInfoResponse>() {

            public static final long serialVersionUID = -1289786688641077598L;
        }.getType();
        // Computes the same URL that the builder below computes again. It only logs, and removing
        // it does not change the request.
        LogUtils.log("zhangsan", "userInfoUrl : " + ApiHelper.getFunctionUrl(EnumRequestType.GetUserInfo));
        // The requestTag passes through setTag, and the callback receives the outcome. This method
        // returns nothing, so callers cannot keep a handle to the request.
        new RequestConfig.Builder<>().setParams(new GetUserInfoReq()).setResponseType(type).setTag(requestTag)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUserInfo))
                .create(context, netCallback);

    }

    /** Sets the uploaded picture at url as the user's avatar; netCallback gets the reply's content tagged EnumRequestType.SaveAvatar. */
    public static void SaveAvatar(Context context, NetCallback netCallback, String url) {
        UpdateAvatorReq params = new UpdateAvatorReq();
        params.parameter.url = url;
        Type type = new TypeToken<UpdateAvatorResponse>() {
        }.getType();
        new RequestConfig.Builder<>().setParams(params).setResponseType(type).setTag(EnumRequestType.SaveAvatar)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.SaveAvatar))
                .create(context, netCallback);
    }

    /** The signed-in user's info, sent the older way: the reply text goes to target.onCallbackFromThread under requestCode. */
    public static void GetUserInfo(CallbackTarget target, int requestCode, boolean showLoading, boolean cancelable) {
        CallbackRequester.send(target, requestCode, new request(EnumRequestType.GetUserInfo),
                ApiHelper.getFunctionUrl(EnumRequestType.GetUserInfo), showLoading, cancelable);
    }

    /**
     * The newest order notice and promotion pushed since beginTime (milliseconds, sent as local
     * "yyyy-MM-dd HH:mm:ss" text), sent the older way; the reply goes to target under request code 0.
     */
    public static void GetNoticeAndPromotionNotification(CallbackTarget target, long beginTime) {
        GetNoticeAndPromotionNotificationRequest req = new GetNoticeAndPromotionNotificationRequest();
        req.parameter.beginTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(beginTime));
        CallbackRequester.send(target, 0, req, ApiHelper.getFunctionUrl(EnumRequestType.GetNoticeAndPromotionNotification), false, false);
    }

    /** The filter conditions of a city for the filter screen, sent the older way (reply to target under requestCode). */
    public static void GetSearchCondition(CallbackTarget target, int requestCode, int cityId) {
        GetSearchConditionRequest req = new GetSearchConditionRequest();
        req.parameter.cityID = cityId;
        CallbackRequester.send(target, requestCode, req, ApiHelper.getFunctionUrl(EnumRequestType.GetSearchConditionNew), false, false);
    }

    /** The overseas filter conditions of a city, sent the older way (reply to target under requestCode). */
    public static void GetSearchConditionWW(CallbackTarget target, int requestCode, int cityId) {
        GetSearchConditionWWParams req = new GetSearchConditionWWParams();
        req.parameter.cityID = cityId;
        CallbackRequester.send(target, requestCode, req, ApiHelper.getFunctionUrl(req.getEnumType()), false, false);
    }

    /** The route data of one unit for the navigation map, sent the older way (reply to target under requestCode). */
    public static void GetUnitNavigation(CallbackTarget target, int requestCode, int unitId) {
        GetUnitNavigationRequest req = new GetUnitNavigationRequest();
        req.parameter.unitID = unitId;
        CallbackRequester.send(target, requestCode, req, ApiHelper.getFunctionUrl(EnumRequestType.GetUnitNavigation), false, false);
    }

    /** The sale products of a unit for the stay (dates as "yyyy-MM-dd"), sent the older way (reply to target under requestCode). */
    public static void GetSaleProduct(CallbackTarget target, int requestCode, String unitId, String checkInDate, String checkOutDate,
                                      boolean needOseSurrenderOrderID, boolean surrenderOrderNeedReturn) {
        GetSaleProductRequest req = new GetSaleProductRequest();
        req.parameter.unitID = unitId;
        req.parameter.checkInDate = checkInDate;
        req.parameter.checkOutDate = checkOutDate;
        req.parameter.needOseSurrenderOrderID = needOseSurrenderOrderID;
        req.parameter.surrenderOrderNeedReturn = surrenderOrderNeedReturn;
        CallbackRequester.send(target, requestCode, req, ApiHelper.getFunctionUrl(EnumRequestType.GetSaleProduct), false, false);
    }

    /** The day-by-day inventory of one product of a unit from beginDate, sent the older way (reply to target under requestCode). */
    public static void GetProductInventory(CallbackTarget target, int requestCode, long unitId, int productId, int productPackageId, String beginDate) {
        ProductInventoryRequest req = new ProductInventoryRequest();
        req.parameter.unitID = unitId;
        req.parameter.productID = productId;
        req.parameter.productPackageId = productPackageId;
        req.parameter.beginDate = beginDate;
        CallbackRequester.send(target, requestCode, req, ApiHelper.getFunctionUrl(EnumRequestType.GetProductInventory), false, false);
    }

    /**
     * Unlike the other methods, this one sends param.toString() rather than serializing the param
     * with a Type. The request body therefore depends on how Ant170RequestParams implements
     * toString.
     */
    public static SyveRoRequestConfig<Ant170Response.Ant170ResponseContent> getAnt170Phone(Ant170RequestParams param, Response.Listener<Ant170Response.Ant170ResponseContent> listener, Response.ErrorListener errorListener) {
        Type type = new TypeToken<Ant170Response>() {

            public static final long serialVersionUID = 4498879638586342639L;
        }.getType();
        // The endpoint comes from param.getEnumType(), so the param object decides which URL is
        // used.
        SyveRoRequestConfig<Ant170Response.Ant170ResponseContent> config = new SyveRoRequestConfig<>(param.getEnumType(), type, listener, errorListener);
        config.send(param.toString());
        return config;
    }

    /**
     * The declared return type uses KeywordSearchSuggest, but the callback and response types use
     * KeywordSearchSuggestV2. The raw SyveRoRequestConfig below lets these mismatched generics
     * compile.
     */
    public static SyveRoRequestConfig<ItemListContent<KeywordSearchSuggest>> getKeywordSearchSuggestRequest(KeywordSearchSuggestRequestParam param, ItemListCallback<ItemListContent<KeywordSearchSuggestV2>> callback,
                                                                                                           Response.ErrorListener errorListener) {

        Type type = new TypeToken<KeywordSearchSuggestV2Response>() {

            public static final long serialVersionUID = 7341986042224136126L;
        }.getType();
        // paramType tells sendToServer how to serialize the request param.
        Type paramType = new TypeToken<KeywordSearchSuggestRequestParam>() {

            public static final long serialVersionUID = -3403962048750902776L;
        }.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(param.getEnumType(), type, callback.getListener(), errorListener);
        config.sendToServer(param, paramType);
        return config;
    }

    public static SyveRoRequestConfig<SearchUnitFullContent> getSearchUnitFullRequest(Context context, SearchUnitFullParams param, ItemListCallback<SearchUnitFullContent> callback,
                                                                                     Response.ErrorListener errorListener) {

        Type type = new TypeToken<SearchUnitFullResponse>() {

            public static final long serialVersionUID = 9166441537472382943L;
        }.getType();
        Type paramType = new TypeToken<SearchUnitFullParams>() {

            public static final long serialVersionUID = -4597963162729198423L;
        }.getType();
        SyveRoRequestConfig<SearchUnitFullContent> config = new SyveRoRequestConfig<>(param.getEnumType(), type, callback.getListener(), errorListener);
        // This is the only factory that attaches a Context. It is set before sendToServer so the
        // config already holds it when the request is sent.
        config.setContext(context);
        config.sendToServer(param, paramType);
        return config;
    }

    /** The reviews of an overseas house, a page at a time (GetWorldUnitCommentWW); the callback gets the page's reviews. */
    public static SyveRoRequestConfig<java.util.List<com.syvero.hotel.model.CommentWWModel>> getUnitCommentWWRequest(
            com.syvero.hotel.common.net.request.GetUnitCommentWWRequestParams param,
            ItemListCallback<com.syvero.hotel.model.CommentWWModel> callback, Response.ErrorListener errorListener) {
        Type type = new TypeToken<SyveRoResponse<java.util.List<com.syvero.hotel.model.CommentWWModel>>>() {
        }.getType();
        Type paramType = new TypeToken<com.syvero.hotel.common.net.request.GetUnitCommentWWRequestParams>() {
        }.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(param.getEnumType(), type, callback.getListener(), errorListener);
        config.sendToServer(param, paramType);
        return config;
    }

    /**
     * The response is SyveRoResponse<Object>, so the payload is not mapped to a concrete model.
     * Callers should only rely on the success or failure of the request.
     */
    public static SyveRoRequestConfig<ListContent<Object>> getAddFavoriteRequest(CollectHouseAddRequestParams param, ItemListCallback<Object> callback, Response.ErrorListener errorListener) {

        Type type = new TypeToken<SyveRoResponse<Object>>() {

            public static final long serialVersionUID = 4879625143234207615L;
        }.getType();
        Type paramType = new TypeToken<CollectHouseAddRequestParams>() {

            public static final long serialVersionUID = -3539764866674244414L;
        }.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(param.getEnumType(), type, callback.getListener(), errorListener);
        config.sendToServer(param, paramType);
        return config;
    }

    public static SyveRoRequestConfig<ListContent<Void>> getDelFavoriteRequest(CollectHouseDelRequestParams param, ItemListCallback<Void> callback, Response.ErrorListener errorListener) {

        // A Void payload means only the envelope of the response is expected, with no usable
        // content.
        Type type = new TypeToken<SyveRoResponse<Void>>() {

            public static final long serialVersionUID = 4523360547587888595L;
        }.getType();
        Type paramType = new TypeToken<CollectHouseDelRequestParams>() {

            public static final long serialVersionUID = -7012507028947068332L;
        }.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(param.getEnumType(), type, callback.getListener(), errorListener);
        config.sendToServer(param, paramType);
        return config;
    }

    public static SyveRoRequestConfig<ListContent<Void>> deleteOrder(DeleteOrderRequestParams param, ItemListCallback<Void> callback, Response.ErrorListener errorListener) {

        Type type = new TypeToken<SyveRoResponse<Void>>() {

            public static final long serialVersionUID = 3090805215393889700L;
        }.getType();
        Type paramType = new TypeToken<DeleteOrderRequestParams>() {

            public static final long serialVersionUID = -4896425038190730206L;
        }.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(param.getEnumType(), type, callback.getListener(), errorListener);
        config.sendToServer(param, paramType);
        return config;
    }
    /** A page of a house's comments (GetUnitComment); the reply's content is the list. */
    public static SyveRoRequestConfig<List<CommentView>> getUnitCommet(GetUnitCommentRequestParams param, Response.Listener<List<CommentView>> listener, Response.ErrorListener errorListener) {
        Type type = new TypeToken<SyveRoResponse<List<CommentView>>>() {
        }.getType();
        Type paramType = new TypeToken<GetUnitCommentRequestParams>() {
        }.getType();
        SyveRoRequestConfig<List<CommentView>> config = new SyveRoRequestConfig<>(param.getEnumType(), type, listener, errorListener);
        config.sendToServer(param, paramType);
        return config;
    }
    /** A page of the user's favourite houses (GetFavorite); the reply's content is the list. */
    public static SyveRoRequestConfig<List<unitBrief>> getFavoriteNew(FavoriteRequestParams param, Response.Listener<List<unitBrief>> listener, Response.ErrorListener errorListener) {
        Type type = new TypeToken<SyveRoResponse<List<unitBrief>>>() {
        }.getType();
        Type paramType = new TypeToken<FavoriteRequestParams>() {
        }.getType();
        SyveRoRequestConfig<List<unitBrief>> config = new SyveRoRequestConfig<>(param.getEnumType(), type, listener, errorListener);
        config.sendToServer(param, paramType);
        return config;
    }
    /** Sends an SMS code to mobile, the older way; validateType says what for (1: checking the account's mobile). */
    public static void GetAuthenticode(CallbackTarget target, int requestCode, String mobile, int validateType) {
        ParamRequest req = new ParamRequest(EnumRequestType.GetAuthenticode);
        req.parameter.put("receiveAddress", mobile);
        req.parameter.put("type", validateType);
        CallbackRequester.send(target, requestCode, req, ApiHelper.getFunctionUrl(EnumRequestType.GetAuthenticode), true, false);
    }

    /** Checks the SMS code the signed-in user received, the older way. */
    public static void CheckAuthenticode(CallbackTarget target, int requestCode, String code) {
        ParamRequest req = new ParamRequest(EnumRequestType.CheckAuthenticode);
        req.parameter.put("code", code);
        CallbackRequester.send(target, requestCode, req, ApiHelper.getFunctionUrl(EnumRequestType.CheckAuthenticode), true, false);
    }

    /** Saves the signed-in user's name, real name, mobile and e-mail, the older way; the reply's content is the saved UserInfo. */
    public static void UpdateUserInfo(CallbackTarget target, int requestCode, String userName, String realName, String mobile, String email) {
        ParamRequest req = new ParamRequest(EnumRequestType.UpdateUserInfo);
        req.parameter.put("userName", userName);
        req.parameter.put("realName", realName);
        req.parameter.put("mobile", mobile);
        req.parameter.put("email", email);
        CallbackRequester.send(target, requestCode, req, ApiHelper.getFunctionUrl(EnumRequestType.UpdateUserInfo), true, false);
    }

    /** Sets a new password with the SMS code sent for the reset, the older way; the reply carries userID and userToken of the new session. */
    public static void ResetPassword(CallbackTarget target, int requestCode, String code, String password, int userId) {
        ParamRequest req = new ParamRequest(EnumRequestType.ResetPassword);
        req.parameter.put("code", code);
        req.parameter.put("password", password);
        req.parameter.put("userID", userId);
        CallbackRequester.send(target, requestCode, req, ApiHelper.getFunctionUrl(EnumRequestType.ResetPassword), true, false);
    }

    /** Asks for the consumption voucher a signed-in user earns by sharing a unit; the reply's content is a CreateConsumptionVoucherForShareContent (its amount). */
    public static void CreateConsumptionVoucherForShare(CallbackTarget target, int requestCode) {
        ParamRequest req = new ParamRequest(EnumRequestType.CreateConsumptionVoucherForShare);
        CallbackRequester.send(target, requestCode, req, ApiHelper.getFunctionUrl(EnumRequestType.CreateConsumptionVoucherForShare), false, false);
    }

    /** OAuth login of a third-party account (site), registering the model's mobile when it carries one; the older way. */
    public static void OAuthLogin(CallbackTarget target, int requestCode, java.util.Map<String, String> openAPIParams, int site,
                                  UserRegisterModel model, boolean showLoading, boolean cancelable) {
        OauthLoginParams params = new OauthLoginParams();
        params.enumOAuthSite = site;
        params.openAPIParams = openAPIParams;
        params.userRegisterModel = model;
        CallbackRequester.send(target, requestCode, params, ApiHelper.getFunctionUrl(EnumRequestType.OAuthLogin), showLoading, cancelable);
    }

    /** Sends an SMS code to mobile, with the image code and its token when the server asked for one; the older way. */
    public static void SendSMSCode(CallbackTarget target, int requestCode, String mobile, String capchaToken, String capchaCode,
                                   boolean showLoading, boolean cancelable) {
        CallbackRequester.send(target, requestCode, new SendSMSCodeRequest(mobile, capchaToken, capchaCode),
                ApiHelper.getFunctionUrl(EnumRequestType.SendSMSCode), showLoading, cancelable);
    }

    /** A request whose parameter is a plain name-to-value map. */
    static class ParamRequest extends request {
        public java.util.Map<String, Object> parameter = new java.util.LinkedHashMap<String, Object>();

        ParamRequest(EnumRequestType type) {
            super(type);
        }
    }
}
