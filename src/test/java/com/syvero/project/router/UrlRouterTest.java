/*
 * Checks UrlRouter's two entry points under Robolectric by reading the intents that shadowed
 * contexts record as started, without launching the target pages. In the method-route case there
 * is a second hop: the link intent resolves to RouterActivity, which is built with that intent and
 * then starts the page itself. The app-link and Flutter cases start their page directly from a
 * plain caller activity.
 */
package com.syvero.project.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hotel.business.profile.SettingActivity;
import com.syvero.merchantcenter.payment.activity.SettlementTypeActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** openUrl hands a method route on from any context; open(Context, Uri) opens an app link's route. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void aMethodRouteOpenedByUrlFromTheApplicationRunsThroughTheRouterActivity() {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.openUrl(app, "syvero://settlementTypePage?settlementType=2&isNewSettlement=false");
        Intent link = shadowOf(app).getNextStartedActivity();
        // Resolution shows that the link intent is claimed by RouterActivity, not opened as the
        // page itself.
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(SettlementTypeActivity.class.getName(), page.getComponent().getClassName());
        // The query value arrives as an int extra; the default of 0 would mean the value was
        // dropped.
        assertEquals(2, page.getIntExtra("settlementType", 0));
    }

    @Test
    public void anAppLinkOpenedAsAUriOpensItsRoute() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An https app link whose path names the route to open.
        UrlRouter.open(caller, Uri.parse("https://app.lodging.example/go/profileSetting"));
        assertEquals(SettingActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFlutterOpenLinkHandsItsQueryOnWithTheFirstKeyIntact() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The open value is encoded and carries a nested query: the container name is the text
        // before the inner question mark, and the rest becomes the parameter map.
        UrlRouter.openUrl(caller, "syvero://jump?open=" + Uri.encode("flutter?container=flutter/order_detail?orderID=5&from=im"));
        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals("flutter/order_detail", page.getStringExtra("FlutterMainContainerName"));
        Map<?, ?> params = (Map<?, ?>) page.getSerializableExtra("FlutterMainParams");
        assertEquals("5", params.get("orderID"));
        assertEquals("im", params.get("from"));
        // The first key must lose the question mark that precedes it in the nested query.
        assertFalse(params.containsKey("?orderID"));
    }
}
