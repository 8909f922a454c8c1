/*
 * Turns incoming IM messages and push payloads into alerts the user can see: a sliding in-app
 * banner or a system notification. notifyIMMessage maps a message's attachment to a short text
 * label and a target type. It then either hops to the main thread to build the banner through
 * showMessageDialog and showLandlordDialog, or posts a notification whose id comes from the
 * conversation and the target type. The push and link entry points build similar notifications, or
 * a link banner, whose tap opens a fixed component by explicit ComponentName. Ids posted by
 * showMessageNotification are kept in a static set so cancelAllNotifications can clear them, and
 * cancelNotification recomputes a single id with the same formula. Every method except
 * playNotifySound first reads the static $flashChange hook; when it is set, the method forwards
 * its arguments there and skips its own body.
 */
package com.syvero.messagemodule.im.observer;

import app.util.NotificationChannelHelper;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.syvero.asm.dispatcher.TASMDispatcher;
import unnamed.LogUtil2;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.nimmessage.BookingNoticeAttachment;
import com.syvero.messagemodule.im.nimmessage.CheckInGuideAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseCardAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseRouteAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentQuestionsAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.MutilSideAttachment;
import com.syvero.messagemodule.im.nimmessage.PositionAttachment;
import com.syvero.messagemodule.im.nimmessage.RedPackAttachment;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeAttachment;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeOneWayAttachment;
import com.syvero.messagemodule.im.nimmessage.TextAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroGifAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroImageAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroImageTextAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroVoiceAttachment;
import com.syvero.messagemodule.im.nimmessage.UnconnectedPhoneAttachment;
import com.syvero.messagemodule.im.nimmessage.WeChatAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.activity.NotificationEntrance;
import com.syvero.widget.CircleImageView;
import com.syvero.project.modle.AppInsntance;
import unnamed.StringUtils2;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.widget.ActivityOverlayManager;


import unnamed.DensityUtils;

import im.account.UserInfoCallback;
import im.account.UserInfoLoader;

import java.util.HashSet;
import java.util.Set;

public class NotificationHelper {

    /**
     * Static redirect hook read at the top of each method; while it is null, every method runs its
     * own body, and once it is set, calls go to its _access$dispatch with a method descriptor
     * string and the arguments.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Holds every id posted by showMessageNotification so cancelAllNotifications can cancel them
     * later; it is a plain HashSet with no locking, and cancelling does not remove entries.
     */
    private static Set<Integer> notificationIds = new HashSet();
    public static final long serialVersionUID = -1852823701440816947L;

