/*
 * Lists the lock password states with integer codes 0 to 9 and display names. getValue, getName
 * and toString read a constant, and setValue rewrites the code on the shared constant. fromId maps
 * a stored code back to a state. As elsewhere in this package, each method defers to the
 * FlashChange hook when it is set.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 密码状态，0 无效，1 申请中
 * 2 下发中， 3 已启用 ，4已过期
 * 5下发失败，6删除中，7删除失败
 * 8下发超时,9删除超时
 */
public enum EnumLockPasswordStatus {
    Invalid(0, "下发失败"),
    Applying(1, ""),
    Distributing(2, "下发中"),
    Valid(3, "已启用"),
    Expired(4, "已过期"),
    DistributingFailed(5, "下发失败"),
    Deleting(6, "删除中"),
    DeleteFailed(7, "删除失败"),
    DistributingExpired(8, "下发超时"),
    DeleteExpired(9, "删除超时");
    public static transient volatile FlashChange $flashChange;
    private Integer value;
    private String name;

    EnumLockPasswordStatus(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Integer) change._access$dispatch("getValue.()Ljava/lang/Integer;", this);
        }
        return value;
    }

    /**
     * The new code is held by the shared constant, so every later fromId lookup matches against it
     * for all callers.
     */
    public void setValue(Integer value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setValue.(Ljava/lang/Integer;)V", this, value);
        } else {
            this.value = value;
        }
    }

    public String getName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
        }
        return name;
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        return getName();
    }

    public static EnumLockPasswordStatus fromId(int id) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumLockPasswordStatus) change._access$dispatch("fromId.(I)Lcom/syvero/pms/model/EnumLockPasswordStatus;", new Integer(id));
        }
        // Compares each unboxed code with id in declaration order. A code outside 0 to 9, for
        // example -1, yields Applying and never null.
        for (EnumLockPasswordStatus item : values()) {
            if (item.getValue() == id) {
                return item;
            }
        }
        return Applying;
    }
}
