/*
 * Shared base for house-publishing section models: it carries a server result flag, several
 * identifiers, a toast message, a reject reason and transient display texts. Completion comes from
 * comparing getCompleteNum with getTotalNum; both return 0 here, so a section counts as complete
 * unless a subclass overrides them. toJSON serializes the object with Gson, and clone makes a
 * shallow copy.
 */
package com.syvero.house.publish.m.model;

import com.google.gson.Gson;
import com.library.project.m.model.TJContentAdapter;

import java.io.Serializable;

public class BaseHouseInfo extends TJContentAdapter implements Serializable, Cloneable {

    private boolean result;

    public String getTavernGuid() {
        return tavernGuid;
    }

    public void setTavernGuid(String tavernGuid) {
        this.tavernGuid = tavernGuid;
    }

    private String tavernGuid;

    public String getGroupGlobalGuid() {
        return groupGlobalGuid;
    }

    public void setGroupGlobalGuid(String groupGlobalGuid) {
        this.groupGlobalGuid = groupGlobalGuid;
    }

    private String groupGlobalGuid;

    private String toastMessage;

    public String getToastMessage() {
        return toastMessage;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    private String houseUnitId;

    public String getHouseUnitId() {
        return houseUnitId;
    }

    public void setHouseUnitId(String houseUnitId) {
        this.houseUnitId = houseUnitId;
    }

    public boolean isResult() {

        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Why the last audit of this section failed; empty while it was not rejected.
     */
    private String rejectReason;

    public String getRejectReason() {
        return rejectReason;
    }

    public String toJSON() {
        String json = new Gson().toJson(this);
        // replaceAll takes a regex, and "null" matches each literal occurrence of that text
        // anywhere in the JSON output.
        json = json.replaceAll("null", "");
        return json;
    }

    public int getCompleteNum() {
        return 0;
    }

    public int getTotalNum() {
        return 0;
    }

    /**
     * A subclass that reports 3 of 5 items gives false here, so getItemStatus returns 0.
     */
    public boolean isComplete() {
        return getCompleteNum() == getTotalNum();
    }

    /**
     * 1 when the section is complete, 0 while it still needs input.
     */
    public int getItemStatus() {
        return isComplete() ? 1 : 0;
    }

    /**
     * Being transient, these display texts are skipped by Gson in toJSON and by Java
     * serialization.
     */
    private transient String localMainTitle;
    private transient String localSubTitle;
    private transient String localStatusDesc;

    public String getLocalMainTitle() {
        return localMainTitle;
    }

    /**
     * The setters return this so the three display texts can be chained in one expression.
     */
    public BaseHouseInfo setLocalMainTitle(String localMainTitle) {
        this.localMainTitle = localMainTitle;
        return this;
    }

    public String getLocalSubTitle() {
        return localSubTitle;
    }

    public BaseHouseInfo setLocalSubTitle(String localSubTitle) {
        this.localSubTitle = localSubTitle;
        return this;
    }

    public String getLocalStatusDesc() {
        return localStatusDesc;
    }

    public BaseHouseInfo setLocalStatusDesc(String localStatusDesc) {
        this.localStatusDesc = localStatusDesc;
        return this;
    }

    /**
     * super.clone copies the fields shallowly, so the copy shares its String references; if
     * CloneNotSupportedException is thrown, the trace is printed and null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
