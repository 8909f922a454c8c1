package com.syvero.project.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hotel.business.profile.SettingActivity;
import com.syvero.merchantcenter.payment.activity.SettlementTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** openUrl hands a method route on from any context; open(Context, Uri) opens an app link's route. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void aMethodRouteOpenedByUrlFromTheApplicationRunsThroughTheRouterActivity() {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.openUrl(app, "syvero://settlementTypePage?settlementType=2&isNewSettlement=false");
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(SettlementTypeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("settlementType", 0));
    }

    @Test
    public void anAppLinkOpenedAsAUriOpensItsRoute() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.open(caller, Uri.parse("https://app.lodging.example/go/profileSetting"));
        assertEquals(SettingActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }
}
