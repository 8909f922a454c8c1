package com.syvero.tav.trigger;

import android.content.Context;

import com.syvero.tav.TAV;
import com.syvero.tav.uelog.TAVLog;

/** Writes a log line handed over by other code: time, tag and the content folded onto one line. */
public class LogTrigger {
    protected final Context context;

    protected LogTrigger(Context context) {
        this.context = context;
    }

    public static LogTrigger newLogTrigger(Context context) {
        return new LogTrigger(context);
    }

    public void log(String tag, String content) {
        write(System.currentTimeMillis() + (tag == null ? "" : tag) + TAVLog.replace(content));
    }

    protected void write(String line) {
        if (TAV.isVisitMode() || context == null) {
            return;
        }
        TAVLog.getInstance(context).writeLog(line);
    }
}
