package com.syvero.messagemodule.im.observer;

import android.text.TextUtils;

import com.syvero.base.util.CollectionUtils;
import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.config.ImConfig;
import com.syvero.messagemodule.im.model.IMUserVo;
import com.syvero.messagemodule.im.model.MessageRNVo;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeOneWayAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachment;
import com.syvero.messagemodule.im.syvero.CrnEventSender;
import com.syvero.messagemodule.im.syvero.MessageConverter;
import com.syvero.messagemodule.im.syvero.RecentContact;
import com.syvero.messagemodule.im.syvero.SyveRoIMMessage;
import com.syvero.novasdk.model.EnumUserType;
import com.syvero.novasdk.model.IMMessage;
import com.syvero.novasdk.model.PushVo;
import com.syvero.novasdk.net.IMHandler;
import com.syvero.push.core.util.NotificationStatusUtil;
import com.syvero.novasdk.net.IMObserver;
import com.syvero.novasdk.net.ReadedListener;
import com.syvero.novasdk.net.WritingListener;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.JsonUtils2;
import com.syvero.project.utils.ListUtils;
import unnamed.PreferenceUtils;
import unnamed.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import im.account.UserInfoLoader;
import app.nav.ChatSession;

/**
 * Process-wide singleton that connects SDK events to notifications, unread counts and React Native
 * events.
 */
