package com.syvero.hotel.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hotel.ctrip.BaseLibInit;
import com.syvero.hotel.ctrip.SyveroRNBaseActivity;
import com.syvero.hotel.ctrip.bus.BusInit;

import ctrip.android.bus.BusManager;
import ctrip.android.reactnative.CRNURL;
import ctrip.foundation.FoundationContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The guest's RN pages reached by method routes (GUEST-3, -9, -11): the route opens the CRN page it names, with the link's values. */
@RunWith(RobolectricTestRunner.class)
public class GuestRnRoutesTest {

    @Before
    public void initCrn() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app); // as the start does (BaseLibInit.initApplication), with its Bus
        BusManager.init(new BusInit());
        BaseLibInit.initCRN(app);
    }

    /** The CRN page the link leads to: the router's activity runs the method route, the RN entry opens the page. */
    private static String crnPage(String link) {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, link);
        ActivityController<RouterActivity> router =
                Robolectric.buildActivity(RouterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent route = shadowOf(router.get()).getNextStartedActivity();
        ActivityController<SyveroRNBaseActivity> entry = Robolectric.buildActivity(SyveroRNBaseActivity.class, route).setup();
        Intent page = shadowOf(entry.get()).getNextStartedActivity();
        entry.pause().stop().destroy();
        router.pause().stop().destroy();
        return ((CRNURL) page.getSerializableExtra("ComponentName")).getUrl();
    }

    @Test
    public void theSearchListLinkOpensTheSearchPageOnItsCityAndDates() {
        assertEquals("/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=SearchList&endDate=2030-06-03&cityId=48&startDate=2030-06-02",
                crnPage("https://app.homestay.example/go/list?cityId=48&startDate=2030-06-02&endDate=2030-06-03"));
    }

    @Test
    public void theLandlordLinkOpensTheLandlordPageForTheHouseAndStay() {
        assertEquals("/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=LandLordPage&endDate=2030-06-03&conversationId=0&unitId=5&id=12&startDate=2030-06-02",
                crnPage("syvero://landlordDetail?EXTRA_HOTEL_ID=12&unitid=5&startDate=2030-06-02&endDate=2030-06-03"));
    }

    @Test
    public void theHistoryLinkOpensTheFavouritesPage() {
        assertEquals("/rn_mix/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=favoritePage&initTab=1&noFooterTab=1",
                crnPage("syvero://unithistory"));
    }
}
