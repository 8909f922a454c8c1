/*
 * Exercises UrlRouter end to end under Robolectric, reading each outcome from the shadow's queue
 * of started activities. Most checks stop at the first intent. Where a route runs in an
 * intermediate screen (the router activity, the order dispatcher, the RN entry), the test builds
 * that screen from the intent and reads the next one from it. The CRN test sets up the CRN stack
 * itself, as the start would, before opening its route.
 */
package com.syvero.hotel.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.business.neworder.CreateOrderRouterDispatchActivity;
import com.syvero.hotel.business.neworder.NewCreateOrderActivity;
import com.syvero.hotel.business.profile.SettingActivity;
import com.syvero.hotel.ctrip.BaseLibInit;
import com.syvero.hotel.ctrip.SyveRoCRNIMActivity;
import com.syvero.hotel.ctrip.SyveroRNBaseActivity;
import com.syvero.hotel.ctrip.bus.BusInit;
import com.syvero.hotel.ctrip.router.ChatBridgeActivity;
import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;
import com.syvero.hy.browser.SyveroWebViewLandingPage;
import com.syvero.lib.business.login.activity.KFNewActivity;
import com.syvero.project.jsbridge.CommonServiceActivity;
import com.syvero.youzan.YouzanActivity;

import ctrip.android.bus.BusManager;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.foundation.FoundationContextHolder;
import unnamed.RouteRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App routes: a known route opens its screen, a method route runs, an unknown one opens nothing, route 404 shows the url;
 * the app's own scheme reaches the router, the routes of the missing tables, the app-link host's other names, the CRN
 * page route and the Flutter route after the start.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void knownRoutesOpenTheirScreensAndAnUnknownOneIsRefused() {
        Application app = RuntimeEnvironment.getApplication();

        UrlRouter.open(app, "https://app.lodging.example/go/profileSetting");
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A method route: RouterTransitUtils.dialPhone dials the number it is given.
        assertTrue(UrlRouter.route(app, Uri.parse("syvero://jumpTel?phoneNumber=4001234567")));
        // getNextStartedActivity removes the intent it returns, so each check consumes exactly one
        // start and leaves nothing for later checks to trip over.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // route reports whether any route matched, and for an unknown host it gives false.
        assertFalse(UrlRouter.route(app, Uri.parse("syvero://noSuchPage")));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The inner url is encoded so its own query (id=3) stays inside the url parameter instead
        // of becoming a parameter of the 404 route.
        UrlRouter.open(app, "syvero://404?url=" + Uri.encode("syvero://noSuchPage?id=3"));
        Intent notFound = shadowOf(app).getNextStartedActivity();
        assertEquals(NotFoundActivity.class.getName(), notFound.getComponent().getClassName());
        NotFoundActivity screen = Robolectric.buildActivity(NotFoundActivity.class, notFound).setup().get();
        // The test reads the message as the first child of the content frame.
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The expected text is 404, a newline, then the decoded url from the route's parameter.
        assertEquals("404\nsyvero://noSuchPage?id=3", text.getText().toString());
    }

    @Test
    public void aMethodRouteOnTheAppsOwnSchemeReachesTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        // ChatBridgeActivity turns its extras into a chat link on the app scheme; the id extra
        // becomes the account parameter, as the raw-url check below shows.
        Intent bridge = new Intent(app, ChatBridgeActivity.class).putExtra("id", "guest7").putExtra("hotelId", 12);
        Activity page = Robolectric.buildActivity(ChatBridgeActivity.class, bridge).setup().get();
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals("chat", link.getData().getHost());
        // The manifest hands the app's schemes to the router's activity, which runs the method route.
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Building the router from the link runs the method route, which starts the IM screen and
        // keeps the original link under Routers.KEY_RAW_URL.
        Activity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        Intent chat = shadowOf(router).getNextStartedActivity();
        assertEquals(SyveRoCRNIMActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra(Routers.KEY_RAW_URL).contains("account=guest7"));

        // The merchant build's links are on its own scheme (merchantapp).
        com.syvero.project.router.UrlRouter.open(page, new RouteRequest.Builder().setRoute("immessage").putParam("account", "guest8").build().toUri());
        assertEquals(SyveRoCRNIMActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRoutesOfTheMissingTablesOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "https://news.example.org/a?b=1");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Webpage.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example.org/a?b=1", web.getStringExtra("url"));

        // Each pair is a path on the app scheme and the screen it must open; the loop consumes one
        // start per route.
        Object[][] routes = {{"login", LoginMobileActivity.class}, {"hy?url=x", SyveroWebViewLandingPage.class},
                {"pmsweb?url=x&mNeedLogin=false", CommonServiceActivity.class}, {"customerService?isLandlord=true", KFNewActivity.class},
                {"appflutter?container=flutter/qualification_verify", SyveroFlutterMainFragmentActivity.class},
                {"youzanMarket?url=x", YouzanActivity.class}};
        for (Object[] route : routes) {
            UrlRouter.open(app, "syvero://" + route[0]);
            assertEquals(((Class<?>) route[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // An empty queue afterwards shows that no route started a second screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The H5 booking call: the dispatcher opens the booking screen for the house it names.
        UrlRouter.open(app, "syvero://order/booking?unitID=5&productId=9&checkInDate=2026-12-20&checkOutDate=2026-12-21");
        Intent dispatch = shadowOf(app).getNextStartedActivity();
        // The booking route lands on a dispatcher first; building it makes it start the booking
        // screen with converted extras.
        Activity dispatcher = Robolectric.buildActivity(CreateOrderRouterDispatchActivity.class, dispatch).setup().get();
        Intent booking = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(NewCreateOrderActivity.class.getName(), booking.getComponent().getClassName());
        // unitID=5 arrives as a long extra named unitId and productId=9 as an int, so the extra
        // types matter to these reads.
        assertEquals(5L, booking.getLongExtra("unitId", 0));
        assertEquals(9, booking.getIntExtra("productId", 0));
    }

    @Test
    public void theAppLinkHostsOtherNamesOpenTheirRoutes() {
        Application app = RuntimeEnvironment.getApplication();
        // Every listed host, with the /go/profileSetting path, must reach SettingActivity; the
        // host is the assertion message, so a failure names it.
        for (String host : new String[]{"app.homestay.example", "app.rentals.example", "app.rental.example", "app.example",
                "app.stayhost.example", "app.host.example", "app.merchant.example", "app.stays.example"}) {
            UrlRouter.open(app, "https://" + host + "/go/profileSetting");
            assertEquals(host, SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // A host outside the list is treated as an ordinary web link and opens Webpage.
        UrlRouter.open(app, "https://app.other.example/go/profileSetting");
        assertEquals(Webpage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCrnRouteOpensTheCrnPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The CRN stack is set up in the same order the start uses before the route is opened.
        FoundationContextHolder.setContext(app); // as the start does (BaseLibInit.initApplication), with its Bus
        BusManager.init(new BusInit());
        BaseLibInit.initCRN(app);
        UrlRouter.open(app, "syvero://crn?module=rn_b_me&page=OrderList");
        Intent route = shadowOf(app).getNextStartedActivity();
        // The crn route first opens SyveroRNBaseActivity, which builds the bundle URL from module
        // and page and starts CRNBaseActivity with it under ComponentName.
        Activity entry = Robolectric.buildActivity(SyveroRNBaseActivity.class, route).setup().get();
        Intent page = shadowOf(entry).getNextStartedActivity();
        assertEquals(CRNBaseActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=OrderList",
                ((CRNURL) page.getSerializableExtra("ComponentName")).getUrl());
        // The container opens the page on the RN stand-in and stays.
        org.robolectric.android.controller.ActivityController<CRNBaseActivity> container =
                Robolectric.buildActivity(CRNBaseActivity.class, page).setup();
        CRNBaseActivity crn = container.get();
        // Running the main looper's queued work lets the container finish loading before its state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(crn.isFinishing());
        // getActivityStatue is expected to read onResume once setup has resumed the container and
        // it has not finished.
        assertEquals("onResume", crn.getActivityStatue());
        container.pause().stop().destroy(); // its pictures' requests would outlive this class's Glide
    }

    @Test
    public void theFlutterRouteOpensTheContainerAfterTheStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The tjflutter route's container parameter becomes the page's Flutter activity id; the
        // page is built and idled to check that it does not close itself.
        UrlRouter.open(app, "syvero://tjflutter?container=flutter/order_list&orderType=2");
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(SyveroFlutterMainFragmentActivity.class.getName(), route.getComponent().getClassName());
        SyveroFlutterMainFragmentActivity page = Robolectric.buildActivity(SyveroFlutterMainFragmentActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals("flutter/order_list", page.getFlutterActivityId());
    }
}
