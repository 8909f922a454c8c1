/*
 * Walks the house route pages end to end under Robolectric, against a StubServer whose Store holds
 * the users, houses and routes the app reads and writes. Each test seeds the Store, hands the app
 * a merchant together with a token from store.login, and then builds each HousePathEditActivity
 * from the intent the previous screen started. Each test ends by checking what the Store holds or
 * which fragments the activity keeps. The helpers measure and lay out RecyclerViews at a fixed
 * 1080 by 1920 so their rows exist as child views before they are clicked. They return null until
 * the content is bound, so that waitUntil can poll them.
 */
package com.syvero.house.publish.path;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.publishhouse.model.response.HouseViewContent;
import com.syvero.publishhouse.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;
import stubserver.StubServer;

/** The hub's route page lists the house's stored route; a picture taken out of it in the editor stays out once saved; a new route is saved. */
@RunWith(RobolectricTestRunner.class)
public class HousePathEditTest {
    /**
     * Static and shared by every test in the class; each test adds its own user under a different
     * mobile number and its own new house.
     */
    private static StubServer server;
    private static Store store;

    /**
     * Runs once before any test, so the local-host property holds the server's base URL before any
     * activity is built.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    /**
     * Clearing the property after stopping the server keeps later test classes in the same JVM
     * from picking up a URL nothing answers.
     */
    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Seeds a route with two pictures, opens it from the list into the editor, removes the second
     * picture and saves; the stored route must keep only the first node and no second route may
     * appear.
     */
    @Test
    public void aRouteSavedWithOnePictureLessKeepsTheRest() throws Exception {
        Store.User merchant = store.addUser("13800000079", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "江景Loft";
        house.status = 2;
        merchant.houses.add(house);
        Store.HouseWay way = new Store.HouseWay();
        // The route is tied to the house only through unitGuid, the same id listIntent puts into
        // the page's input.
        way.wayId = 7;
        way.unitGuid = house.unitGuid;
        way.name = "地铁2号口";
        // Nodes are held as JSON objects; the first node's description is the one the final
        // assertion expects to survive.
        way.nodes.add(JsonParser.parseString("{\"pictureUrl\":\"/w/1.jpg\",\"description\":\"出地铁右转\",\"latitude\":30.2,\"longitude\":120.2}").getAsJsonObject());
        way.nodes.add(JsonParser.parseString("{\"pictureUrl\":\"/w/2.jpg\",\"description\":\"进小区北门\",\"latitude\":30.3,\"longitude\":120.3}").getAsJsonObject());
        store.houseWays.add(way);
        // Logs the merchant in by giving the application a user built from the Store's id and
        // token.
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        // The hub's route entry opens the route list with the house it shows.
        HousePathEditActivity list = Robolectric.buildActivity(HousePathEditActivity.class, listIntent(house)).setup().get();
        // firstRow stays null until the adapter holds at least two items, so this waits for the
        // fetched route to be bound, not just for the list view to exist.
        waitUntil(() -> firstRow(list) != null);
        firstRow(list).performClick();
        // The row tap uses a plain start, so its intent is taken from the started-activities
        // queue, not the for-result one.
        Intent edit = shadowOf(list).getNextStartedActivity();

        // The editor is a second instance of the same activity class, built from the captured
        // intent.
        HousePathEditActivity editor = Robolectric.buildActivity(HousePathEditActivity.class, edit).setup().get();
        // Waits for at least two cells, so that the second picture's cell exists before its close
        // icon is tapped.
        waitUntil(() -> rows(editor) != null && rows(editor).getChildCount() >= 2);
        // Child 1 is the second picture; the first, with description 出地铁右转, is the one left.
        rows(editor).getChildAt(1).findViewById(R.id.image_close).performClick();
        headerRight(editor).performClick();
        // Polls the Store itself: the save has reached the server once the route is down to one
        // node and the editor is finishing.
        waitUntil(() -> way.nodes.size() == 1 && editor.isFinishing());
        assertEquals("出地铁右转", way.nodes.get(0).get("description").getAsString());
        // A count of one shows that the save updated the seeded route rather than adding a new
        // one.
        assertEquals(1, store.houseWays.size());
    }

    /** The hub's route row, 添加路线: a picture, its start named (下一步 waits for it) and its place confirmed, is saved as the route. */
    @Test
    public void aNewRouteIsSavedFromTheHub() throws Exception {
        Store.User merchant = store.addUser("13800000080", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        merchant.houses.add(house);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        // The hub takes the house's unitGuid under "base_in_data".
        Intent hubIntent = new Intent(RuntimeEnvironment.getApplication(), HousePostNavActivity.class).putExtra("base_in_data", house.unitGuid);
        HousePostNavActivity hub = Robolectric.buildActivity(HousePostNavActivity.class, hubIntent).setup().get();
        // Waits for all seven step rows; the route row is the last one, at position 6.
        waitUntil(() -> hub.findViewById(R.id.post_nav_lv) != null && ((ListView) hub.findViewById(R.id.post_nav_lv)).getCount() == 7);
        ListView steps = hub.findViewById(R.id.post_nav_lv);
        shadowOf(hub).clearNextStartedActivities(); // the hub's own jump to the first unfinished step
        // Builds position 6's row through the adapter and passes it to performItemClick, so the
        // item-click listener runs as if the route row were tapped.
        steps.performItemClick(steps.getAdapter().getView(6, null, steps), 6, 6);
        // The route list is started for a result, so next() reads it from the for-result queue.
        HousePathEditActivity list = next(hub);
        waitUntil(() -> rows(list) != null);
        rows(list).getChildAt(0).performClick(); // the add row of an empty list
        HousePathEditActivity editor = next(list);
        waitUntil(() -> rows(editor) != null && rows(editor).getChildCount() == 1); // the add cell alone
        // Tapping the add cell starts the picture picker for a result; the wait below is for that
        // request.
        rows(editor).getChildAt(0).performClick();
        waitUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        // An 80 by 60 PNG is written into the cache dir, so that the editor has a real, readable
        // file behind the Uri it gets back.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "way.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker's request with RESULT_OK and the file's Uri, delivered to the
        // editor's onActivityResult.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null); // uploaded, its page opens
        HousePathEditActivity marking = next(editor);
        waitUntil(() -> marking.findViewById(R.id.edit_start_name) != null && marking.findViewById(R.id.edit_start_name).isShown());
        assertFalse(headerRight(marking).isEnabled()); // no start name yet
        ((TextView) marking.findViewById(R.id.edit_start_name)).setText("地铁2号口");
        ((TextView) marking.findViewById(R.id.edit_description)).setText("出站右转");
        // With the start name now set, the header button is tapped and starts the place page for a
        // result.
        headerRight(marking).performClick();
        IntentForResult place = shadowOf(marking).getNextStartedActivityForResult();
        // The place page is built from that request's intent; tapping its header sets its result
        // code.
        HousePathEditActivity location = Robolectric.buildActivity(HousePathEditActivity.class, place.intent).setup().get();
        headerRight(location).performClick(); // 完成 at the house
        // Hands the place page's result code back to the marking page, with no data intent.
        shadowOf(marking).receiveResult(place.intent, shadowOf(location).getResultCode(), null);
        // Saving in the editor sends the new route; the wait below holds until the editor
        // finishes.
        headerRight(editor).performClick();
        waitUntil(() -> editor.isFinishing());
        // Looks the route up by the house's unitGuid; get() throws if none was stored, which fails
        // the test.
        Store.HouseWay way = store.houseWays.stream().filter(w -> house.unitGuid.equals(w.unitGuid)).findFirst().get();
        assertEquals("地铁2号口", way.name);
        assertEquals("出站右转", way.nodes.get(0).get("description").getAsString());
    }

    /** A rotation recreates the route list from its saved state: it holds one list page, the one the activity points at. */
    @Test
    public void aRecreatedRouteListHoldsOneListPage() throws Exception {
        Store.User merchant = store.addUser("13800000081", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        merchant.houses.add(house);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        ActivityController<HousePathEditActivity> screen = Robolectric.buildActivity(HousePathEditActivity.class, listIntent(house)).setup();
        // Waits until the list page is bound, so that there is saved state to restore.
        waitUntil(() -> rows(screen.get()) != null);
        // recreate() takes the activity through destroy and builds a new instance from its saved
        // state.
        HousePathEditActivity list = screen.recreate().get();
        int pages = 0;
        // Counts only the fragments in base_fragment_container; a restored page plus a newly added
        // one would make two.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getId() == com.syvero.libs.view.R.id.base_fragment_container) {
                pages++;
            }
        }
        assertEquals(1, pages);
        // The page in the container must be the very object mContentFragment refers to, not a copy
        // next to it.
        assertSame(list.mContentFragment, list.getSupportFragmentManager().findFragmentById(com.syvero.libs.view.R.id.base_fragment_container));
    }

    /** The route list of house, as the hub's route entry opens it. */
    private static Intent listIntent(Store.House house) {
        // Gson fills a HouseViewContent from JSON that holds only housePositionVo.unitGuid, so the
        // house id is the only field set.
        HouseViewContent content = new Gson().fromJson("{\"housePositionVo\":{\"unitGuid\":\"" + house.unitGuid + "\"}}", HouseViewContent.class);
        // Page 0, with the content under BASE_IN_DATA, is how the hub's route entry opens the
        // route list.
        return new Intent(RuntimeEnvironment.getApplication(), HousePathEditActivity.class)
                .putExtra(HousePathEditActivity.IN_DATA_PAGE, 0).putExtra(BaseFragment.BASE_IN_DATA, content);
    }

    /** The route page the activity started for a result, opened. */
    private static HousePathEditActivity next(Activity from) {
        // Throws NullPointerException if the activity started nothing for a result, which fails
        // the calling test.
        return Robolectric.buildActivity(HousePathEditActivity.class, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
    }

    private static TextView headerRight(HousePathEditActivity activity) {
        // Takes the first fragment in the manager as the page with a header; this throws
        // ClassCastException if some other fragment comes first.
        return ((StatusFragmentWithHeader<?, ?>) activity.getSupportFragmentManager().getFragments().get(0)).getHolderHeader().getRightTitleView();
    }

    /**
     * Returns null until the list has at least two items, so waitUntil can poll it.
     */
    private static View firstRow(HousePathEditActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 2) {
            return null;
        }
        // Measuring and laying out by hand makes the RecyclerView create the child views that
        // getChildAt reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() > 0 ? list.getChildAt(0) : null;
    }

    /**
     * Searches each fragment's view tree for a RecyclerView with at least one item, then lays it
     * out at 1080 by 1920 and returns it. It returns null while there is none, for waitUntil.
     */
    private static ViewGroup rows(HousePathEditActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View root = f.getView();
            RecyclerView grid = root == null ? null : findGrid(root);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 1) {
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 1080, 1920);
                return grid;
            }
        }
        return null;
    }

    /**
     * A depth-first search that returns the first RecyclerView in child order, counting the view
     * itself.
     */
    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
