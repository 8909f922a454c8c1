/*
 * One row of a grouped theme list. type tells whether the row is a group title or a theme entry,
 * using ITEMTYPE_TITTLE or ITEMTYPE_THEME, while tittle, list and myDefinedThemeGroupId carry the
 * row's data. All fields are public, so callers can bypass the accessors and the $flashChange
 * dispatch they perform. addTheme is the only method that grows the list on demand.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

public class MyDefinedTheme {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3223370221554153614L;
    public String tittle;//list分组标题
    public List<theme> list;//主题列表
    public int myDefinedThemeGroupId;
    /**
     * type  int   0   1  标题和主题得区分标志
     */
    public int type;
    public static final int ITEMTYPE_TITTLE = 0;
    public static final int ITEMTYPE_THEME = 1;

    /**
     * The dispatch result is unboxed through Number.intValue, so any numeric wrapper it returns is
     * accepted.
     */
    public int getType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getType.()I", this)).intValue();
        }
        return type;
    }

    /**
     * The int argument is autoboxed to Integer when it is passed to the dispatch.
     */
    public void setType(int type) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setType.(I)V", this, type);
        } else {
            this.type = type;
        }
    }

    public String getTittle() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getTittle.()Ljava/lang/String;", this);
        }
        return tittle;
    }

    public void setTittle(String tittle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTittle.(Ljava/lang/String;)V", this, tittle);
        } else {
            this.tittle = tittle;
        }
    }

    public List<theme> getList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List<theme>) flashChange._access$dispatch("getList.()Ljava/util/List;", this);
        }
        return list;
    }

    public void setList(List<theme> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setList.(Ljava/util/List;)V", this, list);
        } else {
            this.list = list;
        }
    }

    public void addTheme(theme th) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("addTheme.(Lcom/syvero/hotel/model/theme;)V", this, th);
            return;
        }
        // A null list is replaced by an empty ArrayList before the add, so the first addTheme on a
        // fresh object yields a one-element list. Duplicates and null entries are appended without
        // checks.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(th);
    }
}
