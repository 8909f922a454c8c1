/*
 * Fetches the scattered pieces of data shown on the profile page and opens the order pages through
 * URL routing. Most load methods follow the same path: build a params object, pass it to
 * RequestCallback.beforeRequest, hand it to a RequestConfig.Builder with headers, response type,
 * tag and URL, then report the outcome through afterRequest. loadUserInfo goes through DALManager
 * instead, and loadCommentPopup uses a fixed host path without headers or beforeRequest. The
 * static orderListUrl is shared state: a successful loadSearchOrders may replace it, and
 * openOrderList reads it.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.text.TextUtils;

import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.profile.model.HouseConsistencyCommentVo;
import com.syvero.hotel.common.net.request.GetBalanceParams;
import com.syvero.hotel.common.net.request.GetCardPackageParams;
import com.syvero.hotel.common.net.request.GetIntegrationParams;
import com.syvero.hotel.common.net.request.GetRedpacketCountParameter;
import com.syvero.hotel.common.net.request.GetSearchUserCenterOrderParams;
import com.syvero.hotel.common.net.request.GetUserCenterConfigParams;
import com.syvero.hotel.common.net.request.GetleftintegrationsParams;
import com.syvero.hotel.common.net.request.OneClickLoginSwitchRequestParams;
import com.syvero.hotel.common.net.response.GetBalanceResponse;
import com.syvero.hotel.common.net.response.GetCardPacketResponse;
import com.syvero.hotel.common.net.response.GetIntegerationResponse;
import com.syvero.hotel.common.net.response.GetLeftIntegerationsResponse;
import com.syvero.hotel.common.net.response.GetRedPackageCountResponse;
import com.syvero.hotel.common.net.response.GetSearchUserCenterOrdersResponse;
import com.syvero.hotel.common.net.response.GetUserCenterConfigResponse;
import com.syvero.hotel.common.net.response.OneClickLoginSwitchResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;

/**
 * 负责处理我的页面零散数据请求
 */
public class ProfileDataRequests {

    /**
     * Cached drawable id for the card-package default icon. Zero means it has not been resolved
     * yet, because an int field starts at 0.
     */
    private static int iconResId;
    /**
     * Passed unchanged as the last argument of DALManager.RequestUserInfo in loadUserInfo. Nothing
     * in this class changes it.
     */
    private static int userInfoRequestType = 2;

    /**
     * Routing URL that openOrderList opens. It starts as a built-in default, and loadSearchOrders
     * overwrites it with a non-empty server value. Being public and static, any caller can also
     * replace it, including with null.
     */
    public static String orderListUrl = "syvero://crn?page=OrderListPage&module=rn_product_order";

    /**
     * Resolves the resource id on the first call and returns the cached value on later calls. The
     * zero check is the only "unset" marker, so every call reads the same R.drawable constant.
     */
    public static int getIconResId() {
        if (iconResId == 0) {
            iconResId = R.drawable.my_cardpackage_defaulticon;
        }
        return iconResId;
    }


