package ctrip.foundation;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.Map;

/**
 * What the host app tells the framework about the user, the device and its settings. The app
 * supplies the identity fields; every other answer has a default here ("" / false / null).
 */
public abstract class BaseInfoProvider {

    public abstract String getUserId();

    public abstract String getPushToken();

    public abstract String getFcmPushToken();

    public abstract String getDeviceId();

    public abstract String getUserSAuth();

    public abstract String getUserAuth();

    public abstract String getLocale();

    public abstract String getClientID();

    public abstract boolean getPrivacyRestrictedMode();

    public String getDUID() {
        return "";
    }

    public String getUDL() {
        return "";
    }

    public String getCurrency() {
        return "";
    }

    public String getUnit() {
        return "";
    }

    public String getRegion() {
        return "";
    }

    public String getGroup() {
        return "";
    }

    /** The ABI folder name native libraries are installed under: the device's first supported ABI. */
    public String getAbiType() {
        String[] abis = android.os.Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : null;
    }

    public boolean getPersonRecommendConfig() {
        return true;
    }

    public boolean getAgingAccessibleMode() {
        return false;
    }

    public boolean isOverSeaApp() {
        return false;
    }

    public boolean isReplay() {
        return false;
    }

    public boolean replayCollecting() {
        return false;
    }

    public String getReplayMockId(String serviceCode, String operation) {
        return "";
    }

    /** The remote config of one category, from the mobile config service; null when not loaded. */
    public JSONObject getMobileConfigModelByCategory(String category) {
        return null;
    }

    /** Asks before another app is opened; with nothing to ask, the open goes ahead. */
    public void openThirdApp(Context context, Intent intent, Map<String, String> params, FoundationLibConfig.DialogCallback callback) {
        if (callback != null) {
            callback.onPositiveClick();
        }
    }

    /** Asks before an action restricted by the privacy mode; with no dialog of the host app it is declined. */
    public void showPrivacyDialog(FoundationLibConfig.PrivacyDialogCallback callback) {
        if (callback != null) {
            callback.onNegativeClick();
        }
    }
}
