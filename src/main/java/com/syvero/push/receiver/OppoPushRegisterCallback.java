/*
 * OPPO push result callback that forwards only a successful registration to the Oppo callback from
 * PushCallbackProvider, using the Context given at construction. Unregister, push-time, status and
 * error results are accepted and ignored.
 */
package com.syvero.push.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import unnamed.PushCallback;
import unnamed.PushCallbackProvider;
import unnamed.PushLogger;

public class OppoPushRegisterCallback implements ICallBackResultService {

    private final String TAG = OppoPushRegisterCallback.class.getSimpleName();

    public static final long serialVersionUID = -5827625791075139234L;

    /**
     * Held for this object's lifetime and passed to each forwarded onRegister call.
     */
    private Context context;

    public PushCallback callback = PushCallbackProvider.getOppoPushCallback();

    public OppoPushRegisterCallback(Context context) {
        this.context = context;
    }

    public static final int RESPONSESUCCESS = 0;

    @Override
    public void onRegister(int responseCode, String registerID) {
        PushLogger.log(TAG, "[TJPush] OppoPushId : " + registerID);
        Bundle bundle = new Bundle();
        bundle.putString("pushReceiverChannel", "OppoPushChannel");
        bundle.putString("pushReceiverRegisterId", registerID);
        // The bundle is built before the check but delivered only when the code equals
        // RESPONSESUCCESS (0) and the id is non-empty; for example, code 0 with id "" sends
        // nothing, and neither does code 1 with any id.
        if (responseCode == RESPONSESUCCESS && !TextUtils.isEmpty(registerID)) {
            callback.onRegister(context, bundle, registerID);
        }
    }

    @Override
    public void onSetPushTime(int i, String s) {
    }

    /**
     * 反注册的结果回调
     */
    @Override
    public void onUnRegister(int responseCode) {
    }

    /**
     * 获取push状态的结果回调
     */
    @Override
    public void onGetPushStatus(int i, int status) {
    }

    /**
     * 获取通知状态的结果回调。
     */
    @Override
    public void onGetNotificationStatus(int i, int status) {
    }

    @Override
    public void onError(int errorCode, String message) {
    }
}
