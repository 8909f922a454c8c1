/*
 * Hosts the message-center page of the rn_b_me React Native bundle and relays instant-messaging
 * events to it as named CtripEventCenter events. Two IMHandler observers are registered when the
 * activity is created and unregistered in onDestroy, so they live exactly as long as the fragment.
 * Five seconds after creation, a package-version check runs for the same module. getEnvHost
 * resolves that module's host from the config that SyveroCRNMainFragment reads.
 */
package com.syvero.hotel.ctrip;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.novasdk.model.IMMessage;
import com.syvero.novasdk.model.rec.NewChatMsg;
import com.syvero.novasdk.net.IMHandler;
import com.syvero.novasdk.net.IMObserver;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.SessionUtil;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import com.syvero.base.util.JsonUtils2;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class RNClientMessageCenterFragment extends SyveRoCRNBaseFragment {

    /**
     * Registered as the ack observer; any message, whatever its content, fires a BnbMessageIM
     * event with no payload.
     */
    public IMObserver<IMMessage> recentContactuJiaObserver = new IMObserver<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            CtripEventCenter.getInstance().sendMessage("BnbMessageIM", null);
        }
    };

    /**
     * Registered as the operation observer; one message can produce two events, since the
     * custom-service check and the body forwarding are independent.
     */
    public IMObserver<IMMessage> recentChatObserver = new IMObserver<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Parses the raw body as a NewChatMsg; only actionTypeCode 1 triggers
            // BnbMessageCustomService, so a non-empty body with code 1 fires both that event and
            // BnbIMExtendMessage.
            NewChatMsg newChatMsg = JsonUtils2.fromJson(message.body, NewChatMsg.class);
            if (newChatMsg != null && newChatMsg.actionTypeCode == 1) {
                CtripEventCenter.getInstance().sendMessage("BnbMessageCustomService", null);
            }
            if (!TextUtils.isEmpty(message.body)) {

                try {
                    // Wraps the raw body string under the key body, so the page receives it
                    // unparsed; a JSON failure is printed and only this event is lost.
                    JSONObject body = new JSONObject();
                    body.put("body", message.body);
                    CtripEventCenter.getInstance().sendMessage("BnbIMExtendMessage", body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    public static RNClientMessageCenterFragment newInstance(Bundle args) {
        RNClientMessageCenterFragment fragment = new RNClientMessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the rn_b_me version check for MessageCenterClient on the main thread five seconds
        // later, while the observers below are registered at once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CRNPackagesCheckUtils.checkCRNPackagesVersionByName("rn_b_me", "MessageCenterClient");
            }
        }, 5000);
        registerObservers(true);
    }

    private void registerObservers(boolean register) {
        // The same flag drives both calls, so true registers both observers and false removes
        // both, keeping onActivityCreated and onDestroy symmetric.
        IMHandler.getInstance().registerAckObserver(recentContactuJiaObserver, register);
        IMHandler.getInstance().registerOperationObserver(recentChatObserver, register);
    }

    @Override
    public String initPageUrl() {
        return "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=MessageCenterClient";
    }

    /**
     * Returns the host and port of the first rn_b_me entry whose on flag is set; a matching entry
     * that is off is passed over, and with no config or no enabled match the result is an empty
     * string.
     */
    public static String getEnvHost() {
        List<SyveroCRNMainFragment.RNConfigItem> configItems = SyveroCRNMainFragment.readConfig();
        if (configItems != null && configItems.size() > 0) {
            for (SyveroCRNMainFragment.RNConfigItem item : configItems) {
                if (item != null && !TextUtils.isEmpty(item.moduleName) && item.moduleName.equals("rn_b_me")) {
                    if (item.on) {
                        return item.createHostWithPort();
                    }
                }
            }

        }
        return "";
    }

    private void getNewStoreHomeInfo() {
        Type type = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>()
                .setParams(params)
                .setResponseType(type)
                .setTag(EnumStoreRequestType.getNewStoreHomeInfo)
                .setUrl(com.syvero.project.config.HostConfig2.getHost("PMS") + "/bingo/b/app/center/getstorehomeinfo")
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        StoreHomeInfo storeInfo = (StoreHomeInfo) result;
                        if (storeInfo != null) {
                            AppConfig.saveStoreHomeInfo(storeInfo);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        RNClientMessageCenterFragment.this.onNetErrorFunction(error, tag);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests data only when attached and visible; a fragment resumed while hidden waits for
        // onHiddenChanged(false) instead.
        if (isAdded() && !isHidden()) {
            appearRequestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            appearRequestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both observers so IMHandler stops calling into this destroyed fragment.
        registerObservers(false);
    }

    private void appearRequestData() {
    }

    /**
     * Drops the error when the activity is gone or the error is null; otherwise fills a default
     * message if it is empty and passes the numeric code as a string, e.g. 401 becomes "401", to
     * SessionUtil.logoutOnErrorCode.
     */
    public void onNetErrorFunction(TJError error, Object tag) {

        if (isActivityInvisible())
            return;
        if (error == null)
            return;
        if (TextUtils.isEmpty(error.errorMessage))
            error.errorMessage = "网络出错啦";
        SessionUtil.logoutOnErrorCode(mContext, error.errorCode + "");
    }


    /**
     * True when there is no activity or it is finishing or destroyed.
     */
    private boolean isActivityInvisible() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