    /**
     * Each load method has the same contract. The callback may be null, and then the request is
     * still sent but nothing is reported. The tag is handed to the builder's setTag unchanged. The
     * builder's type parameter is the inner data class, while the TypeToken names the wrapper
     * response class, so onNetSuccess receives only the inner data.
     */
    public static void loadCardPackages(final Context context, final String tag, final RequestCallback callback) {
        GetCardPackageParams request = new GetCardPackageParams();
        // Runs before the params object is attached to the builder. Any field the callback changes
        // on the request is therefore part of what is sent.
        if (callback != null) {
            callback.beforeRequest(request);
        }

        // The endpoint is not written here: ApiHelper.getFunctionUrl maps the params object's enum
        // type to a URL. Headers come from RequestHeaderBuilder for the given context.
        new RequestConfig.Builder<GetCardPacketResponse.CardPacketData>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(request)
                .setResponseType(new TypeToken<GetCardPacketResponse>() {

                }.getType())
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(request.getEnumType()))
                .create(context, new NetCallback<GetCardPacketResponse.CardPacketData>() {

                    @Override
                    public void onNetSuccess(GetCardPacketResponse.CardPacketData response, Object extraData) {
                        // A null payload is reported as a failure with a null error. This lets
                        // callers tell "no data" (error == null) apart from a network failure
                        // (error != null).
                        if (response != null) {
                            if (callback != null) {
                                callback.afterRequest(true, response, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, response, null);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extraData) {
                        if (callback != null) {
                            // On network failure the builder's extraData is passed in the response
                            // slot, so callers must not treat the response argument as a payload
                            // when isSuccess is false.
                            callback.afterRequest(false, extraData, error);
                        }
                    }
                });
    }

    /**
     * Same request-and-report flow as loadCardPackages, for the balance endpoint, with
     * GetBalanceResponse as the wrapper and BalanceData as the value passed to the callback.
     */
    public static void loadBalance(final Context context, final String tag, final RequestCallback callback) {
        GetBalanceParams request = new GetBalanceParams();
        if (callback != null) {
            callback.beforeRequest(request);
        }

        new RequestConfig.Builder<GetBalanceResponse.BalanceData>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(request)
                .setResponseType(new TypeToken<GetBalanceResponse>() {

                }.getType())
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(request.getEnumType()))
                .create(context, new NetCallback<GetBalanceResponse.BalanceData>() {

                    @Override
                    public void onNetSuccess(GetBalanceResponse.BalanceData response, Object extraData) {
                        if (response != null) {
                            if (callback != null) {
                                callback.afterRequest(true, response, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, response, null);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extraData) {
                        if (callback != null) {
                            callback.afterRequest(false, extraData, error);
                        }
                    }
                });
    }

    /**
     * Same flow for the integration endpoint. A null IntegrationData is reported as
     * afterRequest(false, null, null).
     */
    public static void loadIntegration(final Context context, final String tag, final RequestCallback callback) {
        GetIntegrationParams request = new GetIntegrationParams();
        if (callback != null) {
            callback.beforeRequest(request);
        }

        new RequestConfig.Builder<GetIntegerationResponse.IntegrationData>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(request)
                .setResponseType(new TypeToken<GetIntegerationResponse>() {

                }.getType())
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(request.getEnumType()))
                .create(context, new NetCallback<GetIntegerationResponse.IntegrationData>() {

                    @Override
                    public void onNetSuccess(GetIntegerationResponse.IntegrationData response, Object extraData) {
                        if (response != null) {
                            if (callback != null) {
                                callback.afterRequest(true, response, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, response, null);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extraData) {
                        if (callback != null) {
                            callback.afterRequest(false, extraData, error);
                        }
                    }
                });
    }

    /**
     * Paged variant of the request flow. pageIndex and pageSize are copied into request.parameter
     * as given, without range checks, before beforeRequest runs.
     */
    public static void loadLeftIntegrations(final Context context, final String tag, int pageIndex, int pageSize, final RequestCallback callback) {
        GetleftintegrationsParams request = new GetleftintegrationsParams();
        // Written before beforeRequest so the callback sees the paging values and can still
        // override them. For example, pageIndex 1 and pageSize 20 are sent as-is unless the
        // callback changes them.
        request.parameter.pageIndex = pageIndex;
        request.parameter.pageSize = pageSize;
        if (callback != null) {
            callback.beforeRequest(request);
        }

        new RequestConfig.Builder<GetLeftIntegerationsResponse.IntegrationsData>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(request)
                .setResponseType(new TypeToken<GetLeftIntegerationsResponse>() {

                }.getType())
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(request.getEnumType()))
                .create(context, new NetCallback<GetLeftIntegerationsResponse.IntegrationsData>() {

                    @Override
                    public void onNetSuccess(GetLeftIntegerationsResponse.IntegrationsData response, Object extraData) {
                        if (response != null) {
                            if (callback != null) {
                                callback.afterRequest(true, response, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, response, null);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extraData) {
                        if (callback != null) {
                            callback.afterRequest(false, extraData, error);
                        }
                    }
                });
    }

    /**
     * Same flow for the red-packet count. Only a non-null RedPackageCountData counts as success.
     */
    public static void loadRedPacketCount(final Context context, final String tag, final RequestCallback callback) {
        GetRedpacketCountParameter request = new GetRedpacketCountParameter();
        if (callback != null) {
            callback.beforeRequest(request);
        }

        new RequestConfig.Builder<GetRedPackageCountResponse.RedPackageCountData>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(request)
                .setResponseType(new TypeToken<GetRedPackageCountResponse>() {

                }.getType())
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(request.getEnumType()))
                .create(context, new NetCallback<GetRedPackageCountResponse.RedPackageCountData>() {

                    @Override
                    public void onNetSuccess(GetRedPackageCountResponse.RedPackageCountData response, Object extraData) {
                        if (response != null) {
                            if (callback != null) {
                                callback.afterRequest(true, response, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, response, null);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extraData) {
                        if (callback != null) {
                            callback.afterRequest(false, extraData, error);
                        }
                    }
                });
    }

    /**
     * Besides reporting to the callback, a successful response may update the shared orderListUrl
     * used by openOrderList.
     */
    public static void loadSearchOrders(final Context context, final String tag, final RequestCallback callback) {
        GetSearchUserCenterOrderParams request = new GetSearchUserCenterOrderParams();
        if (callback != null) {
            callback.beforeRequest(request);
        }

        new RequestConfig.Builder<GetSearchUserCenterOrdersResponse.AppUserCenterPageOrderData>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(request)
                .setResponseType(new TypeToken<GetSearchUserCenterOrdersResponse>() {

                }.getType())
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(request.getEnumType()))
                .create(context, new NetCallback<GetSearchUserCenterOrdersResponse.AppUserCenterPageOrderData>() {

                    @Override
                    public void onNetSuccess(GetSearchUserCenterOrdersResponse.AppUserCenterPageOrderData response, Object extraData) {
                        if (response != null) {
                            if (callback != null) {
                                callback.afterRequest(true, response, null);
                            }
                            // The URL is stored only when it is non-empty, so an empty or missing
                            // server value keeps the previous URL. This step runs after
                            // afterRequest, so if the callback opens the order list from inside
                            // afterRequest, it still gets the old URL. The update also happens
                            // when callback is null.
                            if (!TextUtils.isEmpty(response.orderListNavigateUrl)) {
                                orderListUrl = response.orderListNavigateUrl;
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, response, null);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extraData) {
                        if (callback != null) {
                            callback.afterRequest(false, extraData, error);
                        }
                    }
                });
    }

    /**
     * Fetches the user-center config and reports it through the callback. refreshUserCenterConfig
     * reaches the same config through a service task instead.
     */
    public static void loadUserCenterConfig(final Context context, final String tag, final RequestCallback callback) {
        GetUserCenterConfigParams request = new GetUserCenterConfigParams();
        if (callback != null) {
            callback.beforeRequest(request);
        }

        new RequestConfig.Builder<GetUserCenterConfigResponse.UserCenterConfig>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(request)
                .setResponseType(new TypeToken<GetUserCenterConfigResponse>() {

                }.getType())
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(request.getEnumType()))
                .create(context, new NetCallback<GetUserCenterConfigResponse.UserCenterConfig>() {

                    @Override
                    public void onNetSuccess(GetUserCenterConfigResponse.UserCenterConfig response, Object extraData) {
                        if (response != null) {
                            if (callback != null) {
                                callback.afterRequest(true, response, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, response, null);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extraData) {
                        if (callback != null) {
                            callback.afterRequest(false, extraData, error);
                        }
                    }
                });
    }

    /**
     * 刷新配置
     */
    public static void refreshUserCenterConfig(Context context) {
        // This only queues a background task in SyveRoService and returns at once; it does not call
        // any RequestCallback, unlike loadUserCenterConfig.
        SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
    }

    /**
     * Delegates to DALManager.RequestUserInfo. No tag is set, and beforeRequest is never called.
     * The response arrives as an untyped Object, and null is reported as afterRequest(false, null,
     * null).
     */
    public static void loadUserInfo(Context context, final RequestCallback callback) {
        DALManager.RequestUserInfo(context, new NetCallback() {
            @Override
            public void onNetError(TJError erro, Object extraData) {
                if (callback != null) {
                    callback.afterRequest(false, extraData, erro);
                }
            }

            // Success here means only a non-null response. Any other result handling belongs to
            // DALManager.
            @Override
            public void onNetSuccess(Object response, Object extraData) {
                if (response != null) {
                    if (callback != null) {
                        callback.afterRequest(true, response, null);
                    }
                } else {
                    if (callback != null) {
                        callback.afterRequest(false, response, null);
                    }
                }
            }
        }, userInfoRequestType);
    }

    /**
     * Same flow for the one-click-login switch. OneClickLoginContent is passed to the callback
     * only when non-null.
     */
    public static void loadOneClickLoginSwitch(final Context context, final String tag, final RequestCallback callback) {
        OneClickLoginSwitchRequestParams request = new OneClickLoginSwitchRequestParams();
        if (callback != null) {
            callback.beforeRequest(request);
        }

        new RequestConfig.Builder<OneClickLoginSwitchResponse.OneClickLoginContent>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(request)
                .setResponseType(new TypeToken<OneClickLoginSwitchResponse>() {

                }.getType())
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(request.getEnumType()))
                .create(context, new NetCallback<OneClickLoginSwitchResponse.OneClickLoginContent>() {

                    @Override
                    public void onNetSuccess(OneClickLoginSwitchResponse.OneClickLoginContent response, Object extraData) {
                        if (response != null) {
                            if (callback != null) {
                                callback.afterRequest(true, response, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, response, null);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extraData) {
                        if (callback != null) {
                            callback.afterRequest(false, extraData, error);
                        }
                    }
                });
    }

    /**
     * 点评确认弹窗。
     */
    public static void loadCommentPopup(final Context context, final String tag, final RequestCallback callback) {

        // Unlike the other typed loaders, this one builds generic params from RequestParams with a
        // null argument, adds no headers, and never calls beforeRequest, so a callback's
        // beforeRequest is not invoked here.
        ParamRequest request = RequestParams.getRequestParams(null);
        // The URL is the host that HostConfig2 returns for "APP" joined with a fixed path, instead
        // of an ApiHelper lookup.
        String url = HostConfig2.getHost("APP") + "/bingo/app/comment/getcommentpopup/bnb";

        // The response is parsed as SimpleResponse wrapping HouseConsistencyCommentVo. The
        // callback receives the inner HouseConsistencyCommentVo.
        new RequestConfig.Builder<HouseConsistencyCommentVo>()
                .setParams(request)
                .setResponseType(new TypeToken<SimpleResponse<HouseConsistencyCommentVo>>() {

                }.getType())
                .setTag(tag)
                .setUrl(url)
                .create(context, new NetCallback<HouseConsistencyCommentVo>() {

                    // The same success rule as the other loaders applies: only a non-null
                    // HouseConsistencyCommentVo reaches afterRequest with true.
                    @Override
                    public void onNetSuccess(HouseConsistencyCommentVo response, Object extraData) {
                        if (response != null) {
                            if (callback != null) {
                                callback.afterRequest(true, response, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.afterRequest(false, response, null);
                            }
                        }
                    }

                    // Failures are reported like the other loaders, with extraData in the response
                    // slot and the TJError last.
                    @Override
                    public void onNetError(TJError error, Object extraData) {
                        if (callback != null) {
                            callback.afterRequest(false, extraData, error);
                        }
                    }
                });
    }

    /**
     * 打开订单详情
     */
    public static void openOrderDetail(Context context, String orderNO, long orderId) {
        // Both values are appended to the route as they are. For example, orderId 42 and orderNO
        // "A1" end the URL with orderId=42&orderNo=A1.
        UrlRouter.openUrl(context, "syvero://crn?module=rn_product_order&page=OrderDetailPage&orderId=" + orderId + "&orderNo=" + orderNO);
    }

    /**
     * 打开订单列表
     */
    public static void openOrderList(Context context) {

        // Falls back to the built-in list route when orderListUrl is null or empty, which can only
        // happen if some caller assigned it. loadSearchOrders never stores an empty value.
        if (!TextUtils.isEmpty(orderListUrl)) {
            UrlRouter.openUrl(context, orderListUrl);
        } else {
            UrlRouter.openUrl(context, "syvero://crn?page=OrderListPage&module=rn_product_order");
        }
    }

    /**
     * Contract used by every loader here. When beforeRequest is called, it gets the params object
     * before sending. afterRequest gets (true, data, null) for a non-null payload, (false, null,
     * null) for an empty payload, and (false, extraData, error) for a network failure.
     */
    public interface RequestCallback {
        /**
         * The argument is the concrete params object of the calling loader, such as
         * GetleftintegrationsParams, so implementations must cast to change fields.
         */
        void beforeRequest(Object request);

        /**
         * isSuccess is true only when response is non-null and error is null. When isSuccess is
         * false, error tells a network failure (non-null) apart from an empty payload (null).
         */
        void afterRequest(boolean isSuccess, Object response, TJError error);
    }
}
