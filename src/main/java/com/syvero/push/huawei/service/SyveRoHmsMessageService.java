/*
 * Handles Huawei HMS push events: a new token goes to PushManager2's Huawei callback as a
 * registration, and each received message is drawn as a system notification, then passed on
 * through onNotificationOpened with its message id. A message with a data map is drawn by
 * showDataNotification from its ticker, title, content, url and sound keys; the channel is chosen
 * from the sound, and the matching sound is then played through a class loaded by name. Other
 * messages are drawn by showNotification from the HMS notification part on the default channel.
 * Both kinds open HwPushClickActivity with the message's URI, and when $flashChange is set each
 * handler forwards to it instead.
 */
package com.syvero.push.huawei.service;

import app.util.NotificationChannelHelper;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushMessageCallback;
import com.syvero.tools.Logger;

import java.lang.reflect.Method;
import java.util.Map;

public class SyveRoHmsMessageService extends HmsMessageService {

    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID : 1711024053933764208L
     */
    public static final long serialVersionUID = 1711024053933764208L;

    public PushMessageCallback pushReceiver;

    /**
     * Read here; onNewToken reads it again from PushManager2 if it was not yet set.
     */
    public SyveRoHmsMessageService() {
        pushReceiver = PushManager2.getHwCallback();
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewToken.(Ljava/lang/String;Landroid/os/Bundle;)V", this, token, bundle);
            return;
        }
        super.onNewToken(token, bundle);

        // Only non-empty tokens are forwarded, under "pushReceiverRegisterId"; pushReceiver is read
        // again if it was not yet set.
        if (!TextUtils.isEmpty(token)) {

            Log.i("[TJPush]", "hw onNewToken()=" + token);
            Bundle theBundle = new Bundle();
            theBundle.putString("pushReceiverChannel", "HwPushChannel");
            theBundle.putString("pushReceiverRegisterId", token);
            if (pushReceiver == null) {
                pushReceiver = PushManager2.getHwCallback();
            }
            if (pushReceiver != null) {
                pushReceiver.onNotificationOpenedWithTag(this, theBundle, token);
            }

        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMessageReceived.(Lcom/huawei/hms/push/RemoteMessage;)V", this, message);
            return;
        }


        super.onMessageReceived(message);
        // A null message returns only after super has handled it.
        if (message == null) {
            return;
        }
        try {
            Gson gSon = new Gson();
            Logger.info("[TJPush]", "hw onMessageReceived()=" + gSon.toJson(message));

            String notifyId = String.valueOf(message.getMessageId());
            Bundle theBundle = new Bundle();
            theBundle.putString("pushReceiverChannel", "HwPushChannel");
            theBundle.putString("pushReceiverNotifyId", notifyId);
            // getData() is checked first, so getDataOfMap() is never called when there is no
            // payload; an empty map also falls to showNotification.
            if (message.getData() != null && message.getDataOfMap().size() > 0) {
                Logger.info("[TJPush]", "data=" + message.getData());
                Map<String, String> data = message.getDataOfMap();

                // Missing keys pass null; showDataNotification then draws nothing unless title,
                // content and sound are all present, yet the receiver below is still called.
                showDataNotification(data.get("ticker"), data.get("title"), data.get("content"), data.get("url"), data.get("sound"), message.getMessageId());
            } else {
                showNotification(message.getNotification(),message.getMessageId());
            }
            // Reached only if drawing did not throw; an exception skips this call and goes to the
            // catch block.
            if (pushReceiver != null) {
                pushReceiver.onNotificationOpened(this, theBundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            org.acra.a_2.b().b("PUSH_HW_CHANNEL_EXCEPTION", "errorMsg=" + e.getMessage());
        }

    }

    /**
     * Loads com.syvero.hotel.ThirdPartySDKHelper by name, builds it with its no-arg constructor
     * and calls playNotifySound(String); any failure (class or method missing, no usable
     * constructor, or the call throwing) is printed and otherwise ignored, so no sound plays.
     */
    public void playSound(String rawResourcesUrl) {

        try {
            Class AndroidClazz = Class.forName("com.syvero.hotel.ThirdPartySDKHelper");
            Object AndroidInstance = AndroidClazz.newInstance();
            Method methodDisplayVersion = AndroidClazz.getMethod("playNotifySound", new Class[] {String.class});
            methodDisplayVersion.invoke(AndroidInstance, rawResourcesUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a notification whose channel follows the sound value, then plays that sound itself
     * through playSoundForChannel.
     */
    private void showDataNotification(
            String ticker, final String title, final String contentText, String url, String sound, String messageIdStr) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, ticker, title, contentText, url, sound, messageIdStr);
            return;
        }

        // 防御性检查
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(contentText) || TextUtils.isEmpty(sound)) {
            return;
        }

        // A null id becomes "" so the hashCode call below cannot hit null.
        if (TextUtils.isEmpty(messageIdStr)) {
            messageIdStr = "";
        }
        Logger.info("[TJPush]", "sound=" + sound);

        Intent intent = new Intent();
        // Uri.parse would throw on a null url, so the data is set only when a url is present.
        if (url != null) {
            intent.setData(Uri.parse(url));
        }
        intent.setComponent(new ComponentName("com.syvero.hotel","com.syvero.hotel.main.HwPushClickActivity"));

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        
        // 创建通知构建器
        NotificationCompat.Builder builder;
        // From API 26 the channel sets sound and importance, so its id is taken from the sound;
        // older versions set high priority plus default sound and vibration on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+ 使用与声音匹配的通道ID
            builder = new NotificationCompat.Builder(this, getChannelId(sound));
        } else {
            // Android 8.0以下使用传统方式
            builder = new NotificationCompat.Builder(this);
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
        }

