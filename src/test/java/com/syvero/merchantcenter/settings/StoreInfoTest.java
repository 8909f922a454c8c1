package com.syvero.merchantcenter.settings;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.store.activity.StoreInfoActivity;
import com.syvero.publishhouse.activity.QualificationActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The store settings screen: the stored details are shown, and a switched setting is stored and shown again. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest {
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
    public void aSwitchedSettingIsStoredAndShownWhenTheScreenOpensAgain() throws Exception {
        Store.User merchant = store.addUser("13800000061", "secret1");
        merchant.shiftUser = 1;
        store.storeDetailOf(merchant).addProperty("welcomeSpeech", "欢迎入住江景Loft");
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        StoreInfoActivity first = open();
        assertEquals(merchant.mobile, ((TextView) first.findViewById(R.id.pms_center_contact_hint)).getText().toString());
        CheckBox foreigners = first.findViewById(R.id.switch_serve_foreigner);
        assertEquals(false, foreigners.isChecked());
        foreigners.performClick();
        waitUntil(() -> store.storeDetailOf(merchant).get("receiveForeigner").getAsBoolean());
        assertTrue(store.storeDetailOf(merchant).get("receiveForeigner").getAsBoolean());

        StoreInfoActivity again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.switch_serve_foreigner)).isChecked());
    }

    /** MERCHANT-5: the identity row (certificate status 2) opens the qualification form on the merchant's stored qualification. */
    @Test
    public void theIdentityRowOpensTheFormOnTheStoredQualification() throws Exception {
        Store.User merchant = store.addUser("13800000062", "secret1");
        merchant.shiftUser = 1;
        store.storeDetailOf(merchant).addProperty("welcomeSpeech", "欢迎入住江景Loft");
        store.qualifications.put(merchant.userID, JsonParser.parseString(
                "{\"tavernName\":\"江景小栈\",\"mobile\":\"13800000062\",\"credentialName\":\"李四\"}").getAsJsonObject());
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        StoreInfoActivity info = open();
        info.findViewById(R.id.pms_center_rly_identity_authentication).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(QualificationActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<QualificationActivity> controller = Robolectric.buildActivity(QualificationActivity.class, next).setup();
        QualificationActivity form = controller.get();
        TextView name = form.findViewById(unnamed.R.id.et_idcard_name);
        waitUntil(() -> "李四".equals(name.getText().toString()));
        assertEquals("李四", name.getText().toString());
        assertEquals("13800000062", ((TextView) form.findViewById(unnamed.R.id.et_mobile)).getText().toString());

        // Saving without the credential's pictures is refused by the form.
        form.findViewById(unnamed.R.id.head_right_title).performClick();
        String upload = form.getString(unnamed.R.string.txt_qualification_please_upload_img);
        waitUntil(() -> upload.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(upload, ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    private static StoreInfoActivity open() throws InterruptedException {
        StoreInfoActivity activity = Robolectric.buildActivity(StoreInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)).setup().get();
        TextView welcome = activity.findViewById(R.id.text_welcome);
        waitUntil(() -> "欢迎入住江景Loft".equals(welcome.getText().toString()));
        assertEquals("欢迎入住江景Loft", welcome.getText().toString());
        return activity;
    }
}
