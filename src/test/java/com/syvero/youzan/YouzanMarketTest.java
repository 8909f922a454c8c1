/*
 * Resolves the youzanMarket route into an Intent and starts YouzanActivity from it. With a url
 * parameter, the browser view loads that link unchanged. Without one, the activity shows the
 * refusal toast and finishes.
 */
package com.syvero.youzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.R;
import com.youzan.androidsdk.basic.YouzanBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The route youzanMarket (the H5 youZanMarket call) opens the mall page, which loads the link in its browser. */
@RunWith(RobolectricTestRunner.class)
public class YouzanMarketTest {

    private static Intent route(String query) {
        return Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://youzanMarket" + query));
    }

    @Test
    public void theRouteLoadsTheMallLinkInTheBrowser() {
        YouzanActivity page = Robolectric.buildActivity(YouzanActivity.class,
                route("?url=" + Uri.encode("https://shop.example.org/mall?id=3") + "&title=mall")).setup().get();
        YouzanBrowser browser = page.findViewById(R.id.youzan_browser);
        assertEquals("https://shop.example.org/mall?id=3", shadowOf(browser).getLastLoadedUrl());
    }

    @Test
    public void aRouteWithoutALinkIsRefused() {
        YouzanActivity page = Robolectric.buildActivity(YouzanActivity.class, route("?title=mall")).setup().get();
        // No url parameter: the expected reaction is this toast, then the page closes.
        assertEquals("链接错误，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
