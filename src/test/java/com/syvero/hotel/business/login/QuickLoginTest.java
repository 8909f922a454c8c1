/*
 * Starts a booking through OrderBookingBridgeActivity for a unit added to the stub store, and
 * takes up the booking form that the bridge launches. It checks that a logged-out guest who adds a
 * contact gets the quick login dialog. The dialog must refuse to send a code until its privacy
 * agreement is ticked, and then send one, which the stub server records per mobile. The form's
 * controller is kept in a field, so closeScreen destroys it after the test even when an assertion
 * fails.
 */
package com.syvero.hotel.business.login;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.neworder.NewCreateOrderActivity;
import com.syvero.hotel.ctrip.router.OrderBookingBridgeActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** A logged-out guest adding check-in guests on the booking form gets the quick login dialog, which sends the code to +86 once its agreement is ticked. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {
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
     * Set by the test; stays null if the test fails before building the form, which closeScreen
     * checks.
     */
    private ActivityController<NewCreateOrderActivity> screen;

    /** The form's login dialog stays on the event bus until the form is destroyed: a later class's login would reach it. */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theBookingFormsLoginDialogSendsTheCode() throws Exception {
        store.addUser("13800000103", "secret1");
        // The unit's price of 388 is what the form must show as "¥388.00" once its data has
        // loaded.
        Store.Unit unit = store.addUnit("湖景两居", 388f);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication()); // as the launch's BaseLibInit does
        SyveRoApplication.getInstance().setUser(null);
        Intent booking = new Intent(RuntimeEnvironment.getApplication(), OrderBookingBridgeActivity.class)
                .putExtra("unitID", unit.unitId).putExtra("selectedProductId", unit.productId)
                .putExtra("checkInDate", "2027-05-01").putExtra("checkOutDate", "2027-05-02");
        // The bridge only forwards: the intent it starts is used to build the booking form.
        Activity bridge = Robolectric.buildActivity(OrderBookingBridgeActivity.class, booking).setup().get();
        screen = Robolectric.buildActivity(NewCreateOrderActivity.class, shadowOf(bridge).getNextStartedActivity()).setup();
        NewCreateOrderActivity form = screen.get();

        TextView price = form.findViewById(R.id.price);
        // Allows up to 30 seconds, since the form shows the price only after loading the unit from
        // the server.
        waitUntil(Duration.ofSeconds(30), () -> "¥388.00".equals(price.getText().toString()));
        form.findViewById(R.id.add_contact_layout).performClick();
        // Runs pending main-looper work, so the dialog fragment is committed before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment login = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag(QuickLoginRegDialog.class.getName());
        // The dialog's views live in its own window, so lookups go through that window's decor
        // view rather than the activity.
        View page = login.getDialog().getWindow().getDecorView();
        // The area code is shown as +86 without any picking.
        assertEquals("+86", ((TextView) page.findViewById(R.id.tv_area_code)).getText().toString());
        ((EditText) page.findViewById(R.id.et_mobile_input)).setText("13800000103");
        // Not without the agreement ticked.
        page.findViewById(R.id.tv_send_code).performClick();
        // The refusal is a toast, and no code reaches the server for the number.
        assertEquals("请同意服务条款", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCodeFor("13800000103"));

        ((ViewGroup) page.findViewById(R.id.view_login_privately)).getChildAt(0).performClick();
        // The first child of the agreement view was clicked just above to tick it; the same send
        // button now goes through.
        page.findViewById(R.id.tv_send_code).performClick();
        // Allows up to 30 seconds for the server to record the code.
        waitUntil(Duration.ofSeconds(30), () -> server.lastCodeFor("13800000103") != null);
        assertNotNull(server.lastCodeFor("13800000103"));
    }
}
