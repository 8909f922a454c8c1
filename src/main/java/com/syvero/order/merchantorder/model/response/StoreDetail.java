/*
 * Holds one store's summary for a response: address, logo and background image URLs, chat and
 * active flags, an id, and counters for notices, units and orders in several states. Every
 * accessor first reads the static $flashChange hook. When the hook is set, the call goes to its
 * _access$dispatch with a method signature string, getters cast the result back, and the field is
 * not touched. Only when the hook is null does an accessor read or write its own field. The class
 * is Serializable, so its instance fields form the serialized state.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class StoreDetail implements Serializable {
    /**
     * Shared by all instances and volatile, so a hook assigned on one thread is seen by accessors
     * running on others; being static, it is outside serialized state whatever its modifiers.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Fixed stream version id; changing it makes data serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 7501080348922530094L;
    private String address;
    private String backgroundURL;
    private boolean canChat;
    private int id;
    /**
     * Exposed through isActive and setActive rather than a getIsActive pair.
     */
    private boolean isActive;
    private String logoURL;
    private String name;
    /**
     * All counters start at 0 and no setter checks their range, so negative values are stored as
     * given.
     */
    private int noticeCount;
    private int orderAllCheckOut;
    private int orderCount;
    private int orderTodayCheckIn;
    private int orderTodayCheckOut;
    private int orderWaitConfirm;
    private int orderWaitPay;
    private int unitCount;

    /**
     * Copies the volatile hook into a local once, so the null check and the dispatch use the same
     * value even if another thread changes it in between; the dispatch result is unboxed from
     * Boolean, so a null result throws NullPointerException.
     */
    public boolean isActive() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("isActive.()Z", this);
        }
        return this.isActive;
    }


    /**
     * The argument is boxed with Boolean.valueOf for the dispatch; when the hook handles the call,
     * the early return leaves this.isActive unchanged.
     */
    public void setActive(boolean isActive) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setActive.(Z)V", this, Boolean.valueOf(isActive));
            return;
        }

        this.isActive = isActive;
    }


    /**
     * The dispatch result is cast to Number rather than Integer, so any numeric box is accepted
     * and narrowed by intValue; for example a Long of 42 returns 42.
     */
    public int getId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getId.()I", this)).intValue();
        }

        return this.id;
    }

    /**
     * Same order as setActive: the boxed id goes to the hook, and the field is written only when
     * no hook is set.
     */
    public void setId(int id) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setId.(I)V", this, Integer.valueOf(id));
            return;
        }

        this.id = id;
    }


    /**
     * Returns the stored reference, which is null until setName runs; the dispatched form casts
     * the result to String.
     */
    public String getName() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getName.()Ljava/lang/String;", this);
        }

        return this.name;
    }

    public void setName(String name) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
            return;
        }

        this.name = name;
    }


    public String getAddress() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getAddress.()Ljava/lang/String;", this);
        }

        return this.address;
    }

    /**
     * Stores the string as given; null and empty values are accepted without checks.
     */
    public void setAddress(String address) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setAddress.(Ljava/lang/String;)V", this, address);
            return;
        }

        this.address = address;
    }


    public int getNoticeCount() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getNoticeCount.()I", this)).intValue();
        }

        return this.noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setNoticeCount.(I)V", this, Integer.valueOf(noticeCount));
            return;
        }

        this.noticeCount = noticeCount;
    }


    /**
     * The URL is stored and returned as plain text, with no format check in either direction.
     */
    public String getLogoURL() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getLogoURL.()Ljava/lang/String;", this);
        }

        return this.logoURL;
    }

    public void setLogoURL(String logoURL) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setLogoURL.(Ljava/lang/String;)V", this, logoURL);
            return;
        }

        this.logoURL = logoURL;
    }


    public String getBackgroundURL() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getBackgroundURL.()Ljava/lang/String;", this);
        }

        return this.backgroundURL;
    }

    /**
     * Like setLogoURL, this only stores the reference when no hook is set.
     */
    public void setBackgroundURL(String backgroundURL) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setBackgroundURL.(Ljava/lang/String;)V", this, backgroundURL);
            return;
        }

        this.backgroundURL = backgroundURL;
    }


    public int getUnitCount() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getUnitCount.()I", this)).intValue();
        }

        return this.unitCount;
    }

    public void setUnitCount(int unitCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUnitCount.(I)V", this, Integer.valueOf(unitCount));
            return;
        }

        this.unitCount = unitCount;
    }


    /**
     * No relation between orderCount and the per-state counters below is enforced; each setter
     * writes only its own field.
     */
    public int getOrderCount() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getOrderCount.()I", this)).intValue();
        }

        return this.orderCount;
    }

    public void setOrderCount(int orderCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOrderCount.(I)V", this, Integer.valueOf(orderCount));
            return;
        }

        this.orderCount = orderCount;
    }


    /**
     * Follows getId: Number cast, then intValue.
     */
    public int getOrderWaitConfirm() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getOrderWaitConfirm.()I", this)).intValue();
        }

        return this.orderWaitConfirm;
    }

    public void setOrderWaitConfirm(int orderWaitConfirm) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOrderWaitConfirm.(I)V", this, Integer.valueOf(orderWaitConfirm));
            return;
        }

        this.orderWaitConfirm = orderWaitConfirm;
    }


    public int getOrderWaitPay() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getOrderWaitPay.()I", this)).intValue();
        }

        return this.orderWaitPay;
    }

    public void setOrderWaitPay(int orderWaitPay) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOrderWaitPay.(I)V", this, Integer.valueOf(orderWaitPay));
            return;
        }

        this.orderWaitPay = orderWaitPay;
    }


    /**
     * The today and all-time check-out counters are separate fields, so updating one never changes
     * the other.
     */
    public int getOrderTodayCheckIn() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getOrderTodayCheckIn.()I", this)).intValue();
        }

        return this.orderTodayCheckIn;
    }

    public void setOrderTodayCheckIn(int orderTodayCheckIn) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOrderTodayCheckIn.(I)V", this, Integer.valueOf(orderTodayCheckIn));
            return;
        }

        this.orderTodayCheckIn = orderTodayCheckIn;
    }


    public int getOrderTodayCheckOut() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getOrderTodayCheckOut.()I", this)).intValue();
        }

        return this.orderTodayCheckOut;
    }

    public void setOrderTodayCheckOut(int orderTodayCheckOut) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOrderTodayCheckOut.(I)V", this, Integer.valueOf(orderTodayCheckOut));
            return;
        }

        this.orderTodayCheckOut = orderTodayCheckOut;
    }


    public int getOrderAllCheckOut() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getOrderAllCheckOut.()I", this)).intValue();
        }

        return this.orderAllCheckOut;
    }

    /**
     * Like every int setter, this boxes with Integer.valueOf only on the dispatch path.
     */
    public void setOrderAllCheckOut(int orderAllCheckOut) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOrderAllCheckOut.(I)V", this, Integer.valueOf(orderAllCheckOut));
            return;
        }

        this.orderAllCheckOut = orderAllCheckOut;
    }


    /**
     * Like isActive, this unboxes a Boolean result from the hook.
     */
    public boolean isCanChat() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("isCanChat.()Z", this);
        }

        return this.canChat;
    }

    /**
     * The flag is written only when the hook is null.
     */
    public void setCanChat(boolean canChat) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCanChat.(Z)V", this, Boolean.valueOf(canChat));
            return;
        }

        this.canChat = canChat;
    }
}
