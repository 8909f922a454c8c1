/*
 * Tests the overseas search reached from the old web page's city link. openSearch saves the city
 * to the device's city database and hands the link, with city id and dates, to the page's web
 * client. It then builds the search screen from the intent that starts. Units made through
 * overseas() share one city and are marked as overseas territory. The tests cover a house booked
 * over the nights being left out, the cheapest-first order, narrowing by the price slider, a panel
 * without stops, and a city missing from the device's list. Rows are read from position 1, as
 * position 0 is the list's header.
 */
package com.syvero.hotel.business.worldwide;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.base.OldWebpage;
import com.syvero.hotel.common.view.SeekBarPressure;
import com.syvero.hotel.model.CityModel;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ctrip.foundation.FoundationContextHolder;
import database.CityDatabaseService;
import stubserver.Store;
import stubserver.StubServer;

/** An overseas-city link (tjmcode=8) in the old web page opens the overseas search on the houses free then. */
@RunWith(RobolectricTestRunner.class)
public class OverseasSearchResultTest {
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

    private static Store.Unit overseas(String name, float price) {
        Store.Unit unit = store.addUnit(name, price);
        // Each unit made here starts in city 5001 with territory type 2; tests for other cities
        // reassign cityId afterwards.
        unit.cityId = 5001;
        unit.cityTerritoryType = 2;
        return unit;
    }

    @Test
    public void theCityLinkListsTheCitysHousesFreeOnThoseNights() throws Exception {
        overseas("清迈古城小院", 420f);
        overseas("宁曼路公寓", 260f);
        Store.Unit taken = overseas("湄平河别墅", 900f);
        // The order covers the searched stay, so this villa must not be listed.
        store.addOrder(store.addUser("13800000061", "secret1"), taken, "2030-06-01", "2030-06-04", 1, 2);
        NewSearchResultWWActivity search = openSearch(5001, "清迈", "2030-06-02", "2030-06-03");
        ListView list = search.findViewById(R.id.searchResultListview);
        // the list has a header row; the rows follow, cheapest first, without the booked villa
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // The header plus the two free houses; the wait's >= 3 lets an extra row reach this check
        // and fail on the count.
        assertEquals(3, list.getAdapter().getCount());
        // Cheapest first: 260 comes before 420.
        assertEquals("宁曼路公寓", firstText(list.getAdapter().getView(1, null, list)));
        assertEquals("清迈古城小院", firstText(list.getAdapter().getView(2, null, list)));
    }

    /** The overseas-city link of the old web page, for the city (stored on the device) and the nights. */
    private static NewSearchResultWWActivity openSearch(int cityId, String name, String in, String out) {
        CityModel city = new CityModel();
        city.id = cityId;
        city.name = name;
        city.pinyin = name;
        // The link is resolved through the device's city list, so the city is saved there first;
        // the last test covers a city that is not.
        CityDatabaseService.getInstance(RuntimeEnvironment.getApplication()).saveCities(Collections.singletonList(city), true);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Intent page = new Intent(RuntimeEnvironment.getApplication(), OldWebpage.class)
                .putExtra("url", server.baseUrl() + "/h5/overseas").putExtra("from", "profile");
        OldWebpage web = Robolectric.buildActivity(OldWebpage.class, page).setup().get();
        WebView body = web.findViewById(R.id.web_body);
        // The path ends in the city id, the dates go in as startdate and enddate, and tjmcode=8
        // marks the overseas link.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body,
                server.baseUrl() + "/h5/gongyu_r" + cityId + "?startdate=" + in + "&enddate=" + out + "&tjmcode=8");
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(NewSearchResultWWActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(NewSearchResultWWActivity.class, open).setup().get();
    }

