/*
 * Drives the after-publish sync page against an in-process stub server that answers from a shared
 * Store. The class starts the server once and points the app's local host property at it. Each
 * test logs a user in, follows the route to the page and clicks its confirm button. The result is
 * read in two places: the Store's set of sync users and the message in the ConfirmDialog fragment
 * the page shows. The Store and server are static and live for the whole class, so each test adds
 * a user with its own mobile number and neither test's partner entry or sync record can satisfy
 * the other's checks.
 */
package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.find.v.activity.FindPublishSucceedActivity;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.R;
import com.syvero.project.widget.dialog.ConfirmDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** The after-publish page (route discovery/syncQLink) turns the author's article sync on. */
@RunWith(RobolectricTestRunner.class)
public class FindPublishSyncTest {
    /**
     * Shared by both tests for the class's lifetime; it is started before the first test and
     * stopped after the last.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        // The Store is made first and handed to the server, so the server answers from the same
        // instance the tests seed and inspect.
        store = new Store();
        // The port is passed as 0 and the address in use is read back through baseUrl, so the
        // property below is set from the server and not from a fixed value.
        server = StubServer.start(0, store);
        // The tests rely on this property to send the app's requests to the stub server, so it is
        // set before any page is opened.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property after the server stops keeps later test classes from being pointed
        // at an address that no longer answers.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Logs the author in, follows the route as the app would, and builds the activity that was
     * started. The assertion on the class name makes a routing change fail here and not later as a
     * missing view.
     */
    private static FindPublishSucceedActivity open(Store.User author) {
        // The user is installed on the application with the value store.login gives for this
        // author, before the page is built, so the page's first requests are made as that author.
        SyveRoApplication.getInstance().setUser(new user(author.userID, store.login(author)));
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        UrlRouter.open(app, "syvero://discovery/syncQLink");
        // UrlRouter.open only starts an activity and Robolectric records that intent, so the
        // intent is taken from the shadow and built below; setup takes the activity through
        // create, start and resume.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FindPublishSucceedActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FindPublishSucceedActivity.class, next).setup().get();
    }

    @Test
    public void anAuthorWithAPartnerAccountTurnsTheSyncOn() throws Exception {
        // The mobile number differs from the other test's because the static Store keeps every
        // user added during the class.
        Store.User author = store.addUser("13800000081", "secret1");
        // Listing the author's mobile as a partner account is what lets the page's existence check
        // find an account.
        store.partnerMobiles.add(author.mobile);
        FindPublishSucceedActivity activity = open(author);
        // The page asks whether the partner account exists as it opens.
        waitUntil(() -> (int) ReflectionHelpers.getField(activity, "isExist") == 1);
        activity.findViewById(com.syvero.hotel.R.id.tv_confirm).performClick();
        // The wait covers the server-side record and also a dialog fragment whose view exists,
        // because getView stays null until the fragment has created its view.
        waitUntil(() -> store.articleSyncUsers.contains(author.userID) && dialog(activity) != null && dialog(activity).getView() != null);
        assertTrue(store.articleSyncUsers.contains(author.userID));
        // The exact text is compared, so any change to the dialog's wording fails this test.
        assertEquals("您的优质贴会在2日内同步到去哪儿APP", ((TextView) dialog(activity).getView().findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void withoutAPartnerAccountNothingIsSynced() throws Exception {
        Store.User author = store.addUser("13800000082", "secret1");
        // No partner entry is added, so the existence check finds no account.
        FindPublishSucceedActivity activity = open(author);
        activity.findViewById(com.syvero.hotel.R.id.tv_confirm).performClick();
        // Only the dialog is waited for here. The sync set is checked afterwards to confirm that
        // nothing was added.
        waitUntil(() -> dialog(activity) != null && dialog(activity).getView() != null);
        assertEquals("当前手机号无去哪儿账号，请下载去哪儿APP并注册",
                ((TextView) dialog(activity).getView().findViewById(R.id.tv_message)).getText().toString());
        assertFalse(store.articleSyncUsers.contains(author.userID));
    }

    /**
     * Returns the first ConfirmDialog among the activity's fragments, or null if none has been
     * added yet. The waits call it repeatedly until it appears.
     */
    private static ConfirmDialog dialog(FindPublishSucceedActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog) {
                return (ConfirmDialog) f;
            }
        }
        return null;
    }
}
