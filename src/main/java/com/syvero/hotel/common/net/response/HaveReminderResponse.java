/*
 * Response reporting which screens have reminders: content holds a list of HaveReminder entries,
 * each pairing a string Key with a boolean Value. content is created eagerly, so unless
 * $flashChange is set, getContent returns a non-null wrapper whose haveReminderList stays null
 * until it is filled.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

/**
* 判断是否有某些界面的提醒
*/
public class HaveReminderResponse extends AbsSyveRoResponse {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8420629534506092672L;

    /**
     * A non-static inner class, so each instance is tied to an enclosing HaveReminderResponse.
     */
    public class HaveReminder {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -7160317334415584192L;

        public String Key;

        public boolean Value;
    }

    public class HaveReminderContent implements Serializable{

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 14977159526525137L;

        public List<HaveReminder> haveReminderList;
    }

    public HaveReminderContent content = new HaveReminderResponse.HaveReminderContent();
    
    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }
}
