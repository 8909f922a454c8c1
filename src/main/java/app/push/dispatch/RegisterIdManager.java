/*
 * Records a push-channel registration id. savePushId2 first notifies the push callback, then sets
 * the field of the shared PushIdBean that matches the bundle's channel name. Only when that id
 * changed does it push the bean to PushManager2, log it, and start a thread that stores the
 * current bean and asks TidUploadManager for an immediate upload. One static instance is shared,
 * holding the Context given on first creation.
 */
package app.push.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.push.core.PushManager2;
import com.syvero.push.core.model.PushIdBean;
import com.syvero.push.core.util.PushIdStore;

public class RegisterIdManager {
    public static final long serialVersionUID = -7637228117588448786L;
    private static RegisterIdManager instance;
    public final String tag = "RegisterIdImpl";
    /**
     * Comes from the first getInstance call; later calls with another context still get this
     * instance and this context.
     */
    private Context context;

    private RegisterIdManager(Context context) {
        this.context = context;
    }

    public static RegisterIdManager getInstance(Context context) {
        if (null == instance) {
            synchronized (RegisterIdManager.class) {
                if (null == instance) {
                    instance = new RegisterIdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so concurrent registrations run their load, modify and update of the shared
     * bean one at a time.
     */
    public synchronized void savePushId2(String pushId, Bundle bundle) {
        String pushChannel = bundle.getString("pushReceiverChannel");
        // A non-empty id and channel are both required; otherwise nothing is announced or stored.
        if (TextUtils.isEmpty(pushId) || TextUtils.isEmpty(pushChannel)) {
            return;
        }
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("com.syvero.push.DispatcherFilter");
        bundle.putString("DispatcherKey", "DispatcherRegisteValue");
        broadCastIntent.putExtras(bundle);
        // The callback fires before the duplicate check, so it is notified even when the id turns
        // out unchanged.
        PushManager2.getPushCallback().onPushStart(context, bundle);
        PushIdBean bean = PushManager2.loadPushIdBean();
        if (null == bean) {
            bean = new PushIdBean();
        }

        // an unchanged id for the channel needs no update
        switch (pushChannel) {
            case "JPushChannel":
                // Example: stored JPush id "A" with incoming "A" returns here without saving;
                // incoming "B", or an empty stored id, sets the new value and continues.
                if (TextUtils.isEmpty(bean.getJpushId()) || !pushId.equals(bean.getJpushId())) {
                    bean.setJpushId(pushId);
                } else {
                    return;
                }
                break;
            case "VivoPushChannel":
                if (TextUtils.isEmpty(bean.getVivoId()) || !pushId.equals(bean.getVivoId())) {
                    bean.setVivoId(pushId);
                } else {
                    return;
                }
                break;
            case "HonorPushChannel":
                if (TextUtils.isEmpty(bean.getHonorId()) || !pushId.equals(bean.getHonorId())) {
                    bean.setHonorId(pushId);
                } else {
                    return;
                }
                break;
            case "MiPushChannel":
                if (TextUtils.isEmpty(bean.getMiId()) || !pushId.equals(bean.getMiId())) {
                    bean.setMiId(pushId);
                } else {
                    return;
                }
                break;
            case "OppoPushChannel":
                if (TextUtils.isEmpty(bean.getOppoId()) || !pushId.equals(bean.getOppoId())) {
                    bean.setOppoId(pushId);
                } else {
                    return;
                }
                break;
            case "HwPushChannel":
                if (TextUtils.isEmpty(bean.getHwId()) || !pushId.equals(bean.getHwId())) {
                    bean.setHwId(pushId);
                } else {
                    return;
                }
                break;
            case "GooglePushChannel":
                if (TextUtils.isEmpty(bean.getGoogleId()) || !pushId.equals(bean.getGoogleId())) {
                    bean.setGoogleId(pushId);
                } else {
                    return;
                }
                break;
            // An unrecognised channel changes no field but still goes on to update, log and start
            // the upload thread.
            default:
                break;
        }

        PushManager2.updateChannelIds(bean);
        com.syvero.tools.Logger.error(tag, "[TJPush] savePushId()=> PushChannel = " + pushChannel + " ,PushIdBean = " + bean.toString());
        // Storing and uploading run off the caller's thread.
        new Thread(new UpdateRunnable()).start();
    }

    /**
     * Non-static inner class, so it reads the outer instance's context and tag.
     */
    public class UpdateRunnable implements Runnable {
        public static final long serialVersionUID = -5833148474421179392L;

        @Override
        public void run() {
            try {
                // Reads the bean from PushManager2 again rather than using the local copy, so it
                // stores whatever is current when the thread runs.
                if (null != PushManager2.loadPushIdBean()) {
                    PushIdStore.save(context, PushManager2.loadPushIdBean());
                    com.syvero.tools.Logger.error(tag, "[TJPush] 收到渠道注册ID 更新");
                    // Passing true makes TidUploadManager enqueue whatever its request state is.
                    TidUploadManager.getInstance(context).uploadPushId(true);
                }
            } catch (Exception ex) {
                com.syvero.tools.Logger.error(tag, "[TJPush] write file error");
            }
        }
    }
}
