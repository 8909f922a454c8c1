package ctrip.android.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device profile client: registers this device under an app id and hands out the device token
 * kept for it (made once, stored in the app's preferences).
 */
public class DeviceProfileClient {
    private static final String PREFS = "ctrip_device_profile";
    private static final DeviceProfileClient INSTANCE = new DeviceProfileClient();

    private String token = "";

    public static DeviceProfileClient Instance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, String appId) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "token_" + appId;
        String stored = prefs.getString(key, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, stored).apply();
        }
        token = stored;
    }

    public synchronized String getToken() {
        return token;
    }
}
