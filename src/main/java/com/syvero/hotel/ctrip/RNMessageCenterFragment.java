/*
 * Hosts the rn_b_me message center page and turns instant-message events into CtripEventCenter
 * broadcasts. When the activity is created, it schedules a package version check and registers two
 * IMHandler observers, and onDestroy unregisters the same two instances. Ack events always
 * broadcast "BnbMessageIM". Operation events can broadcast "BnbMessageCustomService",
 * "BnbIMExtendMessage", or both. Every method first reads the static $flashChange hook and, when
 * it is set, passes the call to it instead of running its own body.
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
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.novasdk.model.IMMessage;
import com.syvero.novasdk.model.rec.NewChatMsg;
import com.syvero.novasdk.net.IMObserver;
import com.syvero.novasdk.net.IMHandler;
import com.syvero.project.config.AppConfig;
import com.syvero.libs.base.config.HostConfig;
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

public class RNMessageCenterFragment extends SyveRoCRNBaseFragment {
    /**
     * Static hook shared by all instances. When it is non-null, each method passes its signature
     * string, receiver and arguments to _access$dispatch and returns that result right away, so
     * none of the local logic runs.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7919637715691084522L;
    /**
     * Ack observer that ignores the message content and broadcasts "BnbMessageIM" with no payload
     * for every event it receives.
     */
    public IMObserver<IMMessage> recentContactuJiaObserver = new IMObserver<IMMessage>() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1746731415990736355L;

        @Override
        public void onEvent(IMMessage message) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onEvent.(Lcom/syvero/novasdk/model/IMMessage;)V", this, message);
                return;
            }

            CtripEventCenter.getInstance().sendMessage("BnbMessageIM", null);
        }
    };

    /**
     * Operation observer that checks the parsed action type and forwards the raw body as two
     * independent steps, so one message can trigger both broadcasts.
     */
    public IMObserver<IMMessage> recentChatObserver = new IMObserver<IMMessage>() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1553715758036838145L;

        @Override
        public void onEvent(IMMessage message) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onEvent.(Lcom/syvero/novasdk/model/IMMessage;)V", this, message);
                return;
            }
            // The body is parsed before the empty check below; a null parse result skips the
            // action type check.
            NewChatMsg msg = JsonUtils2.fromJson(message.body, NewChatMsg.class);
            // Only action type code 1 sends the custom service broadcast; any other code, or a
            // body that parses to null, sends nothing here.
            if (msg != null && msg.actionTypeCode == 1) {
                CtripEventCenter.getInstance().sendMessage("BnbMessageCustomService", null);
            }

            // The raw body string, not the parsed object, is wrapped as {"body": ...} and
            // broadcast. A null or empty body skips this step, and a failing JSON put is printed
            // and swallowed so the observer never throws back into IMHandler.
            if (!TextUtils.isEmpty(message.body)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("body", message.body);
                    CtripEventCenter.getInstance().sendMessage("BnbIMExtendMessage", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Stores the bundle with setArguments, so getArguments returns it for the whole life of the
     * fragment.
     */
    public static RNMessageCenterFragment newInstance(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RNMessageCenterFragment) flashChange._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/ctrip/RNMessageCenterFragment;", bundle);
        }
        RNMessageCenterFragment fragment = new RNMessageCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Posts the rn_b_me / MessageCenter package version check to the main looper with a 5000
        // ms delay, while registration below happens right away.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3873963912965538655L;

            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }
                CRNPackagesCheckUtils.checkCRNPackagesVersionByName("rn_b_me", "MessageCenter");
            }
        }, 5000);
        // Registers after super.onActivityCreated. onDestroy makes the matching
        // registerObservers(false) call, so the observers stay active from here until destroy.
        registerObservers(true);
    }

    /**
     * One flag drives both calls: true registers and false unregisters. The field instances are
     * passed each time, so unregistering targets the same observers that were registered.
     */
    private void registerObservers(boolean register) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("registerObservers.(Z)V", this, new Boolean(register));
            return;
        }
        IMHandler.getInstance().registerAckObserver(recentContactuJiaObserver, register);
        IMHandler.getInstance().registerOperationObserver(recentChatObserver, register);
    }

    @Override
    public String initPageUrl() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("initPageUrl.()Ljava/lang/String;", this);
        }
        // Relative bundle path whose query selects the SyveRoApp module and the MessageCenter
        // initial page.
        return "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=MessageCenter";
    }

    /**
     * Returns the createHostWithPort of the first config item whose moduleName is "rn_b_me" and
     * whose on flag is true. For example, with items [rn_mix on, rn_b_me off, rn_b_me on], the
     * third item wins. A null list, an empty list or no match gives "".
     */
    public static String getEnvHost() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getEnvHost.()Ljava/lang/String;");
        }
        List<SyveroCRNMainFragment.RNConfigItem> items = SyveroCRNMainFragment.readConfig();
        if (items != null && items.size() > 0) {
            for (SyveroCRNMainFragment.RNConfigItem item : items) {
                if (item != null && !TextUtils.isEmpty(item.moduleName) && item.moduleName.equals("rn_b_me") && item.on) {
                    return item.createHostWithPort();
                }
            }
        }
        return "";
    }

    /**
     * Requests store home info from the PMS host. On success the result is cast directly to
     * StoreHomeInfo and saved through AppConfig, and a null result is skipped. Errors go to
     * onNetErrorFunction.
     */
    private void getNewStoreHomeInfo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getNewStoreHomeInfo.()V", this);
            return;
        }
        // An anonymous TypeToken subclass keeps the full generic type
        // SimpleResponse<StoreHomeInfo>, which erasure would otherwise lose, so the response
        // parser gets the nested type.
        Type type = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2643050748484102653L;
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>()
                .setParams(params).setResponseType(type).setTag(EnumStoreRequestType.getNewStoreHomeInfo).setUrl(HostConfig.getHost("PMS") + "/bingo/b/app/center/getstorehomeinfo").create(mContext, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 353887018601200248L;

            @Override
            public void onNetSuccess(Object result, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                    return;
                }
                StoreHomeInfo homeInfo = (StoreHomeInfo) result;
                if (homeInfo != null) {
                    AppConfig.saveStoreHomeInfo(homeInfo);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    return;
                }
                onNetErrorFunction(error, tag);
            }
        });
    }

    /**
     * True when the fragment has no activity, or its activity is finishing or destroyed.
     */
    private boolean isActivityInvisible() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("isActivityInvisible.()Z", this);
        }
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Stops silently when the activity is gone or the error is null. Otherwise it fills a default
     * message if errorMessage is empty, then passes errorCode to SessionUtil.logoutOnErrorCode as
     * a string, so code 401 becomes "401".
     */
    public void onNetErrorFunction(TJError error, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetErrorFunction.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }
        if (isActivityInvisible()) {
            return;
        }
        if (error == null) {
            return;
        }
        if (TextUtils.isEmpty(error.errorMessage)) {
            error.errorMessage = "网络出错啦";
        }
        SessionUtil.logoutOnErrorCode(mContext, "" + error.errorCode);
    }


    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
        // Only fires when the fragment is attached and visible. onHiddenChanged covers a fragment
        // that is shown again without resuming, so both paths reach appearRequestData.
        if (isAdded() && !isHidden()) {
            appearRequestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHiddenChanged.(Z)V", this, new Boolean(hidden));
            return;
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {
            appearRequestData();
        }
    }

    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Unregisters the observers registered in onActivityCreated, after the superclass
        // teardown.
        registerObservers(false);
    }

    private void appearRequestData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("appearRequestData.()V", this);
            return;
        }
    }

    /**
     * The super$ methods run the superclass implementation under a separate name, bypassing this
     * class's override.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }
}
