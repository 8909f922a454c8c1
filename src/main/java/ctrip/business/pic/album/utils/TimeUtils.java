package ctrip.business.pic.album.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time text of the picker's debug labels. */
public class TimeUtils {

    /** Milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's zone; 0 or less gives "". */
    public static String formatTimestampToDataStr(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timestamp));
    }
}
