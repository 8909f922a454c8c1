/*
 * Holds one registered property record: its guid, status and reject reason, unit totals, the list
 * of its units as SingleCommittedHouseModel objects, and a static image address. Each field has a
 * getter and a setter that store and return values as given, with no validation or copying.
 * Numbers default to 0 and references to null until set. Every accessor first checks the static
 * $flashChange hook and, when it is set, hands the call to it instead of touching the field.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * 登记过的房间的model
 */
public class CommittedHouseModel {

    /**
     * Shared by all instances; each accessor reads it once into a local, so the null check and the
     * dispatch see the same value.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1906150797419332674L;

    private String tavernGuid;
    private int tavernStatus;
    private String tavernRejectReason;
    /**
     * unitCount, unitOnlineCount and unitOfflineCount are set independently; nothing here keeps
     * them consistent with each other or with the size of unitListVoList.
     */
    private int unitCount;
    private int unitOnlineCount;
    private int unitOfflineCount;
    /**
     * The getter and setter pass this same list reference through, so a caller that changes the
     * list it got or gave changes what this model holds.
     */
    private List<SingleCommittedHouseModel> unitListVoList;

    // 图片的静态地址
    private String staticUrl;

    public String getTavernGuid() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTavernGuid.()Ljava/lang/String;", this);
        }
        return tavernGuid;
    }

    public void setTavernGuid(String tavernGuid) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTavernGuid.(Ljava/lang/String;)V", this, tavernGuid);
            return;
        }
        this.tavernGuid = tavernGuid;
    }

    public int getTavernStatus() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Int getters take the hook's result as a Number and unbox it with intValue, so any
            // numeric box works, but a null result would throw.
            return ((Number) change._access$dispatch("getTavernStatus.()I", this)).intValue();
        }
        return tavernStatus;
    }

    public void setTavernStatus(int tavernStatus) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Int setters box the argument with new Integer before handing it to the hook, because
            // the dispatch takes objects.
            change._access$dispatch("setTavernStatus.(I)V", this, new Integer(tavernStatus));
            return;
        }
        this.tavernStatus = tavernStatus;
    }

    public String getTavernRejectReason() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTavernRejectReason.()Ljava/lang/String;", this);
        }
        return tavernRejectReason;
    }

    public void setTavernRejectReason(String tavernRejectReason) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTavernRejectReason.(Ljava/lang/String;)V", this, tavernRejectReason);
            return;
        }
        this.tavernRejectReason = tavernRejectReason;
    }

    public int getUnitCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getUnitCount.()I", this)).intValue();
        }
        return unitCount;
    }

    public void setUnitCount(int unitCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitCount.(I)V", this, new Integer(unitCount));
            return;
        }
        this.unitCount = unitCount;
    }

    public int getUnitOnlineCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getUnitOnlineCount.()I", this)).intValue();
        }
        return unitOnlineCount;
    }

    public void setUnitOnlineCount(int unitOnlineCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitOnlineCount.(I)V", this, new Integer(unitOnlineCount));
            return;
        }
        this.unitOnlineCount = unitOnlineCount;
    }

    public int getUnitOfflineCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getUnitOfflineCount.()I", this)).intValue();
        }
        return unitOfflineCount;
    }

    public void setUnitOfflineCount(int unitOfflineCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitOfflineCount.(I)V", this, new Integer(unitOfflineCount));
            return;
        }
        this.unitOfflineCount = unitOfflineCount;
    }

    public List<SingleCommittedHouseModel> getUnitListVoList() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook's result is cast to a raw List, so the element type is not checked here.
            return (List) change._access$dispatch("getUnitListVoList.()Ljava/util/List;", this);
        }
        return unitListVoList;
    }

    public void setUnitListVoList(List<SingleCommittedHouseModel> unitListVoList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitListVoList.(Ljava/util/List;)V", this, unitListVoList);
            return;
        }
        this.unitListVoList = unitListVoList;
    }

    public String getStaticUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getStaticUrl.()Ljava/lang/String;", this);
        }
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStaticUrl.(Ljava/lang/String;)V", this, staticUrl);
            return;
        }
        this.staticUrl = staticUrl;
    }

}
