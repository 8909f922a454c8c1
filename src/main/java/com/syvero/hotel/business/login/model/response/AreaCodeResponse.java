/*
 * Carries the server's list of country calling codes as a typed response whose payload,
 * AreaCodeContent, wraps a list of AreaCodeBean entries. Callers read the payload through
 * getContent, which returns the private content field unless a patch object has been placed in the
 * shared static $flashChange.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class AreaCodeResponse extends AbsSyveRoResponse<AreaCodeResponse.AreaCodeContent> {
    /**
     * Static and volatile, so one assignment affects every instance and is seen by every thread
     * that calls getContent.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6631257057791076410L;

    public static class AreaCodeBean implements Serializable{
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2789484039892768098L;

        public boolean IsActive;
        public int ID;
        public String CName;
        public String EName;
        public String PinYin;
        public String Code;
        public String ISOCode;
        public String CreateTime;
    }

    /**
     * Not static, so each instance belongs to an enclosing AreaCodeResponse instance.
     */
    public class AreaCodeContent implements Serializable {
        
        public static final long serialVersionUID = -6903623809912903347L;

        public List<AreaCodeBean> countryCodes;
    }

    private AreaCodeContent content;

    @Override
    public AreaCodeContent getContent() {
        // Hotfix hook: a patched implementation takes over when installed
        FlashChange change = $flashChange;
        if (change != null) {
            return (AreaCodeContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/login/model/response/AreaCodeResponse$AreaCodeContent;",
                    this);
        }
        return content;
    }
}
