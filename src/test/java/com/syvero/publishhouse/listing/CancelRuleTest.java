/*
 * Checks the refund rule page of a posted house against the stub server's store. The page's input
 * is the content object of a real /v1/getunitprice reply, fetched over HTTP. Values are chosen
 * through wheel dialogs that pick() drives by their view positions, and saving is done through the
 * header's right text. One test changes the days and percentage and expects the store, the result
 * intent and the page's hint to follow. The other leaves the percentage unset and expects a toast
 * and no save. The store is shared by both tests, and each test adds its own user under a distinct
 * phone number.
 */
package com.syvero.publishhouse.listing;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.publishhouse.activity.houseprice.CancelRuleActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** A posted house's refund rule, read from /v1/getunitprice, changed on the rule page and saved by stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class CancelRuleTest {
    private static StubServer server;
    /**
     * Kept alongside the server so tests can seed users, houses and prices, and read back what the
     * page saved.
     */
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

    /** The house's price settings as the server sends them (the page's caller passes them on). */
    private static String priceModel(String token, String unitGuid) throws Exception {
        // Posts straight to the stub, outside the app, with the token and unitGuid written into
        // the JSON body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/v1/getunitprice").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"user\":{\"userToken\":\"" + token + "\"},\"parameter\":{\"unitGuid\":\"" + unitGuid + "\"}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the content member is returned, as JSON text, because the page reads the whole
        // price model from the cancel_whole_model extra.
        return reply.get("content").toString();
    }

    /** Picks the option at position on the open wheel dialog and confirms it. */
    private static void pick(int position) {
        // The first idle lets the dialog opened by the preceding click appear, so getLatestDialog
        // returns it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The wheel dialog is walked by position: child 1 of its content is the NumberPicker, and
        // child 2 of child 0 is the button that confirms.
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        ((NumberPicker) content.getChildAt(1)).setValue(position);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        // The second idle lets the confirmed choice reach the page's text views before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenRefundRuleIsStoredForThePostedHouse() throws Exception {
        Store.User merchant = store.addUser("13800000061", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "江景Loft";
        house.status = 2;
        merchant.houses.add(house);
        // The house starts at one day and 50%, which the page must show when it opens, with the
        // hint hidden.
        store.priceOf(house).deadDays = 1;
        store.priceOf(house).cancelDiscountAfter = 50;
        String token = store.login(merchant);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, token));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelRuleActivity.class)
                .putExtra("cancel_whole_model", priceModel(token, house.unitGuid));
        CancelRuleActivity activity = Robolectric.buildActivity(CancelRuleActivity.class, intent).setup().get();
        TextView days = activity.findViewById(R.id.tv_days_early);
        TextView percent = activity.findViewById(R.id.tv_percent);
        assertEquals("前1天", days.getText().toString());
        assertEquals("50%", percent.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_hint).getVisibility());

        days.performClick();
        // Index 3 in this order gives 前7天; for the percentage, position 8 is expected to read 80%.
        pick(3); // 当天, 前1天, 前3天, 前7天
        percent.performClick();
        pick(8);
        assertEquals("前7天", days.getText().toString());
        assertEquals("80%", percent.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hint).getVisibility());

        ((TJCommonHeader) activity.findViewById(R.id.top_header)).getRightTextView().performClick();
        // Saving goes through the stub server, so the test waits on the main looper until the page
        // finishes.
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(7, store.priceOf(house).deadDays);
        assertEquals(80, store.priceOf(house).cancelDiscountAfter);
        Intent result = shadowOf(activity).getResultIntent();
        // The -1 defaults make a missing extra fail instead of passing silently.
        assertEquals(7, result.getIntExtra("cancel_dead_day", -1));
        assertEquals(80, result.getIntExtra("cancel_discount_after", -1));
    }

    @Test
    public void aRuleWithTheRefundNotChosenIsNotSaved() throws Exception {
        Store.User merchant = store.addUser("13800000063", "secret1");
        Store.House house = new Store.House();
        house.status = 2;
        merchant.houses.add(house);
        String token = store.login(merchant);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, token));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelRuleActivity.class)
                .putExtra("cancel_whole_model", priceModel(token, house.unitGuid));
        CancelRuleActivity activity = Robolectric.buildActivity(CancelRuleActivity.class, intent).setup().get();
        TextView days = activity.findViewById(R.id.tv_days_early);
        days.performClick();
        // Only the days are chosen; the percentage is left unset, which makes the save below fail.
        pick(0);
        assertEquals("当天", days.getText().toString());

        ((TJCommonHeader) activity.findViewById(R.id.top_header)).getRightTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择天数和住宿费的百分比", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The store still holds its unseeded -1, so no request changed the rule.
        assertEquals(-1, store.priceOf(house).deadDays);
    }
}