public class NimObserver {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1252679368424724767L;
    /**
     * Created eagerly, so getInstance never returns null while no patch is installed.
     */
    private static NimObserver instance = new NimObserver();
    private List<RecentContact> recentContacts = new ArrayList<RecentContact>();
    /**
     * Wraps each single SDK message in a one-element list and sends it down the same path as
     * batched messages.
     */
    public IMObserver<IMMessage> messageObserver = new IMObserver<IMMessage>(){
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4073761490236180181L;

        @Override
        public void onEvent(IMMessage message) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onEvent.(Lcom/syvero/novasdk/model/IMMessage;)V", new Object[]{this, message});
                return;
            }
            SyveRoIMMessage converted = MessageConverter.toSyveRoIMMessage(message);
            ArrayList<SyveRoIMMessage> arrayList = new ArrayList<SyveRoIMMessage>();
            arrayList.add(converted);
            NimObserver.dispatchNewMessages(NimObserver.this, arrayList);
        }
    };
    /**
     * A second observer on the same message stream that forwards every message to React Native as
     * "receiveChatMessage". Conversion or send failures are dropped silently.
     */
    public IMObserver<IMMessage> rnMessageObserver = new IMObserver<IMMessage>(){
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1304492860477190516L;

        @Override
        public void onEvent(IMMessage message) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onEvent.(Lcom/syvero/novasdk/model/IMMessage;)V", new Object[]{this, message});
                return;
            }
            MessageRNVo vo = MessageConverter.toMessageRNVo(message);
            try {
                JSONObject jSONObject = new JSONObject(JsonUtils2.getGson().toJson(vo));
                NimObserver.dispatchRnEvent(NimObserver.this, jSONObject, "receiveChatMessage");
                return;
            }
            catch (Exception e) {
                return;
            }
        }
    };
    /**
     * Push type 0 shows a system notification, using the channel-specific variant only when a
     * channelId is present. Type 1 is forwarded to React Native as an order-bubble update. Any
     * other type is ignored.
     */
    public IMObserver<PushVo> pushObserver = new IMObserver<PushVo>(){
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6138845977372951591L;

        @Override
        public void onEvent(PushVo pushVo) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onEvent.(Lcom/syvero/novasdk/model/PushVo;)V", new Object[]{this, pushVo});
                return;
            }
            if (pushVo.pushType == 0) {
                if (!TextUtils.isEmpty((CharSequence)pushVo.channelId)) {
                    NotificationHelper.showPushNotification(pushVo.title, pushVo.content, pushVo.url, pushVo.msg_id, pushVo.channelId);
                } else {
                    NotificationHelper.showDefaultNotification(pushVo.title, pushVo.content, pushVo.url, pushVo.msg_id);
                }
                // When the app is in the foreground, a dialog is also posted in addition to the
                // notification.
                if (AppInsntance.getInstance().isForeground()) {
                    NotificationHelper.postLinkDialogAsync(pushVo.title, pushVo.content, pushVo.url);
                }
            } else if (pushVo.pushType == 1) {
                try {
                    JSONObject jSONObject = new JSONObject(JsonUtils2.getGson().toJson(pushVo));
                    NimObserver.dispatchRnEvent(NimObserver.this, jSONObject, "TJUpdateOrderBubble");
                    return;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private WritingListener sessionObserver;
    public ReadedListener readReceiptObserver;

    private NimObserver() {
        // The typing callback does nothing beyond patch dispatch, so typing events are received
        // but never acted on.
        this.sessionObserver = new WritingListener(){
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7420821403119429034L;

            @Override
            public void onTyping(String conversationId, String msgId) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, conversationId, msgId});
                    return;
                }
            }
        };
        this.readReceiptObserver = new ReadedListener(){
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -536865394075099633L;

            @Override
            public void onMessageRead(String conversationId, String msgId) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, conversationId, msgId});
                    return;
                }
                // A read receipt is forwarded only when both ids are non-empty; JSON failures are
                // dropped.
                if (StringUtils2.isNotEmpty(conversationId) && StringUtils2.isNotEmpty(msgId)) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("msgId", (Object)msgId);
                        jSONObject.put("conversationId", (Object)conversationId);
                        NimObserver.dispatchRnEvent(NimObserver.this, jSONObject, "receiveReadMessage");
                        return;
                    }
                    catch (Exception e) {
                        return;
                    }
                }
            }
        };
    }

    /**
     * Static trampolines let the anonymous observers call private instance methods.
     */
    public static void dispatchNewMessages(NimObserver nimObserver, List list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/observer/a;Ljava/util/List;)V", new Object[]{nimObserver, list});
            return;
        }
        nimObserver.onNewMessages(list);
    }

    public static void dispatchRnEvent(NimObserver nimObserver, JSONObject jSONObject, String eventName) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/observer/a;Lorg/json/JSONObject;Ljava/lang/String;)V", new Object[]{nimObserver, jSONObject, eventName});
            return;
        }
        nimObserver.sendToRn(jSONObject, eventName);
    }

    public static NimObserver getInstance() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (NimObserver)flashChange._access$dispatch("a.()Lcom/syvero/messagemodule/im/observer/a;", new Object[0]);
        }
        return instance;
    }

    /**
     * Attaching and detaching use the same flag, so a call with false must pass the same
     * conversationId that was used when registering.
     */
    public void registerConversationObservers(boolean register, String conversationId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(register), conversationId});
            return;
        }
        IMHandler.getInstance().registerReadedListener(conversationId, this.readReceiptObserver, register);
        IMHandler.getInstance().registerWritingListener(String.valueOf(conversationId), this.sessionObserver, register);
    }

    /**
     * Both message observers and the push observer are attached or detached together. Each SDK
     * message therefore reaches the notification path and React Native once each.
     */
    public void registerObservers(boolean register) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Z)V", new Object[]{this, new Boolean(register)});
            return;
        }
        IMHandler.getInstance().registerMessageObserver(this.messageObserver, register);
        IMHandler.getInstance().registerMessageObserver(this.rnMessageObserver, register);
        IMHandler.getInstance().registerPushObserver(this.pushObserver, register);
    }

    private void sendToRn(JSONObject jSONObject, String eventName) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lorg/json/JSONObject;Ljava/lang/String;)V", new Object[]{this, jSONObject, eventName});
            return;
        }
        // Send failures are logged and swallowed so that one failed event does not break the SDK
        // callback.
        try {
            CrnEventSender.sendEvent(eventName, jSONObject);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * When the new-message preference is off, unread counts are also left untouched, not just
     * notifications. The preference defaults to on when unset.
     */
    private void onNewMessages(List<com.syvero.messagemodule.im.syvero.IMMessage> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        LogUtil2.log("NimObserver", "custom NimObserver Observer: event message:" + list);
        if (!PreferenceUtils.getBoolean("push_warn_new_msg_key", true)) {
            return;
        }
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // Unread counts are updated before notifications are filtered, so messages skipped later
        // still count as unread.
        UnreadCountManager.getInstance().handleNewMessages(list);
        this.notifyNewMessages(list);
    }

    // Shows notifications for messages outside the open conversation, skipping messages sent by the current user.
    private void notifyNewMessages(List<com.syvero.messagemodule.im.syvero.IMMessage> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        if (!PreferenceUtils.getBoolean("push_warn_new_msg_key", true)) {
            return;
        }
        if (ListUtils.isEmpty(list)) {
            return;
        }
        messages:
        for (com.syvero.messagemodule.im.syvero.IMMessage message : list) {
            // Each message is recorded before any filter runs, so skipped messages are recorded
            // too.
            ImConfig.getInstance().onMessageReceived(message);
            // Messages in the currently open conversation, or any message while notifications are
            // suppressed, are never shown.
            if (TextUtils.equals(String.valueOf(message.getConversationId()), ChatSession.getInstance().getCurrentConversationId())
                    || ImConfig.getInstance().shouldNotify()) {
                continue;
            }
            if (message.getAttachment() instanceof SystemNoticeOneWayAttachment) {
                SystemNoticeOneWayAttachment attachment = (SystemNoticeOneWayAttachment) message.getAttachment();
                // A one-way system notice with message type 16 and target type 1 is never shown.
                if (attachment.getMessageType() == 16 && attachment.getTargetType() == 1
                        || ImConfig.getInstance().shouldNotify()) {
                    continue;
                }
            }
            if (message.getAttachment() instanceof SyveroAttachment) {
                int targetType = ((SyveroAttachment) message.getAttachment()).getTargetType();
                // The target filter applies only when it is enabled; otherwise messages of every
                // target type pass.
                if (ImConfig.getInstance().isMessageActivityPage() && !this.isTargetTypeMatched(targetType)) {
                    continue;
                }
            }
            List<IMUserVo> users = message.getUsers();
            if (CollectionUtils.isNotEmpty(users)) {
                // Skips messages whose users list contains the current user with the same customer
                // type as the sender, in both the TOB and TOC cases. The user id comparison
                // ignores case.
                if (message.getFromAccountType() == EnumUserType.SYVERO_CUSTOMER_TOB.getValue()) {
                    for (int i = 0; i < users.size(); i++) {
                        if (users.get(i).userId.equalsIgnoreCase(String.valueOf(ChatSession.getInstance().getChatType()))
                                && users.get(i).userType == EnumUserType.SYVERO_CUSTOMER_TOB.getValue()) {
                            // Continues the outer loop, so the whole message is skipped, not just
                            // the current user entry.
                            continue messages;
                        }
                    }
                }
                if (message.getFromAccountType() == EnumUserType.SYVERO_CUSTOMER_TOC.getValue()) {
                    for (int i = 0; i < users.size(); i++) {
                        if (users.get(i).userId.equalsIgnoreCase(String.valueOf(ChatSession.getInstance().getChatType()))
                                && users.get(i).userType == EnumUserType.SYVERO_CUSTOMER_TOC.getValue()) {
                            continue messages;
                        }
                    }
                }
            }
            if (NotificationStatusUtil.isNotificationEnabled()) {
                NotificationHelper.notifyIMMessage(message);
            }
        }
    }

    // Target type 1 matches the business side, target type 0 the other side.
    private boolean isTargetTypeMatched(int targetType) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean)flashChange._access$dispatch("a.(I)Z", new Object[]{this, new Integer(targetType)});
        }
        // For example, on the business side target type 1 passes and target type 0 is filtered
        // out.
        if (!UserInfoLoader.getInstance().isReady()) {
            return targetType == 0;
        }
        return targetType == 1;
    }

    public void start() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", new Object[]{this});
            return;
        }
        LogUtil2.log("NimObserver", "custom NimObserver: start");
        // The unread cache is cleared before observers are attached, so a message arriving during
        // start is counted on top of the later fetch instead of being wiped by the clear.
        UnreadCountManager.getInstance().clearUnreadCache();
        this.registerObservers(true);
        this.recentContacts.clear();
        UnreadCountManager.getInstance().fetchUnreadCounts();
    }

    /**
     * Detaches only the global observers. Conversation-level listeners stay attached until
     * registerConversationObservers is called with false.
     */
    public void stop() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", new Object[]{this});
            return;
        }
        this.registerObservers(false);
    }
}
