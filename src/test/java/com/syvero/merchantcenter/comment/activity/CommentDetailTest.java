/*
 * Exercises the review detail page against a stub server shared by the class. Each test builds a
 * merchant hosting a unit, a guest with a past stay and a review of it, and logs the merchant in.
 * It then opens the page by review id and waits for the load. From there it replies and rates,
 * checks the stored result and reopens the page, and covers a reply that is too short, the back
 * key with unsaved text, and blocking a low-rated guest. Every test uses its own merchant mobile
 * because the store is shared.
 */
package com.syvero.merchantcenter.comment.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.libs.view.dialog.ConfirmDialogOrangeButton;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.widget.PullBlackReasonDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.foundation.FoundationContextHolder;

import java.time.LocalDate;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** A guest's review opened by id (getcommentdetails on PMS), the landlord's reply and rating (replycomments). */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailTest {
    /**
     * Held for the whole class; each test adds its own users, unit and review to it.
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

    /** A merchant's unit with a guest's stay and review of it; the review page opened on it, loaded. */
    private static CommentDetailActivity openReview(String mobile, Store.Review[] made) throws InterruptedException {
        Store.User merchant = store.addUser(mobile, "secret1");
        merchant.shiftUser = 1;
        Store.Unit unit = store.addUnit("湖畔小屋", 300);
        store.host(merchant, unit);
        // The guest's mobile is derived from the merchant's, e.g. 13800000151 becomes 13900000151,
        // so each test gets a distinct guest too.
        Store.User guest = store.addUser(mobile.replaceFirst("138", "139"), "secret1");
        guest.nickName = "小周";
        // The stay runs from three days ago to two days ago, and the review is dated on its first
        // day.
        String day = LocalDate.now().minusDays(3).toString();
        store.addOrder(guest, unit, day, LocalDate.now().minusDays(2).toString(), 1, 1).status = 6;
        // The created review goes out through made[0], so a test can later read what the server
        // stored on it.
        made[0] = store.addReview(guest, unit, day, 4, "房间干净，房东热情，下次还来。");
        // Logs the merchant in by setting the app user with the merchant's id and what store.login
        // returns for them.
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra(CommentDetailActivity.EXTRA_COMMENT_ID, made[0].id);
        CommentDetailActivity page = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        TextView house = page.findViewById(R.id.pms_center_activity_comment_detail_tv_house_name);
        // The detail arrives asynchronously, so the unit name is awaited before the content is
        // checked.
        waitUntil(() -> "湖畔小屋".equals(house.getText().toString()));
        assertEquals("房间干净，房东热情，下次还来。", page.commentContentText.getText().toString());
        return page;
    }

    @Test
    public void theReplyAndRatingAreStoredAndShownWhenTheReviewOpensAgain() throws Exception {
        Store.Review[] review = new Store.Review[1];
        CommentDetailActivity page = openReview("13800000151", review);
        ((EditText) page.findViewById(R.id.pms_center_etReplyContent)).setText("谢谢您的入住，期待您再次光临！");
        ((RatingBar) page.findViewById(R.id.pms_center_activity_comment_rating_bar)).setRating(5);
        page.findViewById(R.id.pms_center_btn_comment_submit).performClick();
        // The page finishing is the sign the reply request completed.
        waitUntil(page::isFinishing);

        // Read straight from the store's review to prove the server received the reply and the
        // rating.
        assertEquals("谢谢您的入住，期待您再次光临！", review[0].reply);
        assertEquals(5, review[0].merchantScore);
        Intent again = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra(CommentDetailActivity.EXTRA_COMMENT_ID, review[0].id);
        // A fresh page loads the review again; the stored reply now shows in the text that
        // otherwise holds the empty-reply reason.
        CommentDetailActivity reopened = Robolectric.buildActivity(CommentDetailActivity.class, again).setup().get();
        waitUntil(() -> "谢谢您的入住，期待您再次光临！".equals(reopened.replyEmptyReasonText.getText().toString()));
        assertEquals("谢谢您的入住，期待您再次光临！", reopened.replyEmptyReasonText.getText().toString());
    }

    @Test
    public void aReplyUnderTenCharactersIsNotSent() throws Exception {
        Store.Review[] review = new Store.Review[1];
        CommentDetailActivity page = openReview("13800000152", review);
        ((EditText) page.findViewById(R.id.pms_center_etReplyContent)).setText("谢谢");
        ((RatingBar) page.findViewById(R.id.pms_center_activity_comment_rating_bar)).setRating(5);
        // A two-character reply is refused before any request, so the toast and the untouched
        // store are checked without waiting.
        page.findViewById(R.id.pms_center_btn_comment_submit).performClick();

        assertEquals(page.getString(R.string.msg_comment_reply_min_error), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(review[0].reply);
    }

    @Test
    public void theBackKeyWithAnUnsavedReplyAsksToSaveAndKeepsThePageOpen() throws Exception {
        Store.Review[] review = new Store.Review[1];
        CommentDetailActivity page = openReview("13800000154", review);
        ((EditText) page.findViewById(R.id.pms_center_etReplyContent)).setText("谢谢您的入住，期待您再次光临！");
        // Both the down and the up event are sent, since back handling acts on the full key press.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling commits the confirm dialog fragment before the fragments are scanned.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.isFinishing());
        boolean asked = false;
        // Any ConfirmDialogOrangeButton among the page's fragments counts as the save prompt.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            asked |= fragment instanceof ConfirmDialogOrangeButton;
        }
        assertTrue(asked);
    }

    @Test
    public void aLowRatedGuestIsBlockedForTheReasonChosen() throws Exception {
        Store.Review[] review = new Store.Review[1];
        // The foundation context is saved here and restored after the checks.
        android.content.Context before = FoundationContextHolder.getContext();
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication()); // as the start's BaseLibInit does
        CommentDetailActivity page = openReview("13800000153", review);
        // the block row leaves once the guest's block state is in (offered, not blocked, no rating yet)
        waitUntil(() -> page.pullBlackContainer.getVisibility() == View.GONE);
        // A rating of 2 counts as low and brings the block row back.
        page.ratingBar.setRating(2);
        assertEquals(View.VISIBLE, page.pullBlackContainer.getVisibility());
        page.pullBlackButton.performClick();
        // Idling commits the reason dialog fragment so the scan below finds it.
        shadowOf(Looper.getMainLooper()).idle();

        PullBlackReasonDialog dialog = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            dialog = fragment instanceof PullBlackReasonDialog ? (PullBlackReasonDialog) fragment : dialog;
        }
        RecyclerView reasons = dialog.getView().findViewById(R.id.rlv_reason);
        // Measuring and laying out the list makes it create view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 720, 1000);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> "已拉黑该房客".equals(ShadowToast.getTextOfLatestToast()));

        // Blocks are keyed by the merchant's id and then the blocked guest's id; the first reason
        // row is stored as reason 1.
        Store.GuestBlock block = store.guestBlocks.get(store.userByMobile("13800000153").userID).get(review[0].author.userID);
        assertEquals(List.of(1), block.reasons);
        FoundationContextHolder.setContext(before);
    }
}
