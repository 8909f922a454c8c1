/*
 * Exercises the basics step of a house draft, with its bed rows and the Flutter bed picker. Each
 * test seeds a sheet whose details JSON lacks grossArea, so the hub started with the house's
 * unitGuid jumps to step index 2. The step activity is then built from the intent the hub started.
 * The first test checks the stored bed's row text, types an area, confirms the dialog and polls
 * the Store for the new area. The second opens the picker, checks its Flutter container, and feeds
 * a picker result back so the bedroom row shows the new bed. The third recreates the picker page
 * and counts its fragments.
 */
package com.syvero.house.publish.post;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.house.publish.post.v.fragment.HouseDetailsFragment;
import com.syvero.house.publish.post.v.holder.HouseDetailsViewHolder;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.middleware.base.TJFlutterActivity;
import com.syvero.middleware.base.TJFlutterFragment;
import com.syvero.project.widget.form.ListEditText;
import com.syvero.publishhouse.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** A draft with its area not given: the hub opens the basics step, which shows the stored beds; the area typed there is saved once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailsStepTest {
    /**
     * Static and shared by every test; each test adds its own merchant under a different mobile
     * number.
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

    /**
     * Seeds a draft with one bedroom holding one bed, then checks the bed's row and that an area
     * typed and confirmed is stored, with the bedroom list left at one entry.
     */
    @Test
    public void theAreaTypedOnTheBasicsStepIsStored() throws Exception {
        Store.User merchant = store.addUser("13800000072", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        merchant.houses.add(house);
        Store.HouseSheet sheet = store.sheetOf(house);
        sheet.cityId = 10;
        sheet.address = "滨江路8号";
        sheet.doorplate = "3-501";
        // The details hold a house type, one bedroom and one bed, but no grossArea, so the basics
        // step is the first one the hub finds unfinished.
        sheet.details = JsonParser.parseString("{\"enumHouseType\":1,\"instanceCount\":1,\"houseTypeEnumGroup\":"
                + "[{\"enumName\":\"bedroomCount\",\"enumLabel\":\"1室\",\"enumValue\":1}],"
                + "\"houseBedRoomInfos\":[{\"bedroomNumber\":1,\"bedroomName\":\"卧室1\",\"houseBedInfos\":"
                + "[{\"unitAmenityGoodsID\":1,\"unitAmenityGoodsSpecID\":1,\"number\":1,\"bedroomNumber\":1,"
                + "\"unitAmenityGoodsDesc\":\"大床\",\"unitAmenityGoodsSpecDesc\":\"1.8米\"}]}]}").getAsJsonObject();
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        // The hub sends a draft with unfinished steps on to the first of them.
        Intent hubIntent = new Intent(RuntimeEnvironment.getApplication(), HousePostNavActivity.class)
                .putExtra("base_in_data", house.unitGuid);
        HousePostNavActivity hub = Robolectric.buildActivity(HousePostNavActivity.class, hubIntent).setup().get();
        waitUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent step = shadowOf(hub).getNextStartedActivity();
        assertEquals(HousePostStepActivity.class.getName(), step.getComponent().getClassName());
        // Index 2 is the basics step.
        assertEquals(2, step.getIntExtra("IN_DATA_INDEX", 0));

        HousePostStepActivity activity = Robolectric.buildActivity(HousePostStepActivity.class, step).setup().get();
        // Waits for the area field, which exists once the step's content view is built.
        waitUntil(() -> activity.findViewById(R.id.post_house_area_edt) != null);
        // The stored bed shows on its bedroom's row.
        HouseDetailsViewHolder holder = ReflectionHelpers.getField(detailsFragment(activity), "mHolderSuccess");
        // Builds bedroom 0's row straight from the adapter, so no layout pass is needed to read
        // its texts.
        View bedroom = holder.postHouseBedTypeLv.getAdapter().getView(0, null, holder.postHouseBedTypeLv);
        // The row text joins the goods desc, the spec desc in brackets and the count: 大床, 1.8米 and
        // 1 give 大床(1.8米)x1张.
        assertTrue(texts(bedroom).contains("大床(1.8米)x1张"));
        ((ListEditText) activity.findViewById(R.id.post_house_area_edt)).getTxvItemValue().setText("80");
        detailsFragment(activity).getHolderHeader().getRightTitleView().performClick();
        // Submitting opens a confirm dialog held by a DialogFragment; the wait lasts until its
        // Dialog exists.
        waitUntil(() -> confirmDialog(activity) != null);
        confirmDialog(activity).findViewById(R.id.btn_confirm).performClick();
        // Polls the Store until grossArea is present and equals 80, the typed value.
        waitUntil(() -> sheet.details.has("grossArea") && sheet.details.get("grossArea").getAsInt() == 80);
        assertEquals(80, sheet.details.get("grossArea").getAsInt());
        // One bedroom is still stored, so saving the area left the bedroom data as it was.
        assertEquals(1, sheet.details.getAsJsonArray("houseBedRoomInfos").size());
    }

    @Test
    public void theBedPickerOpensOnItsFlutterPageAndTheBedsItHandsBackShow() throws Exception {
        Store.User merchant = store.addUser("13800000073", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        merchant.houses.add(house);
        Store.HouseSheet sheet = store.sheetOf(house);
        sheet.cityId = 10;
        sheet.address = "滨江路9号";
        sheet.doorplate = "2-201";
        sheet.details = JsonParser.parseString("{\"enumHouseType\":1,\"instanceCount\":1,\"houseTypeEnumGroup\":"
                + "[{\"enumName\":\"bedroomCount\",\"enumLabel\":\"1室\",\"enumValue\":1}],"
                + "\"houseBedRoomInfos\":[{\"bedroomNumber\":1,\"bedroomName\":\"卧室1\",\"houseBedInfos\":[]}]}").getAsJsonObject();
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        Intent hubIntent = new Intent(RuntimeEnvironment.getApplication(), HousePostNavActivity.class)
                .putExtra("base_in_data", house.unitGuid);
        HousePostNavActivity hub = Robolectric.buildActivity(HousePostNavActivity.class, hubIntent).setup().get();
        waitUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        HousePostStepActivity activity = Robolectric.buildActivity(HousePostStepActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        waitUntil(() -> activity.findViewById(R.id.post_house_area_edt) != null);
        HouseDetailsViewHolder holder = ReflectionHelpers.getField(detailsFragment(activity), "mHolderSuccess");

        // Tapping bedroom 0's row starts the picker with a plain start, read from the
        // started-activities queue.
        holder.postHouseBedTypeLv.getAdapter().getView(0, null, holder.postHouseBedTypeLv).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The container name tells TJFlutterActivity which Dart page to show.
        assertEquals("flutter/bed_info", picker.getStringExtra("FlutterContainerName"));
        TJFlutterActivity page = Robolectric.buildActivity(TJFlutterActivity.class, picker).setup().get();
        Fragment flutter = page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(flutter instanceof TJFlutterFragment);
        // The fragment's view must sit directly in the middleware's base fragment container.
        assertEquals(com.syvero.libs.flutter_middleware.R.Id.fragment_container_base, ((View) flutter.getView().getParent()).getId());
        assertFalse(page.isFinishing());

        // The Dart page closes with the beds picked.
        HashMap<String, Object> bed = new HashMap<>();
        // One bed in the same map shape as the stored bed infos: 2 of goods 2, spec 3, in bedroom
        // 1.
        bed.put("unitAmenityGoodsID", 2);
        bed.put("unitAmenityGoodsSpecID", 3);
        bed.put("number", 2);
        bed.put("bedroomNumber", 1);
        bed.put("unitAmenityGoodsDesc", "双人床");
        bed.put("unitAmenityGoodsSpecDesc", "1.5米");
        HashMap<String, ArrayList<Map>> result = new HashMap<>();
        // The result maps "houseBedInfos" to the list of picked beds.
        result.put("houseBedInfos", new ArrayList<Map>(List.of(bed)));
        page.finish();
        // The picker's reply is delivered under "_flutter_result_" with RESULT_OK to the step's
        // onActivityResult.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("_flutter_result_", result));
        View bedroom = holder.postHouseBedTypeLv.getAdapter().getView(0, null, holder.postHouseBedTypeLv);
        // Built again from the adapter: 双人床, 1.5米 and 2 give 双人床(1.5米)x2张.
        assertTrue(texts(bedroom).contains("双人床(1.5米)x2张"));
    }

    @Test
    public void theBedPickersFlutterPageKeepsOneContainerWhenRecreated() {
        Intent picker = new Intent(RuntimeEnvironment.getApplication(), TJFlutterActivity.class)
                .putExtra("FlutterContainerName", "flutter/bed_info");
        ActivityController<TJFlutterActivity> page = Robolectric.buildActivity(TJFlutterActivity.class, picker).setup();
        // Recreating restores the page from its saved state; a restored fragment plus a new one
        // would make two.
        page.recreate();
        List<Fragment> fragments = page.get().getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof TJFlutterFragment);
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Throws AssertionError when no basics fragment is present, which fails the test.
     */
    private static HouseDetailsFragment detailsFragment(HousePostStepActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseDetailsFragment) {
                return (HouseDetailsFragment) f;
            }
        }
        throw new AssertionError("no basics step");
    }

    /**
     * Returns the Dialog of the first DialogFragment that has one, or null, so waitUntil can poll
     * for the confirm dialog.
     */
    private static Dialog confirmDialog(HousePostStepActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }
}