    /**
     * Public entry for the in-app message banner; postMessageNotification calls it on the main
     * thread, and it forwards unchanged to showLandlordDialog.
     */
    public static void showMessageDialog(String senderId, String content, IMMessage message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/syvero/messagemodule/im/syvero/IMMessage;)V", senderId, content, message);
            return;
        }
        showLandlordDialog(senderId, content, message);
    }

    /**
     * Public entry for the link banner; postLinkDialogAsync calls it on the main thread, and it
     * forwards unchanged to showVoiceDialog.
     */
    public static void showLinkDialog(String title, String content, String link) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", title, content, link);
            return;
        }
        showVoiceDialog(title, content, link);
    }

    /**
     * Chooses display text and a target type for a message, then picks banner or system
     * notification based on whether the app is in the foreground. The first instanceof branch that
     * matches wins, so a new attachment class must be added before any broader class it might also
     * match. Attachments matched by no branch still alert, with a generic label and type 0.
     */
    public static void notifyIMMessage(IMMessage message) {
        FlashChange change = $flashChange;
        // Stays 0 for unknown attachments; every matched branch overwrites it with the
        // attachment's getTargetType.
        int type = 0;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/messagemodule/im/syvero/IMMessage;)V", message);
            return;
        }
        String sessionId = message.getSessionId();
        MsgAttachment attachment = message.getAttachment();
        // A message with no attachment produces no alert at all, neither banner nor notification.
        if (attachment == null) {
            return;
        }
        String msgContent;
        if (attachment instanceof HouseCardAttachment) {
            HouseCardAttachment houseCardAttachment = (HouseCardAttachment) attachment;
            // Target type 1 selects the first fixed prefix and any other value selects the second;
            // the card title is appended in both cases.
            if (houseCardAttachment.getTargetType() == 1) {
                msgContent = "[咨询房屋]" + houseCardAttachment.getTitle();
            } else {
                msgContent = "[推荐房源]" + houseCardAttachment.getTitle();
            }
            type = houseCardAttachment.getTargetType();
            // The first nine branches log session, status, direction and the attachment JSON under
            // one tag; from the red-pack branch on, nothing is logged.
            LogUtil2.log("IMDEMO-notification", sessionId + "->" + message.getStatus() + "->" + message.getDirect() + "->" + houseCardAttachment.toJson(false));
        } else if (attachment instanceof TextAttachment) {
            TextAttachment textAttachment = (TextAttachment) attachment;
            msgContent = textAttachment.getText();
            type = textAttachment.getTargetType();
            LogUtil2.log("IMDEMO-notification", sessionId + "->" + message.getStatus() + "->" + message.getDirect() + "->" + textAttachment.toJson(false));
        } else if (attachment instanceof IntelligentReplyAttachment) {
            IntelligentReplyAttachment intelligentReplyAttachment = (IntelligentReplyAttachment) attachment;
            msgContent = intelligentReplyAttachment.getText();
            type = intelligentReplyAttachment.getTargetType();
            LogUtil2.log("IMDEMO-notification", sessionId + "->" + message.getStatus() + "->" + message.getDirect() + "->" + intelligentReplyAttachment.toJson(false));
        } else if (attachment instanceof UnconnectedPhoneAttachment) {
            UnconnectedPhoneAttachment unconnectedPhoneAttachment = (UnconnectedPhoneAttachment) attachment;
            msgContent = unconnectedPhoneAttachment.getText();
            type = unconnectedPhoneAttachment.getTargetType();
            LogUtil2.log("IMDEMO-notification", sessionId + "->" + message.getStatus() + "->" + message.getDirect() + "->" + unconnectedPhoneAttachment.toJson(false));
        } else if (attachment instanceof SystemNoticeAttachment) {
            SystemNoticeAttachment systemNoticeAttachment = (SystemNoticeAttachment) attachment;
            msgContent = systemNoticeAttachment.getTitle();
            type = systemNoticeAttachment.getTargetType();
            LogUtil2.log("IMDEMO-notification", sessionId + "->" + message.getStatus() + "->" + message.getDirect() + "->" + systemNoticeAttachment.toJson(false));
        } else if (attachment instanceof HouseRouteAttachment) {
            HouseRouteAttachment houseRouteAttachment = (HouseRouteAttachment) attachment;
            msgContent = houseRouteAttachment.getTitle();
            type = houseRouteAttachment.getTargetType();
            LogUtil2.log("IMDEMO-notification", sessionId + "->" + message.getStatus() + "->" + message.getDirect() + "->" + houseRouteAttachment.toJson(false));
        } else if (attachment instanceof BookingNoticeAttachment) {
            BookingNoticeAttachment bookingNoticeAttachment = (BookingNoticeAttachment) attachment;
            msgContent = "[入住须知]";
            type = bookingNoticeAttachment.getTargetType();
            LogUtil2.log("IMDEMO-notification", sessionId + "->" + message.getStatus() + "->" + message.getDirect() + "->" + bookingNoticeAttachment.toJson(false));
        } else if (attachment instanceof SystemNoticeOneWayAttachment) {
            SystemNoticeOneWayAttachment systemNoticeOneWayAttachment = (SystemNoticeOneWayAttachment) attachment;
            msgContent = systemNoticeOneWayAttachment.getTitle();
            type = systemNoticeOneWayAttachment.getTargetType();
            LogUtil2.log("IMDEMO-notification", sessionId + "->" + message.getStatus() + "->" + message.getDirect() + "->" + systemNoticeOneWayAttachment.toJson(false));
        } else if (attachment instanceof CheckInGuideAttachment) {
            CheckInGuideAttachment checkInGuideAttachment = (CheckInGuideAttachment) attachment;
            msgContent = checkInGuideAttachment.getTitle();
            type = checkInGuideAttachment.getTargetType();
            LogUtil2.log("IMDEMO-notification", sessionId + "->" + message.getStatus() + "->" + message.getDirect() + "->" + checkInGuideAttachment.toJson(false));
        } else if (attachment instanceof RedPackAttachment) {
            msgContent = "[房东红包]";
            type = ((RedPackAttachment) attachment).getTargetType();
        } else if (attachment instanceof SyveroImageAttachment) {
            SyveroImageAttachment syveroImageAttachment = (SyveroImageAttachment) attachment;
            // Image type 1 gets its own fixed label, and every other image type gets the generic
            // image label.
            if (syveroImageAttachment.getType() == 1) {
                msgContent = "[房东故事]";
            } else {
                msgContent = "[图片]";
            }
            type = syveroImageAttachment.getTargetType();
        } else if (attachment instanceof PositionAttachment) {
            PositionAttachment positionAttachment = (PositionAttachment) attachment;
            msgContent = "[地址]" + positionAttachment.getTitle();
            type = positionAttachment.getTargetType();
        } else if (attachment instanceof IntelligentQuestionsAttachment) {
            IntelligentQuestionsAttachment intelligentQuestionsAttachment = (IntelligentQuestionsAttachment) attachment;
            msgContent = "[常见问题]";
            type = intelligentQuestionsAttachment.getTargetType();
        } else if (attachment instanceof SyveroVoiceAttachment) {
            SyveroVoiceAttachment syveroVoiceAttachment = (SyveroVoiceAttachment) attachment;
            // Voice and GIF attachments show their own title when it is non-empty and fall back to
            // a fixed label otherwise.
            if (StringUtils2.isNotEmpty(syveroVoiceAttachment.getTitle())) {
                msgContent = syveroVoiceAttachment.getTitle();
            } else {
                msgContent = "[语音]";
            }
            type = syveroVoiceAttachment.getTargetType();
        } else if (attachment instanceof SyveroGifAttachment) {
            SyveroGifAttachment syveroGifAttachment = (SyveroGifAttachment) attachment;
            if (StringUtils2.isNotEmpty(syveroGifAttachment.getTitle())) {
                msgContent = syveroGifAttachment.getTitle();
            } else {
                msgContent = "[表情]";
            }
            type = syveroGifAttachment.getTargetType();
        } else if (attachment instanceof SyveroImageTextAttachment) {
            msgContent = "[卡片提示]";
            type = ((SyveroImageTextAttachment) attachment).getTargetType();
        } else if (attachment instanceof MutilSideAttachment) {
            MutilSideAttachment mutilSideAttachment = (MutilSideAttachment) attachment;
            // The label depends only on whether newStyleInfo is present; its content is not read
            // here.
            if (mutilSideAttachment.newStyleInfo != null) {
                msgContent = "[推荐问答]";
            } else {
                msgContent = "[消息]";
            }
            type = mutilSideAttachment.getTargetType();
        } else if (attachment instanceof WeChatAttachment) {
            WeChatAttachment weChatAttachment = (WeChatAttachment) attachment;
            msgContent = "[微信卡片]";
            type = weChatAttachment.getTargetType();
        } else {
            msgContent = "[消息]";
        }
        // In the foreground an in-app banner is shown, otherwise a system notification
        if (AppInsntance.getInstance().isForeground()) {
            // The banner path keys on the session id, while the notification path below keys on
            // the conversation id converted to a string; notification ids are derived from this
            // second value.
            postMessageNotification(sessionId, msgContent, message, type);
        } else {
            showMessageNotification(String.valueOf(message.getConversationId()), msgContent, type, message);
        }
    }

    /**
     * Defers the banner by one hop: a new background thread immediately posts to a main-looper
     * Handler. The view work in showLandlordDialog therefore always runs on the UI thread,
     * whatever thread delivered the message. targetType reaches only the hook dispatch and is not
     * used by the body.
     */
    private static void postMessageNotification(String senderId, String content, IMMessage message, int targetType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/syvero/messagemodule/im/syvero/IMMessage;I)V", senderId, content, message, new Integer(targetType));
            return;
        }
        // Created here, on the caller's thread, but bound to the main looper, so the Runnable
        // posted from the worker thread runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8305244237197883394L;

            @Override
            public void run() {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("run.()V", this);
                    return;
                }
                handler.post(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3807029514816200473L;

                    @Override
                    public void run() {
                        FlashChange change2 = $flashChange;
                        if (change2 != null) {
                            change2._access$dispatch("run.()V", this);
                            return;
                        }
                        NotificationHelper.showMessageDialog(senderId, content, message);
                    }
                });
            }
        }).start();
    }

    /**
     * Same thread-then-main-looper hop as postMessageNotification, but for the link banner.
     * Nothing happens when the title or the content is null or empty; link itself is not checked
     * here.
     */
    public static void postLinkDialogAsync(String title, String content, String link) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", title, content, link);
        } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8917394663278805178L;

                @Override
                public void run() {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("run.()V", this);
                        return;
                    }
                    handler.post(new Runnable() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -2855457010395172981L;

                        @Override
                        public void run() {
                            FlashChange change2 = $flashChange;
                            if (change2 != null) {
                                change2._access$dispatch("run.()V", this);
                                return;
                            }
                            NotificationHelper.showLinkDialog(title, content, link);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Builds and posts a system notification for an IM message. The id is computed first,
     * cancelled, and then reposted. The tap intent targets NotificationEntrance with the message
     * as an extra. The title is the cached nickname, or the raw sender account when no user info
     * is cached yet.
     */
    public static void showMessageNotification(String senderId, String content, int targetType, IMMessage message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ILcom/syvero/messagemodule/im/syvero/IMMessage;)V", senderId, content, new Integer(targetType), message);
            return;
        }
        NotificationManager nManager;
        NotificationCompat.Builder mBuilder;
        // Same id for the same sender and target type, so a newer notification replaces the older one
        int notifyId = (int) (UserInfoLoader.startTime + ((long) (senderId + targetType).hashCode()));
        // Recorded before posting, so cancelAllNotifications can reach this id; a repeated id is
        // stored once because the set is a HashSet.
        notificationIds.add(Integer.valueOf(notifyId));
        Context context = UserInfoLoader.getInstance().getContext();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService("notification");
        // Cancelling first removes the earlier notification with the same id, so the new one is
        // posted fresh rather than updated in place.
        mNotificationManager.cancel(notifyId);
        Intent intent = new Intent(context, NotificationEntrance.class);
        if (message != null) {
            intent.putExtra("com.syvero.im.EXTRA_NOTIFY_CONTENT", message);
        }
        // The cache lookup only decides the title of this notification; the load started below
        // does not change the notification being built.
        IMUserInfo userInfo = UserInfoCache.getInstance().getUserInfo(message.getFromAccount(), message.getConversationId());
        if (userInfo == null) {
            // Not cached yet: fetched now (getUsers), so the sender's next notice carries the nickname.
            UserInfoCache.getInstance().loadUserInfo(message.getFromAccount(), null, message.getConversationId());
        }
        // 1 and 2 are the NotificationCompat DEFAULT_SOUND and DEFAULT_VIBRATE flag values; both
        // settings default to on when never stored.
        int ring = PreferenceUtils.getPmsBoolean("push_warn_ring_key", true) ? 1 : 0;
        boolean vibrate = PreferenceUtils.getPmsBoolean("push_warn_vibrate_key", true);
        // From API 26 on, sound, vibration and importance come from the named channel, so the
        // builder flags below are only set on older releases.
        if (Build.VERSION.SDK_INT >= 26) {
            nManager = mNotificationManager;
            mBuilder = new NotificationCompat.Builder(context, "tujia_notify_chat_8_3_5_5");
        } else {
            nManager = mNotificationManager;
            int i;
            if (vibrate) {
                i = 2;
            } else {
                i = 0;
            }
            mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setPriority(0);
            // Combines the two flags: ring on and vibrate off gives 0 | 1 = 1 (sound only); both
            // on gives 2 | 1 = 3 (sound and vibrate).
            mBuilder.setDefaults(i | ring);
        }
        // Vibration pattern in milliseconds: wait 0, vibrate 500, pause 1000, vibrate 1500.
        long[] dirt = new long[]{0, 500, 1000, 1500};
        PendingIntent pendingIntent;
        // API 31 and above require an explicit mutability flag, so FLAG_IMMUTABLE is used there.
        // Older releases use FLAG_UPDATE_CURRENT, so a repost with the same request code replaces
        // the stored intent extras.
        if (Build.VERSION.SDK_INT > 30) {
            pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The int from getCount is passed as the small-icon resource id; auto-cancel removes the
        // notification once it is tapped.
        mBuilder.setSmallIcon(UserInfoLoader.getInstance().getCount()).setTicker("您有新消息").setContentTitle(userInfo == null ? message.getFromAccount() : userInfo.NickName).setContentText(content).setVibrate(dirt).setContentIntent(pendingIntent).setAutoCancel(true);
        nManager.notify(notifyId, mBuilder.build());
    }

    /**
     * Recomputes an id with the showMessageNotification formula. It matches a notification posted
     * for this same string with target type 0 when aBoolean is true, or target type 1 when
     * aBoolean is false. A notification posted with any other target type is not reached.
     */
    public static void cancelNotification(String userId, boolean aBoolean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Z)V", userId, new Boolean(aBoolean));
            return;
        }
        // Worked example: userId "u" with aBoolean true hashes "u0", which is the string
        // showMessageNotification hashes for senderId "u" and targetType 0.
        int notifyId = (int) (UserInfoLoader.startTime + ((long) ((userId + (aBoolean ? 0 : 1)).hashCode())));
        ((NotificationManager) UserInfoLoader.getInstance().getContext().getSystemService("notification")).cancel(notifyId);
    }

    public static void cancelAllNotifications() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", new Object[0]);
            return;
        }
        // Cancels each recorded id, including ids already dismissed; the set is not cleared
        // afterwards.
        for (Integer notifyId : notificationIds) {
            ((NotificationManager) UserInfoLoader.getInstance().getContext().getSystemService("notification")).cancel(notifyId.intValue());
        }
    }

    /**
     * Returns true on every API level except 22. On API 22 it returns false only when the
     * lowercased model name contains one of the three listed substrings.
     */
    public static boolean isCompatibleDevice() {
        FlashChange change = $flashChange;
        boolean blacklisted = false;
        if (change != null) {
            return ((Boolean) change._access$dispatch("b.()Z", new Object[0])).booleanValue();
        }
        // Lowercasing makes the check case-insensitive; for example, a model "Vivo X7 Plus"
        // becomes "vivo x7 plus", which contains "vivo x7", so the method returns false on API 22.
        String model = Build.MODEL.toLowerCase();
        if (model == null || Build.VERSION.SDK_INT != 22) {
            return true;
        }
        // These models on API 22 are treated as incompatible
        if (model.contains("vivo x7") || model.contains("zte ba510") || model.contains("vivo x6")) {
            blacklisted = true;
        }
        return !blacklisted;
    }

    /**
     * Inflates the message banner, fills in the text and the sender's avatar and name, wires a tap
     * to NotificationEntrance, and shows it through ActivityOverlayManager. Any exception is
     * printed and swallowed, so a failed banner never reaches the caller.
     */
    private static void showLandlordDialog(String senderId, String content, IMMessage message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Lcom/syvero/messagemodule/im/syvero/IMMessage;)V", senderId, content, message);
            return;
        }
        try {
            Context context = UserInfoLoader.getInstance().getContext();
            View rootView = LayoutInflater.from(context).inflate(R.layout.im_view_notification_dialog, null);
            View rootContainer = rootView.findViewById(R.id.im_view_notification_dialog_ll_root_container);
            CircleImageView landlordAvatar = (CircleImageView) rootView.findViewById(R.id.im_view_notification_dialog_landlord_avatar);
            TextView landlordName = (TextView) rootView.findViewById(R.id.im_view_notification_dialog_landlord_name);
            TextView landlordMessage = (TextView) rootView.findViewById(R.id.im_view_notification_dialog_landlord_message);
            landlordMessage.setText(content);
            // Caps the text width at the screen width minus 149dp, so long messages wrap instead
            // of pushing the rest of the layout off screen.
            landlordMessage.setMaxWidth(ScreenUtils.getScreenWidth() - DensityUtils.dp2px(context, 149.0f));
            IMUserInfo imUserInfo = UserInfoCache.getInstance().getUserInfo(senderId, message.getConversationId());
            // When the sender is not cached, the banner is shown immediately without avatar or
            // name, and the callback fills both in later if loading succeeds.
            if (imUserInfo == null) {
                UserInfoCache.getInstance().loadUserInfo(senderId, new UserInfoCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -9179993843596575620L;

                    @Override
                    public void onUserLoaded(IMUserInfo userInfo) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/IMUserInfo;)V", this, userInfo);
                            return;
                        }
                        // The avatar load takes the merchant placeholder drawable as its fallback
                        // image.
                        ImageEngine.loadInto(userInfo.Avatar, landlordAvatar, R.drawable.im_default_protrait_merchant);
                        landlordName.setText(userInfo.NickName);
                    }

                    // On failure the banner keeps its empty name and the avatar view is left
                    // untouched.
                    @Override
                    public void onFailure() {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("a.()V", this);
                            return;
                        }
                    }
                }, Long.valueOf(message.getConversationId()));
            } else {
                ImageEngine.loadInto(imUserInfo.Avatar, landlordAvatar, R.drawable.im_default_protrait_merchant);
                landlordName.setText(imUserInfo.NickName);
            }
            // Fixes the banner at full width and 113dp high; that height is reused below as the
            // slide offset, so the two stay in step.
            rootView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(context, 113.0f)));
            rootContainer.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8225381521297599797L;

                @Override
                public void onClick(View view) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    // Passes the click, with the listener's method signature, to TASMDispatcher
                    // before the normal handling runs.
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    try {
                        Intent intent = new Intent(context, NotificationEntrance.class);
                        // Required because the context comes from UserInfoLoader and is not
                        // necessarily an Activity; starting an activity from a non-Activity
                        // context needs a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (message != null) {
                            intent.putExtra("com.syvero.im.EXTRA_NOTIFY_CONTENT", message);
                        }
                        context.startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            ActivityOverlayManager.getInstance().setSlideOffset(rootView.getLayoutParams().height);
            // The hide delay, swipe threshold and animation duration are set on the shared
            // ActivityOverlayManager instance before show, so they apply to this banner and stay
            // set on that instance after it.
            ActivityOverlayManager.getInstance().setHideDelay(3000);
            ActivityOverlayManager.getInstance().setSwipeThreshold(5);
            ActivityOverlayManager.getInstance().setAnimationDuration(500);
            ActivityOverlayManager.getInstance().show(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the link banner. title is not read by the body; only content is shown, and link
     * becomes the intent data when the banner is tapped. Exceptions are printed and swallowed.
     */
    private static void showVoiceDialog(String title, String content, String link) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", title, content, link);
            return;
        }
        try {
            Context context = UserInfoLoader.getInstance().getContext();
            View rootView = LayoutInflater.from(context).inflate(R.layout.voice_view_notification_dialog, null);
            // Here rootContainer is the content TextView and content2 is the clickable container
            // view.
            TextView rootContainer = (TextView) rootView.findViewById(R.id.voice_view_notification_content);
            View content2 = rootView.findViewById(R.id.voice_view_notification_dialog_ll_root_container);
            rootContainer.setText(content);
            rootView.setLayoutParams(new RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(context, 113.0f)));
            content2.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 641101572317934219L;

                @Override
                public void onClick(View view) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    try {
                        Intent intent = new Intent();
                        // Sends the parsed link as data to an explicit component, so only that
                        // component can receive it.
                        intent.setData(Uri.parse(link));
                        intent.setComponent(new ComponentName("com.syvero.hotel", "com.syvero.hotel.main.HwPushClickActivity"));
                        context.startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            // Uses the one-argument dp2px overload for the same 113dp the layout height uses,
            // rather than reading the height back from the layout params.
            ActivityOverlayManager.getInstance().setSlideOffset(DensityUtils.dp2px(113.0f));
            ActivityOverlayManager.getInstance().setHideDelay(3000);
            ActivityOverlayManager.getInstance().setSwipeThreshold(5);
            ActivityOverlayManager.getInstance().setAnimationDuration(500);
            ActivityOverlayManager.getInstance().show(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a push notification and then plays the named sound. The call is a no-op unless title,
     * content and sound are all non-empty. senderId is optional and counts as "" when empty.
     */
    public static void showPushNotification(String title, String content, String link, String senderId, String sound) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", title, content, link, senderId, sound);
            return;
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(sound)) {
            NotificationManager nManager;
            NotificationCompat.Builder mBuilder;
            String senderId2;
            if (TextUtils.isEmpty(senderId)) {
                senderId2 = "";
            } else {
                senderId2 = senderId;
            }
            Context context = UserInfoLoader.getInstance().getContext();
            // The tap intent carries the link as data and targets a fixed component by explicit
            // ComponentName.
            Intent intent = new Intent();
            intent.setData(Uri.parse(link));
            intent.setComponent(new ComponentName("com.syvero.hotel", "com.syvero.hotel.main.HwPushClickActivity"));
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService("notification");
            int notifyId;
            // On API 26+ this uses a different channel from IM messages. Below 26 it uses priority
            // 1 (HIGH) and defaults 3 (sound and vibrate) regardless of the user's ring and
            // vibrate preferences.
            if (Build.VERSION.SDK_INT >= 26) {
                nManager = mNotificationManager;
                mBuilder = new NotificationCompat.Builder(context, "tujia_notify_ring_8_3_5_5");
            } else {
                nManager = mNotificationManager;
                mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setPriority(1);
                mBuilder.setDefaults(3);
            }
            // Adding the current time makes the id differ from call to call, so push notifications
            // stack rather than replace one another. Example: with the time at 1000 and a hash of
            // 5, the id is 1005, and a call one millisecond later gives 1006.
            notifyId = (int) (System.currentTimeMillis() + ((long) senderId2.hashCode()));
            long[] dirt = new long[]{0, 500, 1000, 1500};
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT > 30) {
                pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mBuilder.setSmallIcon(UserInfoLoader.getInstance().getCount()).setTicker(title).setContentTitle(title).setContentText(content).setVibrate(dirt).setContentIntent(pendingIntent).setAutoCancel(true);
            nManager.notify(notifyId, mBuilder.build());
            // Runs after notify, so a failed sound lookup cannot stop the notification from
            // appearing.
            playSound(sound);
        }
    }

    /**
     * Same shape as showPushNotification, but it uses the default channel from
     * NotificationChannelHelper, needs no sound and plays none. pushType only seeds the id hash,
     * with empty treated as "".
     */
    public static void showDefaultNotification(String title, String content, String link, String pushType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", title, content, link, pushType);
            return;
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            NotificationManager nManager;
            NotificationCompat.Builder mBuilder;
            String type;
            if (TextUtils.isEmpty(pushType)) {
                type = "";
            } else {
                type = pushType;
            }
            Context context = UserInfoLoader.getInstance().getContext();
            Intent intent = new Intent();
            intent.setData(Uri.parse(link));
            intent.setComponent(new ComponentName("com.syvero.hotel", "com.syvero.hotel.main.HwPushClickActivity"));
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService("notification");
            int notifyId;
            if (Build.VERSION.SDK_INT >= 26) {
                nManager = mNotificationManager;
                mBuilder = new NotificationCompat.Builder(context, NotificationChannelHelper.DEFAULT_CHANNEL_ID);
            } else {
                nManager = mNotificationManager;
                mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setPriority(1);
                mBuilder.setDefaults(3);
            }
            // Time plus the pushType hash gives the id, so repeated defaults of the same type
            // still get different ids.
            notifyId = (int) (System.currentTimeMillis() + ((long) type.hashCode()));
            long[] dirt = new long[]{0, 500, 1000, 1500};
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT > 30) {
                pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mBuilder.setSmallIcon(UserInfoLoader.getInstance().getCount()).setTicker(title).setContentTitle(title).setContentText(content).setVibrate(dirt).setContentIntent(pendingIntent).setAutoCancel(true);
            nManager.notify(notifyId, mBuilder.build());
        }
    }

    /**
     * Private indirection, so the hook can intercept sound playback separately from the public
     * playNotifySound.
     */
    private static void playSound(String sound) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;)V", sound);
        } else {
            playNotifySound(sound);
        }
    }

    // Invoked reflectively because the helper lives in the host app module
    public static void playNotifySound(String type) {
        try {
            // Resolves the class by name at run time, so this module compiles without a dependency
            // on it.
            Class mTj = Class.forName("com.syvero.hotel.ThirdPartySDKHelper");
            // Needs an accessible no-argument constructor; a fresh instance is created on every
            // call.
            Object instance = mTj.newInstance();
            mTj.getMethod("playNotifySound", new Class[]{String.class}).invoke(instance, new Object[]{type});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
