/*
 * Opens three app-scheme settings routes from a live activity and checks the system intents the
 * router produces: the location-source action, the app-details action with a package: URI, and the
 * app-notification action with the package extra.
 */
package com.syvero.hotel.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.github.mzule.activityrouter.router.RouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings routes, opened from a screen, open the system's location, app and notification settings of the app. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsRoutesTest {

    /**
     * Each route goes to a freshly built RouterActivity. The intent it starts is taken from that
     * router, which is torn down before returning, so each call sees only its own route's intent.
     */
    private static Intent route(Activity from, String url) {
        UrlRouter.open(from, url);
        ActivityController<RouterActivity> router = Robolectric.buildActivity(RouterActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        Intent opened = shadowOf(router.get()).getNextStartedActivity();
        router.pause().stop().destroy();
        return opened;
    }

    @Test
    public void theSettingsRoutesOpenTheAppsSystemSettings() {
        // A real activity, not the application, opens these routes, so the router's start is read
        // from that activity's shadow.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity from = controller.get();

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, route(from, "syvero://jumpGPSSetting").getAction());
        Intent details = route(from, "syvero://jumpPermissionSetting");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + from.getPackageName(), details.getDataString());
        Intent notifications = route(from, "syvero://openSystemNotificationSettings");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(from.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        controller.pause().stop().destroy();
    }
}
