/*
 * Handles a user opening a push message. It reads the JSON payload stored under
 * "pushReceiverExtra" and treats it as the new format only if it parses into a PushNewModel with a
 * non-empty msgid and reqid; anything else takes the old-format path. Either path tags a bundle
 * with "DispatcherOpenValue" and the matching PushMessageType and hands it to onPushReceived of
 * the callback held by PushManager2. After dispatch, the open time and the raw payload are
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

public class OpenMessageHandler {
    public static final long serialVersionUID = 3121210439873294330L;

    private static final String TAG = "a";

    /**
     * Does nothing for a null bundle or an empty payload. The outer catch swallows any exception,
     * so a failure while dispatching also skips the tracking that follows it.
     */
    public static void handleOpen(Context context, Bundle bundle) {

        if (null == bundle) {
            return;
        }
        String pushData = bundle.getString("pushReceiverExtra");
        if (!TextUtils.isEmpty(pushData)) {
            try {
                PushNewModel newModel = null;
                // Malformed JSON leaves newModel null, which sends the message down the old-format
                // path instead of failing.
                try {
                    newModel = new Gson().fromJson(pushData, PushNewModel.class);
                } catch (JsonSyntaxException ignored) { }
                // Both ids are required, so a payload that parses but has no reqid still goes to
                // openOldMessage with the untouched bundle.
                if (null == newModel || TextUtils.isEmpty(newModel.getMsgid()) || TextUtils.isEmpty(newModel.getReqid())) {
                    openOldMessage(context, bundle);
                } else {
                    openNewMessage(context, newModel);
                }

                //统计用户打开消息时间
                AppStartTrackerModel.AppStartLogItem itemModel = new AppStartTrackerModel.AppStartLogItem();
                // Tracking runs after dispatch for both formats. The stage label "PushOpenMessage"
                // is what separates opens from the receive stage used elsewhere.
                itemModel.ts = System.currentTimeMillis();
                itemModel.stage = "PushOpenMessage";
                PushStatTracker.track(itemModel);
                GrowingIOPushModel GIOModel = new GrowingIOPushModel();
                GIOModel.sourcePath = "pushClick";
                GIOModel.data = pushData;
                // Logs the original payload string, not the re-serialized model.
                TJTrigger.newLogTrigger(context).log("", JsonUtils2.toJson(GIOModel));
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Builds a fresh bundle, so only the re-serialized model, the dispatcher key and the message
     * type reach the callback. No other extra of the incoming bundle is forwarded.
     */
    public static void openNewMessage(Context context, PushNewModel data) {

        com.syvero.tools.Logger.error(TAG, "[TJPush] OpenNewMessage , data : " + data.toString());
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("com.syvero.push.DispatcherFilter");
        Bundle pushBundle = new Bundle();
        // If serialization throws, the bundle is still delivered, just without its
        // "pushReceiverExtra" entry.
        try {
            Gson gson = new Gson();
            String dataJson = gson.toJson(data, PushNewModel.class).toString();
            pushBundle.putString("pushReceiverExtra", dataJson);
        } catch (Exception ex) {

        }
        pushBundle.putString("DispatcherKey", "DispatcherOpenValue");
        pushBundle.putInt("PushMessageType", ConstantUtil.PushMessageType.PUSH_MESSAAGE_NEW.getValue());
        broadCastIntent.putExtras(pushBundle);
        // The callback is used without a null check; any exception thrown here ends up in
        // handleOpen's catch.
        PushManager2.getPushCallback().onPushReceived(context, pushBundle);
    }

    /**
     * Writes the dispatcher key and message type into the caller's bundle itself and passes that
     * same bundle on, so every original extra is forwarded.
     */
    public static void openOldMessage(Context context, Bundle bundle) {

        com.syvero.tools.Logger.error(TAG, "[TJPush] OpenOldMessage , data : " + bundle.getString("pushReceiverExtra"));
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("com.syvero.push.DispatcherFilter");
        bundle.putString("DispatcherKey", "DispatcherOpenValue");
        bundle.putInt("PushMessageType", ConstantUtil.PushMessageType.PUSH_MESSAAGE_OLD.getValue());
        broadCastIntent.putExtras(bundle);
        PushManager2.getPushCallback().onPushReceived(context, bundle);
    }
}
