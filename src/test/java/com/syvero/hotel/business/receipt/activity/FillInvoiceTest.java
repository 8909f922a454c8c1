/*
 * Runs the booking form's invoice flow against an in-process stub server. A unit with invoice
 * terms, a logged-in guest and that guest's cached user info are seeded, then the form is opened
 * for the unit. The test waits for the terms to reach the form, taps the invoice switch, and
 * builds the invoice page from the intent the form started. On that page it picks a company title
 * suggested from another guest's saved titles, fills the contact fields and saves. Finally it
 * checks the store and hands the page's result back to the form to see the title shown there.
 */
package com.syvero.hotel.business.receipt.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.order.CreateOrder;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.unitDetail;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** The booking form's invoice switch, with nothing saved yet, opens the invoice page; the invoice filled there is saved and shown on the form. */
@RunWith(RobolectricTestRunner.class)
public class FillInvoiceTest {
    /**
     * Shared by the class. The server is started once on a free port (0) and reached through the
     * local-host system property. That property is cleared afterwards so later test classes see no
     * stale host.
     */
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
    public void anInvoiceFilledFromTheBookingFormIsSavedAndShown() throws Exception {
        // Invoice terms are keyed by unit id: tip is what the form's tip text must show before the
        // tap, and project is what the invoice page shows as its content.
        Store.Unit house = store.addUnit("湖边两居", 300f);
        Store.InvoiceTerms terms = new Store.InvoiceTerms();
        terms.tip = "发票由平台开具";
        terms.feeRate = 0.06f;
        terms.project = "住宿费";
        store.invoiceTerms.put(house.unitId, terms);
        Store.User guest = store.addUser("13800000311", "secret1");
        // The current user is built from the store's login result, so the form's requests are made
        // as this guest.
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        // The user-info cache and the foundation context are both set before setup() builds the
        // form.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        SaleProductResponse.SaleProductModel product = new SaleProductResponse.SaleProductModel();
        product.setId(house.productId);
        unitDetail unit = new unitDetail();
        unit.unitID = house.unitId;
        // The form reads the product, the unit and both stay dates from its extras; only the ids
        // of the product and the unit are filled.
        Intent booking = new Intent(RuntimeEnvironment.getApplication(), CreateOrder.class)
                .putExtra("product", product).putExtra("unit", unit)
                .putExtra("checkInDate", "2030-07-01").putExtra("checkOutDate", "2030-07-03");
        CreateOrder form = Robolectric.buildActivity(CreateOrder.class, booking).setup().get();
        View invoiceSwitch = form.findViewById(R.id.invoiceCheckbox);
        // the switch shows before the invoice terms come back (asked after the price): a tap before them opens an empty page
        TextView invoiceTip = form.findViewById(R.id.invoiceTip);
        waitUntil(() -> invoiceSwitch.getVisibility() == View.VISIBLE && terms.tip.equals(invoiceTip.getText().toString()));
        invoiceSwitch.performClick();
        // Polls until the form has started an activity for a result; peek leaves the entry in
        // place for the get on the next line.
        waitUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult fill = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(FillInvoiceActivity.class.getName(), fill.intent.getComponent().getClassName());

        // The page is built from the exact intent the form sent, so it sees the extras the form
        // chose.
        FillInvoiceActivity page = Robolectric.buildActivity(FillInvoiceActivity.class, fill.intent).setup().get();
        assertEquals("住宿费", ((TextView) page.findViewById(R.id.fill_invoice_content)).getText().toString());
        // the company's name and tax number, as another guest saved them, come up as the name is typed
        JsonObject known = new JsonObject();
        known.addProperty("title", "西湖民宿管理有限公司");
        known.addProperty("taxNo", "91330100MA2AYYYY2Y");
        // Stored under guest.userID + 1, another user's id, while the guest's own list is still
        // empty. A match therefore shows that suggestions draw on titles beyond the guest's own.
        store.invoiceTitles.put(guest.userID + 1, new ArrayList<>(List.of(known)));
        ((TextView) page.findViewById(R.id.cet_company)).setText("西湖");
        ViewGroup suggestions = page.findViewById(R.id.fillinvoice_suggest_list);
        // Exactly one suggestion row is expected for the partial name typed above.
        waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getChildCount() == 1);
        assertEquals("西湖民宿管理有限公司", ((TextView) suggestions.getChildAt(0)).getText().toString());
        // Choosing the suggestion fills the tax number as well as the name.
        suggestions.getChildAt(0).performClick();
        assertEquals("91330100MA2AYYYY2Y", ((TextView) page.findViewById(R.id.cet_tax_no)).getText().toString());
        ((TextView) page.findViewById(R.id.fill_ll_invoice_email)).setText("guest@example.com");
        ((TextView) page.findViewById(R.id.fill_ll_invoice_phone)).setText("13800000311");
        page.findViewById(R.id.fill_invoice_save).performClick();
        waitUntil(page::isFinishing);
        // After the save, the title is first in the guest's own title list, and the email sits in
        // the guest's first delivery address.
        assertEquals("西湖民宿管理有限公司", store.invoiceTitles.get(guest.userID).get(0).get("title").getAsString());
        JsonObject address = store.deliveryAddresses.get(guest.userID).get(0);
        assertEquals("guest@example.com", address.get("email").getAsString());

        // The page's own result intent is passed back to the form, as the system would on return.
        shadowOf(form).receiveResult(fill.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        TextView tip = form.findViewById(R.id.invoiceTitleTip);
        // The form shows the invoice kind and the chosen title, separated by two spaces.
        waitUntil(() -> "电子发票  西湖民宿管理有限公司".equals(tip.getText().toString()));
    }
}
