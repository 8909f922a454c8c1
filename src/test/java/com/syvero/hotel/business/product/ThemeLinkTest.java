/*
 * Checks theme links from the old web page. A theme is put in the stub Store, the old web page is
 * opened, and its WebViewClient is handed a link carrying tjmcode=7 and the theme id; that link
 * must start ThemeDetailActivity. The detail screen then loads the theme from the stub server
 * shared by the class. The tests check the rows it builds, the change of the top bar's background
 * on scroll, and the toast and close for an id the Store does not hold.
 */
package com.syvero.hotel.business.product;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.OldWebpage;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** A theme link (tjmcode=7) in the old web page opens the theme page the server holds; an unknown theme closes it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeLinkTest {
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

    /**
     * Calls the page's client directly, as a tap on a link in the page would, and reads the
     * started screen straight after, with no wait.
     */
    private static ThemeDetailActivity openLink(int id) {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), OldWebpage.class)
                .putExtra("url", server.baseUrl() + "/h5/theme").putExtra("from", "home");
        OldWebpage web = Robolectric.buildActivity(OldWebpage.class, page).setup().get();
        WebView body = web.findViewById(R.id.web_body);
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, server.baseUrl() + "/h5/theme?tjmcode=7&id=" + id);
        // The web page starts the theme screen within the override call, so the intent is already
        // recorded here.
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeDetailActivity.class, open).setup().get();
    }

    @Test
    public void theThemeLinkShowsTheThemeAndItsHouses() throws Exception {
        Store.Theme theme = new Store.Theme();
        theme.id = 5;
        theme.name = "海边的家";
        theme.summary = "推门见海";
        Store.ThemeSection section = new Store.ThemeSection();
        section.title = "厦门";
        // Each house is added to the Store first, and only its id goes into the section.
        section.unitIds.add(store.addUnit("鼓浪屿海景房", 300f).unitId);
        section.unitIds.add(store.addUnit("环岛路公寓", 260f).unitId);
        theme.sections.add(section);
        // Registers the theme in the Store's theme list, where openLink's request will look it up
        // by id.
        store.themes.add(theme);

        ThemeDetailActivity screen = openLink(5);
        ListView list = screen.findViewById(R.id.theme_detail_list);
        // the list header, the section's title row and one row a house
        waitUntil(Duration.ofSeconds(30), () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Row 0 is the list header, which holds the theme's name.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.header_theme_Tittle);
        assertEquals("海边的家", name.getText().toString());
    }

    @Test
    public void scrollingTheThemePastItsPictureFadesTheTopBarIn() throws Exception {
        Store.Theme theme = new Store.Theme();
        theme.id = 6;
        theme.name = "山里的家";
        Store.ThemeSection section = new Store.ThemeSection();
        section.title = "莫干山";
        // Six houses plus the header and the section title give the 8 rows waited for below.
        for (int i = 1; i <= 6; i++) {
            section.unitIds.add(store.addUnit("竹林民宿 " + i, 400f).unitId);
        }
        theme.sections.add(section);
        store.themes.add(theme);

        ThemeDetailActivity screen = openLink(6);
        ListView list = screen.findViewById(R.id.theme_detail_list);
        waitUntil(Duration.ofSeconds(30), () -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
        View topBar = screen.findViewById(R.id.theme_detail_header_topbar).findViewById(R.id.header_root);
        // The top bar's background before any scrolling.
        Drawable logo = topBar.getBackground();

        // Scrolls by half the height of the first row, the header with the picture.
        list.scrollListBy(list.getChildAt(0).getHeight() / 2);
        // Half the picture scrolled away: the bar's own background takes the logo's place.
        assertTrue(topBar.getBackground() != logo);
    }

    @Test
    public void anUnknownThemeSaysSoAndCloses() throws Exception {
        // No theme with this id is added to the Store.
        ThemeDetailActivity screen = openLink(404);
        waitUntil(Duration.ofSeconds(30), screen::isFinishing);
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
