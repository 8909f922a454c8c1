/*
 * Opens the villa theme list for the theme id given in the extra_villa_theme_id extra and checks
 * what the stub server's reply produces. One test seeds a theme holding two of three units. It
 * expects both villas in that order under the theme's title, with the price as a whole number
 * between ¥ and 起. The other test asks for a theme the store lacks and expects the server's
 * message as a toast and the no-result view.
 */
package com.syvero.hotel.business.villa;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.business.villa.activity.VillaListByThemeActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** The villa channel's list of one theme's villas, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class VillaThemeListTest {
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
     * Sets the foundation context, then builds the activity through setup() with from set to
     * villa.
     */
    private static VillaListByThemeActivity open(int themeId) {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VillaListByThemeActivity.class)
                .putExtra("extra_villa_theme_id", themeId).putExtra("from", "villa");
        return Robolectric.buildActivity(VillaListByThemeActivity.class, open).setup().get();
    }

    // The list can't show yet: layout_7f0c009f puts unit_search_result_listview in a LinearLayout, and the
    // reply's handler casts its layout params to RelativeLayout's (initListHeaderViewData). Unverified past that.
    @Test
    public void aThemesVillasAreListedUnderItsBanner() throws Exception {
        Store.Unit sea = store.addUnit("海边独栋别墅", 1880f);
        Store.Unit hill = store.addUnit("半山泳池别墅", 2680f);
        // A unit left out of the theme, which the list must not show.
        store.addUnit("市中心公寓", 300f);
        Store.VillaTheme theme = store.addVillaTheme(7, "海岛度假", "阳光沙滩");
        theme.units.add(sea);
        theme.units.add(hill);

        VillaListByThemeActivity activity = open(7);
        ListView list = activity.findViewById(R.id.unit_search_result_listview);
        // The list's adapter is a header wrapper once a header is added; the wait also needs the
        // villas' own adapter inside it to be set.
        waitUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
        // The wrapped adapter holds only the villas, so counts and positions skip the header.
        ListAdapter villas = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, villas.getCount());
        LinearLayout first = (LinearLayout) villas.getView(0, null, list);
        assertEquals("海边独栋别墅", ((TextView) first.getChildAt(0)).getText().toString());
        // The price is the row's last child: 1880f shows as 1880 between ¥ and 起.
        assertEquals("¥1880起", ((TextView) first.getChildAt(first.getChildCount() - 1)).getText().toString());
        assertEquals("半山泳池别墅", ((TextView) ((LinearLayout) villas.getView(1, null, list)).getChildAt(0)).getText().toString());
        assertEquals("海岛度假", ((TextView) activity.findViewById(R.id.header_theme_Tittle)).getText().toString());
    }

    @Test
    public void aThemeTheServerDoesNotKnowShowsNoResultAndItsMessage() throws Exception {
        // Theme 99 is never added to the store.
        VillaListByThemeActivity activity = open(99);
        // The wait is on the toast text, which appears only once the reply has been handled.
        waitUntil(() -> "该主题不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该主题不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unit_search_result_no_result).getVisibility());
    }
}
