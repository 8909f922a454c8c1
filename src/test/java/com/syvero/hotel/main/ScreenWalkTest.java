/*
 * Walks one merchant start-up against a stub server, with every tap going through touch, which
 * first scans the tapped view's window with assertUsable and then sends a down/up pair at the
 * target's middle, so the views' own touch routing decides who gets it. assertUsable checks one
 * control's size and placement and, through hit, that a touch at its middle lands on it or on a
 * view inside it. hit models touch routing by walking children last to first and shifting the
 * point by scroll, position and translation. The server and the host property live only for the
 * test and are cleared in finally.
 */
package com.syvero.hotel.main;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.lib.business.login.R;
import com.syvero.lib.business.login.activity.LoginMobileMerchantAppActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.main.activity.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/**
 * A new merchant goes from the launcher to each tab of the merchant home by touch, on a phone of 360 x 740 dp. On each
 * screen every control that shows (a view with a click listener) is larger than 0 px, lies on the screen (or in a
 * scroller) and is the view that a touch at its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {
    private static final String MOBILE = "13800000071";

    @Test
    public void aNewMerchantReachesEachHomeTabByTouch() throws Exception {
        Store store = new Store();
        // The same user, flag and single house that StartPathTest gives its merchant, so the login
        // ends at the merchant home it asserts.
        Store.User merchant = store.addUser(MOBILE, "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.status = 2;
        merchant.houses.add(house);
        // The host property is set before any screen starts, so their requests go to this server.
        StubServer server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
        try {
            // Set before the start so the foundation code has the application as its context, as
            // StartPathTest.logIn does.
            FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PermissionDialog);
            // Declining the permission dialog brings the confirm dialog; agreeing there lets the
            // start go on.
            touch(ShadowDialog.getLatestDialog().findViewById(com.syvero.messagemodule.R.id.tv_no));
            assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyConfirmDialog);
            touch(ShadowDialog.getLatestDialog().findViewById(com.syvero.messagemodule.R.id.tv_yes));

            MerchantAppMainActivity entry = next(start, MerchantAppMainActivity.class);
            LoginMobileMerchantAppActivity login = next(entry, LoginMobileMerchantAppActivity.class);
            touch(login.findViewById(R.id.et_mobile_input));
            ((SplitPhoneEditText) login.findViewById(R.id.et_mobile_input)).setText(MOBILE);
            // The agreement check box is the first child of the privacy view; its touch must check
            // it, as asserted next.
            CompoundButton agreement = (CompoundButton) ((ViewGroup) login.findViewById(R.id.view_login_privately)).getChildAt(0);
            touch(agreement);
            assertTrue(agreement.isChecked());
            touch(login.findViewById(R.id.tv_send_code));
            // The code dialog is a fragment found by tag; its view must exist before its input can
            // be touched.
            waitUntil(() -> StartPathTest.dialog(login) != null && StartPathTest.dialog(login).getView() != null);
            VerificationCodeInput input = StartPathTest.dialog(login).getView().findViewById(R.id.vci_msg_code);
            // The touch checks the input's first child; setText then enters the code the server
            // last issued for the number.
            touch(((ViewGroup) input).getChildAt(0));
            ((EditText) ((ViewGroup) input).getChildAt(0)).setText(server.lastCodeFor(MOBILE));
            waitUntil(() -> SyveRoApplication.getInstance().isLogin() && login.isFinishing());

            // The entry goes on to the merchant check (a task the service runs), which routes to the merchant home.
            shadowOf(entry).receiveResult(new Intent(entry, LoginMobileMerchantAppActivity.class), Activity.RESULT_OK, null);
            // Runs only the started service whose taskId matches; the other started services are
            // taken off the queue and not run.
            StartPathTest.runStartedTask(SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainMenuActivity.class.getName(), home.getComponent().getClassName());
            MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, home).setup().get();
            // Each tab must be checked after its touch, which fails if its middle is covered or
            // the tap goes elsewhere.
            int[] tabs = {com.syvero.hotel.R.id.tj_widget_radio_1, com.syvero.hotel.R.id.tj_widget_radio_2,
                    com.syvero.hotel.R.id.tj_widget_radio_3, com.syvero.hotel.R.id.tj_widget_radio_4, com.syvero.hotel.R.id.tj_widget_radio_5};
            for (int tab : tabs) {
                CompoundButton button = menu.findViewById(tab);
                touch(button);
                assertTrue(button.getText() + " not chosen by its touch", button.isChecked());
            }
        } finally {
            server.stop();
            System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
        }
    }

    /**
     * Waits for a start from the given screen, checks its class and builds it through the whole
     * start lifecycle with setup.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Checks the controls of the control's window, then taps the control's middle through that window. */
    private static void touch(View control) {
        // Idling first lets pending layout and posted work finish, so sizes and positions read
        // below are current.
        shadowOf(Looper.getMainLooper()).idle();
        View window = control.getRootView();
        DisplayMetrics screen = control.getResources().getDisplayMetrics();
        assertTrue("window larger than the screen", window.getWidth() <= screen.widthPixels && window.getHeight() <= screen.heightPixels);
        assertUsable(window, control);
        // The whole window is scanned on every touch, so a covered or 0 px control fails the walk
        // even when it is not the one tapped.
        checkControls(window, window);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // A control at (20, 100) in its window, 100 x 40 px, is tapped at (70, 120).
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time; the up comes 50 ms later with no meta state.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void checkControls(View window, View view) {
        // A view that is not VISIBLE is skipped with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners()) {
            assertUsable(window, view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkControls(window, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void assertUsable(View window, View control) {
        // A control with no id is named by its class, as getResourceEntryName needs a real id.
        String name = control.getId() == View.NO_ID ? control.getClass().getSimpleName() : control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " does not show", control.isShown());
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        int x = at[0] + control.getWidth() / 2, y = at[1] + control.getHeight() / 2;
        // Outside a scroller the whole rectangle must lie in the window; inside one only its
        // middle is tested, and a middle outside the window skips the hit check.
        if (!inScroller(control)) {
            assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                    && at[0] + control.getWidth() <= window.getWidth() && at[1] + control.getHeight() <= window.getHeight());
        } else if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            return; // scrolled out of sight, reached by scrolling
        }
        View reached = hit(window, x, y);
        // Climbs from the reached view to its parents; reaching null before the control means the
        // control holds no such view, so something else is on top. A later sibling laid over the
        // control, for example, reaches the window root and then null.
        for (View v = reached; v != control; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertTrue(name + " is covered by " + reached, v != null);
        }
    }

    private static boolean inScroller(View view) {
        // Any ancestor that can still scroll either way on either axis counts, even when the
        // control is already fully in view.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1)
                    || ((View) p).canScrollHorizontally(1) || ((View) p).canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    /** The deepest showing view at (x, y) of the group, a later child above an earlier one. */
    private static View hit(View view, float x, float y) {
        // The point is in this view's own coordinates; outside its bounds, or with the view not
        // VISIBLE, nothing here is reached.
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, so the later, upper one wins where two
            // overlap.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Moves the point into the child's coordinates: x 150, no scroll, child left 100
                // and no translation gives 50.
                View reached = hit(child, x + view.getScrollX() - child.getLeft() - child.getTranslationX(),
                        y + view.getScrollY() - child.getTop() - child.getTranslationY());
                if (reached != null) {
                    return reached;
                }
            }
        }
        // No child took the point, so this view is the deepest one reached, clickable or not.
        return view;
    }
}
