/*
 * A singleton that decides whether an incoming IM message should raise a notification, using the
 * bit flags of one NotificationPermission. onMessageReceived rewrites bit 0 from bit 1, from
 * RecentContactsFragment.isInForeground, from the attachment's target type and from UserInfoLoader
 * readiness. shouldNotify then reads the flags, so for a given message it must run after
 * onMessageReceived. The enable and disable methods set bits 1 and 5 and the message-activity-page
 * bit (0x40).
 */
package com.syvero.messagemodule.im.config;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;

import im.account.UserInfoLoader;

/**
 * 通知的部分配置
 */

public class ImConfig {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1993944997019559240L;

    /**
     * 权限管理器
     */
    public NotificationPermission permissions;

    /**
     * Private, so InstanceHolder.instance is the only ImConfig built here.
     */
    private ImConfig() {
        permissions = new NotificationPermission();
    }

    /**
     * InstanceHolder is initialized on its first use, so the ImConfig is created on the first
     * getInstance call.
     */
    public static ImConfig getInstance() {
        if ($flashChange != null) {
            return (ImConfig) $flashChange._access$dispatch("a.()Lcom/syvero/messagemodule/im/config/e;");
        }
        return InstanceHolder.instance;
    }

    /**
     * 是否应该发出通知
     */
    public boolean shouldNotify() {
        if ($flashChange != null) {
            return (boolean) $flashChange._access$dispatch("b.()Z", this);
        }
        // Examples: flags 0b10 (only bit 1) gives 0b10 & 0x3D = 0, so false; 0b11 gives 3, so
        // true; 0x20 gives true in either branch. Bit 6 (0x40) is masked off in both branches, so
        // the message-activity-page bit never causes a notification by itself.
        int r = permissions.getFlags();
        if ((r & 0x1) == 0) {    // bit0 unset: bit1 is ignored
            r &= 0x3D;            // 11 1101
        } else {
            r &= 0x3F;            // 11 1111
        }
        return r != 0;
    }

    /**
     * 设置是否能够推送通知
     */
    public void onMessageReceived(IMMessage message) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/syvero/IMMessage;)V", this, message);
            return;
        }
        // Bit 0 is cleared first, so it ends up set only when every condition below holds.
        permissions.setBit0(false);
        if (permissions.isBit1() && RecentContactsFragment.isInForeground) {  // If user is in the session now
            MsgAttachment attachment = message.getAttachment();
            // Non-Syvero attachments leave bit 0 clear.
            if (attachment instanceof SyveroAttachment) {
                int targetType = ((SyveroAttachment) attachment).getTargetType();
                /*
                 *  targetType:0 客服
                 *             1 管家
                 *             2 用户
                 */
                if (UserInfoLoader.getInstance().isReady()) {  // RBA登录了
                    if (targetType == 1)
                        permissions.setBit0(false);
                    else
                        permissions.setBit0(true);
                } else {
                    if (targetType == 0)    // 客服登录
                        permissions.setBit0(false);
                    else
                        permissions.setBit0(true);
                }
            }
        }
    }

    public void enableBit1() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.()V", this);
            return;
        }
        permissions.setBit1(true);
    }

    public void disableBit1() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.()V", this);
            return;
        }
        permissions.setBit1(false);
    }

    public void enableBit5() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("e.()V", this);
            return;
        }
        permissions.setBit5(true);
    }

    public void disableBit5() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("f.()V", this);
            return;
        }
        permissions.setBit5(false);
    }

    public void enableMessageActivityPage() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("g.()V", this);
            return;
        }
        permissions.setMessageActivityPage(true);
    }

    public void disableMessageActivityPage() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("h.()V", this);
            return;
        }
        permissions.setMessageActivityPage(false);
    }

    public boolean isMessageActivityPage() {
        if ($flashChange != null) {
            return (boolean) $flashChange._access$dispatch("i.()Z", this);
        }
        return permissions.isMessageActivityPage();
    }

    /**
     * Its instance field is public and non-final.
     */
    public static class InstanceHolder {

        /**
         * flash change 必须的参数
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3912444539622400735L;

        public static ImConfig instance = new ImConfig();
    }
}
