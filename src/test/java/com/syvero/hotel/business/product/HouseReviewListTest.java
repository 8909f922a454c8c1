/*
 * Checks the review list reached from a house page. The review summary is written to storage, and
 * the bridge screen is opened with the house id. The bridge must then start CommentList, which
 * loads the house's reviews from a stub server shared by the class. The tests check that stored
 * data without a summary closes the bridge, that liking and unliking a review is recorded by the
 * stub, and that only the house's own reviews appear, newest first, with the landlord's reply.
 * Rows are read by building adapter views afresh, so they reflect the adapter's current data.
 */
package com.syvero.hotel.business.product;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.ctrip.router.CommentSummaryBridgeActivity;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** A house's reviews, opened from the house page's review summary, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class HouseReviewListTest {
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

    /** Opens the house's reviews as the house page (RN) does: the summary left in storage, the bridge opened with the house id. */
    private static CommentList openReviews(Store.Unit unit) {
        // The house page (RN) leaves the summary in storage and opens the bridge with the house id.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Written after the context is set just above. The summary part supplies the header's
        // totals, and the product part supplies the price and booking flag.
        CTStorage.getInstance().set("bnb", "bnb_commentlist_storage",
                "{\"commentSummary\":{\"totalCount\":2,\"overall\":4.5,\"scoreTitle\":\"超赞\"},"
                        + "\"product\":{\"roomIntro\":\"一室一厅\",\"allowBooking\":true,\"roomPrice\":299}}", -1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommentSummaryBridgeActivity.class).putExtra("houseId", unit.unitId);
        CommentSummaryBridgeActivity bridge = Robolectric.buildActivity(CommentSummaryBridgeActivity.class, open).setup().get();
        // The bridge starts CommentList during setup, so the started intent is read without
        // waiting.
        Intent next = shadowOf(bridge).getNextStartedActivity();
        assertEquals(CommentList.class.getName(), next.getComponent().getClassName());

        // Built from the bridge's own intent, so the house id reaches the list as the bridge
        // passed it.
        return Robolectric.buildActivity(CommentList.class, next).setup().get();
    }

    @Test
    public void aStoredReviewWithoutSummaryClosesTheBridge() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Only a product, with no commentSummary.
        CTStorage.getInstance().set("bnb", "bnb_commentlist_storage",
                "{\"product\":{\"roomIntro\":\"一室一厅\",\"allowBooking\":true,\"roomPrice\":299}}", -1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommentSummaryBridgeActivity.class).putExtra("houseId", 1L);
        CommentSummaryBridgeActivity bridge = Robolectric.buildActivity(CommentSummaryBridgeActivity.class, open).setup().get();
        // Checked right after setup: without a summary, the bridge finishes at once.
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void aLikedReviewCountsTheReadersLike() throws Exception {
        Store.Unit unit = store.addUnit("湖畔木屋", 199f);
        Store.User reader = store.addUser("13800000054", "secret1");
        // The review is written by a different user, so the reader likes someone else's review.
        Store.Review review = store.addReview(store.addUser("13800000053", "secret1"), unit, "2026-09-01", 5, "安静舒适");
        SyveRoApplication.getInstance().setUser(new user(reader.userID, store.login(reader)));
        CommentList reviews = openReviews(unit);
        ListView list = reviews.findViewById(R.id.lv_comment_list);
        // Three rows: the summary header, the one review and the footer.
        waitUntil(() -> list.getAdapter().getCount() == 3);

        ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(4).performClick();
        // Waits until a freshly built row shows one like.
        waitUntil(Duration.ofSeconds(30), () -> "有用 1".equals(likeText(list)));
        assertEquals("有用 1", likeText(list));
        // The stub records who liked the review.
        assertTrue(review.likedBy.contains(reader.userID));

        // A second tap takes the like back (unlike).
        ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(4).performClick();
        // Waits until the stub has dropped the like and the row no longer shows one.
        waitUntil(Duration.ofSeconds(30), () -> !review.likedBy.contains(reader.userID) && !"有用 1".equals(likeText(list)));
        assertTrue(review.likedBy.isEmpty());
    }

    private static String likeText(ListView list) {
        // Builds row 1 afresh on each call, so the text follows the adapter's current data rather
        // than a stale view.
        return ((TextView) ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(4)).getText().toString();
    }

    @Test
    public void theReviewSummaryOpensTheHousesReviewsNewestFirst() throws Exception {
        Store.Unit unit = store.addUnit("海景大床房", 299f);
        // A second house, whose review must not appear in this house's list.
        Store.Unit other = store.addUnit("山景小屋", 199f);
        Store.User first = store.addUser("13800000051", "secret1");
        Store.User second = store.addUser("13800000052", "secret1");
        store.addReview(first, unit, "2026-10-01", 4, "干净，离海近");
        // The later review carries the landlord's reply.
        store.addReview(second, unit, "2026-11-02", 5, "房东很热情").reply = "欢迎再来";
        store.addReview(second, other, "2026-11-05", 3, "有点吵");

        CommentList reviews = openReviews(unit);
        ListView list = reviews.findViewById(R.id.lv_comment_list);
        // The summary header, two reviews and the "no more" footer.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals(4, list.getAdapter().getCount());
        LinearLayout newest = (LinearLayout) list.getAdapter().getView(1, null, list);
        // The later-dated review comes first. Its first line is the reviewer's nickname, two
        // spaces, then the date.
        assertEquals(second.nickName + "  2026-11-02", ((TextView) newest.getChildAt(0)).getText().toString());
        assertEquals("房东很热情", ((TextView) newest.getChildAt(2)).getText().toString());
        // The reply is shown with the merchant-reply prefix.
        assertEquals("商户回复：欢迎再来", ((TextView) newest.getChildAt(3)).getText().toString());
        LinearLayout older = (LinearLayout) list.getAdapter().getView(2, null, list);
        assertEquals("干净，离海近", ((TextView) older.getChildAt(2)).getText().toString());
    }
}
