/*
 * Drives the old web page screen against a stub server by calling its WebViewClient and JavaScript
 * bridge directly, since the shadow WebView does not run page scripts or navigate. Link tests feed
 * a URL with tjmcode and tjmid into shouldOverrideUrlLoading and read the intent the page starts.
 * The article test then builds that screen and waits for the server's article to fill its views.
 * The bridge tests send JSON actions to the interface named "SyveroJSBridge" and read the reply
 * from the last loaded URL, before and after the page moves to another host.
 */
package com.syvero.hotel.base;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.villa.activity.VillaArticleActivity;
import com.syvero.hotel.business.villa.activity.VillaSingleUnitActivity;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A villa-article link (tjmcode=12) in the old web page opens the article screen, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class OldWebpageVillaArticleLinkTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theArticleLinkOpensTheArticleTheServerHolds() throws Exception {
        // Article 41 with a title, an introduction and two content paragraphs; the link below asks
        // for the same id.
        store.addVillaArticle(41, "山间别墅小记", "周末去山里住两晚", "清晨有雾。", "傍晚看日落。");

        // The page starts on the stub server's own host, which is what makes it the app's site in
        // the bridge tests below.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), OldWebpage.class)
                .putExtra("url", server.baseUrl() + "/h5/villa").putExtra("from", "profile");
        OldWebpage web = Robolectric.buildActivity(OldWebpage.class, page).setup().get();
        WebView body = web.findViewById(R.id.web_body);
        // tjmcode=12 picks the article screen and tjmid=41 becomes its articleId extra.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, server.baseUrl() + "/h5/villa?tjmcode=12&tjmid=41");

        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(VillaArticleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(41, open.getIntExtra("articleId", 0));

        VillaArticleActivity article = Robolectric.buildActivity(VillaArticleActivity.class, open).setup().get();
        TextView title = article.findViewById(R.id.villa_article_title);
        // The title arrives after the article request returns, so the test waits for it instead of
        // reading at once.
        waitUntil(() -> "山间别墅小记".equals(title.getText().toString()));
        assertEquals("周末去山里住两晚", ((TextView) article.findViewById(R.id.villa_article_introduction)).getText().toString());
        // Each paragraph is followed by a line break, so the two paragraphs join as
        // "清晨有雾。\n傍晚看日落。\n".
        assertEquals("清晨有雾。\n傍晚看日落。\n", ((TextView) article.findViewById(R.id.villa_article_content)).getText().toString());
    }

    @Test
    public void aVillaLinkOpensTheVillaScreenOnlyAndThePageStays() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), OldWebpage.class)
                .putExtra("url", server.baseUrl() + "/h5/villa").putExtra("from", "profile");
        OldWebpage web = Robolectric.buildActivity(OldWebpage.class, page).setup().get();
        WebView body = web.findViewById(R.id.web_body);
        // Remembered so the test can tell whether the link was also loaded into the page.
        String shown = shadowOf(body).getLastLoadedUrl();
        // tjmcode=10 with tjmid=42 selects the villa single-unit screen, with 42 as its
        // singleUnitId.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, server.baseUrl() + "/h5/villa?tjmcode=10&tjmid=42");

        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(VillaSingleUnitActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(42, open.getIntExtra("singleUnitId", 0));
        // The link is handled by the villa screen; the web page does not load it as well.
        assertEquals(shown, shadowOf(body).getLastLoadedUrl());
    }

    @Test
    public void aPageOfAnotherSiteIsNotToldTheLogin() {
        // Logged in as user 7 with "token-7"; the finally block logs out so later tests start
        // logged out.
        SyveRoApplication.getInstance().setUser(new user(7, "token-7"));
        try {
            Intent page = new Intent(RuntimeEnvironment.getApplication(), OldWebpage.class)
                    .putExtra("url", server.baseUrl() + "/h5/villa").putExtra("from", "profile");
            WebView body = Robolectric.buildActivity(OldWebpage.class, page).setup().get().findViewById(R.id.web_body);
            // The bridge object the page registered under "SyveroJSBridge", called here as the
            // page's script would.
            OldWebpage.JsBridge bridge = (OldWebpage.JsBridge) shadowOf(body).getJavascriptInterface("SyveroJSBridge");
            // The output field names the script function the answer goes to, so the reply appears
            // as a "javascript:onLogin(" URL.
            bridge.androidInput("{\"action\":\"IsLogin\",\"output\":\"onLogin\"}");
            // The reply is posted to the main looper, so it only lands in the WebView after the
            // looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            String reply = shadowOf(body).getLastLoadedUrl();
            assertTrue(reply, reply.startsWith("javascript:onLogin(") && reply.contains("token-7"));

            // The user follows a link to another site, whose page asks the same.
            body.loadUrl("https://www.example.org/hotels");
            // Same request after the page has moved to example.org; the reply is still made, but
            // without the token.
            bridge.androidInput("{\"action\":\"IsLogin\",\"output\":\"onLogin\"}");
            shadowOf(Looper.getMainLooper()).idle();
            reply = shadowOf(body).getLastLoadedUrl();
            assertTrue(reply, reply.startsWith("javascript:onLogin(") && !reply.contains("token-7"));
        } finally {
            SyveRoApplication.getInstance().setUser((user) null);
        }
    }

    @Test
    public void aPageOfAnotherSiteCannotLogTheUserIn() {
        try {
            Intent page = new Intent(RuntimeEnvironment.getApplication(), OldWebpage.class)
                    .putExtra("url", server.baseUrl() + "/h5/villa").putExtra("from", "profile");
            WebView body = Robolectric.buildActivity(OldWebpage.class, page).setup().get().findViewById(R.id.web_body);
            // The page is moved to another host before the Login action arrives.
            body.loadUrl("https://www.example.org/hotels");
            ((OldWebpage.JsBridge) shadowOf(body).getJavascriptInterface("SyveroJSBridge"))
                    .androidInput("{\"action\":\"Login\",\"output\":\"onLogin\",\"parameter\":{\"userId\":8,\"userToken\":\"token-8\"}}");
            shadowOf(Looper.getMainLooper()).idle();
            // The Login action carried user 8 and "token-8", yet the app must still be logged out.
            assertFalse(SyveRoApplication.getInstance().isLogin());
        } finally {
            // Clears the user even if the action did log someone in, so later tests are not
            // affected.
            SyveRoApplication.getInstance().setUser((user) null);
        }
    }
}
