/*
 * Sends each message to LogUtil under the tag "Nova". When the application is available, it also
 * writes a TAVLog line prefixed with epoch millis, a marker, a formatted local time and the
 * current Rust flag.
 */
package log;

import unnamed.LogUtil;
import com.syvero.novasdk.net.IMHandler;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.uelog.TAVLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NovaLogger {
    public static void log(String msg) {
        LogUtil.log("Nova", msg);
        if (null != AppInsntance.getInstance().getApplication()) {
            // A new formatter is built on each call, so SimpleDateFormat, which is not
            // thread-safe, is never shared.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            String currentTime = simpleDateFormat.format(new Date());
            String text = System.currentTimeMillis()+"*set*StayIM-IMHandler-(" + currentTime + ")-(isRust=" + IMHandler.getInstance().isRustEnabled() + ") " + msg;
            TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(text);
        }
    }
}
