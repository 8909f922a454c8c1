/*
 * Checks the city screen's search box against a stub server that holds two cities. Typing one
 * city's name must list exactly that city, tagged as a city. A name matching none must show the
 * no-result panel and hide the list. A fresh stub server is started before each test and stopped
 * after it. The screen's controller is kept in a field so the teardown can pause, stop and destroy
 * the activity before the server goes away.
 */
package com.syvero.hotel.business.product;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.R;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** A city name typed in the city screen's box (HomeSearch4v6_5Activity) is offered as a city; a name matching none shows the no-result panel. */
@RunWith(RobolectricTestRunner.class)
public class CitySearchTest {
    private StubServer server;
    private Store store;
    /**
     * Assigned by the test; the teardown uses it to end the activity's lifecycle.
     */
    private ActivityController<HomeSearch4v6_5Activity> screen;

    @Before
    public void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @After
    public void stop() {
        // While in front the city screen holds IM notices back.
        screen.pause().stop().destroy();
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void aTypedCityNameIsOfferedAndANameMatchingNoneIsTold() throws Exception {
        store.addCity(2, "上海", "shanghai", false);
        store.addCity(48, "杭州", "hangzhou", false);
        // As the home's search box opens it (startMe).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSearch4v6_5Activity.class).putExtra("from", "home-搜索框");
        // Kept as the controller, not only the activity, for the teardown.
        screen = Robolectric.buildActivity(HomeSearch4v6_5Activity.class, intent).setup();
        HomeSearch4v6_5Activity activity = screen.get();
        EditText box = activity.findViewById(R.id.homeHeader).findViewById(R.id.searchInput);
        RecyclerView found = activity.findViewById(R.id.searchResultLV);

        box.setText("上海");
        // Results arrive asynchronously, so the test waits for the list to be visible with a
        // single row before reading it.
        waitUntil(() -> found.getVisibility() == View.VISIBLE && found.getChildCount() == 1);
        assertEquals(1, found.getChildCount());
        assertEquals("上海", ((TextView) found.getChildAt(0).findViewById(2131301475)).getText().toString()); // the name
        assertEquals("城市", ((TextView) found.getChildAt(0).findViewById(2131298033)).getText().toString()); // its type

        // Replacing the text starts a new search, for a name no city in the Store has.
        box.setText("火星");
        View none = activity.findViewById(R.id.noResultView); // shown only for no result (hidden while searching)
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noResultText).getVisibility());
        // A search with no result hides the results list as well.
        assertEquals(View.GONE, found.getVisibility());
    }
}
