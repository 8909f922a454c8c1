package com.syvero.hotel.main;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.FileProviderRoots;
import com.syvero.hotel.ContinuouslyMonitorService;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.lib.business.login.R;
import com.syvero.lib.business.login.activity.LoginMobileMerchantAppActivity;
import com.syvero.lib.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.lib.common.widget.LoginPrivatelyView;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.main.activity.MainMenuActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.upgrader.UpgradeFilePrefs;
import com.syvero.upgrader.ui.activity.UpdateVersionActivity;
import com.syvero.upgrader.ui.view.SyveRoUpgradeDialog;
import com.syvero.hotel.router.UrlRouter;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.state.MessageCounter;
import app.state.StoreCache;
import app.util.PrefUtils;
import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/**
 * A new user starts the launcher against stubs/server, as the program joins the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private static final String MOBILE = "13800000001";
    private static StubServer server;
    private static Store store;

    /** Before the Application starts, so that every host it reads points at the stand-in server. */
    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // A merchant whose first house is published: the merchant home opens after login.
        Store.User merchant = store.addUser(MOBILE, "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.status = 2;
        merchant.houses.add(house);
        // An order waiting for the merchant: the profile tab's order bubble shows once the home's requests are answered.
        Store.Unit unit = store.addUnit("海边小院", 400f);
        store.host(merchant, unit);
        store.addOrder(store.addUser("13800000002", "secret1"), unit, "2027-08-01", "2027-08-02", 1, 2);
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    /** The screens a test opens; it destroys them, so none stays on the event bus for a later class. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** The store outlives each test: a release put on offer stays with its test. */
    @After
    public void noReleaseOnOffer() {
        store.upgrade = new JsonObject();
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        screens.clear();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
        MessageCounter.getInstance().setTitleText("");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    private static StartActivity launch() throws InterruptedException {
        StartActivity start = open(StartActivity.class, null);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null || shadowOf(start).peekNextStartedActivity() != null);
        // the start's common config reply keeps the server's privacy version
        waitUntil(() -> store.privacyVersion.equals(PrefUtils.getStringOrDefault("user_privacy_policy", "user_privacy_policy_version", "")));
        return start;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    @Test
    public void firstStartShowsThePrivacyDialog() throws Exception {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void disagreeingTwiceExits() throws Exception {
        StartActivity start = launch();
        click(ShadowDialog.getLatestDialog(), com.syvero.messagemodule.R.id.tv_no);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof PrivacyConfirmDialog);
        click(confirm, com.syvero.messagemodule.R.id.tv_no);
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void agreeingReachesTheHomeAndALoggedOutMerchantIsSentToLogin() throws Exception {
        StartActivity start = launch();
        click(ShadowDialog.getLatestDialog(), com.syvero.messagemodule.R.id.tv_yes);
        MerchantAppMainActivity entry = follow(start, MerchantAppMainActivity.class);
        follow(entry, LoginMobileMerchantAppActivity.class);
        // On its way out the launcher starts the service that opens the image-code screen on a stopped call.
        List<String> services = new ArrayList<>();
        for (Intent service; (service = shadowOf(start).getNextStartedService()) != null; ) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(ContinuouslyMonitorService.class.getName()));
    }

    @Test
    public void aLinkWhoseUsidIsNoUuidStillReachesTheHome() throws Exception {
        StartActivity start = open(StartActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .setData(android.net.Uri.parse("syvero://home?usid=guest-7")));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog(), com.syvero.messagemodule.R.id.tv_yes);
        waitUntil(start::isFinishing);
        // The link is opened after the home: "home" is the guest home.
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(start).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(NewHomeMenuActivity.class.getName()));
    }

    @Test
    public void anRnPageServedFromAnotherHostIsNotOpened() throws Exception {
        StartActivity start = open(StartActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("RN_PRIVATE_URL", "https://rn.partner.example/rn_hotel/main.js?CRNModuleName=App&CRNType=1"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog(), com.syvero.messagemodule.R.id.tv_yes);
        waitUntil(start::isFinishing);
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(start).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertFalse(opened.toString(), opened.contains(ctrip.android.reactnative.CRNBaseActivity.class.getName()));
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheRightOneReachesTheMerchantHome() throws Exception {
        logIn();
    }

    @Test
    public void theNextStartFindsTheUserStillLoggedIn() throws Exception {
        logIn();
        // A new process: the in-memory user is gone, the Application starts again.
        SyveRoApplication app = (SyveRoApplication) RuntimeEnvironment.getApplication();
        app.mUser = null;
        app.onCreate();
        assertTrue(app.isLogin());
        MerchantAppMainActivity entry = open(MerchantAppMainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertTrue(next == null || !LoginMobileMerchantAppActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void theMerchantHomeOffersANewerVersion() throws Exception {
        store.upgrade.addProperty("versionCode", 457);
        store.upgrade.addProperty("versionName", "4.5.7");
        store.upgrade.addProperty("url", server.baseUrl() + "/app-4.5.7.apk");
        // A new process on an arm64 device: self-upgrade is on (the consent of an earlier test turns it
        // off for this JVM's ABI, and AppInsntance outlives the test).
        AppInsntance.getInstance().setIgnoreSelfUpgrade(false);
        MainMenuActivity menu = logIn();
        // The home may open other screens first; the upgrade screen is among them.
        List<String> opened = new ArrayList<>();
        waitUntil(() -> {
            Intent next = shadowOf(menu).getNextStartedActivity();
            if (next != null) opened.add(next.getComponent().getClassName());
            return opened.contains(UpdateVersionActivity.class.getName());
        });
        assertTrue(opened.toString(), opened.contains(UpdateVersionActivity.class.getName()));
    }

    /** The release the guest home offers is downloaded and, its md5 matching, handed to the installer. */
    @Test
    public void theDownloadedReleaseIsHandedToTheInstaller() throws Exception {
        byte[] apk = "release 4.5.7".getBytes(StandardCharsets.UTF_8);
        UpdateVersionActivity upgrade = tapUpdate(apk, String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
        waitUntil(() -> shadowOf(upgrade).peekNextStartedActivity() != null);
        Intent install = shadowOf(upgrade).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.syvero.hotel.fileprovider", install.getData().getAuthority());
        assertEquals("release 4.5.7", new String(Files.readAllBytes(UpgradeFilePrefs.getUpgradeFilePath(upgrade).toPath()), StandardCharsets.UTF_8));
    }

    /** A download whose md5 is not the release's is deleted and not installed. */
    @Test
    public void aDownloadWithTheWrongMd5IsNotInstalled() throws Exception {
        UpdateVersionActivity upgrade = tapUpdate("release 4.5.7".getBytes(StandardCharsets.UTF_8), "00000000000000000000000000000000");
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        assertNull(shadowOf(upgrade).getNextStartedActivity());
        assertFalse(UpgradeFilePrefs.getUpgradeFilePath(upgrade).exists());
    }

    /** The guest home (route main) offers the stored release; the user taps update on its dialog. */
    private UpdateVersionActivity tapUpdate(byte[] apk, String md5) throws Exception {
        FileProviderRoots.forget();
        store.uploads.put("release/app-4.5.7.apk", apk);
        store.upgrade.addProperty("versionCode", 457);
        store.upgrade.addProperty("versionName", "4.5.7");
        store.upgrade.addProperty("url", server.baseUrl() + "/uploadfiles/release/app-4.5.7.apk");
        store.upgrade.addProperty("md5", md5);
        AppInsntance.getInstance().setIgnoreSelfUpgrade(false);
        // The user has allowed this app to install others.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        UrlRouter.open(RuntimeEnvironment.getApplication(), "syvero://main");
        NewHomeMenuActivity home = open(NewHomeMenuActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent[] offer = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && UpdateVersionActivity.class.getName().equals(next.getComponent().getClassName())) offer[0] = next;
            return offer[0] != null;
        });
        assertNotNull(offer[0]);
        UpdateVersionActivity upgrade = open(UpdateVersionActivity.class, offer[0]);
        SyveRoUpgradeDialog dialog = (SyveRoUpgradeDialog) upgrade.getSupportFragmentManager().findFragmentByTag(SyveRoUpgradeDialog.class.getName());
        dialog.getView().findViewById(com.syvero.upgrader.R.id.btn_single_confirm).performClick();
        return upgrade;
    }

    @Test
    public void aMerchantWithoutAStoreIsSentToTheGuestHome() throws Exception {
        logIn();
        StoreCache.saveStore("", "", "", "");
        MainMenuActivity menu = open(MainMenuActivity.class, null);
        assertTrue(menu.isFinishing());
        NewHomeMenuActivity home = follow(menu, NewHomeMenuActivity.class);
        assertNotNull(home.findViewById(com.syvero.tav.R.id.container));
    }

    /** From the merchant entry: phone, send code, a wrong code, then the right one, then the home. */
    private MainMenuActivity logIn() throws Exception {
        // As the launch does (StartActivity -> BaseLibInit.initApplication), which this path skips; an earlier class may
        // have cleared it.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        MessageCounter.getInstance().setTitleText("");
        MerchantAppMainActivity entry = open(MerchantAppMainActivity.class, null);
        LoginMobileMerchantAppActivity login = follow(entry, LoginMobileMerchantAppActivity.class);
        ((SplitPhoneEditText) login.findViewById(R.id.et_mobile_input)).setText(MOBILE);
        ((LoginPrivatelyView) login.findViewById(R.id.view_login_privately)).checkPrivatelyAgreement(true);
        login.findViewById(R.id.tv_send_code).performClick();
        waitUntil(() -> dialog(login) != null && dialog(login).getView() != null);
        String code = server.lastCodeFor(MOBILE);
        assertNotNull(code);

        int toasts = ShadowToast.shownToastCount();
        typeCode(dialog(login), (code.startsWith("0") ? "1" : "0") + code.substring(1));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("手机验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(SyveRoApplication.getInstance().isLogin());

        typeCode(dialog(login), code);
        waitUntil(() -> SyveRoApplication.getInstance().isLogin() && login.isFinishing());
        assertTrue(SyveRoApplication.getInstance().isLogin());
        assertTrue(login.isFinishing());
        shadowOf(entry).receiveResult(new Intent(entry, LoginMobileMerchantAppActivity.class), Activity.RESULT_OK, null);
        // The entry goes on to the merchant check (the task service), which routes to the merchant home.
        runStartedTask(SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainMenuActivity.class.getName(), home.getComponent().getClassName());
        MainMenuActivity menu = open(MainMenuActivity.class, home);
        // The home's requests (the profile tab's store info, then its order figures) end in this test: in the next
        // one's logged-out start their replies would be "not logged in" and open the login.
        waitUntil(() -> "1".equals(MessageCounter.getInstance().getTitleText()));
        assertEquals("1", MessageCounter.getInstance().getTitleText());
        assertFalse(menu.isFinishing());
        return menu;
    }

    /** Android starts the task service that a screen asks for; under Robolectric the test does. */
    static void runStartedTask(int taskId) {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getIntExtra("taskId", 0) == taskId) {
                Robolectric.buildService(SyveRoService.class, service).create().startCommand(0, 1);
            }
        }
    }

    static MsgVerifyCodeDialog dialog(LoginMobileMerchantAppActivity login) {
        Fragment f = login.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName());
        return (MsgVerifyCodeDialog) f;
    }

    private static void typeCode(MsgVerifyCodeDialog dialog, String code) {
        VerificationCodeInput input = dialog.getView().findViewById(R.id.vci_msg_code);
        ((EditText) ((ViewGroup) input).getChildAt(0)).setText(code);
    }
}
