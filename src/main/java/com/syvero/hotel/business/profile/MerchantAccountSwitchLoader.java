/*
 * Fetches a merchant's qualification and then, when the result allows it, the store home info, and
 * hands both to a SwitchCallback on the main thread. load checks the cached user's shiftUser flag,
 * requestQualification sends the check, handleCheckFirstHouse derives the two flags, and only a
 * true shouldFetchStore starts requestStoreInfo. Every network callback first asks isStillCurrent
 * and drops its result for another user or an inactive callback. Results go through one
 * main-looper Handler, so the qualification callback runs before the store request starts.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import unnamed.LogUtils;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.CheckFirstHouseRequestParams;
import com.syvero.hotel.common.net.response.CheckFirstHouseResponse;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CheckFirstHouseModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;

/**
 * Loads the qualification and store data for the merchant account switch and delivers
 * the results on the main thread, ignoring results for a user that is no longer current.
 */
public final class MerchantAccountSwitchLoader {
    private final Context context;
    private final SwitchCallback callback;
    private final int userId;
    /**
     * Bound to the main looper, so posted results run on the UI thread whichever thread the
     * network callback used, in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * onQualificationReady comes first, and onStoreInfoReady follows only after it reported
     * shouldFetchStore true; a false isActive answer makes the loader drop the network result it
     * was about to use.
     */
    interface SwitchCallback {

        boolean isActive();

        void onQualificationReady(UserQualificationModel qualificationModel, boolean shouldFetchStore,
                                  boolean hasRiskPopup);

        void onStoreInfoReady(StoreHomeInfo storeHomeInfo, TJError error);
    }

    public MerchantAccountSwitchLoader(Context context, int userId, SwitchCallback callback) {
        // Keeps the application context instead of the one passed in, so pending requests do not
        // hold on to the caller's own context.
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.callback = callback;
    }

    public void load() {
        UserInfo userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);
        // Only a cached user whose shiftUser is 1 gets the request; a missing cache or any other
        // value still yields a qualification callback with a null model and both flags false,
        // without the isStillCurrent check.
        if (userInfo == null || userInfo.shiftUser != 1) {
            LogUtils.i("MerchantAccountSwitch", "switch data: qualification request skipped, userId=" + userId
                    + ", shiftUser=" + (userInfo != null ? userInfo.shiftUser : -1));
            postQualification(null, false, false);
            return;
        }
        requestQualification(userInfo);
    }

    private void requestQualification(UserInfo userInfo) {
        CheckFirstHouseRequestParams requestParams = new CheckFirstHouseRequestParams();
        // When both are present the mobile number is written last and wins over the email; with
        // neither, account keeps whatever the params object already held.
        if (requestParams.user != null) {
            if (StringUtils2.isNotEmpty(userInfo.getEmail())) {
                requestParams.user.account = userInfo.getEmail();
            }
            if (StringUtils2.isNotEmpty(userInfo.getMobile())) {
                requestParams.user.account = userInfo.getMobile();
            }
        }
        Type resultType = new TypeToken<CheckFirstHouseResponse>() {
        }.getType();
        LogUtils.i("MerchantAccountSwitch", "switch data: request qualification, userId=" + userId);
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(requestParams)
                .setResponseType(resultType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.CheckFirstHouse))
                .create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        if (!isStillCurrent("qualification success")) {
                            return;
                        }
                        handleCheckFirstHouse((CheckFirstHouseModel) result);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (!isStillCurrent("qualification error")) {
                            return;
                        }
                        // A failed request is reported like a skipped one: null model, no store
                        // fetch, no risk popup.
                        postQualification(null, false, false);
                    }
                });
    }

    private void handleCheckFirstHouse(CheckFirstHouseModel checkFirstHouseModel) {
        boolean shouldFetchStore = false;
        boolean hasRiskPopup = false;
        if (checkFirstHouseModel != null) {
            // A popup counts only when riskPop exists, popup is set and okButton is present; popup
            // true with a null okButton gives hasRiskPopup false.
            hasRiskPopup = checkFirstHouseModel.riskPop != null
                    && checkFirstHouseModel.riskPop.popup
                    && checkFirstHouseModel.riskPop.okButton != null;
            // A risk popup always blocks the store fetch; without one, committedUnitStatus 2 or
            // higher fetches and 1 does not. A null model leaves both flags false.
            shouldFetchStore = !hasRiskPopup && checkFirstHouseModel.getCommittedUnitStatus() >= 2;
        }
        postQualification(checkFirstHouseModel, shouldFetchStore, hasRiskPopup);
        // Posted behind the qualification runnable on the same handler, so the caller sees the
        // qualification before the store request begins.
        if (shouldFetchStore) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestStoreInfo();
                }
            });
        }
    }

    private void requestStoreInfo() {
        // Checked again because the user or the callback's active state may have changed between
        // posting and running.
        if (!isStillCurrent("store request")) {
            return;
        }
        // The anonymous TypeToken keeps the StoreHomeInfo type argument of SimpleResponse, which a
        // class literal would lose.
        Type resultType = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        LogUtils.i("MerchantAccountSwitch", "switch data: request store info, userId=" + userId);
        new RequestConfig.Builder<>()
                .setParams(paramRequest)
                .setResponseType(resultType)
                .setTag("getstorehomeinfo")
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/center/getstorehomeinfo")
                .create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        if (!isStillCurrent("store success")) {
                            return;
                        }
                        // Success passes the cast result with a null error; the error path passes
                        // a null store with the TJError.
                        postStoreInfo((StoreHomeInfo) result, null);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (!isStillCurrent("store error")) {
                            return;
                        }
                        postStoreInfo(null, error);
                    }
                });
    }

    private void postQualification(final UserQualificationModel qualificationModel,
                                   final boolean shouldFetchStore,
                                   final boolean hasRiskPopup) {
        // isStillCurrent is not called again when this runnable runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onQualificationReady(qualificationModel, shouldFetchStore, hasRiskPopup);
            }
        });
    }

    private void postStoreInfo(final StoreHomeInfo storeHomeInfo, final TJError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStoreInfoReady(storeHomeInfo, error);
            }
        });
    }

    // True only while the logged-in user is still the target user and the callback is active.
    private boolean isStillCurrent(String stage) {
        // With no logged-in user the current id stays 0, which matches only a target userId of 0.
        int currentUserId = 0;
        if (AppInsntance.getInstance().getUser() != null) {
            currentUserId = AppInsntance.getInstance().getUser().userID;
        }
        if (currentUserId == userId && callback.isActive()) {
            return true;
        }
        LogUtils.w("MerchantAccountSwitch", "switch data: ignore stale " + stage
                + ", targetUserId=" + userId
                + ", currentUserId=" + currentUserId
                + ", active=" + callback.isActive());
        return false;
    }
}
