package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.syvero.hotel.router.RouterTransitUtils;

/**
 * Opens the system battery-optimisation page, or the app's own settings page where there is none.
 */
public class KeywordSearchRequester {

    public static void openBatteryDetailSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            RouterTransitUtils.openAppDetailsSettings(context);
        }
    }
}
