/*
 * Holds one sales channel with its name, numeric id, category, recommended pay type and a
 * deletable flag. clear() resets the static cache date, channel list and token that all instances
 * share, and toString prints the name.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Channel implements Serializable {

    /**
     * When set, each method of the class forwards to this object's _access$dispatch with its
     * signature string instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    private static Date CacheDate;
    private static List<Channel> CachedChannels;
    private static String TOKEN = "";
    public static final long serialVersionUID = -5279085632703239704L;
    public String name;
    public Integer id;
    public EnumChannelCategory channelCategory;
    public int recommendedPayTypeId;
    public String recommendedPayTypeName;
    public boolean canDelete;

    public Channel(String name, Integer id) {
        this.name = name;
        this.id = id;
    }

    public static void clear() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clear.()V");
        } else {
            CacheDate = null;
            CachedChannels = null;
            TOKEN = "";
        }
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        return name;

    }
}
