/*
 * Describes a payable bank (id, name, code, order, hot flag, pay channel, logo, pinyin) and gives
 * banks a natural ordering for sorting. compareTo puts banks flagged hot ahead of the rest and
 * orders banks within each group by their pinyin string; the order field plays no part in it. Like
 * the getters and setters, compareTo forwards to the static $flashChange hook's _access$dispatch
 * when that hook is set. The fields are public, so code that reads or writes them directly skips
 * the hook that the accessors go through.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UPayBankInfo implements Serializable, Comparable<UPayBankInfo> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5889319669439666619L;
    /**
     * These public fields are read directly by compareTo, not through the getters, so a dispatched
     * getter does not change how banks sort.
     */
    public int id;
    public String name;
    public String code;
    public int order;
    public boolean isHot;
    public int payChannel;
    public String logo;
    public String pinyin;

    @Override
    public int compareTo(UPayBankInfo another) {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            // The other bank is passed as the second dispatch argument, and the descriptor names
            // its type in L...; form; the result must be a Number.
            return ((Number) change._access$dispatch("compareTo.(Lcom/syvero/hotel/model/UPayBankInfo;)I", new Object[]{this, another})).intValue();
        }
        // Hot banks come first; within the same group, order by pinyin
        if (isHot && another.isHot || !(isHot || another.isHot)) {
            // Both pinyin values and another itself must be non-null, or a NullPointerException is
            // thrown. String.compareTo orders by UTF-16 code units, so uppercase letters sort
            // before lowercase ones. Example: two hot banks with pinyin "b" and "a" give a
            // positive result, putting "a" first.
            return pinyin.compareTo(another.pinyin);
        } else if (isHot && !another.isHot) {
            // Only this bank is hot here; for example, a hot bank with pinyin "z" still sorts
            // before a non-hot bank with pinyin "a".
            return -1;
        }
        // Reached only when this bank is not hot and another is, so the hot one sorts first
        // whatever their pinyin.
        return 1;
    }

    public int getId() {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getId.()I", new Object[]{this})).intValue();
        }
        return id;
    }

    public void setId(int id) {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setId.(I)V", new Object[]{this, new Integer(id)});
            return;
        }
        this.id = id;
    }

    public String getName() {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getCode() {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCode.()Ljava/lang/String;", new Object[]{this});
        }
        return code;
    }

    public void setCode(String code) {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setCode.(Ljava/lang/String;)V", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    public int getOrder() {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getOrder.()I", new Object[]{this})).intValue();
        }
        return order;
    }

    public void setOrder(int order) {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setOrder.(I)V", new Object[]{this, new Integer(order)});
            return;
        }
        this.order = order;
    }

    public boolean getIsHot() {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            // The dispatched result is cast to Boolean and unboxed, so a null result throws
            // NullPointerException.
            return (Boolean) change._access$dispatch("getIsHot.()Z", new Object[]{this});
        }
        return isHot;
    }

    public void setIsHot(boolean isHot) {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            // The boolean is boxed as Boolean for the argument array, and the descriptor letter Z
            // marks a boolean parameter.
            change._access$dispatch("setIsHot.(Z)V", new Object[]{this, new Boolean(isHot)});
            return;
        }
        this.isHot = isHot;
    }

    public int getPayChannel() {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getPayChannel.()I", new Object[]{this})).intValue();
        }
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setPayChannel.(I)V", new Object[]{this, new Integer(payChannel)});
            return;
        }
        this.payChannel = payChannel;
    }

    public String getLogo() {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLogo.()Ljava/lang/String;", new Object[]{this});
        }
        return logo;
    }

    public void setLogo(String logo) {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setLogo.(Ljava/lang/String;)V", new Object[]{this, logo});
            return;
        }
        this.logo = logo;
    }

    public String getPinyin() {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPinyin.()Ljava/lang/String;", new Object[]{this});
        }
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        FlashChange change = UPayBankInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setPinyin.(Ljava/lang/String;)V", new Object[]{this, pinyin});
            return;
        }
        this.pinyin = pinyin;
    }
}
