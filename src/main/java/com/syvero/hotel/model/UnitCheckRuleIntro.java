/*
 * Holds a title, subtitle, description and deleted flag for a rule entry as a serializable bean.
 * Each accessor consults the static $flashChange hook first. When the hook is set, the accessor
 * forwards to _access$dispatch with the method's descriptor string and arguments instead of
 * touching the field; when the hook is null, it reads or writes the field. The deleted flag is
 * written through setIsDeleted() and read only through isDeleted().
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UnitCheckRuleIntro implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7821432793169480209L;
    private String title;
    private String subTitle;
    private String desc;
    private boolean isDeleted;

    /**
     * The only constructor leaves the three strings null and the flag false until the setters run.
     */
    public UnitCheckRuleIntro() {
    }

    public String getTitle() {
        FlashChange change = UnitCheckRuleIntro.$flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    public String getSubTitle() {
        FlashChange change = UnitCheckRuleIntro.$flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getSubTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return subTitle;
    }

    public String getDesc() {
        FlashChange change = UnitCheckRuleIntro.$flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return desc;
    }

    public void setTitle(String title) {
        FlashChange change = UnitCheckRuleIntro.$flashChange;
        if (change != null) {
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        FlashChange change = UnitCheckRuleIntro.$flashChange;
        if (change != null) {
            change._access$dispatch("setSubTitle.(Ljava/lang/String;)V", new Object[]{this, subTitle});
            return;
        }
        this.subTitle = subTitle;
    }

    public void setDesc(String desc) {
        FlashChange change = UnitCheckRuleIntro.$flashChange;
        if (change != null) {
            change._access$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    public void setIsDeleted(boolean isDeleted) {
        FlashChange change = UnitCheckRuleIntro.$flashChange;
        if (change != null) {
            // The descriptor letter Z marks a boolean parameter, which is boxed here as Boolean to
            // travel in the Object array.
            change._access$dispatch("setIsDeleted.(Z)V", new Object[]{this, new Boolean(isDeleted)});
            return;
        }
        this.isDeleted = isDeleted;
    }

    public boolean isDeleted() {
        FlashChange change = UnitCheckRuleIntro.$flashChange;
        // Makes the same hook check as the other accessors, written as a conditional expression.
        // The dispatched value is unboxed from Boolean, so a null result throws
        // NullPointerException, and a non-Boolean result throws ClassCastException.
        return change != null ? (Boolean) change._access$dispatch("isDeleted.()Z", new Object[]{this}) : isDeleted;
    }
}
