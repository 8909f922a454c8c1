/*
 * Robolectric tests drive the auto-reply edit screen against a StubServer whose in-memory Store
 * both tests share. The first test saves a keyword rule for one house and then reopens it by id to
 * read it back. The second test saves a question that lacks the keyword and checks that nothing is
 * stored. Each test logs in its own landlord with a distinct mobile number and house, so the two
 * can run in either order. Assertions on the store are made only after waiting for the screen's
 * asynchronous save or load to finish.
 */
package com.syvero.messagemodule.business.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.business.ui.model.AutoReplyDetail;
import com.syvero.messagemodule.business.ui.model.IMUnitDetail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A landlord saves a keyword auto-reply rule for a house, and opening the rule by its id reads it back, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AutoReplyEditTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // Port 0 is handed to StubServer.start, and the address actually used is read back from
        // baseUrl, so the property below always names the live server.
        server = StubServer.start(0, store);
        // Set before any test builds an activity, so requests from the screens reach the stub
        // rather than a real host.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so the address of a stopped server does not linger for test classes run later in
        // the same JVM.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void aSavedRuleIsStoredAndReadBack() throws Exception {
        Store.User landlord = store.addUser("13800000051", "secret1");
        Store.Unit unit = store.addUnit("海景大床房", 300f);
        store.host(landlord, unit);
        // The token from store.login makes the stub accept this landlord's requests; setUser makes
        // him the app's current user.
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        UserInfo info = new UserInfo();
        info.setUserID(landlord.userID);
        // The cached UserInfo carries the landlord's id for the screen; the second test saves a
        // rule without this step.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // A new rule for the house the landlord picked.
        AutoReplyDetail detail = new AutoReplyDetail();
        // The rule starts with one picked house, passed as the "auto_reply" extra, so the screen
        // opens in create mode with that house already set.
        IMUnitDetail house = new IMUnitDetail();
        house.houseId = String.valueOf(unit.unitId);
        house.houseName = unit.name;
        detail.houses.add(house);
        // setup() runs the activity through create, start and resume, after which the questions
        // container already holds one empty row (child 0).
        AutoReplyEditActivity edit = Robolectric.buildActivity(AutoReplyEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AutoReplyEditActivity.class).putExtra("auto_reply", detail)).setup().get();
        ((EditText) edit.findViewById(R.id.tv_keyword)).setText("停车");
        LinearLayout questions = edit.findViewById(R.id.lly_questions_container);
        ((EditText) questions.getChildAt(0).findViewById(R.id.tv_question)).setText("可以停车吗");
        ((EditText) questions.getChildAt(0).findViewById(R.id.tv_answer)).setText("楼下有免费车位");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving goes through the server, and the screen finishes only once that call returns, so
        // the test waits before reading the store.
        waitUntil(edit::isFinishing);
        assertTrue(edit.isFinishing());
        // Exactly one rule is expected even though the store is shared, because the other test in
        // this class must not add any.
        assertEquals(1, store.autoReplies.size());
        Store.AutoReply rule = store.autoReplies.get(0);
        assertEquals("停车", rule.keyword);
        // House ids travel as strings, so the unit's numeric id is compared in its string form.
        assertEquals(String.valueOf(unit.unitId), rule.houseIds.get(0));
        assertEquals("楼下有免费车位", rule.questions.get(0).content);

        // Opened by its id, the screen shows the stored rule.
        AutoReplyEditActivity again = Robolectric.buildActivity(AutoReplyEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AutoReplyEditActivity.class)
                        .putExtra("auto_reply_id", String.valueOf(rule.groupId))).setup().get();
        EditText keyword = again.findViewById(R.id.tv_keyword);
        // The keyword is the first sign that the fetched rule has been bound, so the test waits on
        // it before checking the other fields.
        waitUntil(() -> "停车".contentEquals(keyword.getText()));
        assertEquals("停车", keyword.getText().toString());
        // With a single house, the units label shows just that house's name.
        assertEquals(unit.name, ((TextView) again.findViewById(R.id.tv_units)).getText().toString());
        LinearLayout shown = again.findViewById(R.id.lly_questions_container);
        assertEquals(1, shown.getChildCount());
        assertEquals("可以停车吗", ((EditText) shown.getChildAt(0).findViewById(R.id.tv_question)).getText().toString());
    }

    @Test
    public void aQuestionWithoutTheKeywordIsNotSaved() throws Exception {
        Store.User landlord = store.addUser("13800000052", "secret1");
        Store.Unit unit = store.addUnit("湖景双床房", 260f);
        store.host(landlord, unit);
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        // The store is shared with the first test, so the check compares counts before and after
        // rather than against a fixed number.
        int before = store.autoReplies.size();

        AutoReplyDetail detail = new AutoReplyDetail();
        IMUnitDetail house = new IMUnitDetail();
        house.houseId = String.valueOf(unit.unitId);
        house.houseName = unit.name;
        detail.houses.add(house);
        AutoReplyEditActivity edit = Robolectric.buildActivity(AutoReplyEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AutoReplyEditActivity.class).putExtra("auto_reply", detail)).setup().get();
        ((EditText) edit.findViewById(R.id.tv_keyword)).setText("早餐");
        LinearLayout questions = edit.findViewById(R.id.lly_questions_container);
        ((EditText) questions.getChildAt(0).findViewById(R.id.tv_question)).setText("几点退房");
        ((EditText) questions.getChildAt(0).findViewById(R.id.tv_answer)).setText("中午十二点");
        edit.findViewById(R.id.btn_save).performClick();
        // No save may reach the server: give a request the time one would take.
        long end = System.currentTimeMillis() + 1_500;
        // No event marks a request that never happens, so the test waits a fixed 1.5 seconds,
        // about one round trip, before asserting.
        waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(edit.isFinishing());
        // The rejection shows up as the row's tv_not_contains_keyword warning becoming visible,
        // while the screen stays open.
        assertEquals(android.view.View.VISIBLE, questions.getChildAt(0).findViewById(R.id.tv_not_contains_keyword).getVisibility());
        assertEquals(before, store.autoReplies.size());
    }
}
