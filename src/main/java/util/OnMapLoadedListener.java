package util;

import android.content.Context;

import com.syvero.hotel.router.RouterTransitUtils;

/**
 * Opens the system page where the user lets the app start on its own (the app's own settings page,
 * which every device has).
 */
public class OnMapLoadedListener {

    public static void openAutoStartSettings(Context context) {
        RouterTransitUtils.openAppDetailsSettings(context);
    }
}
