/*
 * Opens the review-success screen through its route for a guest with one reviewed order and one
 * stay still to review. It checks that the points text comes from the route's JSON content and
 * that the list loaded from the stub server holds a header plus the remaining stay. The guest is
 * logged in and a UserInfo is cached before the screen is built, and the row is built straight
 * from the adapter. The class shares one server and Store, so the guest has a mobile number of its
 * own.
 */
package com.syvero.hotel.business.profile.comment.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** After a review (route commentSubmitSuccess), the page shows the review's points text and the guest's other stays still to review. */
@RunWith(RobolectricTestRunner.class)
public class CommentSuccessTest {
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
    public void theReviewedPageListsTheStaysStillToReview() throws Exception {
        Store.User guest = store.addUser("13800000231", "secret1");
        Store.Unit unit = store.addUnit("湖畔木屋", 300f);
        // Stock is raised above one before the two orders are placed on the same unit.
        unit.stock = 3;
        Store.Order reviewed = store.addOrder(guest, unit, "2026-11-01", "2026-11-02", 1, 1);
        store.addOrder(guest, unit, "2026-11-05", "2026-11-07", 1, 2).status = 6; // stayed, to review
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // The content parameter is URL-encoded JSON, and its scoreContent is shown word for word.
        Intent route = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://commentSubmitSuccess?orderId="
                + reviewed.orderId + "&content=" + Uri.encode("{\"scoreContent\":\"点评成功，获得 20 积分\"}")));
        ActivityController<CommentSuccessActivity> controller = Robolectric.buildActivity(CommentSuccessActivity.class, route).setup();
        CommentSuccessActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.comments_list_my);
        // Position 0 is the header, so a count above 1 means the stays have loaded.
        waitUntil(() -> list.getAdapter().getCount() > 1);

        assertEquals("点评成功，获得 20 积分", ((TextView) screen.findViewById(R.id.tv_comment_score_desc)).getText().toString());
        assertEquals(2, list.getAdapter().getCount()); // the header and the one stay left to review
        // getView(1) builds the first row after the header straight from the adapter, with no need
        // for laid-out children.
        View row = list.getAdapter().getView(1, null, list);
        // The house name view comes from a different R class than the rest of the screen.
        assertEquals("湖畔木屋", ((TextView) row.findViewById(com.syvero.tav.R.id.tv_house_name)).getText().toString());
        // The range is month and day of the order's check-in and check-out, joined by a dash with
        // two spaces on each side.
        assertEquals("11月05日  —  11月07日", ((TextView) row.findViewById(R.id.tv_date_range)).getText().toString());
        controller.pause().stop().destroy();
    }
}
