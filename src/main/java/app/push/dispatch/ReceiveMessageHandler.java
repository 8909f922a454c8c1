/*
 * Handles receipt of a push message, the same way OpenMessageHandler handles opens. The payload
 * under "pushReceiverExtra" is either parsed into a PushNewModel with non-empty msgid and reqid,
 * or it falls back to the old format. The chosen bundle is tagged "DispatcherReceiveValue" and
 * passed to onPushStop of the PushManager2 callback, and then the receive time and raw payload are
 * tracked.
 */
package app.push.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvero.base.util.JsonUtils2;
import com.syvero.libs.tracker.bean.AppStartTrackerModel;
import com.syvero.project.GrowingIOPushModel;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.model.PushNewModel;
import com.syvero.push.core.util.ConstantUtil;
import com.syvero.push.core.util.PushStatTracker;
import com.syvero.tav.trigger.TJTrigger;

public class ReceiveMessageHandler {
    public static final long serialVersionUID = 203263335247352915L;
    private static final String TAG = "c";

    /**
     * A null bundle or an empty payload is ignored. Any exception in dispatch or tracking is
     * swallowed below, so a dispatch failure also skips tracking.
     */
    public static void handleReceive(Context context, Bundle bundle) {
        if (null == bundle) {
            return;
        }
        String pushData = bundle.getString("pushReceiverExtra");
        if (!TextUtils.isEmpty(pushData)) {
            try {
                PushNewModel newModel = null;
                // Unparsable JSON leaves newModel null and routes to receiveOldMessage.
                try {
                    newModel = new Gson().fromJson(pushData, PushNewModel.class);
                } catch (JsonSyntaxException ignored) { }
                // Example: a payload with a msgid but an empty reqid counts as old-format, and its
                // bundle is passed on unchanged apart from the added tags.
                if (null == newModel || TextUtils.isEmpty(newModel.getMsgid()) || TextUtils.isEmpty(newModel.getReqid())) {
                    receiveOldMessage(context, bundle);
                } else {
                    receiveNewMessage(context, newModel);
                }

                //统计收到消息时间
                AppStartTrackerModel.AppStartLogItem itemModel = new AppStartTrackerModel.AppStartLogItem();
                // Recorded for both formats, after dispatch; "PushReceivedMessage" marks this as a
                // receive rather than an open.
                itemModel.ts = System.currentTimeMillis();
                itemModel.stage = "PushReceivedMessage";
                PushStatTracker.track(itemModel);
                GrowingIOPushModel GIOModel = new GrowingIOPushModel();
                GIOModel.sourcePath = "pushReceive";
                GIOModel.data = pushData;
                TJTrigger.newLogTrigger(context).log("", JsonUtils2.toJson(GIOModel));
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Sends a new bundle holding only the re-serialized model and the two tags, so the incoming
     * bundle's other extras are dropped.
     */
    public static void receiveNewMessage(Context context, PushNewModel data) {

        com.syvero.tools.Logger.error(TAG, "[TJPush] ReceiveNewMessage , data : " + data.toString());
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("com.syvero.push.DispatcherFilter");
        Bundle pushBundle = new Bundle();
        // A serialization failure still delivers the bundle, just without "pushReceiverExtra".
        try {
            Gson gson = new Gson();
            String dataJson = gson.toJson(data, PushNewModel.class).toString();
            pushBundle.putString("pushReceiverExtra", dataJson);
        } catch (Exception ex) {

        }
        pushBundle.putString("DispatcherKey", "DispatcherReceiveValue");
        pushBundle.putInt("PushMessageType", ConstantUtil.PushMessageType.PUSH_MESSAAGE_NEW.getValue());
        broadCastIntent.putExtras(pushBundle);
        PushManager2.getPushCallback().onPushStop(context, pushBundle);
    }

    /**
     * Adds the tags to the caller's own bundle and forwards it whole, keeping all original extras.
     */
    public static void receiveOldMessage(Context context, Bundle bundle) {

        com.syvero.tools.Logger.error(TAG, "[TJPush] ReceiveOldMessage , data : " + bundle.getString("pushReceiverExtra"));
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("com.syvero.push.DispatcherFilter");
        bundle.putString("DispatcherKey", "DispatcherReceiveValue");
        bundle.putInt("PushMessageType", ConstantUtil.PushMessageType.PUSH_MESSAAGE_OLD.getValue());
        broadCastIntent.putExtras(bundle);
        PushManager2.getPushCallback().onPushStop(context, bundle);
    }
}
