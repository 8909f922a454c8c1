/*
 * Builds JSON diagnostic records for push events (id report, registration, binding, receipt and
 * opening) and writes them to the debug log and to a TAVLog file. Every report starts from
 * createBaseObject, which holds the scene, the id from AppInsntance and the masked push token. It
 * then adds fields through the put helpers and ends in writeLog2. Each public method catches and
 * drops every exception, so a failed report never reaches the caller and leaves no record. Strings
 * pass through limitLength, which caps them at 180 characters, and identifiers pass through
 * maskId, which keeps only their ends.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.project.modle.AppInsntance;
import com.syvero.push.model.PushBizData;
import com.syvero.push.core.model.PushIdBean;
import com.syvero.push.core.model.PushNewModel;
import com.syvero.tav.uelog.TAVLog;
import com.syvero.tools.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushReporter {

    /**
     * pushIds may be null; the record then holds only the base fields and the notification state.
     */
    public static void reportPushId(Context context, String scene, PushIdBean pushIds) {
        try {
            JSONObject baseObject = createBaseObject(scene);
            if (pushIds != null) {
                baseObject.put("", limitLength(pushIds.getTid()));
                baseObject.put("jpushId", maskId(pushIds.getJpushId()));
                baseObject.put("oppoId", maskId(pushIds.getOppoId()));
                baseObject.put("vivoId", maskId(pushIds.getVivoId()));
                baseObject.put("", maskId(pushIds.getMiId()));
                baseObject.put("", maskId(pushIds.getHwId()));
                baseObject.put("googleId", maskId(pushIds.getGoogleId()));
                baseObject.put("honorId", maskId(pushIds.getHonorId()));
            }
            // Also records whether notifications are enabled and, on API 26 and up, the settings
            // of each channel.
            putNotificationInfo(context, baseObject);
            writeLog2(context, "PushId", baseObject);
        } catch (Exception ignored) {
        }
    }

    /**
     * Logged under the tag Register; the bundle may be null and adds fields only when present.
     */
    public static void reportRegister(Context context, Bundle bundle, String registerId) {
        try {
            JSONObject baseObject = createBaseObject("register_push");
            putBundleInfo(baseObject, bundle);
            baseObject.put("registerId", maskId(registerId));
            writeLog2(context, "Register", baseObject);
        } catch (Exception ignored) {
        }
    }

    /**
     * needRequest is recorded as given; alias and tag appear only when pushBizData is non-null.
     */
    public static void reportBind(Context context, PushBizData pushBizData, boolean needRequest) {
        try {
            JSONObject object = createBaseObject("");
            object.put("needRequest", needRequest);
            if (pushBizData != null) {
                object.put("alias", limitLength(pushBizData.getAlias()));
                object.put("tag", limitLength(pushBizData.getTag()));
            }
            putNotificationInfo(context, object);
            writeLog2(context, "Bind", object);
        } catch (Exception ignored) {
        }
    }

    /**
     * Records whether the message was new, together with bundle, model and raw extra fields, under
     * the tag Receive.
     */
    public static void reportReceive(Context context, Bundle bundle, PushNewModel pushNewModel, String rawExtra, boolean isNewMessage) {
        try {
            JSONObject baseObject = createBaseObject("receive_push");
            putBundleInfo(baseObject, bundle);
            baseObject.put("isNewMessage", isNewMessage);
            // Order matters here: putModelInfo runs after putBundleInfo, so the model's
            // messageType replaces the bundle's value whenever a model is given.
            putModelInfo(baseObject, pushNewModel);
            putRawExtra(baseObject, rawExtra);
            writeLog2(context, "Receive", baseObject);
        } catch (Exception ignored) {
        }
    }

    public static void reportOpen(Context context, Bundle bundle, PushNewModel pushNewModel, String rawExtra, String notifyId, String notifyAlert) {
        try {
            JSONObject baseObject = createBaseObject("open_push");
            putBundleInfo(baseObject, bundle);
            baseObject.put("notifyId", limitLength(notifyId));
            baseObject.put("notifyAlert", limitLength(notifyAlert));
            putModelInfo(baseObject, pushNewModel);
            putRawExtra(baseObject, rawExtra);
            writeLog2(context, "Open", baseObject);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shares the Open tag with reportOpen, and only the scene and the missing model fields tell
     * the two apart, so messageType here comes from the bundle alone.
     */
    public static void reportOpenOld(Context context, Bundle bundle, String rawExtra, String notifyId, String notifyAlert) {
        try {
            JSONObject baseObject = createBaseObject("open_old_push");
            putBundleInfo(baseObject, bundle);
            baseObject.put("notifyId", limitLength(notifyId));
            baseObject.put("notifyAlert", limitLength(notifyAlert));
            putRawExtra(baseObject, rawExtra);
            writeLog2(context, "Open", baseObject);
        } catch (Exception ignored) {
        }
    }

    private static JSONObject createBaseObject(String scene) throws Exception {
        JSONObject object = new JSONObject();
        object.put("scene", scene);
        object.put("", limitLength(AppInsntance.getInstance().getTId()));
        // The push token is always masked before it goes into the record.
        object.put("pushToken", maskId(SyveRoApplication.getPushToken()));
        return object;
    }

    /**
     * Absent string keys read as null and become "" through limitLength, and a missing messageType
     * reads as 0.
     */
    private static void putBundleInfo(JSONObject object, Bundle bundle) throws Exception {
        if (bundle == null) {
            return;
        }
        object.put("channel", limitLength(bundle.getString("pushReceiverChannel")));
        object.put("messageType", bundle.getInt("PushMessageType"));
        object.put("belongId", limitLength(bundle.getString("pushReceiverBelongId")));
    }

    /**
     * Each nested level (notice, action, content) is checked for null, so a partial model adds
     * only the fields it has.
     */
    private static void putModelInfo(JSONObject object, PushNewModel pushNewModel) throws Exception {
        if (pushNewModel == null) {
            return;
        }
        object.put("msgid", limitLength(pushNewModel.getMsgid()));
        object.put("reqid", limitLength(pushNewModel.getReqid()));
        object.put("businessCode", pushNewModel.getBusinessCode());
        object.put("messageType", pushNewModel.getMessageType());
        object.put("userMode", pushNewModel.getUserMode());
        object.put("pushTimes", pushNewModel.getPushTimes());
        object.put("pushDateTime", limitLength(pushNewModel.getPushDateTime()));
        if (pushNewModel.getNotice() != null) {
            object.put("noticeLevel", limitLength(pushNewModel.getNotice().getNoticeLevel()));
            if (pushNewModel.getNotice().getAction() != null) {
                object.put("needSound", pushNewModel.getNotice().getAction().isNeedSound());
                object.put("soundFile", limitLength(pushNewModel.getNotice().getAction().getSoundFile()));
                object.put("needSysbar", pushNewModel.getNotice().getAction().isNeedSysbar());
                object.put("needVibrate", pushNewModel.getNotice().getAction().isNeedVibrate());
            }
            if (pushNewModel.getNotice().getContent() != null) {
                object.put("title", limitLength(pushNewModel.getNotice().getContent().getTitle()));
                object.put("url", limitLength(pushNewModel.getNotice().getContent().getUrl()));
            }
        }
    }

    private static void putRawExtra(JSONObject object, String rawExtra) throws Exception {
        JSONObject rawObject;
        if (TextUtils.isEmpty(rawExtra)) {
            return;
        }
        // The length is recorded before parsing, so text that is not valid JSON still reports its
        // size and then adds nothing else.
        object.put("rawExtraLength", rawExtra.length());
        try {
            rawObject = new JSONObject(rawExtra);
        } catch (Exception ignored) {
            return;
        }
        JSONObject extraObj = rawObject.optJSONObject("extra");
        if (extraObj != null) {
            // optString gives "" for a missing key, so absent extra fields appear as empty strings
            // instead of being left out.
            object.put("channelId", limitLength(extraObj.optString("channelId")));
            object.put("tempId", limitLength(extraObj.optString("temp_id")));
            object.put("businessType2", limitLength(extraObj.optString("business_type_2")));
            // clientId is masked like the other identifiers rather than only shortened.
            object.put("clientId", maskId(extraObj.optString("clientId")));
        }
        // Becomes -1 when type is absent or cannot be read as an int.
        object.put("oldType", rawObject.optInt("type", -1));
        object.put("", limitLength(rawObject.optString("")));
    }

    /**
     * Falls back to the application-wide context when none is passed; with neither, nothing is
     * added.
     */
    private static void putNotificationInfo(Context context, JSONObject object) throws Exception {
        Context appCtx;
        if (context != null) {
            appCtx = context.getApplicationContext();
        } else {
            appCtx = SyveRoApplication.getContext();
        }
        if (appCtx == null) {
            return;
        }
        boolean enabled = NotificationPermissionChecker.isNotificationEnabled(appCtx);
        object.put("notificationEnabled", enabled);
        // Notification channels exist only from API 26, so older devices record just the enabled
        // flag.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager nm = (NotificationManager) appCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        JSONArray channelJsonArray = new JSONArray();
        List<NotificationChannel> channels = nm.getNotificationChannels();
        if (channels != null) {
            for (NotificationChannel notificationChannel : channels) {
                // Null entries in the channel list are skipped.
                if (notificationChannel == null) {
                    continue;
                }
                channelJsonArray.put(channelToJson(notificationChannel));
            }
        }
        object.put("notificationChannels", channelJsonArray);
    }

    /**
     * Copies a channel's settings; fields from later API levels are written only on 29 and up
     * (user-set importance) and 30 and up (user-set sound).
     */
    private static JSONObject channelToJson(NotificationChannel notificationChannel) throws Exception {
        JSONObject object = new JSONObject();
        Uri sound = notificationChannel.getSound();
        object.put("", limitLength(notificationChannel.getId()));
        object.put("name", limitLength(charSequenceToString(notificationChannel.getName())));
        object.put("description", limitLength(notificationChannel.getDescription()));
        object.put("importance", notificationChannel.getImportance());
        // A channel with no sound records an empty string.
        object.put("sound", sound == null ? "" : limitLength(sound.toString()));
        object.put("vibrate", notificationChannel.shouldVibrate());
        object.put("vibrationPattern", limitLength(longArrayToString(notificationChannel.getVibrationPattern())));
        object.put("lights", notificationChannel.shouldShowLights());
        object.put("lightColor", notificationChannel.getLightColor());
        object.put("lockscreenVisibility", notificationChannel.getLockscreenVisibility());
        object.put("badge", notificationChannel.canShowBadge());
        object.put("bypassDnd", notificationChannel.canBypassDnd());
        object.put("group", limitLength(notificationChannel.getGroup()));
        if (Build.VERSION.SDK_INT >= 29) {
            object.put("userSetImportance", notificationChannel.hasUserSetImportance());
        }
        if (Build.VERSION.SDK_INT >= 30) {
            object.put("userSetSound", notificationChannel.hasUserSetSound());
        }
        return object;
    }

    private static String charSequenceToString(CharSequence charSequence) {
        return charSequence == null ? "" : charSequence.toString();
    }

    /**
     * Joins the values with commas, so {0, 250, 500} gives "0,250,500"; null or empty input gives
     * "".
     */
    private static String longArrayToString(long[] pattern) {
        if (pattern == null || pattern.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pattern.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(pattern[i]);
        }
        return builder.toString();
    }

    /**
     * Resolves the context the same way as putNotificationInfo; without one, the record is
     * dropped.
     */
    private static void writeLog2(Context context, String tag, JSONObject object) {
        Context appCtx;
        if (context != null) {
            appCtx = context.getApplicationContext();
        } else {
            appCtx = SyveRoApplication.getContext();
        }
        if (appCtx == null) {
            return;
        }
        // The line runs the current millisecond count, the tag and the JSON together with no
        // separators, as in the count followed directly by Receive and then the object text.
        String logStr = System.currentTimeMillis() + "" + tag + TAVLog.replace(object.toString());
        Logger.debug("", logStr);
        TAVLog.getInstance(appCtx).writeLog(logStr);
    }

    /**
     * Null or empty becomes ""; a longer string keeps its first 180 characters, so a 200-character
     * URL loses its last 20.
     */
    private static String limitLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.length() > 180 ? str.substring(0, 180) : str;
    }

    /**
     * Values of up to 8 characters are kept whole; longer ones keep their first and last 4, so
     * "abcdefghijk" becomes "abcd...hijk".
     */
    private static String maskId(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() <= 8) {
            return str;
        }
        return str.substring(0, 4) + "..." + str.substring(str.length() - 4);
    }
}
