/*
 * Serializable record of a page visit for user-action logging, pairing the current page's ID and
 * name with those of the referring page.
 */
package com.syvero.lib.useraction.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class LogPageModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7919341476351074507L;
    public String actPageId;   //当前页id
    public String actPageName; //当前页name
    public String referPageId; //上一页id
    public String referPageName; //上一页name

    /**
     * Arguments are stored as given with no null checks, current page first and referrer second.
     */
    public LogPageModel(String actPageId, String actPageName, String referPageId, String referPageName) {
        this.actPageId = actPageId;
        this.actPageName = actPageName;
        this.referPageId = referPageId;
        this.referPageName = referPageName;
    }
}
