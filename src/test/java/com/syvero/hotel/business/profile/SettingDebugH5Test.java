/*
 * Checks that the debug page refuses an empty address with a toast and opens a typed one in the hy
 * browser. No server is involved. A plain Activity serves as the launcher so that UrlRouter.open
 * has a context, and the Intent it starts is read back and built by hand, because Robolectric
 * records started activities but does not launch them. The page's own started intents are then
 * read from its shadow after each click.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syvero.hotel.router.UrlRouter;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.tav.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The debug page (route debugh5) opens the address typed in the hy browser, and refuses an empty one. */
@RunWith(RobolectricTestRunner.class)
public class SettingDebugH5Test {

    @Test
    public void theTypedAddressOpensInTheBrowser() throws Exception {
        ActivityController<Activity> fromController = Robolectric.buildActivity(Activity.class).setup();
        UrlRouter.open(fromController.get(), "syvero://debugh5");
        // The router's result is only recorded; the test takes it from the launcher's shadow and
        // checks its target class.
        Intent intent = shadowOf(fromController.get()).getNextStartedActivity();
        assertEquals(SettingDebugH5Activity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingDebugH5Activity> controller = Robolectric.buildActivity(SettingDebugH5Activity.class, intent).setup();
        SettingDebugH5Activity page = controller.get();

        page.findViewById(R.id.btn_debug).performClick();
        // The input is still empty, so the click must give the empty-address toast.
        waitUntil(() -> "调试URL不能为空！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("调试URL不能为空！", ShadowToast.getTextOfLatestToast());
        // After the refusal no browser Intent was started.
        assertNull(shadowOf(page).getNextStartedActivity());

        ((EditText) page.findViewById(R.id.et_search)).setText("https://m.travelapp.example/h5/appw/landlord");
        page.findViewById(R.id.btn_debug).performClick();
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertTrue(HyWebBaseActivity.class.isAssignableFrom(Class.forName(browser.getComponent().getClassName())));
        // The browser gets the address inside a "params" extra, which is itself a URI carrying a
        // "url" query parameter.
        String url = android.net.Uri.parse(browser.getStringExtra("params")).getQueryParameter("url");
        // The prefix ends in "?" because the page adds query parameters to the typed address; the
        // message shows the actual URL if this fails.
        assertTrue(url, url.startsWith("https://m.travelapp.example/h5/appw/landlord?"));
        // Both controllers are taken down so their activities do not outlive the test.
        controller.pause().stop().destroy();
        fromController.pause().stop().destroy();
    }
}
