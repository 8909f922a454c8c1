/*
 * Robolectric tests of HousePostNavActivity, the listing hub, which is opened with a house's
 * unitGuid under base_in_data against a stub server that is started once per class. Each test
 * seeds its own merchant and house sheet in the shared store. It then checks the step list in
 * post_nav_lv, the bottom button bar, or the intents the hub starts. The hub can start a step
 * screen by itself, so tests either wait for that intent or clear it before clicking a row.
 * confirmDialog finds the dialog of a shown DialogFragment, which the delete test uses for its
 * confirmation.
 */
package com.syvero.house.publish.post;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.house.publish.view.widget.BottomButtonView;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.activity.QualificationActivity;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.publishhouse.activity.houseprice.PriceRuleActivity;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The listing hub of a finished draft: its steps are listed with their titles and submitting sends the house to review. */
@RunWith(RobolectricTestRunner.class)
public class HousePostNavTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        // The base URL is known only after start because port 0 is passed. The property points the
        // app's requests at it.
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
    public void aFinishedDraftIsSubmittedForReview() throws Exception {
        Store.User merchant = store.addUser("13800000071", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "江景Loft";
        merchant.houses.add(house);
        Store.HouseSheet sheet = store.sheetOf(house);
        sheet.cityId = 10;
        sheet.address = "滨江路8号";
        sheet.doorplate = "3-501";
        sheet.details = JsonParser.parseString("{\"grossArea\":60,\"houseTypeEnumGroup\":"
                + "[{\"enumName\":\"enumHouseType\",\"enumLabel\":\"公寓\",\"enumValue\":1}]}").getAsJsonObject();
        sheet.introduction = "临江两居";
        // With location, details, introduction and one facility all stored, the submit button is
        // expected to be enabled below.
        sheet.facilities.add(1);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        // A UserInfo carrying the merchant's id is cached along with the logged-in user.
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePostNavActivity.class)
                .putExtra("base_in_data", house.unitGuid);
        HousePostNavActivity activity = Robolectric.buildActivity(HousePostNavActivity.class, intent).setup().get();
        // The step list is built from the reply, so the test waits for its first rows before
        // counting them.
        waitUntil(() -> activity.findViewById(R.id.post_nav_lv) != null
                && ((ListView) activity.findViewById(R.id.post_nav_lv)).getCount() > 0);
        ListView steps = activity.findViewById(R.id.post_nav_lv);
        // With no qualification stored the hub lists seven steps. The qualification test below
        // sees eight.
        assertEquals(7, steps.getCount());
        // In each row, child 0 is the title and child 1 the subtitle. The location row's subtitle
        // is the stored address.
        ViewGroup location = (ViewGroup) steps.getAdapter().getView(0, null, steps);
        assertEquals(activity.getString(R.string.post_nav_item_location), ((TextView) location.getChildAt(0)).getText().toString());
        assertEquals("滨江路8号", ((TextView) location.getChildAt(1)).getText().toString());
        // With no explanation stored, row 4 shows the default subtitle. The route test below shows
        // the stored times there instead.
        ViewGroup rules = (ViewGroup) steps.getAdapter().getView(4, null, steps);
        assertEquals(activity.getString(R.string.post_nav_item_explain), ((TextView) rules.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.post_nav_item_explain_default_subtitle), ((TextView) rules.getChildAt(1)).getText().toString());
        BottomButtonView submit = activity.findViewById(R.id.bottom_button_view);
        assertTrue(submit.isEnabled());

        submit.getChildAt(1).performClick(); // the main button (the second child; the first is 删除)
        // The store sets status 1 when it receives the submit, and the hub finishes after the
        // reply. Both are awaited together.
        waitUntil(() -> house.status == 1 && activity.isFinishing());
        assertEquals(1, house.status);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOnlineHouseIsDeletedOnceConfirmed() throws Exception {
        Store.User merchant = store.addUser("13800000075", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "湖畔小院";
        house.status = 2;
        merchant.houses.add(house);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePostNavActivity.class)
                .putExtra("base_in_data", house.unitGuid);
        HousePostNavActivity activity = Robolectric.buildActivity(HousePostNavActivity.class, intent).setup().get();
        // The delete button is child 0 of the bar and becomes visible only after the house has
        // loaded, so the test polls its visibility.
        waitUntil(() -> activity.findViewById(R.id.bottom_button_view) != null
                && ((BottomButtonView) activity.findViewById(R.id.bottom_button_view)).getChildAt(0).getVisibility() == View.VISIBLE);
        View delete = ((BottomButtonView) activity.findViewById(R.id.bottom_button_view)).getChildAt(0);
        assertEquals(View.VISIBLE, delete.getVisibility());

        // The click only opens the confirmation. The house stays in the merchant's list and the
        // hub stays open until btn_confirm is pressed, which the asserts in between check.
        delete.performClick();
        waitUntil(() -> confirmDialog(activity) != null);
        assertTrue(merchant.houses.contains(house));
        assertFalse(activity.isFinishing());
        confirmDialog(activity).findViewById(R.id.btn_confirm).performClick();
        // After confirming, the house must be gone from the store and the hub must finish.
        waitUntil(() -> !merchant.houses.contains(house) && activity.isFinishing());
        assertFalse(merchant.houses.contains(house));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMerchantAskedForAQualificationHasItsStepInTheHub() throws Exception {
        Store.User merchant = store.addUser("13800000074", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "山间木屋";
        merchant.houses.add(house);
        // A qualification stored under the merchant's id makes the hub list a Qualification item
        // at position 6, so the count becomes 8.
        store.qualifications.put(merchant.userID, JsonParser.parseString("{\"tavernName\":\"山间小栈\",\"mobile\":\"13800000074\"}").getAsJsonObject());
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePostNavActivity.class)
                .putExtra("base_in_data", house.unitGuid);
        HousePostNavActivity activity = Robolectric.buildActivity(HousePostNavActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.post_nav_lv) != null
                && ((ListView) activity.findViewById(R.id.post_nav_lv)).getCount() == 8);
        ListView steps = activity.findViewById(R.id.post_nav_lv);
        assertTrue(steps.getItemAtPosition(6) instanceof Qualification);
        shadowOf(activity).clearNextStartedActivities(); // the hub's own jump to the first unfinished step
        // The row view is built from the adapter and clicked with position and id 6. The started
        // intent is read at once, without waiting.
        steps.performItemClick(steps.getAdapter().getView(6, null, steps), 6, 6);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QualificationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDraftWithItsRulesSetIsSentOnToItsPriceAndHasARouteRow() throws Exception {
        Store.User merchant = store.addUser("13800000076", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "海边小屋";
        merchant.houses.add(house);
        Store.HouseSheet sheet = store.sheetOf(house);
        sheet.cityId = 10;
        sheet.address = "海滨路1号";
        sheet.doorplate = "1-101";
        sheet.details = JsonParser.parseString("{\"grossArea\":40,\"houseTypeEnumGroup\":"
                + "[{\"enumName\":\"enumHouseType\",\"enumLabel\":\"公寓\",\"enumValue\":1}]}").getAsJsonObject();
        sheet.introduction = "看海一居";
        sheet.facilities.add(1);
        // With check-in and check-out times stored, the rules step is filled, and the hub's own
        // jump goes to the price screen.
        sheet.explanation = JsonParser.parseString("{\"checkInReceptionTime\":\"15:00\",\"checkOutLatestTime\":\"11:00\"}").getAsJsonObject();
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePostNavActivity.class)
                .putExtra("base_in_data", house.unitGuid);
        HousePostNavActivity activity = Robolectric.buildActivity(HousePostNavActivity.class, intent).setup().get();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PriceRuleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ListView steps = activity.findViewById(R.id.post_nav_lv);
        assertEquals(7, steps.getCount());
        // Position 5 holds the price step and position 6 the route row that is clicked below.
        assertTrue(steps.getItemAtPosition(5) instanceof PriceModel);
        ViewGroup rules = (ViewGroup) steps.getAdapter().getView(4, null, steps);
        // The subtitle is built from the two stored times, check-in first and check-out second.
        assertEquals("15:00后可办理入住，11:00前需办理离店", ((TextView) rules.getChildAt(1)).getText().toString());
        // Clicking the route row opens the route editor, and its static imageHostUrl is read right
        // after.
        steps.performItemClick(steps.getAdapter().getView(6, null, steps), 6, 6);
        assertEquals(HousePathEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", HousePathEditActivity.imageHostUrl); // the route pictures' host, from the reply: their urls are whole
    }

    /**
     * Returns the dialog of the first top-level DialogFragment that has one, or null until it is
     * shown. The tests poll it with waitUntil.
     */
    private static Dialog confirmDialog(HousePostNavActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }
}
