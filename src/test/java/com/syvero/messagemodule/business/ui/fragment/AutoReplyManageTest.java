/*
 * Robolectric tests of the imAutoReplyManage route against a StubServer, with one shared Store.
 * The open helper resolves the route through UrlRouter to an IMReplayActivity, following at most
 * one intermediate activity. The first test seeds a rule directly in the store and waits for the
 * manage list to show it. It then follows the system-reply entry to SysAutoReplyListActivity and
 * checks that the landlord's house name loads. The second test has a landlord with no house and
 * checks only the toast that appears on that screen.
 */
package com.syvero.messagemodule.business.ui.fragment;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.business.ui.activity.IMReplayActivity;
import com.syvero.messagemodule.business.ui.activity.SysAutoReplyListActivity;
import com.syvero.messagemodule.business.ui.model.AutoReplyDetail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Route imAutoReplyManage: the landlord's keyword auto-replies and, from them, the system's answers, on stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AutoReplyManageTest {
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
    public void theRouteListsTheRulesAndTheSystemAnswersOfTheHouse() throws Exception {
        Store.User landlord = store.addUser("13800000081", "secret1");
        Store.Unit unit = store.addUnit("山景loft", 420f);
        store.host(landlord, unit);
        // The rule is placed straight into the store with a fixed groupId, tied to this landlord
        // by merchantId and to his house by its id as a string.
        Store.AutoReply rule = new Store.AutoReply();
        rule.groupId = 7801;
        rule.merchantId = landlord.userID;
        rule.keyword = "停车";
        rule.houseIds.add(String.valueOf(unit.unitId));
        store.autoReplies.add(rule);
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));

        IMReplayActivity manage = open("syvero://imAutoReplyManage");
        ListView rules = manage.findViewById(R.id.xlist_auto_reply);
        // The ListView's adapter counts header views first, so the first real rule sits at
        // position getHeaderViewsCount(); the test waits until that item is a loaded
        // AutoReplyDetail.
        waitUntil(() -> rules.getAdapter().getItem(rules.getHeaderViewsCount()) instanceof AutoReplyDetail);
        assertEquals("停车", ((AutoReplyDetail) rules.getAdapter().getItem(rules.getHeaderViewsCount())).keyword);

        manage.findViewById(R.id.lly_system_reply_container).performClick();
        // Robolectric records started intents instead of launching them, so the next screen is
        // read from the shadow and built by hand.
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(SysAutoReplyListActivity.class.getName(), next.getComponent().getClassName());
        SysAutoReplyListActivity system = Robolectric.buildActivity(SysAutoReplyListActivity.class, next).setup().get();
        TextView house = system.findViewById(R.id.tv_unit_name);
        // The house name comes from the server, so the test waits until the label matches before
        // asserting.
        waitUntil(() -> unit.name.contentEquals(house.getText()));
        assertEquals(unit.name, house.getText().toString());
    }

    @Test
    public void aLandlordWithoutAHouseIsToldSo() throws Exception {
        // This landlord hosts no unit, which is the case the system-reply screen reports with a
        // toast.
        Store.User landlord = store.addUser("13800000082", "secret1");
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));

        IMReplayActivity manage = open("syvero://imAutoReplyManage");
        manage.findViewById(R.id.lly_system_reply_container).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        // Only setup is needed: the check is the toast that appears during loading, not the
        // activity itself.
        Robolectric.buildActivity(SysAutoReplyListActivity.class, next).setup();
        waitUntil(() -> "房屋不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("房屋不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Follows the route from a plain screen to the page it opens. */
    private static IMReplayActivity open(String url) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // UrlRouter.route returns true when it handled the URL; false fails the test here.
        assertTrue(UrlRouter.route(from, Uri.parse(url)));
        Intent page = shadowOf(from).getNextStartedActivity();
        if (!IMReplayActivity.class.getName().equals(page.getComponent().getClassName())) {
            Activity bridge = Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().get();
            page = shadowOf(bridge).getNextStartedActivity();
        }
        assertEquals(IMReplayActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(IMReplayActivity.class, page).setup().get();
    }
}
