package ctrip.android.service.clientinfo;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the platform's device-profile upload: there is no profile service in this build,
 * so every upload reports failure to the caller.
 */
public class DeviceProfileManager {

    public interface OnSendDeviceInfoResult {
        void onSuccess();

        void onFailed();
    }

    public static void uploadDeviceProfile(Context context, String appId, Map<String, String> extra, OnSendDeviceInfoResult result) {
        if (result != null) {
            result.onFailed();
        }
    }
}
