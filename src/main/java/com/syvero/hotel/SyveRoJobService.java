/*
 * Background job service. Callers queue work through enqueue() with a Bundle whose int "taskId"
 * selects a JobType. onHandleWork passes the extras to processJob, which sends a request for the
 * user summary, order summary, customer card, push-token upload or first-house check. Each request
 * is answered by a listener built in the constructor. The listeners write results into shared
 * singletons (ProfileSummaryStore, MessageCounter, AppInsntance, StoreCache, AppConfig,
 * preferences) and then post EventBus messages so other components can reread that state. A
 * qualifying first-house result chains a store-home-info request that refreshes or clears the
 * cached store.
 */
package com.syvero.hotel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.SafeJobIntentService;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.GetCustomerCardInfoMessage;
import com.syvero.hotel.business.profile.model.GetOrderSummaryInfoMessage;
import com.syvero.hotel.business.profile.model.GetUserSummaryInfoMessage;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.CheckFirstHouseRequestParams;
import com.syvero.hotel.common.net.response.CheckFirstHouseResponse;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.TMSVRequset;
import com.syvero.hotel.dal.UpdatePushTokenRequst;
import com.syvero.hotel.dal.request;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;

import com.syvero.hotel.business.profile.ProfileSummaryStore;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.EventBusHelper;
import unnamed.PreferenceHelper;
import unnamed.StringUtils2;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.project.config.AppConfig;
import app.state.StoreCache;
import app.state.MessageCounter;
import unnamed.LogUtil2;

public class SyveRoJobService extends SafeJobIntentService {
    /**
     * Each method of this class reads this field first; when it is non-null the call is forwarded
     * to its _access$dispatch and the method's own body is skipped.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5426560788312511756L;
    /**
     * Success listeners are instance fields created once in the constructor, so every request this
     * service sends reuses the same objects; qualificationCallback also reaches back to this
     * service instance.
     */
    public Response.Listener<response> pushTokenCallback;
    private Response.Listener<response.GetUserSummaryInfoResponse> userSummaryCallback;
    private Response.Listener<response.GetOrderSummaryInfoResponse> orderSummaryCallback;
    private Response.Listener<response.GetCustomerCardInfoResponse> customerCardCallback;
    private Response.Listener<UserQualificationModel> qualificationCallback;
    /**
     * Only the first-house check has an error listener; the other requests are sent with a null
     * one, so their failures produce no state change here.
     */
    private Response.ErrorListener qualificationErrorCallback;