    /** The price panel's stops come from the city's conditions (GetSearchFilterWW); a narrower range lists fewer houses. */
    @Test
    public void thePricePanelNarrowsTheListToTheRangeChosen() throws Exception {
        // City 5002 is added to the store, unlike 5001 and 5003, so its filter conditions can
        // load.
        store.addCity(5002, "普吉", "puji", true);
        Store.Unit cheap = overseas("卡伦海滩公寓", 180f);
        Store.Unit mid = overseas("芭东小楼", 350f);
        Store.Unit dear = overseas("断崖别墅", 700f);
        // overseas() placed these in 5001; moving all three to 5002 keeps them apart from the
        // other tests' houses.
        for (Store.Unit unit : new Store.Unit[]{cheap, mid, dear}) {
            unit.cityId = 5002;
        }
        NewSearchResultWWActivity search = openSearch(5002, "普吉", "2030-07-01", "2030-07-02");
        ListView list = search.findViewById(R.id.searchResultListview);
        // The header plus three houses.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        // 价格 opens the panel once the city's conditions are in: its stops 0, 200, 400, 600, 不限.
        View priceButton = ((ViewGroup) search.findViewById(R.id.search_filter_bar)).getChildAt(1);
        SeekBarPressure[] bar = new SeekBarPressure[1];
        // A click before the conditions arrive can open a panel with no stops. Each try therefore
        // opens the panel and runs posted work. If the upper thumb is not yet at index 4 (不限, the
        // fifth stop), a second click closes the panel so the next try reopens it.
        waitUntil(() -> {
            priceButton.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            bar[0] = search.findViewById(R.id.priceSeekBar);
            if (bar[0] != null && bar[0].getProgressHighInt() == 4) {
                return true;
            }
            priceButton.performClick();
            return false;
        });
        // The upper thumb dragged from 不限 to 400.
        bar[0].measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar[0].layout(0, 0, 1000, 200);
        // Pressing at x=999 catches the upper thumb at the right end, and releasing at x=500 moves
        // it to the middle of the bar.
        bar[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 999, 10, 0));
        bar[0].dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 500, 10, 0));
        search.findViewById(R.id.confirmBtn).performClick();

        // A 400 top leaves out the 700 villa: the header plus two houses.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // The order stays cheapest first: 180, then 350.
        assertEquals("卡伦海滩公寓", firstText(list.getAdapter().getView(1, null, list)));
        assertEquals("芭东小楼", firstText(list.getAdapter().getView(2, null, list)));
    }

    /** A city whose conditions don't load gives a price panel without stops; confirming it keeps the list. */
    @Test
    public void thePricePanelWithoutStopsConfirmsNoPrice() throws Exception {
        // 5003 is never added as a city in the store, so its conditions don't load.
        overseas("芭提雅海景房", 300f).cityId = 5003;
        NewSearchResultWWActivity search = openSearch(5003, "芭提雅", "2030-08-01", "2030-08-02");
        ListView list = search.findViewById(R.id.searchResultListview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View priceButton = ((ViewGroup) search.findViewById(R.id.search_filter_bar)).getChildAt(1);
        // Retried as above, but only until the panel's confirm button exists, since there are no
        // stops to check.
        waitUntil(() -> {
            priceButton.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return search.findViewById(R.id.confirmBtn) != null;
        });
        search.findViewById(R.id.confirmBtn).performClick();
        // Confirming leaves the header plus the one house.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("芭提雅海景房", firstText(list.getAdapter().getView(1, null, list)));
    }

    /** A city the device's city list doesn't hold opens no overseas search: the web page keeps the link. */
    @Test
    public void aCityNotOnTheDevicesListOpensNoSearch() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Intent page = new Intent(RuntimeEnvironment.getApplication(), OldWebpage.class)
                .putExtra("url", server.baseUrl() + "/h5/overseas").putExtra("from", "profile");
        OldWebpage web = Robolectric.buildActivity(OldWebpage.class, page).setup().get();
        WebView body = web.findViewById(R.id.web_body);
        // City 5999 was never saved to the device's city database.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, server.baseUrl() + "/h5/gongyu_r5999?tjmcode=8");
        // Null means the web client started no activity for the link.
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    /** The row's first text: the house name. */
    private static String firstText(View row) {
        // Returns the text of the row's first direct TextView child, or null when there is none;
        // nested views are not searched, and a row that isn't a ViewGroup fails the cast.
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }
}
