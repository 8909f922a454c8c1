/*
 * Maps identity document kinds to integer codes and display names. getValue and getName expose the
 * two fields, and toString returns the display name. getValues builds the list of selectable
 * kinds, and fromId turns a stored code back into a constant. Every method first checks the static
 * FlashChange hook and, when it is set, returns whatever its dispatch returns.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

public enum EnumIdentityCardType {
    None(0, "无"),
    IDCard(1, "身份证"),
    Passport(2, "护照"),
    HongKongMacaoPermit(3, "港澳证"),
    MTP(4, "台胞证"),
    LSSFZ(5, "临时身份证"),
    HKB(6, "户口簿");
    public static transient volatile FlashChange $flashChange;
    private Integer value;
    private String name;

    EnumIdentityCardType(Integer value, String name) {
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
     * The code is changed on the shared enum constant, so every later fromId and getValues call
     * from any caller sees the new code.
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

    public static List<EnumIdentityCardType> getValues() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getValues.()Ljava/util/List;");
        }
        // Builds a new list on each call in declaration order and skips any constant whose code is
        // 0. By default only None has code 0, so the list holds six entries.
        List<EnumIdentityCardType> results = new ArrayList<EnumIdentityCardType>();
        for (EnumIdentityCardType item : values()) {
            if (item.getValue() != 0) {
                results.add(item);
            }
        }
        return results;
    }

    public static EnumIdentityCardType fromId(int id) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumIdentityCardType) change._access$dispatch("fromId.(I)Lcom/syvero/pms/model/EnumIdentityCardType;", new Integer(id));
        }
        List<EnumIdentityCardType> results = new ArrayList<EnumIdentityCardType>();
        // Searches linearly by code, so an unknown code such as 9 falls through to None rather
        // than null.
        for (EnumIdentityCardType item : values()) {
            if (item.getValue() == id) {
                return item;
            }
        }
        return None;
    }
}
