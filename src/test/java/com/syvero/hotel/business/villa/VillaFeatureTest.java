/*
 * Tests the single-villa feature screen against a stub server shared by the class. Each test seeds
 * a unit and a villa feature under its own feature id, then opens the screen with that id in the
 * singleUnitId extra and waits for the reply. The first test checks the header's name, title and
 * picture counter, and that the detail button opens the house by its unit id. The second taps the
 * retry view during loading and checks the list keeps one header. The third taps like with no user
 * set and drives the quick login dialog until the server records a code for the phone.
 */
package com.syvero.hotel.business.villa;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.villa.activity.VillaSingleUnitActivity;
import com.syvero.hotel.model.LikeResult;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** The villa channel's feature on one villa, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class VillaFeatureTest {
    /**
     * Started once for the class on a free port and reached through the local-host system
     * property, which is cleared after the last test.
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
    public void theFeatureShowsItsVillaAndLeadsToTheHouse() throws Exception {
        Store.Unit villa = store.addUnit("海边独栋别墅", 1880f);
        // With the unit's own picture, the extra feature picture makes two, so the counter reads 1
        // / 2 on the first.
        villa.picture = "http://127.0.0.1/p/1.jpg";
        store.addVillaFeature(31, villa, "面朝大海的院子", "推窗见海").pictures.add("http://127.0.0.1/p/2.jpg");

        // Set before the screen's setup runs.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VillaSingleUnitActivity.class).putExtra("singleUnitId", 31L);
        VillaSingleUnitActivity activity = Robolectric.buildActivity(VillaSingleUnitActivity.class, open).setup().get();
        // The name is looked up each time: the list shows its header (and so the name) only once the reply is in.
        waitUntil(() -> "海边独栋别墅".equals(((TextView) activity.findViewById(R.id.villa_single_unit_name_tv)).getText().toString()));
        assertEquals("海边独栋别墅", ((TextView) activity.findViewById(R.id.villa_single_unit_name_tv)).getText().toString());
        assertEquals("面朝大海的院子", ((TextView) activity.findViewById(R.id.villa_single_unit_title_tv)).getText().toString());
        assertEquals("1 / 2", ((TextView) activity.findViewById(R.id.villa_single_unit_page_size)).getText().toString());

        activity.findViewById(R.id.villa_single_unit_detail_button).performClick();
        Intent house = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnitDetailActivity.class.getName(), house.getComponent().getClassName());
        // The house is opened with the unit's id, not the feature id 31; 0 is the default when the
        // unitid extra is missing.
        assertEquals(villa.unitId, house.getLongExtra("unitid", 0));
    }

    /** Tapping the retry view while the villa loads delivers it twice; the list keeps one header. */
    @Test
    public void aRetryWhileLoadingKeepsOneListHeader() throws Exception {
        Store.Unit villa = store.addUnit("湖畔别墅", 1280f);
        store.addVillaFeature(33, villa, "临湖的院子", "推门见湖");

        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VillaSingleUnitActivity.class).putExtra("singleUnitId", 33L);
        VillaSingleUnitActivity activity = Robolectric.buildActivity(VillaSingleUnitActivity.class, open).setup().get();
        // Clicked right after setup, while the first request may still be pending, so the villa
        // can be delivered twice.
        activity.findViewById(R.id.common_failure_layout).performClick();
        ListView list = activity.findViewById(R.id.villa_single_unit_list);
        waitUntil(() -> "湖畔别墅".equals(((TextView) activity.findViewById(R.id.villa_single_unit_name_tv)).getText().toString()));
        // Bounded at 3 seconds, giving a second reply time to add another header before the count
        // is checked.
        waitUntil(Duration.ofSeconds(3), () -> list.getHeaderViewsCount() > 1);
        assertEquals("湖畔别墅", ((TextView) activity.findViewById(R.id.villa_single_unit_name_tv)).getText().toString());
        // Exactly one header after both deliveries.
        assertEquals(1, list.getHeaderViewsCount());
    }

    /** A logged-out guest liking the villa gets the quick login dialog, which starts at +86 and sends the code. */
    @Test
    public void aLoggedOutLikeAsksForLoginAndSendsTheCode() throws Exception {
        // The number is known to the server so the code request can go through, while the app
        // itself has no logged-in user.
        store.addUser("13800000181", "secret1");
        Store.Unit villa = store.addUnit("山间木屋", 990f);
        store.addVillaFeature(32, villa, "林中小屋", "听风入眠");
        // Clearing the current user makes the like a logged-out action.
        SyveRoApplication.getInstance().setUser(null);

        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The villa channel's list hands on the item's likes with it.
        LikeResult likes = new LikeResult();
        likes.setTotalCount(3);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VillaSingleUnitActivity.class)
                .putExtra("singleUnitId", 32L).putExtra("likeResult", likes);
        VillaSingleUnitActivity activity = Robolectric.buildActivity(VillaSingleUnitActivity.class, open).setup().get();
        activity.findViewById(R.id.villa_single_unit_zan).performClick();
        // Idling the main looper runs the posted work that shows the dialog before it is looked up
        // by its class name as the tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment login = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(QuickLoginRegDialog.class.getName());
        View page = login.getDialog().getWindow().getDecorView();
        assertEquals("+86", ((TextView) page.findViewById(R.id.tv_area_code)).getText().toString());
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000181");
        page.findViewById(R.id.tv_send_code).performClick();
        // lastCodeFor returns the code the stub server recorded for the number, and stays null
        // until that request arrives.
        waitUntil(() -> server.lastCodeFor("13800000181") != null);
        assertNotNull(server.lastCodeFor("13800000181"));
    }
}
