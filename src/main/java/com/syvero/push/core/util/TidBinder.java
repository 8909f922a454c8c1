/*
 * Binds this device's push registration to a server-side tid by posting client details to
 * ConstantUtil.host + "/push/bind" and reporting progress through TidCallback. bindTid2 marks the
 * state UPLOADING, then builds a Client from ChannelUtil's config, the network type, the Harmony
 * flag, notification permission and any tid PushManager2 already holds, and wraps it in
 * PushRequestParams with alias, tag and a timestamp. A reply carrying a tid is saved through
 * ChannelUtil and AppInsntance, copied into PushManager2's PushIdBean and PushIdStore when it
 * differs, and reported as UPLOADED. A reply without a tid, a network error or a thrown exception
 * ends in UNUPLOAD, and error code 102 also clears the stored tid.
 */
package com.syvero.push.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.HarmonyUtil;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.model.PushIdBean;
import com.syvero.push.core.model.request.Channel;
import com.syvero.push.core.model.request.Client;
import com.syvero.push.model.request.PushRequestParams;
import com.syvero.push.model.response.PushResponseData;
import com.syvero.tools.Logger;

import java.lang.reflect.Type;

public class TidBinder {

    /**
     * When set, every method of this class except the constructor forwards its arguments to this
     * object's _access$dispatch and returns without running its own body; when null, the local
     * code runs.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3802315470346750841L;
    public final String TAG = TidBinder.class.getSimpleName();
    public Context context;
    public PushIdBean pushIdBean;
    /**
     * Static and shared by all instances, bumped once per constructor call; log lines read it when
     * they run, so they show the current count rather than the count at the time this binder was
     * made.
     */
    public static int taskCount = 0;

    /**
     * Starts as UNUPLOAD and changes only through setTidState: bindTid2 moves it to UPLOADING,
     * then to UPLOADED or back to UNUPLOAD.
     */
    private int tidState = ConstantUtil.TidRequestType.TID_REQUEST_UNUPLOAD.getValue();

    /**
     * The context is used for the network type, the notification status and PushIdStore writes;
     * the bean kept here is what getPushIdBean returns, while bindTid2 works from PushManager2's
     * bean.
     */
    public TidBinder(Context context, PushIdBean pushIdBean) {
        this.context = context;
        this.pushIdBean = pushIdBean;
        taskCount++;
    }

