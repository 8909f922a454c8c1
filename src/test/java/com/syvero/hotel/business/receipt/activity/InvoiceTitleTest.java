/*
 * Exercises the invoice title list and its add/edit screen against a stub server shared by the
 * class. Each test registers its own guest with a distinct mobile number and logs in through the
 * store, so titles saved in one test don't show in the other's list. The first test seeds one
 * title straight into the store and checks the list shows it after the header row. The second
 * opens the editor from that header row and tries a too-short company tax number, which must be
 * refused with a toast. It then enters a full one, which must be stored under the guest.
 */
package com.syvero.hotel.business.receipt.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

/**
 * The invoice title list (as the booking's invoice page opens it) shows the guest's saved titles; a new title
 * added from it is kept, a company's short tax number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTitleTest {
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

    /** The title list, as the invoice page opens it to pick a title. */
    private static InvoiceTitleActivity openList() {
        // SHOULD_SELECT_ITEM set to true opens the list in picking mode, as the invoice page opens
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceTitleActivity.class).putExtra(InvoiceTitleActivity.SHOULD_SELECT_ITEM, true);
        return Robolectric.buildActivity(InvoiceTitleActivity.class, intent).setup().get();
    }

    private static Store.User guest(String mobile) {
        // Each call adds a new user to the shared store and makes it the application's current
        // user, replacing any earlier one.
        Store.User guest = store.addUser(mobile, "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        return guest;
    }

    @Test
    public void theTitleListShowsTheSavedTitles() throws Exception {
        Store.User guest = guest("13800000301");
        JsonObject title = new JsonObject();
        // The id is taken from the store's counter and the counter is bumped, so a title the
        // server makes later won't reuse it.
        title.addProperty("titleId", String.valueOf(store.nextInvoiceTitleId++));
        title.addProperty("title", "杭州云栖科技有限公司");
        title.addProperty("invoiceType", 1);
        title.addProperty("entityType", 1);
        title.addProperty("taxNo", "91330100MA2AXXXX1X");
        // Written straight into the store as if saved before; computeIfAbsent creates the guest's
        // list on first use.
        store.invoiceTitles.computeIfAbsent(guest.userID, k -> new ArrayList<>()).add(title);

        InvoiceTitleActivity list = openList();
        ListView titles = list.findViewById(R.id.lv_address);
        // the add row (the list's header) and the saved title
        waitUntil(Duration.ofSeconds(30), () -> titles.getAdapter() != null && titles.getAdapter().getCount() == 2);
        assertEquals("杭州云栖科技有限公司", ((InvoiceTitleModel) titles.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void aNewCompanyTitleIsSavedAndAShortTaxNumberRefused() throws Exception {
        Store.User guest = guest("13800000302");
        InvoiceTitleActivity list = openList();
        ListView titles = list.findViewById(R.id.lv_address);
        // Position 0 is the header's add row; building its view and clicking it starts the editor
        // without laying out the list.
        titles.getAdapter().getView(0, null, titles).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        InvoiceTitleAddEditActivity editor = Robolectric.buildActivity(InvoiceTitleAddEditActivity.class, add).setup().get();
        editor.findViewById(R.id.rb_entity_business).performClick();
        ((TextView) editor.findViewById(R.id.cet_company)).setText("西湖民宿管理有限公司");
        ((TextView) editor.findViewById(R.id.cet_tax_no)).setText("91330100MA2A");
        editor.findViewById(R.id.head_right_title).performClick();
        // The refusal is the hint string shown as a toast, and the same editor is reused for the
        // second try.
        assertEquals(editor.getString(R.string.invoice_title_company_tax_num_error_hint), ShadowToast.getTextOfLatestToast());

        ((TextView) editor.findViewById(R.id.cet_tax_no)).setText("91330100MA2AYYYY2Y");
        editor.findViewById(R.id.head_right_title).performClick();
        waitUntil(Duration.ofSeconds(30), editor::isFinishing);
        List<JsonObject> saved = store.invoiceTitles.get(guest.userID);
        // A single saved entry shows that the refused attempt stored nothing.
        assertEquals(1, saved.size());
        assertEquals("西湖民宿管理有限公司", saved.get(0).get("title").getAsString());
        assertEquals("91330100MA2AYYYY2Y", saved.get(0).get("taxNo").getAsString());
        assertTrue(editor.isFinishing());
    }
}
