/*
 * Checks that guest links, on the web host or the app scheme, end at the CRN container with the
 * expected bundle URL. Before each test the CRN stack is set up the way the start sets it up.
 * crnPage then follows the chain of started activities until one targets CRNBaseActivity and
 * returns that intent's URL.
 */
package com.syvero.hotel.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hotel.ctrip.BaseLibInit;
import com.syvero.hotel.ctrip.bus.BusInit;

import ctrip.android.bus.BusManager;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.foundation.FoundationContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The guest's RN pages reached by method routes: the route opens the CRN page it names, with the link's values. */
@RunWith(RobolectricTestRunner.class)
public class GuestRnRoutesTest {

    @Before
    public void initCrn() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app); // as the start does (BaseLibInit.initApplication), with its Bus
        BusManager.init(new BusInit());
        BaseLibInit.initCRN(app);
    }

    /** The CRN page the link leads to, through each screen it opens on the way (a method route runs in the router's activity). */
    @SuppressWarnings("unchecked")
    private static String crnPage(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, link);
        // The link is opened from the application, not an activity, so the first hop is read from
        // the application's started-activity queue.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (!CRNBaseActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            // An intent with no component is an app-scheme link, which the router's activity
            // handles, so the loop builds RouterActivity for it.
            Class<? extends Activity> type = next.getComponent() == null ? RouterActivity.class
                    : (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> step = Robolectric.buildActivity(type, next).setup();
            // Each step's next intent comes from that step's own shadow, and the step is torn down
            // before the next hop is built.
            next = shadowOf(step.get()).getNextStartedActivity();
            step.pause().stop().destroy();
        }
        return ((CRNURL) next.getSerializableExtra("ComponentName")).getUrl();
    }

    @Test
    public void theSearchListLinkOpensTheSearchPageOnItsCityAndDates() throws Exception {
        // The link's cityId, startDate and endDate pass through unchanged but in a different
        // order, after the fixed module, type and initialPage=SearchList.
        assertEquals("/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=SearchList&endDate=2030-06-03&cityId=48&startDate=2030-06-02",
                crnPage("https://app.homestay.example/go/list?cityId=48&startDate=2030-06-02&endDate=2030-06-03"));
    }

    @Test
    public void theLandlordLinkOpensTheLandlordPageForTheHouseAndStay() throws Exception {
        // Parameters are renamed on the way: EXTRA_HOTEL_ID=12 becomes id=12 and unitid=5 becomes
        // unitId=5, and conversationId=0 is added although the link has none.
        assertEquals("/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=LandLordPage&endDate=2030-06-03&conversationId=0&unitId=5&id=12&startDate=2030-06-02",
                crnPage("syvero://landlordDetail?EXTRA_HOTEL_ID=12&unitid=5&startDate=2030-06-02&endDate=2030-06-03"));
    }

    @Test
    public void theHistoryLinkOpensTheFavouritesPage() throws Exception {
        assertEquals("/rn_mix/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=favoritePage&initTab=1&noFooterTab=1",
                crnPage("syvero://unithistory"));
    }

    @Test
    public void theOrderListLinkOpensTheOrderListPage() throws Exception {
        assertEquals("/rn_product_order/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=OrderListPage",
                crnPage("syvero://order/list"));
    }

    @Test
    public void theReviewLinkOpensTheReviewPageOfTheOrder() throws Exception {
        // oid=88 from the link becomes orderId=88 in the rn_booking bundle.
        assertEquals("/rn_booking/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=Comment&orderId=88",
                crnPage("syvero://order/submitcomment?oid=88"));
    }
}
