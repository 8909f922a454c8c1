/*
 * Opens the house map screens through UrlRouter links and reads the pop-up lines off the screen.
 * The unitmap link must reach UnitDetailMapActivity with address and name shown, the jumpShowMap
 * link must put the name and address on UnitLocationMapActivity, and that screen opened with a
 * bare intent must finish. A shared helper gathers the texts of the given views that are visible
 * and non-empty.
 */
package com.syvero.hotel.business.product.unitdetail;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.router.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.foundation.FoundationContextHolder;

/** The route unitmap opens the house's map with the house's pop-up (name, address) at its place. */
@RunWith(RobolectricTestRunner.class)
public class UnitMapTest {

    @Test
    public void theHouseMapShowsTheHousesPopUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As the launch does (StartActivity -> BaseLibInit.initApplication).
        FoundationContextHolder.setContext(app);
        // Name and address are URI-encoded because they hold Chinese text and spaces.
        UrlRouter.open(app, "syvero://unitmap?unitid=3000001&lng=121.47&lat=31.23&unitName="
                + android.net.Uri.encode("湖景大床房") + "&address=" + android.net.Uri.encode("西湖区北山街 1 号"));
        // The router starts the next screen from the application context, so the started intent is
        // read from the application's shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UnitDetailMapActivity.class.getName(), next.getComponent().getClassName());

        UnitDetailMapActivity map = Robolectric.buildActivity(UnitDetailMapActivity.class, next).setup().get();
        waitUntil(() -> popUpText(map).size() == 2);

        // The pop-up's two lines: the address over the house name.
        assertEquals(Arrays.asList("西湖区北山街 1 号", "湖景大床房"), popUpText(map));
    }

    @Test
    public void theShowMapLinkShowsTheHouseAtItsPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        // Here househint carries the address and houseaddress carries the house name, and the
        // assertion below expects the name on unit_name and the address on unit_add.
        UrlRouter.open(app, "syvero://jumpShowMap?houselongitude=121.47&houselatitude=31.23&househint="
                + android.net.Uri.encode("西湖区北山街 1 号") + "&houseaddress=" + android.net.Uri.encode("湖景大床房"));
        Intent next = shadowOf(app).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<UnitLocationMapActivity> screen =
                Robolectric.buildActivity(UnitLocationMapActivity.class, next).setup();
        UnitLocationMapActivity map = screen.get();
        waitUntil(() -> popUpText(map, R.id.unit_name, R.id.unit_add).size() == 2);

        assertEquals(Arrays.asList("湖景大床房", "西湖区北山街 1 号"), popUpText(map, R.id.unit_name, R.id.unit_add));
        screen.pause().stop().destroy();
    }

    @Test
    public void theShowMapScreenOpenedWithoutItsLinkCloses() {
        // The intent names only the screen, with none of the link's parameters.
        Application app = RuntimeEnvironment.getApplication();
        UnitLocationMapActivity map = Robolectric.buildActivity(UnitLocationMapActivity.class,
                new Intent(app, UnitLocationMapActivity.class)).setup().get();
        assertTrue(map.isFinishing());
    }

    private static List<String> popUpText(UnitDetailMapActivity map) {
        return popUpText(map, R.id.name, R.id.tv_address);
    }

    /**
     * Collects texts in the order of the ids given and skips missing, hidden or empty views, so
     * the list's size tells how many lines are filled.
     */
    private static List<String> popUpText(android.app.Activity map, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            TextView line = map.findViewById(id);
            if (line != null && line.getVisibility() == View.VISIBLE && line.getText().length() > 0) {
                texts.add(line.getText().toString());
            }
        }
        return texts;
    }
}