    /**
     * The pushIdBean argument is only logged; the tid sent and the one updated on success are read
     * from PushManager2.getPushIdBean(). Any exception while building or sending the request is
     * logged and reported to the callback as UNUPLOAD.
     */
    public void bindTid2(PushIdBean pushIdBean, TidCallback callback) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/push/core/model/PushIdBean;Lcom/syvero/push/core/util/k$a;)V", this, pushIdBean,
                    callback);
            return;
        }
        try {
            //request state : loading
            setTidState(ConstantUtil.TidRequestType.TID_REQUEST_UPLOADING.getValue());
            callback.onTidStateChanged(ConstantUtil.TidRequestType.TID_REQUEST_UPLOADING.getValue());

            // A null pushIdBean throws on toString here and ends in the catch block with UNUPLOAD.
            Logger.error(TAG, "[TJPush] bindTid()=> taskId = " + taskCount + ", PushIdBean = " + pushIdBean.toString());

            Client client = new Client();
            Channel channel = ChannelUtil.getChannel();
            int network = unnamed.NetworkUtils.getNetworkType(this.context);

            client.network = network;
            client.channel = channel;
            // Both flags are sent as the ints 1 or 0, not as booleans.
            client.harmonyOS = HarmonyUtil.isHarmonyOs() ? 1 : 0;
            client.isOpen = NotificationStatusUtil.isNotificationEnabled(context) ? 1 : 0;

            // Each optional config field is copied only when non-empty, so a null or empty value
            // leaves that Client field unset instead of sending an empty string.
            if (!TextUtils.isEmpty(ChannelUtil.getConfig().getAppVersion())) {
                client.appVersion = ChannelUtil.getConfig().getAppVersion();
            }
            if (!TextUtils.isEmpty(ChannelUtil.getConfig().getDeviceId())) {
                client.deviceId = ChannelUtil.getConfig().getDeviceId();
            }
            if (!TextUtils.isEmpty(ChannelUtil.getConfig().getUserId())) {
                client.uid = ChannelUtil.getConfig().getUserId();
            }
            // The emptiness test and the value both come from PushManager2's bean, while the log
            // line prints ChannelUtil.getTid(), a separate source.
            if (!TextUtils.isEmpty(PushManager2.getPushIdBean().getTid())) {
                Logger.error(TAG, "[TJPush] client has tid => " + ChannelUtil.getTid() + ",taskId = " + taskCount);
                client.tid = PushManager2.getPushIdBean().getTid();
            }
            if (!TextUtils.isEmpty(ChannelUtil.getConfig().getAppId())) {
                client.appId = ChannelUtil.getConfig().getAppId();
            }

            PushRequestParams params2 = new PushRequestParams();
            params2.client = client;
            // Alias and tag are copied without an emptiness check, unlike the Client fields above.
            params2.alias = ChannelUtil.getConfig().getAlias();
            params2.tag = ChannelUtil.getConfig().getTag();
            // Send time in epoch milliseconds, turned into a decimal string by concatenating with
            // "".
            params2.checkinTime = "" + System.currentTimeMillis();

            Logger.error(TAG, "[TJPush] client => " + client.toString());
            Logger.error(TAG, "[TJPush] params => " + params2.toString());

            // The anonymous subclass captures PushResponseData as a runtime Type that
            // setResponseType can use for the reply.
            Type pushIdResponseType = new TypeToken<PushResponseData>() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4915992712152832904L;
            }.getType();

            new RequestConfig.Builder<>().setParams(params2)
                    .setResponseType(pushIdResponseType).setUrl(ConstantUtil.host + "/push/bind").create(this.context, new NetCallback() {

                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -3429231241624116504L;

                        @Override
                        public void onNetSuccess(Object responseData, Object userData) {

                            FlashChange change1 = $flashChange;
                            if (change1 != null) {
                                change1._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseData, userData);
                                return;
                            }
                            // A null reply or one with an empty tid takes the UNUPLOAD branch
                            // below.
                            PushResponseData.PushResponseContent data = (PushResponseData.PushResponseContent) responseData;
                            //not null and TID not empty
                            if (data != null && !(TextUtils.isEmpty(data.tid))) {
                                Logger.error(TAG, "[TJPush] Success => tid: " + data.tid + ", taskId = " + taskCount);

                                //save TID
                                ChannelUtil.saveTid(data.tid);
                                // ChannelUtil and AppInsntance get the tid on every reply that has
                                // one, but PushManager2's bean and PushIdStore are rewritten only
                                // when the bean exists and its tid is empty or different.
                                PushIdBean pushIdBean = PushManager2.getPushIdBean();

                                AppInsntance.getInstance().setTId(data.tid);

                                // Example: bean tid "A", reply "B": the bean becomes "B", is
                                // stored and tidState becomes UPLOADED; reply "A": nothing is
                                // rewritten and tidState stays UPLOADING, yet the callback below
                                // is still told UPLOADED.
                                if (pushIdBean != null && (TextUtils.isEmpty(pushIdBean.getTid()) || !data.tid.equals(pushIdBean.getTid()))) {
                                    Logger.error(TAG, "[TJPush] readt to write tid => tid: " + data.tid + ", taskId = " + taskCount);
                                    pushIdBean.setTid(data.tid);
                                    PushManager2.setPushIdBean(pushIdBean);

                                    //write TID to PushIdBean Store
                                    PushIdStore.save(TidBinder.this.context, pushIdBean);
                                    setTidState(ConstantUtil.TidRequestType.TID_REQUEST_UPLOADED.getValue());
                                }
                                callback.onTidStateChanged(ConstantUtil.TidRequestType.TID_REQUEST_UPLOADED.getValue());
                            } else {
                                Logger.error(TAG, "[TJPush] Result Data Error taskId = " + taskCount);
                                setTidState(ConstantUtil.TidRequestType.TID_REQUEST_UNUPLOAD.getValue());
                                callback.onTidStateChanged(ConstantUtil.TidRequestType.TID_REQUEST_UNUPLOAD.getValue());
                            }
                        }

                        @Override
                        public void onNetError(TJError error, Object userData) {

                            FlashChange change1 = $flashChange;
                            if (change1 != null) {
                                change1._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error,
                                        userData);
                                return;
                            }
                            if (error != null) {
                                // Only a baseResponse with a non-zero errorCode is logged; any
                                // error, including a null one, still ends in UNUPLOAD below.
                                if ((error.baseResponse != null) && (error.baseResponse.errorCode != 0)) {
                                    Logger.error(TAG, "[TJPush] Request Error errorCode:" + error.baseResponse.errorCode + ",errorMessage:"
                                            + error.baseResponse.errorMessage + ",taskId = " + taskCount);
                                    // Code 102 clears the tid in PushManager2's bean and persists
                                    // the empty value, so the next bindTid2 leaves client.tid
                                    // unset because the emptiness check above skips it.
                                    if (error.baseResponse.errorCode == 102) {
                                        PushIdBean tjPushIdBean = PushManager2.getPushIdBean();
                                        tjPushIdBean.setTid("");
                                        PushManager2.setPushIdBean(tjPushIdBean);
                                        PushIdStore.save(TidBinder.this.context, tjPushIdBean);
                                    }
                                }
                            }
                            setTidState(ConstantUtil.TidRequestType.TID_REQUEST_UNUPLOAD.getValue());
                            callback.onTidStateChanged(ConstantUtil.TidRequestType.TID_REQUEST_UNUPLOAD.getValue());

                        }
                    });
        } catch (Exception e) {
            Logger.error(TAG, "[TJPush] bindTid() failed, taskId = " + taskCount + ", error = " + e);
            setTidState(ConstantUtil.TidRequestType.TID_REQUEST_UNUPLOAD.getValue());
            // Needed because a null callback is one way to reach this block: the UPLOADING call at
            // the top throws first.
            if (callback != null) {
                callback.onTidStateChanged(ConstantUtil.TidRequestType.TID_REQUEST_UNUPLOAD.getValue());
            }
        }
    }

    /**
     * Returns the bean given to the constructor, not PushManager2's current bean that bindTid2
     * reads and updates.
     */
    public PushIdBean getPushIdBean() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PushIdBean) change._access$dispatch("a.()Lcom/syvero/push/core/model/PushIdBean;", this);
        }
        return pushIdBean;
    }

    /**
     * Only writes the field and fires nothing, so bindTid2 calls onTidStateChanged itself after
     * each change.
     */
    public void setTidState(int tidState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(tidState));
            return;
        }
        this.tidState = tidState;
    }

    /**
     * Receives ConstantUtil.TidRequestType values as ints: UPLOADING first, then UPLOADED or
     * UNUPLOAD once the request settles.
     */
    public interface TidCallback {

        void onTidStateChanged(int tidState);
    }
}
