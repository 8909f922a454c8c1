package com.syvero.merchantcenter.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.merchantcenter.store.activity.NewMsgNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Route newMsgNotification opens the Flutter notification settings page. */
@RunWith(RobolectricTestRunner.class)
public class NewMsgNoticeTest {

    @Test
    public void theRouteOpensTheFlutterNotificationSettings() {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://newMsgNotification");
        Intent link = shadowOf(app).getNextStartedActivity();
        ActivityController<RouterActivity> router = Robolectric.buildActivity(RouterActivity.class, link).setup();
        Intent notice = shadowOf(router.get()).getNextStartedActivity();
        assertEquals(NewMsgNoticeActivity.class.getName(), notice.getComponent().getClassName());
        ActivityController<NewMsgNoticeActivity> forward = Robolectric.buildActivity(NewMsgNoticeActivity.class, notice).setup();
        Intent page = shadowOf(forward.get()).getNextStartedActivity();
        // The forward may be started from the application context rather than the activity, so the
        // app's queue is checked when the activity's is empty.
        if (page == null) page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(SyveroFlutterMainFragmentActivity.class.getName(), page.getComponent().getClassName());
        // The container extra names the Flutter page to show.
        assertEquals("flutter/notification_setting_page", page.getStringExtra("container"));
        // Both screens are destroyed, the one opened later first.
        forward.pause().stop().destroy();
        router.pause().stop().destroy();
    }
}