        // Current time plus the message id's hash, narrowed from long to int by keeping the low 32
        // bits (so it can be negative); the same message id sent at different times gets different
        // ids. It also serves as the PendingIntent request code.
        int notificationId = (int) (System.currentTimeMillis() + messageIdStr.hashCode());

        //自定义振动
        long[] vibrate = new long[]{0, 500, 1000, 1500};
        PendingIntent pending = null;
        // Above API 30 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used; older
        // versions use FLAG_UPDATE_CURRENT.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
            pending = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pending = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // 设置通知属性
        builder.setSmallIcon(PushManager2.getNotificationIcon()).setTicker(ticker).setContentTitle(title).setContentText(contentText)
                .setVibrate(vibrate)
                .setContentIntent(pending).setAutoCancel(true);

        // The sound is played after posting, separately from any sound the channel or the builder
        // defaults may carry.
        notificationManager.notify(notificationId, builder.build());
        
        // 手动播放声音
        playSoundForChannel(sound);
    }
    /**
     * Unlike the data path, this one checks no fields and plays no extra sound; ticker, title and
     * body come straight from the HMS notification part.
     */
    private void showNotification(RemoteMessage.Notification notification,String messageId) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/huawei/hms/push/RemoteMessage$Notification;Ljava/lang/String;)V", this, notification,messageId);
            return;
        }

        if (messageId == null) {
            messageId = "";
        }
        Intent intent = new Intent();
        // No null check here: a null notification or intent URI throws, and the catch in
        // onMessageReceived then skips the receiver call.
        intent.setData(Uri.parse(notification.getIntentUri()));
        intent.setComponent(new ComponentName("com.syvero.hotel","com.syvero.hotel.main.HwPushClickActivity"));

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        
        // 创建通知构建器
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+ 使用默认通道ID
            builder = new NotificationCompat.Builder(this, NotificationChannelHelper.DEFAULT_CHANNEL_ID);
        } else {
            // Android 8.0以下使用传统方式
            builder = new NotificationCompat.Builder(this);
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
        }

        // Same id scheme as in showDataNotification, also used as the request code.
        int notificationId = (int) (System.currentTimeMillis() + messageId.hashCode());

        //自定义振动
        long[] vibrate = new long[]{0, 500, 1000, 1500};
        // Same API 31 split as in showDataNotification, chosen once as a flag value.
        int pendingFlags = Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        
        // 设置通知属性
        builder.setSmallIcon(PushManager2.getNotificationIcon()).setTicker(notification.getTicker()).setContentTitle(notification.getTitle()).setContentText(notification.getBody())
                .setVibrate(vibrate)
                .setContentIntent(PendingIntent.getActivity(this, notificationId, intent, pendingFlags)).setAutoCancel(true);

        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * 根据声音URL获取通道ID（字符串格式）
     */
    private String getChannelId(String sound) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", this, sound);
        }
        if (TextUtils.isEmpty(sound)) {
            return NotificationChannelHelper.DEFAULT_CHANNEL_ID;
        }
        
        // 根据声音URL确定对应的通道ID（字符串格式）
        switch (sound) {
            case "/raw/flash_order":
            case "/raw/pending_order":
                return "tujia_notify_ring_8_3_5_5";
            default:
                return NotificationChannelHelper.DEFAULT_CHANNEL_ID;
        }
    }

    /**
     * 根据通道播放对应的声音
     */
    private void playSoundForChannel(String sound) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Ljava/lang/String;)V", this, sound);
            return;
        }


        String actualSoundName = getSoundName(sound);
        playSound(actualSoundName);
    }


    /**
     * 根据声音URL获取声音资源名称
     */
    private String getSoundName(String sound) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", this, sound);
        }
        if (TextUtils.isEmpty(sound)) {
            return NotificationChannelHelper.DEFAULT_CHANNEL_ID;
        }
        
        switch (sound) {
            case "/raw/flash_order":
                return "FLASH_ORDER";
            case "/raw/pending_order":
                return "PENDING_ORDER_ANDROID";
            default:
                return NotificationChannelHelper.DEFAULT_CHANNEL_ID;
        }
    }

    /**
     * Calls the HMS superclass handler directly, without this class's override or its $flashChange
     * check.
     */
    public void super$onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }

    /**
     * Calls the superclass token handler directly, without the forwarding and empty-token logic of
     * onNewToken above.
     */
    public void super$onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
    }


}
