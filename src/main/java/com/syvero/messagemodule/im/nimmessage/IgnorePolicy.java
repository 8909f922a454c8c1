/*
 * Decides whether an incoming IMMessage should be hidden, and asks UnreadManager whether a sender
 * has unread messages. needIgnore combines three inputs: the attachment's target type, whether the
 * current account sent the message, and whether the caller is the mobile service side. Both static
 * methods defer to the static $flashChange hook when it is set.
 */
package com.syvero.messagemodule.im.nimmessage;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.AccountHolder;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import unnamed.UnreadManager;

public class IgnorePolicy {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8943798648728168848L;

    /**
     * Returns true to hide the message. On the mobile service side, messages from others with
     * target type 1 and own messages with type 0 are hidden; off that side the two types swap. Any
     * other target type is kept. For example, with isMobileService true and a message from another
     * account with type 0, the result is false.
     */
    public static boolean needIgnore(IMMessage message, boolean isMobileService) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("needIgnore.(Lcgq;Z)Z", message, isMobileService)).booleanValue();
        } else {
            boolean ignore = false;
            MsgAttachment attachment = message.getAttachment();
            // TextUtils.equals treats two null strings as equal, so a null account and a null
            // sender count as the same account, and isFromOther is false.
            boolean isFromOther = !TextUtils.equals(AccountHolder.getInstance().getAccount(), message.getFromAccount());
            // Stays -1 when the attachment is not a SyveroAttachment, and such a message is then
            // ignored.
            int targetType = -1;
            if (attachment instanceof SyveroAttachment) {
                targetType = ((SyveroAttachment) attachment).getTargetType();
            }

            // messages without a target type are always ignored
            if (-1 != targetType) {
                if (isMobileService) {
                    if (isFromOther) {
                        ignore = targetType == 1;
                    } else {
                        ignore = targetType == 0;
                    }
                } else if (isFromOther) {
                    ignore = targetType == 0;
                } else {
                    ignore = targetType == 1;
                }
            } else {
                ignore = true;
            }

            return ignore;
        }
    }

    /**
     * Asks UnreadManager, keyed by the sender's account together with the mobile-service flag; the
     * message's other fields play no part.
     */
    public static boolean hasUnreadMessage(IMMessage imMessage, boolean isMobileService) {
        FlashChange change = $flashChange;
        return change != null ? ((Boolean) change._access$dispatch("hasUnreadMessage.(Lcgq;Z)Z", imMessage, isMobileService)).booleanValue() : UnreadManager.getInstance().hasUnread(imMessage.getFromAccount(), isMobileService);
    }
}
