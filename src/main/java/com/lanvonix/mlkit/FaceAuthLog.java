/*
 * Writes each face-auth message to logcat and, once an application object exists, also to the
 * TAVLog file, prefixed with epoch milliseconds, the literal "*set*FaceAuth-" and a
 * millisecond-precision local time.
 */
package com.lanvonix.mlkit;

import android.util.Log;

import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.uelog.TAVLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FaceAuthLog {
    public static void log(String message) {
        Log.i("TJFACE_DETECH", message);
        // Without an application there is no TAVLog target, so the message goes only to logcat.
        if (null == AppInsntance.getInstance().getApplication()) {
            return;
        }

        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date());
        String log = System.currentTimeMillis() + "*set*FaceAuth-(" + format + ") " + message;
        TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(log);
    }
}
