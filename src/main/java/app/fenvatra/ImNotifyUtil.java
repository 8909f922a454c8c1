/*
 * Handles a newly arrived IM message by opening pages for it. notifyNewMessage reads the target
 * type from a SyveroAttachment, logs it and opens the to-B or to-C notification entrance, then, if
 * the user may communicate, posts an event and opens the conversation: by router URL for target
 * type 1, otherwise through openChat, which uses a router URL or MessageActivity depending on
 * ChatSession. A null message does nothing.
 */
package app.fenvatra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.base.util.JsonUtils2;
import com.syvero.messagemodule.im.model.IMUserVo;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.syvero.SyveRoIMMessage;
import com.syvero.messagemodule.im.ui.activity.MessageActivity;
import com.syvero.messagemodule.im.ui.activity.NotificationEntrance;
import com.syvero.novasdk.model.EnumUserType;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;

import app.nav.ChatSession;
import im.account.UserInfoLoader;
import unnamed.EventBusHelper;

import java.net.URLEncoder;
import java.util.List;

public class ImNotifyUtil {
    public static void notifyNewMessage(Context context, IMMessage message) {
        // Stays 0 when the attachment is not a SyveroAttachment, which sends the message down the
        // openChat path below.
        int targetType = 0;
        if (message != null) {
            MsgAttachment attachment = message.getAttachment();
            if (attachment instanceof SyveroAttachment) {
                targetType = ((SyveroAttachment) attachment).getTargetType();
                ImTracker.logMessage("IM-NotifyUtil-SwitchRole, targetType=" + targetType + ", isToB=" + isToB(message) + ", json=" + JsonUtils2.toJson(message));
                jumpToEntrance(context, message, targetType);
            }

            boolean canCommunicate = false;
            // Communication is allowed when user info is ready, or else when the store home info's
            // permission set holds 2.
            if (UserInfoLoader.getInstance().isReady()) {
                canCommunicate = true;
            } else {
                StoreHomeInfo storeInfo = AppConfig.getStoreHomeInfo();
                if (storeInfo != null && storeInfo.permissionSet != null && storeInfo.permissionSet.contains(2)) {
                    canCommunicate = true;
                }
            }
            if (canCommunicate) {
                EventBusHelper.post(58);
                if (targetType == 1)
                    openConversationByRouter(context, message);
                else
                    openChat(context, message);
            }
        }
    }

    /**
     * True when any user on the message has the to-B customer type and a user id equal, ignoring
     * case, to the current user's; here it only feeds the log line.
     */
    private static boolean isToB(IMMessage message) {
        boolean isTobMessage = false;
        List<IMUserVo> users = message.getUsers();
        if (ListUtils.isNotEmpty(users)) {
            for (int i = 0; i < users.size(); i++) {
                IMUserVo vo = users.get(i);
                if (vo.userType == EnumUserType.SYVERO_CUSTOMER_TOB.getValue() && vo.userId.equalsIgnoreCase(AppInsntance.getInstance().getUserId())) {
                    isTobMessage = true;
                }
            }
        }

        return isTobMessage;
    }

    private static void openConversationByRouter(Context context, IMMessage message) {
        try {
            String userId = AppInsntance.getInstance().getUserId();
            // A missing current user id goes into the URL as "0", as does the other account when
            // no non-to-B user is found.
            if (TextUtils.isEmpty(userId)) {
                userId = "0";
            }

            String otherAccount = "0";
            int userType = 0;
            List<IMUserVo> users = message.getUsers();
            if (ListUtils.isNotEmpty(users)) {
                // When several users are not to-B, the last one in the list sets both the account
                // and the user type.
                for (int i = 0; i < users.size(); i++) {
                    IMUserVo vo = users.get(i);
                    if (vo.userType != EnumUserType.SYVERO_CUSTOMER_TOB.getValue()) { //不能是toB，就是对方账号
                        otherAccount = vo.userId;
                        userType = vo.userType;
                    }
                }
            }

            // The cast needs a SyveRoIMMessage; any exception here, from the cast or the encoding,
            // is swallowed and nothing opens.
            String url = "syvero://immessage?account=" + URLEncoder.encode(otherAccount, "UTF-8") + "&conversationId=" + ((SyveRoIMMessage) message).conversationId + "&userType=" + userType + "&userId=" + userId;
            UrlRouter.openUrl(context, url);
        } catch (Exception e) {
        }
    }

    private static void openChat(Context context, IMMessage message) {
        // Both branches read the conversation id and sender user type from the message as a
        // SyveRoIMMessage; on the router branch a failure is printed and nothing opens.
        if (ChatSession.isEnabled()) { //通用页面
            try {
                String url = "syvero://chat?account=" + URLEncoder.encode(message.getFromAccount(), "UTF-8") + "&conversationId=" + ((SyveRoIMMessage) message).conversationId + "&userType=" + ((SyveRoIMMessage) message).sender.userType;
                UrlRouter.openUrl(context, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { //自有页面
            Intent intent = new Intent(context, MessageActivity.class);
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra("EXTRA_ACCOUNT", message.getFromAccount());
            try {
                SyveRoIMMessage syveRoIMMessage = (SyveRoIMMessage) message;
                // No activity starts when the conversation id is zero or negative, or when the
                // cast or a field read throws.
                if (syveRoIMMessage == null || syveRoIMMessage.conversationId <= 0)
                    return;

                intent.putExtra("EXTRA_CONVERSATION_ID", ((SyveRoIMMessage) message).conversationId);
                intent.putExtra("EXTRA_MAX_SEQUENCE_ID", ((SyveRoIMMessage) message).sequenceId);
                intent.putExtra("EXTRA_MAX_SEQUENCE_ID", ((SyveRoIMMessage) message).sequenceId);
                intent.putExtra("EXTRA_USER_TYPE", ((SyveRoIMMessage) message).sender.userType);
            } catch (Exception e) {
                return;
            }


            context.startActivity(intent);
        }
    }

    private static void jumpToEntrance(Context context, IMMessage message, int targetType) {
        // The entrance page opens before, and regardless of, the communication check in
        // notifyNewMessage.
        String entranceUrl;
        if (targetType == 1) { //toB
            entranceUrl = NotificationEntrance.jumpToB().toString();
        } else { //toC
            entranceUrl = NotificationEntrance.jumpToC().toString();
        }

        UrlRouter.openUrl(context, entranceUrl);
    }
}
