/*
 * Holds one auto-reply schedule setting (on/off flag, switch type, close reason, time ranges) and
 * turns it into a display label or an EnumStats value. Both getLable and getStats test open first
 * and then switchType 1, 2 or 3. Type 2 reads only the first TimeRange, and type 3 reads the
 * non-contact hours from ConfigCache instead of timeRanges. Each method first checks the static
 * $flashChange hook: when it is set, the method returns what _access$dispatch gives for its
 * signature string and skips the local logic.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.config.StoreHomeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.config.ConfigCache;

public class CustomAutoSettingDetail implements Serializable{
    /**
     * Shared by every instance and marked transient and static, so it is never serialized; a
     * non-null value takes over every method below.
     */
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5682615762636489986L;
    public boolean open;
    public int switchType;
    public String closeReason;
    public List<TimeRange> timeRanges;

    /**
     * A new setting starts open with switch type 1 (on at all times), an empty reason and an
     * empty, non-null range list.
     */
    public CustomAutoSettingDetail() {
        this.open = true;
        this.switchType = 1;
        this.closeReason = "";
        this.timeRanges = new ArrayList();
    }

    /**
     * Any open state that matches no branch below gives an empty string: switch type 2 with no
     * ranges, switch type 3 whose store info hides the non-contact time, or a switch type other
     * than 1 to 3.
     */
    public String getLable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLable.()Ljava/lang/String;", this);
        } else {
            StringBuilder result = new StringBuilder();
            if (!this.open) {
                result.append("已关闭");
            } else if (this.switchType == 1) {
                result.append("全时段开启");
            } else if (this.switchType == 2) {
                if (this.timeRanges != null && this.timeRanges.size() > 0) {
                    result.append(this.timeRanges.get(0).startTime);
                    result.append("-");
                    result.append(this.timeRanges.get(0).endTime);
                    // Start and end are compared as strings, so with zero-padded HH:mm values a
                    // range such as 22:00-08:00 compares greater ('2' > '0') and gets the next-day
                    // marker before the closing label.
                    if (this.timeRanges.get(0).startTime.compareTo(this.timeRanges.get(0).endTime) > 0) {
                        result.append("(次日)");
                    }

                    result.append("开启");
                }
            } else if (this.switchType == 3) {
                // Type 3 ignores timeRanges and uses the store's non-contact window, with the same
                // next-day check on its start and end.
                StoreHomeInfo storeHomeInfo = ConfigCache.getStoreHomeInfo();
                if (storeHomeInfo != null) {
                    if (storeHomeInfo.showContactNonTime) {
                        result.append(storeHomeInfo.contactNonStartTime);
                        result.append("-");
                        result.append(storeHomeInfo.contactNonEndTime);
                        if (storeHomeInfo.contactNonStartTime.compareTo(storeHomeInfo.contactNonEndTime) > 0) {
                            result.append("(次日)");
                        }

                        result.append("开启");
                    }
                } else {
                    // A generic non-contact-hours label is used only when no store info is cached.
                    result.append("非接听时段开启");
                }
            }

            return result.toString();
        }
    }

    /**
     * Same branching order as getLable, so a closed setting reports Close whatever its switchType,
     * and an unknown switchType gives None.
     */
    public EnumStats getStats() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumStats) change._access$dispatch("getStats.()Lcom/syvero/messagemodule/business/ui/model/CustomAutoSettingDetail$EnumStats;", this);
        } else if (!this.open) {
            return EnumStats.Close;
        } else if (this.switchType == 1) {
            return EnumStats.Always;
        } else if (this.switchType == 2) {
            return EnumStats.Custom;
        } else if (this.switchType == 3) {
            return EnumStats.UnServeTime;
        } else {
            return EnumStats.None;
        }
    }

    /**
     * Each constant pairs a numeric code from 1 to 5 with its display text; the order of
     * declaration matches the codes.
     */
    public enum EnumStats {
        None(1, "取消"),
        Always(2, "全时段开启"),
        Custom(3, "自定义开启时段"),
        UnServeTime(4, "非接听时段开启"),
        Close(5, "关闭自动回复"),
        ;

        public transient static volatile FlashChange $flashChange;
        private int val;
        private String name;

        EnumStats(int val, String name) {
            this.val = val;
            this.name = name;
        }

        public int getVal() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getVal.()I", this)).intValue();
            } else {
                return this.val;
            }
        }

        public String getName() {
            FlashChange change = $flashChange;
            return change != null ? (String) change._access$dispatch("getName.()Ljava/lang/String;", this) : this.name;
        }
    }
}
