package app.debug;

import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.uelog.TAVLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Debug logging utility that writes through TAVLog.
 */
public class DebugLog {
    
    /**
     * Write log to TAV file
     */
    public static void log(String message) {
        // Logging is skipped when no application is registered, because TAVLog needs it to open
        // its writer.
        if (AppInsntance.getInstance().getApplication() != null) {
            // Format: milliseconds + *set*SyveRoIM-CockHandler-(formatted time) + log content
            String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date());
            // Each line starts with epoch milliseconds, then the marker and the formatted local
            // time, so entries can be sorted numerically.
            String logLine = System.currentTimeMillis() + "*set*SyveRoIM-CockHandler-(" + timeStr + ") " + message;
            
            TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(logLine);
        }
    }
}
