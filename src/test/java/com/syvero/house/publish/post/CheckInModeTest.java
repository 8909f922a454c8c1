/*
 * Follows the check-in mode choice from the rules page through CheckInModeActivity and back. A
 * seeded sheet stores mode 2 with a remark. The rules page is opened as the posting hub opens it,
 * and its mode row is tapped. On the mode list, another mode is picked and saved with a short
 * remark, which must show an error on that row and keep the page open. A longer remark is then
 * saved and read back from the Store. The finished page's result intent is handed to the rules
 * page, whose mode label must change. A StubServer and Store are shared by the class.
 */
package com.syvero.house.publish.post;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.house.publish.post.v.activity.CheckInModeActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.publishhouse.activity.valnotor.HouseCheckinActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The check-in rules page opens the check-in mode list (bound under its code's numbers); a too short
 *  remark is refused on its row, a chosen mode with its remark is stored and shown back on the rules page. */
@RunWith(RobolectricTestRunner.class)
public class CheckInModeTest {
    /**
     * Shared by every test in the class; the local-host property points the app at this server for
     * as long as the class runs.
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
    public void aChosenModeWithItsRemarkIsStored() throws Exception {
        Store.User merchant = store.addUser("13800000091", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "西湖小院";
        merchant.houses.add(house);
        Store.HouseSheet sheet = store.sheetOf(house);
        // The stored mode is enumCheckinMode 2 with its remark; the rules page is expected to
        // label it 密码锁.
        sheet.explanation = JsonParser.parseString("{\"checkInReceptionTime\":\"14:00\",\"checkOutLatestTime\":\"12:00\","
                + "\"checkinMode\":{\"enumCheckinMode\":2,\"checkinModeExplain\":\"密码在入住当天短信发送\"}}").getAsJsonObject();
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        // As the posting hub opens the rules page (HousePostNavFragment), with its check-in type panel shown.
        Intent rulesIntent = new Intent(RuntimeEnvironment.getApplication(), HouseCheckinActivity.class)
                .putExtra("intent_house_unit_id", house.unitGuid).putExtra("intent_unitguid", house.unitGuid)
                .putExtra("intent_isdraft", false).putExtra("intent_show_checkin_type", true);
        HouseCheckinActivity rules = Robolectric.buildActivity(HouseCheckinActivity.class, rulesIntent).setup().get();
        TextView modeLabel = rules.findViewById(R.id.activity_house_checkin_mode_tv_content);
        // The label turns to 密码锁 only once the sheet has loaded, so this wait orders the tap after
        // the fetch.
        waitUntil(() -> "密码锁".equals(modeLabel.getText().toString()));
        rules.findViewById(R.id.activity_house_checkin_mode_rl_container).performClick();
        // The request intent is kept so that the page's result can be answered through it later.
        Intent page = shadowOf(rules).getNextStartedActivityForResult().intent;
        assertEquals(CheckInModeActivity.class.getName(), page.getComponent().getClassName());

        CheckInModeActivity activity = Robolectric.buildActivity(CheckInModeActivity.class, page).setup().get();
        // The list and, below, the save button are looked up by raw numeric ids.
        RecyclerView list = activity.findViewById(2131428117);
        // Waits for five row views to be attached before reading any row.
        waitUntil(() -> list.getChildCount() == 5);
        // The stored remark shows on row 1, so the stored mode is bound there.
        assertEquals("密码在入住当天短信发送", remark(list, 1).getText().toString());
        ((TextView) ((ViewGroup) list.getChildAt(2)).getChildAt(0)).performClick();
        waitUntil(() -> remark(list, 2).isShown());
        remark(list, 2).setText("钥匙在门口");
        activity.findViewById(2131428121).performClick();
        // The short remark is refused on its own row: row 2's error view turns visible.
        waitUntil(() -> error(list, 2).isShown());
        assertEquals(activity.getString(R.string.check_in_mode_valid_notice_title), error(list, 2).getText().toString());
        // A refused save leaves the page open.
        assertFalse(activity.isFinishing());

        remark(list, 2).setText("钥匙放在门口的钥匙盒里，密码入住前发送");
        activity.findViewById(2131428121).performClick();
        // Polls the Store: a stored mode of 3 shows that row 2's choice reached the server.
        waitUntil(() -> sheet.explanation.getAsJsonObject("checkinMode").get("enumCheckinMode").getAsInt() == 3);
        JsonObject mode = sheet.explanation.getAsJsonObject("checkinMode");
        assertEquals("钥匙放在门口的钥匙盒里，密码入住前发送", mode.get("checkinModeExplain").getAsString());
        waitUntil(activity::isFinishing);
        // Answers the rules page's request with the finished page's result intent, as the system
        // would on return.
        shadowOf(rules).receiveResult(page, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("钥匙盒", modeLabel.getText().toString());
    }

    /**
     * Depends on the row layout: the row's child 1 is a group whose child 1 is the remark
     * EditText.
     */
    private static EditText remark(RecyclerView list, int row) {
        return (EditText) ((ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(1)).getChildAt(1);
    }

    /**
     * The error text sits in the same inner group as the remark, at child 2.
     */
    private static TextView error(RecyclerView list, int row) {
        return (TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(1)).getChildAt(2);
    }
}
