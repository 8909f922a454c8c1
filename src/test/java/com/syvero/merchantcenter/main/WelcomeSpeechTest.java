/*
 * Checks the merchant's welcome speech page end to end against an in-memory stub server. The
 * server is started once for the class, and its base URL is put in the local-host system property,
 * so the app's requests reach the Store the test seeds. The test seeds a welcome speech, logs the
 * merchant in and opens the page through the URL router. It then drives the edit dialog twice: an
 * empty entry must be refused, and a new text must reach both the Store and the label. Teardown
 * resets the application's user, stops the server and clears the property.
 */
package com.syvero.merchantcenter.main;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.main.activity.MerchantEditWelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Route merchantEditWelcomeSpeech shows the store's welcome speech; an edited one is saved (savehotelinfo). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeSpeechTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Set before any page is built, so every request the app makes in this class goes to the
        // stub server's address.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Drops the user the test installed on the application, so no logged-in merchant remains
        // after the class.
        SyveRoApplication.getInstance().setUser(null);
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void anEditedWelcomeSpeechIsSavedAndShown() throws Exception {
        Store.User merchant = store.addUser("13800000261", "secret1");
        merchant.shiftUser = 1;
        // Seeds the speech in the merchant's store detail, which is the value the page must show
        // on load and the one the save must overwrite.
        store.storeDetailOf(merchant).addProperty("welcomeSpeech", "欢迎入住江景Loft");
        // The session token from store.login rides on the application user; it is set before the
        // route opens the page, so the page's load request runs as this merchant.
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://merchantEditWelcomeSpeech");
        // Under Robolectric the router only records the start; the recorded Intent is fetched here
        // and used to build the activity, so whatever the route put in it reaches the page.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MerchantEditWelcomeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MerchantEditWelcomeActivity> controller = Robolectric.buildActivity(MerchantEditWelcomeActivity.class, intent).setup();
        try {
            // The label is taken as the first child of the content root, so the page's root view
            // must itself be a TextView; wrapping it in a layout would make this cast fail.
            TextView welcome = (TextView) ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
            // The speech arrives through an asynchronous reply, so the assertion can only run once
            // the label shows it.
            waitUntil(() -> "欢迎入住江景Loft".equals(welcome.getText().toString()));
            assertEquals("欢迎入住江景Loft", welcome.getText().toString());

            welcome.performClick();
            // Idling the main looper runs the work the click posted, so the dialog exists before
            // getLatestDialog is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog's input is found by walking its decor view rather than by an id.
            EditText input = findEdit(dialog.getWindow().getDecorView());
            input.setText("");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The empty entry is refused without closing the dialog, which is why the same dialog
            // and input are reused for the second try.
            assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

            input.setText("欢迎来到山间小院");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitUntil(() -> "欢迎来到山间小院".equals(welcome.getText().toString()));
            // Reading the Store proves the save request reached the server, not just that the
            // label changed locally.
            assertEquals("欢迎来到山间小院", store.storeDetailOf(merchant).get("welcomeSpeech").getAsString());
            assertEquals("欢迎来到山间小院", welcome.getText().toString());
        } finally {
            // In finally, so the activity is torn down even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null when the
     * tree has none; a null result would make the later setText throw.
     */
    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
