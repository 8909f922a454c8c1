/*
 * Fetches the signed-in user's profile from the GetUserInfo endpoint, in three overloads. The
 * tagged overload hands the parsed response straight to the caller's NetCallback and changes no
 * local state. The GetUserInfoCallback overload wraps its own NetCallback. On success it caches
 * the user, updates the AppInsntance singleton, clears store data and cached filter preferences,
 * posts refresh events, and then reports the outcome as a boolean. The context-only overload runs
 * that same flow with no callback.
 */
package com.syvero.lib.dal;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.SyveroServiceEventBus;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.PreferenceUtils;

import app.logout.DialogHelper;

import app.config.ConfigCache;

import app.login.LoginHelper;

import app.state.StoreCache;

import unnamed.EventBusHelper;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class DALManager {
    /**
     * The tag is passed to RequestConfig so a caller issuing several requests can tell the
     * responses apart in its callback.
     */
    public static void RequestUserInfo(final Context context, NetCallback callback, final int tag) {

        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the response is
        // parsed as GetUserInfoResponse.
        Type type = new TypeToken<GetUserInfoResponse>() {
        }.getType();
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(type)
                .setTag(tag).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUserInfo)).create(context, callback);
    }

    public static void RequestUserInfo(final Context context, final GetUserInfoCallback callback) {
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        Type type = new TypeToken<GetUserInfoResponse>() {
        }.getType();
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUserInfo)).create(context, new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object tag) {
                // The code expects the network layer to deliver the inner UserInfoContent rather
                // than the response wrapper; any other object type throws ClassCastException here.
                UserInfo userInfo = ((GetUserInfoResponse.UserInfoContent) result).userInfo;
                // Returning here skips every later step, so the caller's callback gets neither
                // true nor false.
                if (userInfo == null) {
                    return;
                }
                // The same UserInfo object is stored under two config keys.
                ConfigCache.saveConfig(EnumConfigType.UserInfoCache, userInfo);
                ConfigCache.saveConfig(EnumConfigType.UserSummary, userInfo);
                // The role is kept as the string form of shiftUser.
                AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
                StoreCache.clearStore();
                //同步信用状态
                AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
                AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
                AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);

                AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
                // One event carries three flags, so subscribers refresh the user summary, the
                // order summary and the customer card info from a single post.
                SyveroServiceEventBus summaryEventBus = new SyveroServiceEventBus();
                summaryEventBus.setGetUserSummaryInfo(true);
                summaryEventBus.setGetOrderSummaryInfo(true);
                summaryEventBus.setGetCustomerCardInfo(true);
                EventBus.getDefault().post(summaryEventBus);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                // Receivers read the user back from the bundle key "userInfo".
                EventBusHelper.sendEvent(8, bundle);
                // These four preference entries hold cached unit types and search filters, which
                // are dropped so they are rebuilt after the user is reloaded.
                PreferenceUtils.clearPreference("unit_cache_type");//当前类型
                PreferenceUtils.clearPreference("new_unit_cache_type");//超赞类型
                PreferenceUtils.clearPreference("search_filter_cache_type");//普通房源筛选类型
                PreferenceUtils.clearPreference("serach_filter_cache_ka_type");//kA房源筛选类型
                // The try keeps a failure while storing the mobile number from skipping the event
                // posts, the config request and the callback below.
                try {
                    PreferenceUtils.putString3("user_data", "name", userInfo.getMobile());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SyveroServiceEventBus checkFirstHouse = new SyveroServiceEventBus();
                checkFirstHouse.setCheckFirstHouse(true);
                EventBus.getDefault().post(checkFirstHouse);

                DialogHelper.requestUserCenterConfig(context);
                // Resetting this flag makes unread notices get checked again for the loaded user.
                LoginHelper.getInstance().unreadNoticeChecked = false;
                // The callback can be null because the context-only overload passes null.
                if (callback != null) {
                    callback.onUserResult(true);
                }

            }

            @Override
            public void onNetError(TJError error, Object tag) {
                // On error only the callback hears about it; no cache or singleton state is
                // touched.
                if (callback != null) {
                    callback.onUserResult(false);
                }
            }
        });
    }

    /**
     * Fire-and-forget: the success side effects still run, but nothing reports the outcome.
     */
    public static void RequestUserInfo(final Context context) {
        RequestUserInfo(context, null);
    }

    /**
     * The callback receives true once the success steps finish, and false on a network error.
     */
    public static interface GetUserInfoCallback {
        long serialVersionUID = 5696664580325830953L;

        void onUserResult(boolean success);
    }

}
