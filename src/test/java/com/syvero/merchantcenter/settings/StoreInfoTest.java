/*
 * Opens the store settings screen against a stub server whose Store holds each merchant's store
 * details, and checks what it shows and what a tap saves. Every test seeds the same welcome text,
 * so open() can wait for it as the sign that the details have loaded before anything is read or
 * tapped. The two switch tests tap a switch, wait for the Store to change, then build a second
 * screen to see the saved value come back. The third test follows the identity row into the
 * qualification form. There it loads the stored document, picks and uploads a second one, and
 * checks that refused saves leave the stored document list alone.
 */
package com.syvero.merchantcenter.settings;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.syvero.publishhouse.view.QualificationPicView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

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
    /**
     * Shared by every test of the class; each test adds its own merchant under its own mobile.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Cleared again in stopServer after the last test.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void aSwitchedSettingIsStoredAndShownWhenTheScreenOpensAgain() throws Exception {
        // Properties added to the merchant's store detail here are what the screen later shows.
        Store.User merchant = store.addUser("13800000061", "secret1");
        merchant.shiftUser = 1;
        store.storeDetailOf(merchant).addProperty("welcomeSpeech", "欢迎入住江景Loft");
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        StoreInfoActivity first = open();
        // The contact row shows the merchant's mobile.
        assertEquals(merchant.mobile, ((TextView) first.findViewById(R.id.pms_center_contact_hint)).getText().toString());
        CheckBox foreigners = first.findViewById(R.id.switch_serve_foreigner);
        // Nothing seeds receiveForeigner, and the switch starts unchecked.
        assertEquals(false, foreigners.isChecked());
        foreigners.performClick();
        // The click is saved through the server; the wait ends once the Store's value turns true.
        waitUntil(() -> store.storeDetailOf(merchant).get("receiveForeigner").getAsBoolean());
        assertTrue(store.storeDetailOf(merchant).get("receiveForeigner").getAsBoolean());

        // A new screen reads the saved value back, so its switch must now be checked.
        StoreInfoActivity again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.switch_serve_foreigner)).isChecked());
    }

    @Test
    public void theInvoiceSwitchIsStoredAndShownWhenTheScreenOpensAgain() throws Exception {
        Store.User merchant = store.addUser("13800000063", "secret1");
        merchant.shiftUser = 1;
        store.storeDetailOf(merchant).addProperty("welcomeSpeech", "欢迎入住江景Loft");
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        StoreInfoActivity first = open();
        ((CheckBox) first.findViewById(R.id.switch_bill)).performClick();
        // The key is absent until the tap is saved, so the wait is on has() and the value is
        // checked afterwards.
        waitUntil(() -> store.storeDetailOf(merchant).has("freeInvoice"));
        assertTrue(store.storeDetailOf(merchant).has("freeInvoice") && store.storeDetailOf(merchant).get("freeInvoice").getAsBoolean());

        StoreInfoActivity again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.switch_bill)).isChecked());
    }

    /**
     * The identity row (certificate status 2) opens the qualification form on the merchant's stored
     * qualification and its stored document; the second document is picked and uploaded, the fields are checked by the
     * base data's rules, and the form is saved.
     */
    @Test
    public void theIdentityRowOpensTheFormOnTheStoredQualification() throws Exception {
        Store.User merchant = store.addUser("13800000062", "secret1");
        merchant.shiftUser = 1;
        store.storeDetailOf(merchant).addProperty("welcomeSpeech", "欢迎入住江景Loft");
        // A real 40 by 30 PNG is written so that both the stored document and the picked one can
        // be drawn.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Document 1 is that PNG in Base64, the ID the qualification's documentIds points to.
        store.bcFiles.put(1L, Base64.getEncoder().encodeToString(Files.readAllBytes(photo.toPath())));
        // The stored qualification the form should open on: text fields plus one document.
        store.qualifications.put(merchant.userID, JsonParser.parseString("{\"tavernName\":\"江景小栈\",\"mobile\":\"13800000062\","
                + "\"email\":\"li@jiang.cn\",\"credentialName\":\"李四\",\"credentialNumber\":\"330102\",\"documentIds\":[1]}").getAsJsonObject());
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        StoreInfoActivity info = open();
        info.findViewById(R.id.pms_center_rly_identity_authentication).performClick();
        // The tap only starts an intent; the form is built from it here.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(QualificationActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(info).clearNextStartedActivities();
        ActivityController<QualificationActivity> controller = Robolectric.buildActivity(QualificationActivity.class, next).setup();
        QualificationActivity form = controller.get();
        TextView name = form.findViewById(unnamed.R.id.et_idcard_name);
        QualificationPicView first = form.findViewById(unnamed.R.id.qpv_qualification_pic_1);
        // The credential name and the first picture both come from the server, so the test waits
        // for both.
        waitUntil(() -> "李四".equals(name.getText().toString()) && first.getDrawable() != null);
        assertEquals("李四", name.getText().toString());
        assertNotNull(first.getDrawable());

        // Saving without the credential's second picture is refused by the form.
        save(form, form.getString(unnamed.R.string.txt_qualification_please_upload_img));
        QualificationPicView second = form.findViewById(unnamed.R.id.qpv_qualification_pic_2);
        // Tapping the empty second slot starts an activity for a result to pick a file.
        second.performClick();
        waitUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        // The pick is answered with the PNG file's URI.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // getImageId() becoming 2 shows the upload was stored as the next document, ID 2.
        waitUntil(() -> second.getImageId() == 2 && second.getDrawable() != null);
        assertNotNull(second.getDrawable());

        TextView storeName = form.findViewById(unnamed.R.id.et_store_name);
        TextView email = form.findViewById(unnamed.R.id.et_email);
        // Each save below is refused for one field at a time: first the empty store name, then the
        // email li@jiang.
        storeName.setText("");
        save(form, String.format(form.getString(unnamed.R.string.validation_not_empty), form.getString(unnamed.R.string.tag_store_name)));
        storeName.setText("江景小栈");
        email.setText("li@jiang");
        save(form, String.format(form.getString(unnamed.R.string.validation_error), form.getString(unnamed.R.string.tag_store_email)));
        // A refused save stores nothing, so the list is still [1].
        assertEquals("[1]", store.qualifications.get(merchant.userID).get("documentIds").toString());
        email.setText("li@jiang.cn");
        // With every field valid, the save goes through and the form finishes.
        form.findViewById(unnamed.R.id.head_right_title).performClick();
        waitUntil(form::isFinishing);
        // The new document 2 is added after document 1.
        assertEquals("[1,2]", store.qualifications.get(merchant.userID).get("documentIds").toString());
        // Torn down so the form does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** Taps 保存 and waits for the form's toast. */
    private static void save(QualificationActivity form, String toast) throws InterruptedException {
        // The same button is used for every save; only the toast text shows which rule refused it.
        form.findViewById(unnamed.R.id.head_right_title).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static StoreInfoActivity open() throws InterruptedException {
        StoreInfoActivity activity = Robolectric.buildActivity(StoreInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)).setup().get();
        TextView welcome = activity.findViewById(R.id.text_welcome);
        // Every test seeds this welcome, so once it is shown the details request has returned.
        waitUntil(() -> "欢迎入住江景Loft".equals(welcome.getText().toString()));
        assertEquals("欢迎入住江景Loft", welcome.getText().toString());
        return activity;
    }
}
