/*
 * Carries a single isNeedRefresh flag as a Serializable message. obtain() returns a new instance
 * on every call, with the flag false, while holding the class lock. If $flashChange is set,
 * obtain() instead returns whatever that object dispatches.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * Description: 刷新个人中心页的消息
 */
public class RefreshDynamicMenuMessage implements Serializable {
    public static transient volatile FlashChange $flashChange;
    /**
     * Starts false on every instance from obtain(), so a sender must set it to ask for a refresh.
     */
    public boolean isNeedRefresh;

    public static RefreshDynamicMenuMessage obtain() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RefreshDynamicMenuMessage) change._access$dispatch("obtain.()Lcom/syvero/hotel/business/profile/model/RefreshDynamicMenuMessage;");
        }
        synchronized (RefreshDynamicMenuMessage.class) {
            return new RefreshDynamicMenuMessage();
        }
    }

    public static final long serialVersionUID = 2487884873423175295L;
}
