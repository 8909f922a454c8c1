/*
 * Checks the city sale page reached from the old web page. Sale items are seeded in the stub
 * server's store, and the web page's client is handed a sale link carrying the city id. The
 * activity that link starts is then built and waited on. One test expects only the chosen city's
 * house, at its sale price, both in the model and in the row's texts. The other expects the
 * no-result view for a city with no items. The helpers scan the adapter for SalesProduct entries,
 * since the list may hold items of other types.
 */
package com.syvero.hotel.business.sale;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.base.OldWebpage;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** A sale link (tjmcode=13) in the old web page opens the city's special sale with its houses at their sale prices. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSaleTest {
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
     * Each sale item gets its own unit in the given city and a window from one hour before now
     * (3,600,000 ms) to one day after (86,400,000 ms), so it is current whenever the test runs.
     */
    private static Store.SaleItem onSale(String name, float price, float salePrice, int cityId) {
        Store.SaleItem item = new Store.SaleItem();
        item.unit = store.addUnit(name, price);
        item.unit.cityId = cityId;
        item.salePrice = salePrice;
        item.startMills = System.currentTimeMillis() - 3_600_000L;
        item.endMills = System.currentTimeMillis() + 86_400_000L;
        store.saleItems.add(item);
        return item;
    }

    private static GlobalSaleActivity openSale(int cityId) {
        // Set before the web page's setup runs.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Intent page = new Intent(RuntimeEnvironment.getApplication(), OldWebpage.class)
                .putExtra("url", server.baseUrl() + "/h5/sale").putExtra("from", "profile");
        OldWebpage web = Robolectric.buildActivity(OldWebpage.class, page).setup().get();
        WebView body = web.findViewById(R.id.web_body);
        // Calling the client's URL override directly acts as a tap on the link; tjmid carries the
        // city id.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, server.baseUrl() + "/h5/sale?tjmcode=13&tjmid=" + cityId);
        Intent open = shadowOf(web).getNextStartedActivity();
        // The link must be turned into a start of the sale screen, whose intent then builds that
        // screen.
        assertEquals(GlobalSaleActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(GlobalSaleActivity.class, open).setup().get();
    }

    @Test
    public void theSaleLinkListsTheCitysHousesAtTheirSalePrices() throws Exception {
        store.addCity(1, "北京", "beijing", false);
        store.addCity(2, "上海", "shanghai", false);
        // Two cities with one sale house each, so a list holding exactly one product shows the
        // filter by city.
        onSale("胡同四合院", 800f, 560f, 1);
        onSale("外滩公寓", 600f, 480f, 2);
        GlobalSaleActivity sale = openSale(1);
        ListView list = sale.findViewById(R.id.lv_global_sale);
        // Only SalesProduct items are counted, so rows of other types don't end the wait early.
        waitUntil(() -> products(list) == 1);
        SalesProduct shown = product(list);
        assertEquals("胡同四合院", shown.unitName);
        // The sale price 560f is shown as the text 560, with no decimals.
        assertEquals("560", shown.price.displayPrice);
        // The row view is built at the product's position and its texts joined, so the rendered
        // row is checked as well as the model.
        String row = texts(list.getAdapter().getView(position(list), null, list));
        assertTrue(row, row.contains("胡同四合院") && row.contains("560"));
    }

    @Test
    public void aCityWithNoSaleShowsTheNoResultNotice() throws Exception {
        // City 3 has neither a city record nor a sale item in the store.
        GlobalSaleActivity sale = openSale(3);
        waitUntil(() -> sale.findViewById(R.id.noResultView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, sale.findViewById(R.id.noResultView).getVisibility());
        // products() also returns 0 when the adapter is null.
        assertEquals(0, products(sale.findViewById(R.id.lv_global_sale)));
    }

    /**
     * Index of the first SalesProduct item, or -1 when the list holds none.
     */
    private static int position(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SalesProduct) {
                return i;
            }
        }
        return -1;
    }

    /** The texts a row shows. */
    private static String texts(View view) {
        // Walks the view tree depth-first. Each TextView's text gets a trailing space so
        // neighbours don't run together; a name then a price gives the name, a space, the price
        // and a space.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static int products(ListView list) {
        ListAdapter adapter = list.getAdapter();
        int n = 0;
        // A null adapter counts as zero, so the wait can poll before the list has one.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            n += adapter.getItem(i) instanceof SalesProduct ? 1 : 0;
        }
        return n;
    }

    /**
     * Same scan as position(), but returns the item itself, or null when there is none.
     */
    private static SalesProduct product(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SalesProduct) {
                return (SalesProduct) list.getAdapter().getItem(i);
            }
        }
        return null;
    }
}