    public SyveRoJobService() {
        this.pushTokenCallback = new Response.Listener<response>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9112161148026329911L;

            public void onResponse(response response) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                } else {
                    handlePushTokenResponse(response);
                }
            }

            // A result counts only when errorCode is 0; that stores the push_token_saved flag. Any
            // other code leaves the flag false, so a later UpdatePushToken job sends the token
            // again.
            public void handlePushTokenResponse(response response) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/hotel/dal/response;)V", this, response);
                    return;
                }
                if (response.errorCode == 0) {
                    LogUtil2.i("SyveRoJobService", "JPush 上报regid成功");
                    PreferenceHelper.put("push_token_type", "push_token_saved", true);
                }
            }
        };
        this.userSummaryCallback = new Response.Listener<response.GetUserSummaryInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4522683882080867113L;

            public void onResponse(response.GetUserSummaryInfoResponse response) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                } else {
                    handleUserSummaryResponse(response);
                }
            }

            // Requires errorCode 0 plus non-null content and userSummary, otherwise nothing is
            // stored or posted.
            public void handleUserSummaryResponse(response.GetUserSummaryInfoResponse response) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/hotel/dal/response$GetUserSummaryInfoResponse;)V", this, response);
                    return;
                }
                if (response.errorCode == 0 && response.content != null && response.content.userSummary != null) {
                    // The store and counters are written before the events below, so subscribers
                    // that react to them read the new values.
                    ProfileSummaryStore.getInstance().setUserSummary(response.content.userSummary);
                    MessageCounter summaryCache = MessageCounter.getInstance();
                    // Unread messages come from the inner wait-comment count and unread notices
                    // from the outside wait-comment count.
                    summaryCache.setUnreadMessages(response.content.userSummary.innerCommentWaitCommentCount);
                    summaryCache.setUnreadNotices(response.content.userSummary.outSideCommentWaitCommentCount);
                    EventBusHelper.postMessage(16);
                    EventBusHelper.post(GetUserSummaryInfoMessage.obtain());
                }
            }
        };
        this.orderSummaryCallback = new Response.Listener<response.GetOrderSummaryInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8710903207000599147L;

            public void onResponse(response.GetOrderSummaryInfoResponse response) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                } else {
                    handleOrderSummaryResponse(response);
                }
            }

            public void handleOrderSummaryResponse(response.GetOrderSummaryInfoResponse response) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/hotel/dal/response$GetOrderSummaryInfoResponse;)V", this, response);
                    return;
                }
                // The whole content object is stored, then its four inner/outside wait-pay and
                // wait-check-in counts are copied into MessageCounter before the event is posted.
                if (response.errorCode == 0 && response.content != null) {
                    ProfileSummaryStore.getInstance().setOrderSummary(response.content);
                    MessageCounter summaryCache = MessageCounter.getInstance();
                    summaryCache.setInnerOrderWaitPayCount(response.content.innerOrderWaitPayCount);
                    summaryCache.setOutsideOrderWaitPayCount(response.content.outSideOrderWaitPayCount);
                    summaryCache.setInnerOrderWaitCheckInCount(response.content.innerOrderWaitCheckInCount);
                    summaryCache.setOutsideOrderWaitCheckInCount(response.content.outSideOrderWaitCheckInCount);
                    EventBusHelper.post(GetOrderSummaryInfoMessage.obtain());
                }
            }
        };
        this.customerCardCallback = new Response.Listener<response.GetCustomerCardInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2480677197895279583L;

            public void onResponse(response.GetCustomerCardInfoResponse response) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                } else {
                    handleCustomerCardResponse(response);
                }
            }

            public void handleCustomerCardResponse(response.GetCustomerCardInfoResponse response) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/hotel/dal/response$GetCustomerCardInfoResponse;)V", this, response);
                    return;
                }
                // Stores the card content and posts the event only on errorCode 0 with non-null
                // content; any other response is ignored.
                if (response.errorCode == 0 && response.content != null) {
                    ProfileSummaryStore.getInstance().setCustomerCard(response.content);
                    EventBusHelper.post(GetCustomerCardInfoMessage.obtain());
                }
            }
        };
        this.qualificationCallback = new Response.Listener<UserQualificationModel>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5626736956278756762L;

            public void onResponse(UserQualificationModel userQualificationModel) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, userQualificationModel);
                } else {
                    handleQualification(userQualificationModel);
                }
            }

            // The model is stored even when null, clearing the previous one. Message 35 is posted
            // on every path, matching the error listener and the non-shift-user branch in
            // processJob, so waiters are always released.
            public void handleQualification(UserQualificationModel userQualificationModel) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/project/modle/UserQualificationModel;)V", this, userQualificationModel);
                    return;
                }
                AppInsntance.getInstance().setUserQualificationModel(userQualificationModel);
                if (userQualificationModel != null) {
                    // Oversea is true only when getIsOversea() returns exactly 1; for example 0 or
                    // 2 gives false.
                    AppInsntance.getInstance().setOversea(userQualificationModel.getIsOversea() == 1);
                    // Status 2 or higher (for example 2 or 3) continues to the store logic and the
                    // store-home-info request; 0 or 1 stops here.
                    if (userQualificationModel.getCommittedUnitStatus() >= 2) {
                        // The cache is rewritten only when a current store exists and both its
                        // storeName and storeTag are empty.
                        if (StoreCache.getStore() != null && TextUtils.isEmpty(StoreCache.getStore().storeName) && TextUtils.isEmpty(StoreCache.getStore().storeTag)) {
                            // The tavern GUID is saved when there is no usable last store, no
                            // logged-in user, or the user ID differs from the last user ID. Only
                            // when the same user returns with a named last store is that last
                            // store's name reused. The merchant GUID is saved in both cases.
                            if (StoreCache.getLastStore() == null || TextUtils.isEmpty(StoreCache.getLastStore().storeName) || AppInsntance.getInstance().getUser() == null || AppInsntance.getInstance().getUser().userID != AppInsntance.getInstance().getLastUserID()) {
                                StoreCache.saveStore("", userQualificationModel.getTavernGuid(), "", userQualificationModel.getMerchantGuid());
                            } else {
                                StoreCache.saveStore("", StoreCache.getLastStore().storeName, "", userQualificationModel.getMerchantGuid());
                            }
                        }
                        // Runs whenever status is at least 2, whether or not the cache was just
                        // rewritten.
                        SyveRoJobService.requestStoreHomeInfo(SyveRoJobService.this);
                    }
                }
                EventBusHelper.postMessage(35);
            }
        };
        this.qualificationErrorCallback = new Response.ErrorListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5611109034165018007L;

            public void onErrorResponse(VolleyError networkError) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onErrorResponse.(Llw;)V", this, networkError);
                    return;
                }
                AppInsntance.getInstance().setUserQualificationModel(null);
                EventBusHelper.postMessage(35);
            }
        };
    }

    /**
     * Requests the store home info from the PMS host with the tag "getstorehomeinfo". A successful
     * result replaces the cached store; one of the three permission errors wipes it.
     */
    private void fetchStoreHomeInfo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        // The anonymous TypeToken subclass keeps the generic argument so the response can be
        // parsed as SimpleResponse<StoreHomeInfo>.
        final Type type = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 832389281432816765L;
        }.getType();
        // RequestParams.getRequestParams is called with null, so no task-specific fields are added
        // to the request.
        ParamRequest requestParams = RequestParams.getRequestParams(null);
        new RequestConfig.Builder().setParams(requestParams).setResponseType(type).setTag("getstorehomeinfo").setUrl(HostConfig.getHost("PMS") + "/bingo/b/app/center/getstorehomeinfo").create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -441355668585151450L;

            public void onNetSuccess(Object result, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                    return;
                }
                // The callback receives the result as a StoreHomeInfo object, not as the
                // SimpleResponse wrapper named in the response type.
                StoreHomeInfo storeHomeInfo = (StoreHomeInfo) result;
                if (storeHomeInfo != null) {
                    AppConfig.setStoreHomeInfo(storeHomeInfo);
                    // The store is saved from id (as a string), storeGuid, an empty third value
                    // and groupGuid, in the same argument order the qualification listener uses.
                    StoreCache.saveStore(String.valueOf(storeHomeInfo.id), storeHomeInfo.storeGuid, "", storeHomeInfo.groupGuid);
                    return;
                }
                // A null result clears the app-wide store home info but leaves StoreCache
                // untouched.
                AppConfig.setStoreHomeInfo(null);
            }

            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                } else if (error.errorCode == EnumAPIErrorCode.StorePermissionChange.getValue() || error.errorCode == EnumAPIErrorCode.NoStorePermission.getValue() || error.errorCode == EnumAPIErrorCode.NoStoreInfo.getValue()) {
                    SyveRoApplication.getInstance().storeErrorMessage = error.errorMessage;
                    StoreCache.clearStore();
                    StoreCache.clearLastStore();
                }
            }
        });
    }

    // Lets the callbacks reach the private fetchStoreHomeInfo().
    public static void requestStoreHomeInfo(SyveRoJobService syveRoJobService) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/SyveRoJobService;)V", syveRoJobService);
        } else {
            syveRoJobService.fetchStoreHomeInfo();
        }
    }

    /**
     * enqueueWork needs the same job ID every time for a given service class, so this constant
     * must stay fixed. All bundle extras are copied onto the intent that onHandleWork later reads.
     */
    public static void enqueue(Context context, Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;)V", context, bundle);
        } else {
            enqueueWork(context, SyveRoJobService.class, 100000329, new Intent(context, SyveRoJobService.class).putExtras(bundle));
        }
    }

    /**
     * Only logs before delegating to the superclass.
     */
    public void onCreate() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.()V", this);
            return;
        }
        LogUtil2.d("SyveRoJobService", "onCreate");
        super.onCreate();
    }

    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        LogUtil2.d("SyveRoJobService", "onDestroy");
        super.onDestroy();
    }

    @Override // androidx.core.app.SafeJobIntentService
    public void onHandleWork(@NonNull Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHandleWork.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        LogUtil2.d("SyveRoJobService", "onHandleWork");
        // Work with a null intent or no extras is dropped. Any exception from processJob is caught
        // and printed, so one bad job does not end the service's work.
        if (intent != null && intent.getExtras() != null) {
            try {
                processJob(intent.getExtras());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads "taskId" (0 when absent) and dispatches on it. For example, 46 maps to
     * GetUserSummaryInfo and sends the user-summary request, while 111 runs the first-house check.
     * Every branch returns without waiting for the network reply; the listeners finish the work
     * later.
     */
    public void processJob(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        int taskType = bundle.getInt("taskId", 0);
        LogUtil2.d("SyveRoJobService", "processJob:" + taskType);
        // An unknown or missing taskId falls back to None through JobType.valueOf and hits the
        // default branch, so no request is sent.
        switch (JobType.valueOf(taskType)) {
            case GetUserSummaryInfo:
                sendRequest(new request(EnumRequestType.GetUserSummaryInfo), response.GetUserSummaryInfoResponse.class, this.userSummaryCallback, null, null);
                return;
            case GetOrderSummaryInfo:
                sendRequest(new request(EnumRequestType.getOrderSummaryInfo), response.GetOrderSummaryInfoResponse.class, this.orderSummaryCallback, null, null);
                return;
            case GetCustomerCardInfo:
                sendRequest(new request(EnumRequestType.getCustomerCardInfo), response.GetCustomerCardInfoResponse.class, this.customerCardCallback, null, null);
                return;
            case UpdatePushToken:
                // The device's push token is reported once; the callback marks it saved.
                if (!TextUtils.isEmpty(SyveRoApplication.getPushToken()) && !PreferenceHelper.getBoolean("push_token_type", "push_token_saved", false)) {
                    UpdatePushTokenRequst pushTokenRequest = new UpdatePushTokenRequst();
                    pushTokenRequest.parameter.pushToken = SyveRoApplication.getPushToken();
                    sendRequest(pushTokenRequest, response.class, this.pushTokenCallback, null, null);
                }
                return;
            case CheckFirstHouse:
                UserInfo userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);
                // Only users whose shiftUser is exactly 1 get the check. Everyone else gets
                // message 35 at once, so waiters are not left hanging.
                if (userInfo == null || userInfo.shiftUser != 1) {
                    EventBusHelper.postMessage(35);
                    return;
                } else {
                    checkFirstHouse();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Wraps the request's type and its toString() text in a TMSVRequset and adds it to the shared
     * TJNetworkManager queue. Replies come back only through the given listeners. A null tag
     * leaves the request untagged; every call in this class passes null for both the tag and the
     * error listener.
     */
    public void sendRequest(request requestData, Class<?> cls, Response.Listener<?> successCallback, Response.ErrorListener errorCallback, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/dal/request;Ljava/lang/Class;Llr$b;Llr$a;Ljava/lang/Object;)V", this, requestData, cls, successCallback, errorCallback, tag);
            return;
        }
        TMSVRequset tmsvRequest = new TMSVRequset(requestData.type, requestData.toString(), cls, successCallback, errorCallback);
        if (tag != null) {
            tmsvRequest.setTag(tag);
        }
        TJNetworkManager.getInstence().add(tmsvRequest);
    }

    /**
     * Fills the account from the cached user and sends the check. The reply is parsed as
     * CheckFirstHouseResponse and goes to qualificationCallback, and failures go to
     * qualificationErrorCallback.
     */
    public void checkFirstHouse() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        CheckFirstHouseRequestParams checkFirstHouseRequestParams = new CheckFirstHouseRequestParams();
        UserInfo userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);
        // The account is filled only when both the cached user and the params' user object exist;
        // otherwise the request goes out without it.
        if (!(userInfo == null || checkFirstHouseRequestParams.user == null)) {
            if (StringUtils2.isNotEmpty((CharSequence) userInfo.getEmail())) {
                checkFirstHouseRequestParams.user.account = userInfo.getEmail();
            }
            // The mobile is applied after the email, so when both are non-empty the mobile wins.
            if (StringUtils2.isNotEmpty((CharSequence) userInfo.getMobile())) {
                checkFirstHouseRequestParams.user.account = userInfo.getMobile();
            }
        }
        SyveRoRequestConfig config = new SyveRoRequestConfig(checkFirstHouseRequestParams.getEnumType(), new TypeToken<CheckFirstHouseResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 365570644816786171L;
        }.getType(), this.qualificationCallback, this.qualificationErrorCallback);
        // The params are serialized as the base AbsSyveRoRequestParams type.
        config.sendToServer(checkFirstHouseRequestParams, new TypeToken<AbsSyveRoRequestParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5607204154151045541L;
        }.getType());
        // Registers the request with NetRequestCanceller under a null key.
        NetRequestCanceller.addRequest(config, null);
    }

    // Entry points for hotfix patches to call the superclass implementation.
    public void super$onCreate() {
        super.onCreate();
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Constants carry explicit wire values that do not follow declaration order, so lookups must
     * go through valueOf(int) rather than ordinal().
     */
    public enum JobType {
        None(0),
        UpdatePushToken(77),
        GetCustomerCardInfo(17),
        GetUserSummaryInfo(46),
        GetOrderSummaryInfo(47),
        CheckFirstHouse(111);
        
        public static transient volatile FlashChange $flashChange;
        private int value;

        private JobType(int i) {
            this.value = i;
        }

        public int getValue() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getValue.()I", this)).intValue();
            }
            return this.value;
        }

        /**
         * Linear scan over values(); the values are distinct, so at most one constant matches. Any
         * unmatched number, such as 5, returns None.
         */
        public static JobType valueOf(int i) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (JobType) flashChange._access$dispatch("valueOf.(I)Lcom/syvero/hotel/SyveRoJobService$a;", new Integer(i));
            }
            for (JobType type : values()) {
                if (type.getValue() == i) {
                    return type;
                }
            }
            return None;
        }
    }
}
