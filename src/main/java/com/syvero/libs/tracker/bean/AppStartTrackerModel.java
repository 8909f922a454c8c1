/*
 * A Serializable record of one app launch: a launch id, the install time, a count, and a list of
 * stage entries. Each entry holds a timestamp, a stage name and an extension carrying JSON as
 * plain text.
 */
package com.syvero.libs.tracker.bean;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class AppStartTrackerModel implements Serializable {
    /**
     * Static, so it is not written with any serialized instance.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Fixed explicitly, so recompiling the class does not change its stream id; changing this
     * value makes earlier serialized data unreadable.
     */
    public static final long serialVersionUID = -2705929702640223267L;
    public String launchId;
    public long installTime;
    public int count;
    public List<AppStartLogItem> logs;

    public static class AppStartLogItem {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5387983726127641042L;
        public long ts;
        public String stage;
        public AppStartLogExt ext;
    }

    public static class AppStartLogExt {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1262376632973702426L;
        public String extJson;

    }
}
