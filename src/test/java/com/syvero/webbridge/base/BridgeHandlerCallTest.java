package com.syvero.webbridge.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.model.user;
import com.syvero.webbridge.BridgeWebView;
import com.syvero.webbridge.BridgeWebViewClient;

import ctrip.foundation.FoundationContextHolder;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Webpage opens on its own layout (a number of an older build), and a page's scheme-bridge call reaches the handler
 * Webpage registers; the reply goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeHandlerCallTest {

    private static Webpage openPage() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webpage.class)
                .putExtra("url", "https://m.syvero.com/h5/appw/page").putExtra("from", "test");
        return Robolectric.buildActivity(Webpage.class, intent).setup().get();
    }

    @Test
    public void aPageSetsTheTitleThroughTheBridgeAndGetsTheReply() throws Exception {
        Webpage page = openPage();
        BridgeWebView web = page.mWebView;
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.syvero.com/h5/appw/page?mref=client&tjuserid=0"));
        BridgeWebViewClient client = page.mWebViewClient;

        // The page's script asks for a native call: the app pulls the call from the page's input function.
        client.shouldOverrideUrlLoading(web, "tujiabridge://call?input=bridgeIn1&output=bridgeOut1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:bridgeIn1()", shadowOf(web).getLastLoadedUrl());

        // The input function hands back the call through a return URL.
        String call = "{\"action\":\"appSetTitle\",\"parameter\":{\"title\":\"Stay rules\"}}";
        client.shouldOverrideUrlLoading(web, "tujiabridge://return/bridgeIn1/" + URLEncoder.encode(call, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = ((TJCommonHeaderWithMenu) page.mHeader).findViewById(R.id.header_title);
        assertEquals("Stay rules", title.getText().toString());
        assertEquals("javascript:bridgeOut1('{\"title\":\"Stay rules\"}')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPageGoesBackInItsHistoryThroughTheBridgeAndGetsTheReply() throws Exception {
        Webpage page = openPage();
        BridgeWebView web = page.mWebView;
        BridgeWebViewClient client = page.mWebViewClient;

        // The page asks to go one step back in its history; the delta arrives as a JSON number.
        client.shouldOverrideUrlLoading(web, "tujiabridge://call?input=bridgeIn2&output=bridgeOut2");
        shadowOf(Looper.getMainLooper()).idle();
        String call = "{\"action\":\"appUnifiedGoHistory\",\"parameter\":{\"delta\":-1}}";
        client.shouldOverrideUrlLoading(web, "tujiabridge://return/bridgeIn2/" + URLEncoder.encode(call, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();

        // With no earlier page in its history the page closes, and the page still gets its reply.
        assertTrue(page.isFinishing());
        assertEquals("javascript:bridgeOut2({\"delta\":-1.0})", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkWithAnEncodedAmpersandLoadsAsWritten() throws Exception {
        Webpage page = openPage();
        BridgeWebView web = page.mWebView;

        // A search for "Bed & Breakfast" keeps its ampersand inside the one parameter.
        String link = "https://m.syvero.com/h5/appw/search?q=Bed%20%26%20Breakfast&page=1";
        page.mWebViewClient.shouldOverrideUrlLoading(web, link);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aHouseLinkWithDatesOpensTheHouseForThoseDates() throws Exception {
        Webpage page = openPage();

        // The page links to a house (tjmcode=6) for a stay from 1 to 3 October.
        page.mWebViewClient.shouldOverrideUrlLoading(page.mWebView,
                "https://m.syvero.com/h5/unit?tjmcode=6&uid=3000001&ds=2027-10-01&de=2027-10-03");
        shadowOf(Looper.getMainLooper()).idle();

        Intent house = shadowOf(page).getNextStartedActivity();
        String url = house.getDataString();
        assertTrue(url, url.contains("id=3000001&start=2027-10-01&end=2027-10-03"));
    }

    @Test
    public void aLinkToAnotherDomainIsNotLoadedWithTheAppsHeaders() {
        Webpage page = openPage();

        // The same name under another top-level domain is not the app's site: the web view follows the link itself.
        String link = "https://m.syvero.net/h5/page";
        page.mWebViewClient.shouldOverrideUrlLoading(page.mWebView, link);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals(link, shadowOf(page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void aPageOfAnotherSiteOpensWithoutTheLogin() {
        SyveRoApplication.getInstance().setUser(new user(7, "token-7"));
        try {
            FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webpage.class)
                    .putExtra("url", "https://www.example.org/hotels").putExtra("from", "test");
            Webpage page = Robolectric.buildActivity(Webpage.class, intent).setup().get();
            String loaded = shadowOf(page.mWebView).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith("https://www.example.org/hotels?mref=client&tjuserid=0&") && !loaded.contains("token-7"));
        } finally {
            SyveRoApplication.getInstance().setUser((user) null);
        }
    }
}
