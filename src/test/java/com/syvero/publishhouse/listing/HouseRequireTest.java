/*
 * Checks the guest requirements page, which is opened with a ValnoTorInfoModel and a unit guid in
 * its intent and hands back the edited RequireModel as JSON in extra_require_result. The stub
 * server checks notes for sensitive words. A refused note keeps the page open and shows the error
 * under its row, and a clean note lets it finish. The open() helper logs a fresh merchant into the
 * shared store, caches their UserInfo and builds the page. The saved() helper taps 保存, waits for
 * the page to finish and parses the result. The other tests cover the only checked sex and the
 * extra-person permit.
 */
package com.syvero.publishhouse.listing;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.publishhouse.activity.valnotor.HouseRequireActivity;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.IndoorPermitModel;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.RequireModel;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A house's guest requirements: a note holding a sensitive word is refused on its row, a clean one is handed back. */
@RunWith(RobolectricTestRunner.class)
public class HouseRequireTest {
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
    public void aNoteWithASensitiveWordIsRefusedOnItsRowAndACleanOneIsHandedBack() throws Exception {
        Store.User merchant = store.addUser("13800000062", "secret1");
        merchant.shiftUser = 1;
        // The app user carries the store's login token, so the page's requests are accepted by the
        // stub.
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // The requirements as the check-in rules page hands them on: one permit taking a note.
        IndoorPermitModel party = new IndoorPermitModel();
        party.enumLabel = "允许聚会";
        party.enumValue = 1;
        party.permitIndex = 2;
        // withDescription gives the permit's row a note box; descriptionName and descriptionLabel
        // go with it.
        party.withDescription = true;
        party.descriptionName = "partyDescription";
        party.descriptionLabel = "聚会说明";
        RequireModel require = new RequireModel();
        require.acceptMale = true;
        require.acceptFemale = true;
        require.enumIndoorPermitsGroup = new ArrayList<>();
        require.enumIndoorPermitsGroup.add(party);
        ValnoTorInfoModel valnoTor = new ValnoTorInfoModel();
        // The first test and the men-only test pass true here, and the extra-person test passes
        // false.
        valnoTor.newAddPersonPriceFlag = true;
        valnoTor.requireModel = require;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseRequireActivity.class)
                .putExtra("activity_require_content", valnoTor).putExtra("intent_unitguid", "u-1");
        HouseRequireActivity activity = Robolectric.buildActivity(HouseRequireActivity.class, intent).setup().get();
        // Each permit in enumIndoorPermitsGroup is drawn as a row in ll_requires; here there is
        // one, at index 0.
        View row = ((ViewGroup) activity.findViewById(R.id.ll_requires)).getChildAt(0);
        assertEquals("允许聚会", ((TextView) row.findViewById(R.id.tv_require_label)).getText().toString());
        EditText note = row.findViewById(R.id.edit_content);
        TextView error = row.findViewById(R.id.text_error_view);
        View save = ((TJCommonHeader) activity.findViewById(R.id.header)).getRightTextView();

        note.setText("聚会请加微信联系");
        save.performClick();
        // The check is done by the server, so the error only appears after the main looper has run
        // the reply.
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("含有敏感词：微信", error.getText().toString());
        assertFalse(activity.isFinishing());

        note.setText("聚会请提前告知");
        // Editing the note hides the error at once, with no request in between.
        assertEquals(View.GONE, error.getVisibility());
        // Tapping the child option sets acceptChild, which the handed-back JSON must then carry.
        activity.findViewById(R.id.rl_ck_child).performClick();
        save.performClick();
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        String result = shadowOf(activity).getResultIntent().getStringExtra("extra_require_result");
        // The raw JSON is passed as the message, so a failure shows what was actually returned.
        assertTrue(result, result.contains("\"descriptionValue\":\"聚会请提前告知\"") && result.contains("\"acceptChild\":true"));
    }

    /** A house taking men only: tapping 男 puts its check back, and the men stay accepted in what is handed back. */
    @Test
    public void theOnlyCheckedSexStaysAccepted() throws Exception {
        RequireModel require = new RequireModel();
        require.acceptMale = true;
        require.enumIndoorPermitsGroup = new ArrayList<>();
        // With acceptFemale left false, men are the only sex accepted when the page opens.
        HouseRequireActivity activity = open("13800000063", require, true);

        // Tapping the only checked sex leaves it checked, and women stay unaccepted.
        activity.findViewById(R.id.rl_ck_male).performClick();
        RequireModel result = saved(activity);
        assertTrue(result.acceptMale);
        assertFalse(result.acceptFemale);
    }

    /** The extra-person permit (index 7) is set on the price page: a tap on its row here leaves it as it was. */
    @Test
    public void theExtraPersonPermitRowIsNotToggledHere() throws Exception {
        IndoorPermitModel extraPerson = new IndoorPermitModel();
        extraPerson.enumLabel = "允许加人";
        extraPerson.enumValue = 1;
        extraPerson.permitIndex = 7;
        RequireModel require = new RequireModel();
        require.acceptMale = true;
        require.acceptFemale = true;
        require.enumIndoorPermitsGroup = new ArrayList<>();
        require.enumIndoorPermitsGroup.add(extraPerson);
        // The false flag is passed with the permit at index 7, so this test covers the page opened
        // with newAddPersonPriceFlag off.
        HouseRequireActivity activity = open("13800000064", require, false);

        View row = ((ViewGroup) activity.findViewById(R.id.ll_requires)).getChildAt(0);
        assertEquals("允许加人", ((TextView) row.findViewById(R.id.tv_require_label)).getText().toString());
        row.findViewById(R.id.rl_require).performClick();
        // The enumValue is still 1 after the tap, so the row did not toggle it.
        assertEquals(1, saved(activity).enumIndoorPermitsGroup.get(0).enumValue);
    }

    /**
     * Each call adds a new user under the given phone number, because the store is shared across
     * the class; UserInfo is cached under that user's ID too.
     */
    private static HouseRequireActivity open(String phone, RequireModel require, boolean newAddPersonPriceFlag) throws Exception {
        Store.User merchant = store.addUser(phone, "secret1");
        merchant.shiftUser = 1;
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        ValnoTorInfoModel valnoTor = new ValnoTorInfoModel();
        valnoTor.newAddPersonPriceFlag = newAddPersonPriceFlag;
        valnoTor.requireModel = require;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseRequireActivity.class)
                .putExtra("activity_require_content", valnoTor).putExtra("intent_unitguid", "u-1");
        return Robolectric.buildActivity(HouseRequireActivity.class, intent).setup().get();
    }

    /** 保存 in the header; the requirements handed back to the rules page. */
    private static RequireModel saved(HouseRequireActivity activity) throws Exception {
        ((TJCommonHeader) activity.findViewById(R.id.header)).getRightTextView().performClick();
        // Saving involves the stub server, so this waits on the main looper for the page to finish
        // before reading its result.
        waitUntil(activity::isFinishing);
        String result = shadowOf(activity).getResultIntent().getStringExtra("extra_require_result");
        // Gson maps the JSON back onto RequireModel, so tests can assert on fields instead of on
        // substrings.
        return new Gson().fromJson(result, RequireModel.class);
    }
}
