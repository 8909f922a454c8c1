/*
 * Opens the store editor by both ways in: the editor row of the store info screen and the
 * merchantEditPersonalPage route. Each runs against a stub server whose Store holds the store's
 * texts. The editor shows the welcome, intro and audit refusal from the Store. editRow drives the
 * edit dialog, and the tests wait for the row to change, then read the Store to see the text was
 * saved. personalPage logs in a given user first, so the same route can be tried both for a
 * merchant and for a user who gets no editor.
 */
package com.syvero.merchantcenter.store.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.activity.EditLandlordHomePageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The store editor, opened from the store info screen's editor row, shows the store's texts and the audit's refusal, and saves a new welcome; the landlord page route opens it too. */
@RunWith(RobolectricTestRunner.class)
public class StoreEditorTest {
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
    public void theEditorRowOpensTheEditorWhichSavesTheWelcome() throws Exception {
        // Each test uses its own mobile because the Store is shared by the class.
        Store.User merchant = store.addUser("13800000065", "secret1");
        merchant.shiftUser = 1;
        store.storeDetailOf(merchant).addProperty("welcomeSpeech", "欢迎入住江景Loft");
        // A refusal reason is seeded so the editor's top prompt has text to show.
        store.storeDetailOf(merchant).addProperty("auditRejectReason", "名称含有地址");
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        StoreInfoActivity storeInfo = Robolectric.buildActivity(StoreInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)).setup().get();
        TextView shown = storeInfo.findViewById(R.id.text_welcome);
        // The test waits for the stored welcome before tapping, so the screen's details have
        // loaded.
        waitUntil(() -> "欢迎入住江景Loft".equals(shown.getText().toString()));
        storeInfo.findViewById(R.id.pms_center_store_editor).performClick();
        // The tap only yields an intent; the editor is built from it.
        Intent next = shadowOf(storeInfo).getNextStartedActivity();
        assertEquals(StoreEditorActivity.class.getName(), next.getComponent().getClassName());

        StoreEditorActivity editor = Robolectric.buildActivity(StoreEditorActivity.class, next).setup().get();
        TextView welcome = editor.findViewById(R.id.text_view_welcome);
        // No wait here: the texts are already shown right after setup.
        assertEquals("欢迎入住江景Loft", welcome.getText().toString());
        TextView refusal = editor.findViewById(R.id.text_top_prompt);
        assertEquals("名称含有地址", refusal.getText().toString());
        assertEquals(View.VISIBLE, refusal.getVisibility());

        editRow(editor, welcome, "山景房，欢迎您");
        // The row changes after the save comes back; the Store is then checked to hold the same
        // text.
        waitUntil(() -> "山景房，欢迎您".equals(welcome.getText().toString()));
        assertEquals("山景房，欢迎您", store.storeDetailOf(merchant).get("welcomeSpeech").getAsString());
    }

    @Test
    public void theEditedIntroIsSavedAndShown() throws Exception {
        Store.User merchant = store.addUser("13800000068", "secret1");
        merchant.shiftUser = 1;
        store.storeDetailOf(merchant).addProperty("storeBriefInfo", "临湖的小院");
        // Reached through the route rather than the store info screen, with only the intro seeded.
        StoreEditorActivity editor = personalPage(merchant);
        TextView intro = editor.findViewById(R.id.text_view_intro);

        editRow(editor, intro, "临湖的小院，带露台");
        waitUntil(() -> "临湖的小院，带露台".equals(intro.getText().toString()));
        assertEquals("临湖的小院，带露台", intro.getText().toString());
        assertEquals("临湖的小院，带露台", store.storeDetailOf(merchant).get("storeBriefInfo").getAsString());
    }

    @Test
    public void theLandlordPageRouteOpensTheEditorForAMerchantOnly() throws Exception {
        Store.User merchant = store.addUser("13800000066", "secret1");
        merchant.shiftUser = 1;
        store.storeDetailOf(merchant).addProperty("storeBriefInfo", "临湖的小院");
        // A merchant with shiftUser 1 and a stored intro gets an editor that shows the intro.
        assertEquals("临湖的小院", ((TextView) personalPage(merchant).findViewById(R.id.text_view_intro)).getText().toString());

        // Someone without a store gets no editor
        assertNull(personalPage(store.addUser("13800000067", "secret1")));
    }

    /** The editor that the route merchantEditPersonalPage leads to, or null when its page closes without one. */
    private static StoreEditorActivity personalPage(Store.User user) throws Exception {
        // The given user is logged in before the route is opened.
        SyveRoApplication.getInstance().setUser(new user(user.userID, store.login(user)));
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://merchantEditPersonalPage");
        Intent route = shadowOf(app).getNextStartedActivity();
        // The route leads first to EditLandlordHomePageActivity, which finishes with or without
        // starting the editor.
        assertEquals(EditLandlordHomePageActivity.class.getName(), route.getComponent().getClassName());
        EditLandlordHomePageActivity page = Robolectric.buildActivity(EditLandlordHomePageActivity.class, route).setup().get();
        // The page is only read after it finishes.
        waitUntil(page::isFinishing);
        Intent next = shadowOf(page).getNextStartedActivity();
        // No started activity means no editor for this user, as for the user at 13800000067, whose
        // shiftUser is left unset.
        return next == null ? null : Robolectric.buildActivity(StoreEditorActivity.class, next).setup().get();
    }

    /** Taps the editor's row, types text into the edit dialog it opens and presses its positive button. */
    private static void editRow(StoreEditorActivity editor, TextView row, String text) {
        row.performClick();
        // Runs the queued main-looper work so the edit dialog fragment is added before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The edit dialog belongs to the DialogFragment tagged StoreTextEditFragment; it is cast
        // to AlertDialog so its positive button can be pressed.
        AlertDialog edit = (AlertDialog) ((DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("StoreTextEditFragment")).getDialog();
        // The EditText is found by searching the dialog's whole view tree.
        findEditText(edit.getWindow().getDecorView()).setText(text);
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static EditText findEditText(View root) {
        // Depth-first: the first EditText met in child order is returned, and null if the tree has
        // none.
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
