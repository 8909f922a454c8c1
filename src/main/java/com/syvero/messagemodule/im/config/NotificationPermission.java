/*
 * Keeps the notification switches as bits of one int and logs the flags in binary after each
 * change. Bits 0 (0x1), 1 (0x2), 5 (0x20) and 6 (0x40, the message activity page) each have a
 * setter. A setter ORs the mask in to set a bit and ANDs its complement to clear it, leaving the
 * other bits alone. Bits 2 to 4 have no setter here, so they stay 0. Reads go through getFlags,
 * isBit1 and isMessageActivityPage.
 */
package com.syvero.messagemodule.im.config;

import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;

/**
 * 通知的权限设置
 */

public class NotificationPermission {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6914431927504383475L;

    /**
     * 通知标志位
     */
    private int flags;

    /**
     * All bits start clear, so ImConfig.shouldNotify returns false until some bit is set.
     */
    public NotificationPermission() {
        flags = 0;
    }

    public int getFlags() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("a.()I", this)).intValue();
        }
        return flags;
    }

    /**
     * 标志位0
     *
     * @param bit 是否设置为1
     */
    public void setBit0(boolean bit) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Z)V", this, new Boolean(bit));
            return;
        }
        if (bit) {
            // Example: flags 0b10 becomes 0b11 after setBit0(true), and setBit0(false) brings it
            // back to 0b10.
            flags |= 0x1;
        } else {
            flags &= ~0x1;
        }
        LogUtil2.log("NotificationPermission", "set0 : " + Integer.toBinaryString(flags));
    }

    /**
     * 功能描述:1、当前会话
     *
     * @param bit 是否设置为1
     */
    public void setBit1(boolean bit) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Z)V", this, new Boolean(bit));
            return;
        }
        if (bit) {
            flags |= 0x2;
        } else {
            flags &= ~0x2;
        }
        LogUtil2.log("NotificationPermission", "set1 : " + Integer.toBinaryString(flags));
    }

    public boolean isBit1() {
        if ($flashChange != null) {
            return (boolean) $flashChange._access$dispatch("b.()Z", this);
        }
        boolean r = (flags & 0x2) != 0;
        LogUtil2.log("NotificationPermission", "is1 : " + r);
        return r;
    }

    /**
     * 功能描述:标志位5
     *
     * @param bit 是否设置为1
     */
    public void setBit5(boolean bit) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.(Z)V", this, new Boolean(bit));
            return;
        }
        if (bit) {
            flags |= 0x20;
        } else {
            flags &= ~0x20;
        }
        LogUtil2.log("NotificationPermission", "set5 : " + Integer.toBinaryString(flags));
    }

    public void setMessageActivityPage(boolean bit) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.(Z)V", this, new Boolean(bit));
            return;
        }
        if (bit) {
            // 0x40 is bit 6, which ImConfig.shouldNotify masks off in both branches.
            flags |= 0x40;
        } else {
            flags &= ~0x40;
        }
        LogUtil2.log("NotificationPermission", "set5 : " + Integer.toBinaryString(flags));
    }

    public boolean isMessageActivityPage() {
        if ($flashChange != null) {
            return (boolean) $flashChange._access$dispatch("c.()Z", this);
        }
        boolean r = (flags & 0x40) != 0;
        LogUtil2.log("NotificationPermission", "isMessageActivityPage : " + r);
        return r;
    }
}
