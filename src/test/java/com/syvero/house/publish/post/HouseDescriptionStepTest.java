/*
 * Drives the title-and-text step of a house draft, reached the way the posting hub reaches it.
 * draft seeds a merchant and a sheet with city, address, doorplate, area, house type and a
 * facility, but no title. openStep builds the hub, checks that it jumps on to step index 3, and
 * opens that step. One test types a title and introduction, submits through the header and waits
 * for both to be stored. The other uses a title with a sensitive word; the error must show,
 * nothing may be stored, and the page must stay open.
 */
package com.syvero.house.publish.post;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.house.publish.post.v.fragment.HouseDescriptionFragment;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A draft with no title: the hub opens the title-and-text step; what is typed there is saved, a sensitive word is refused. */
@RunWith(RobolectricTestRunner.class)
public class HouseDescriptionStepTest {
    /**
     * Shared introduction for both tests, so that only the title decides whether a submit passes.
     */
    private static final String TEXT = "临江两居，步行五分钟到地铁站，客厅落地窗正对江景，厨房可做饭，适合家庭出游。";
    /**
     * Static and shared by both tests; each test uses its own mobile number, so the two drafts
     * stay apart.
     */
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
    public void theTitleAndTextTypedOnTheStepAreStored() throws Exception {
        Store.House house = draft("13800000076");
        HousePostStepActivity activity = openStep(house);
        ((EditText) activity.findViewById(R.id.post_house_name_et)).setText("江景Loft");
        ((EditText) activity.findViewById(R.id.post_house_introduction_content)).setText(TEXT);
        // The header's right title is the submit button of the step fragment.
        descriptionFragment(activity).getHolderHeader().getRightTitleView().performClick();
        // Waits until the title is stored and the step is finishing, so the introduction can be
        // checked after the save.
        waitUntil(() -> "江景Loft".equals(house.name) && activity.isFinishing());
        assertEquals(TEXT, store.sheetOf(house).introduction);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTitleWithASensitiveWordIsShownItsErrorAndNotSaved() throws Exception {
        Store.House house = draft("13800000077");
        HousePostStepActivity activity = openStep(house);
        ((EditText) activity.findViewById(R.id.post_house_name_et)).setText("加微信优惠");
        ((EditText) activity.findViewById(R.id.post_house_introduction_content)).setText(TEXT);
        // Same submit; the title holds a word the check refuses.
        descriptionFragment(activity).getHolderHeader().getRightTitleView().performClick();
        TextView error = activity.findViewById(R.id.tv_house_name_error);
        // Waits for the error view to become visible; its text names the refused word.
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("含有敏感词：微信", error.getText().toString());
        // The draft never had a title, so a null name shows nothing was saved.
        assertNull(house.name);
        assertFalse(activity.isFinishing());
    }

    /**
     * Seeds a merchant and a draft sheet with everything but the title and text filled in, sets
     * the merchant as the current user, and returns the house.
     */
    private static Store.House draft(String mobile) {
        Store.User merchant = store.addUser(mobile, "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        merchant.houses.add(house);
        Store.HouseSheet sheet = store.sheetOf(house);
        sheet.cityId = 10;
        sheet.address = "滨江路8号";
        sheet.doorplate = "3-501";
        sheet.details = JsonParser.parseString("{\"grossArea\":60,\"houseTypeEnumGroup\":"
                + "[{\"enumName\":\"enumHouseType\",\"enumLabel\":\"公寓\",\"enumValue\":1}]}").getAsJsonObject();
        sheet.facilities.add(1);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        return house;
    }

    /**
     * Builds the hub, takes the activity it starts by itself, and asserts that this is step index
     * 3 before building it.
     */
    private static HousePostStepActivity openStep(Store.House house) throws InterruptedException {
        Intent hubIntent = new Intent(RuntimeEnvironment.getApplication(), HousePostNavActivity.class)
                .putExtra("base_in_data", house.unitGuid);
        HousePostNavActivity hub = Robolectric.buildActivity(HousePostNavActivity.class, hubIntent).setup().get();
        // The hub's jump happens after its data loads, so the test polls for a started activity
        // instead of reading it at once.
        waitUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent step = shadowOf(hub).getNextStartedActivity();
        assertEquals(3, step.getIntExtra("IN_DATA_INDEX", 0));
        HousePostStepActivity activity = Robolectric.buildActivity(HousePostStepActivity.class, step).setup().get();
        // Returns only once the title field is in the view tree, so callers can type into it at
        // once.
        waitUntil(() -> activity.findViewById(R.id.post_house_name_et) != null);
        return activity;
    }

    /**
     * Finds the step fragment among the manager's fragments; throws AssertionError when there is
     * none, which fails the test.
     */
    private static HouseDescriptionFragment descriptionFragment(HousePostStepActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseDescriptionFragment) {
                return (HouseDescriptionFragment) f;
            }
        }
        throw new AssertionError("no title-and-text step");
    }
}
