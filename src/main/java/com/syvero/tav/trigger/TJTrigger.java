package com.syvero.tav.trigger;

import android.content.Context;

import com.syvero.tav.uelog.TAVLog;

/** Makes the triggers through which other code writes UE-log lines. */
public class TJTrigger {

    public static LogTrigger newLogTrigger(Context context) {
        return LogTrigger.newLogTrigger(context);
    }

    public static ChannelTrigger newChannelTrigger(Context context) {
        return new ChannelTrigger(context);
    }

    public static H5Trigger newH5Trigger(Context context) {
        return new H5Trigger(context);
    }

    /** Records how the app was opened from outside (a link, a push). */
    public static class ChannelTrigger extends LogTrigger {
        ChannelTrigger(Context context) {
            super(context);
        }

        public void startFromOutside(String content) {
            log("startFromOutside", content);
        }
    }

    /** Writes the lines web pages hand over through the bridge, as they came. */
    public static class H5Trigger extends LogTrigger {
        H5Trigger(Context context) {
            super(context);
        }

        public void hybrid(String message) {
            if (message != null) {
                write(TAVLog.replace(message));
            }
        }
    }
}
