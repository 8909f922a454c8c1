package com.syvero.hotel.business.product.newUnitDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.ctrip.SyveroRNBaseActivity;
import com.syvero.hotel.router.UrlRouter;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The house-detail link (route unitdetail, as the older pages and pushes send it) opens
 * the house page for that house and stay.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailRouteTest {

    /**
     * A start run earlier in this JVM pins the app's shared date format to GMT+8 with the default zone, and
     * Robolectric puts the default zone back after each test while the format keeps its pin: match them again.
     */
    @Before
    public void dateFormatInTheDefaultZone() {
        SyveRoApplication.mDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Test
    public void theLinkOpensTheHousePageForTheHouseAndDates() {
        // From a screen, as a pushed or linked page opens it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.route(from, Uri.parse("syvero://unitdetail?id=3000001&start=2027-10-01&end=2027-10-03")));

        // Each hop is a view intent the app's router takes in again, until a screen is named.
        Intent page = shadowOf(from).getNextStartedActivity();
        for (int hop = 0; hop < 3 && page.getComponent() == null; hop++) {
            assertTrue(UrlRouter.route(from, page.getData()));
            page = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(SyveroRNBaseActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(Routers.KEY_RAW_URL);
        assertTrue(url, url.contains("module=rn_product_detail"));
        assertTrue(url, url.contains("houseId=3000001&checkin=2027-10-01&checkout=2027-10-03"));
    }
}
