package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * An ID in UUID form: random when built without a context; with one, derived from the device's
 * ANDROID_ID and the package name (same install, same ID), random when the device gives no ID.
 */
public class DeviceUuid {
    private final UUID uuid;

    public DeviceUuid() {
        uuid = UUID.randomUUID();
    }

    public DeviceUuid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            uuid = UUID.randomUUID();
        } else {
            uuid = UUID.nameUUIDFromBytes((androidId + context.getPackageName()).getBytes(Charset.forName("UTF-8")));
        }
    }

    @Override
    public String toString() {
        return uuid.toString();
    }
}
