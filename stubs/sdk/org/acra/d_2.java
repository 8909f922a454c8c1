// Stand-in for the crash reporter's custom-report API (a fork of ACRA that no registry serves; names as the code calls them).
package org.acra;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One custom report: fields added with {@link #a}, sent under an event name with {@link #b}
 * as a caught exception, or with {@link #c} as an error (written to the log, the reporter's stand-in).
 */
public class d_2 {
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    public d_2 a(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public void b(String event, String json) {
        Log.w("report", event + " " + fields + " " + json + (a_2.f ? "" : " " + a_2.commonParams));
    }

    public void c(String event, String json) {
        Log.e("report", event + " " + fields + " " + json + (a_2.f ? "" : " " + a_2.commonParams));
    }
}
