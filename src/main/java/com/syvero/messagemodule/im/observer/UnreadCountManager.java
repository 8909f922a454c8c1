package com.syvero.messagemodule.im.observer;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.util.JsonUtils2;
import com.syvero.messagemodule.im.model.ChatItemVo;
import com.syvero.messagemodule.im.model.ChatListVo;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgDirectionEnum;
import com.syvero.messagemodule.im.syvero.ResultCallback;
import com.syvero.messagemodule.im.syvero.SyveRoRecentContact;
import im.account.UserInfoLoader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unread message counts per conversation, kept apart for the customer side and the merchant side
 * (one account can chat on both).
 */
public class UnreadCountManager {
    private static final UnreadCountManager instance = new UnreadCountManager();

    private final Map<String, Integer> customerCounts = new HashMap<>();
    private final Map<String, Integer> merchantCounts = new HashMap<>();
    /** Unread system and promotion notifications (the notification lists "-1" and "-2"). */
    private int systemUnread;
    private int promotionUnread;

    public static UnreadCountManager getInstance() {
        return instance;
    }

    public synchronized void setSystemUnread(int count) {
        systemUnread = count;
    }

    public synchronized void setPromotionUnread(int count) {
        promotionUnread = count;
    }

    public synchronized void addSystemUnread(int count) {
        systemUnread += count;
    }

    /** Activity notices: the promotion list "-2". */
    public synchronized void addActivityUnread(int count) {
        promotionUnread += count;
    }

    /** Messages of the city manager: the merchant side's conversation "-6". */
    public synchronized void addManagerUnread(int count) {
        setUnreadCount("-6", false, getUnreadCount2("-6", false) + count);
    }

    private Map<String, Integer> counts(boolean isCustomer) {
        return isCustomer ? customerCounts : merchantCounts;
    }

    /** The same count for a conversation whose id the row holds as a number. */
    public int getUnreadCount2(long conversationId, boolean isCustomer) {
        return getUnreadCount2(String.valueOf(conversationId), isCustomer);
    }

    public synchronized int getUnreadCount2(String conversationId, boolean isCustomer) {
        Integer count = counts(isCustomer).get(conversationId);
        return count == null ? 0 : count;
    }

    public synchronized void setUnreadCount(String conversationId, boolean isCustomer, int count) {
        counts(isCustomer).put(conversationId, count);
    }

    public synchronized void clearUnread(String conversationId, boolean isCustomer) {
        counts(isCustomer).remove(conversationId);
    }

    /** The side whose counts this session keeps, as MessageFragment clears them. */
    private static boolean currentSide() {
        return UserInfoLoader.getInstance().isReady();
    }

    /** Counts each received message as one more unread in its conversation. */
    public synchronized void handleNewMessages(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            if (message.getDirect() == MsgDirectionEnum.Out || message.getConversationId() == null) {
                continue;
            }
            String conversationId = String.valueOf(message.getConversationId());
            setUnreadCount(conversationId, currentSide(), getUnreadCount2(conversationId, currentSide()) + 1);
        }
    }

    public synchronized void clearUnreadCache() {
        customerCounts.clear();
        merchantCounts.clear();
    }

    /** Reloads the counts of the first page of conversations, adding to what arrived meanwhile. */
    public void fetchUnreadCounts() {
        final boolean side = currentSide();
        ChatApi.loadConversations(BaseApplication.getContext(), new ResultCallback<ChatListVo>() {
            @Override
            public void onResult(int code, ChatListVo data, Throwable error) {
                if (code != 200 || data == null || data.list == null) {
                    return;
                }
                for (ChatItemVo item : data.list) {
                    SyveRoRecentContact contact = JsonUtils2.getGson().fromJson(JsonUtils2.getGson().toJson(item), SyveRoRecentContact.class);
                    synchronized (UnreadCountManager.this) {
                        setUnreadCount(contact.getConversationId(), side, getUnreadCount2(contact.getConversationId(), side) + contact.getUnreadCount());
                    }
                }
            }
        }, 1, 20);
    }
}
