package com.syvero.hotel.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.business.profile.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App routes: a known route opens its screen, a method route runs, an unknown one opens nothing, route 404 shows the url. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void knownRoutesOpenTheirScreensAndAnUnknownOneIsRefused() {
        Application app = RuntimeEnvironment.getApplication();

        UrlRouter.open(app, "https://app.lodging.example/go/profileSetting");
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A method route: RouterTransitUtils.dialPhone dials the number it is given.
        assertTrue(UrlRouter.route(app, Uri.parse("syvero://jumpTel?phoneNumber=4001234567")));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        assertFalse(UrlRouter.route(app, Uri.parse("syvero://noSuchPage")));
        assertNull(shadowOf(app).getNextStartedActivity());

        UrlRouter.open(app, "syvero://404?url=" + Uri.encode("syvero://noSuchPage?id=3"));
        Intent notFound = shadowOf(app).getNextStartedActivity();
        assertEquals(NotFoundActivity.class.getName(), notFound.getComponent().getClassName());
        NotFoundActivity screen = Robolectric.buildActivity(NotFoundActivity.class, notFound).setup().get();
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("404\nsyvero://noSuchPage?id=3", text.getText().toString());
    }
}
