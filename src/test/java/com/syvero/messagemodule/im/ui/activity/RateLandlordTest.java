/*
 * Opens the guest-side chat with a landlord, taps the first tag in the tag row, which is expected
 * to read 评价房东, and fills in the rating dialog it opens. The test picks the fifth score choice,
 * types a comment and submits, then passes once the stub store has recorded score 5 and the
 * comment on the conversation. The test holds no reference to the dialog, so it searches the
 * fragment managers for it by tag.
 */
package com.syvero.messagemodule.im.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;

import ctrip.foundation.FoundationContextHolder;
import im.account.UserInfoLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A guest rates the landlord from the chat's tag row ("评价房东"): the dialog's score and words reach the server. */
@RunWith(RobolectricTestRunner.class)
public class RateLandlordTest {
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
    public void theTagOpensTheRatingAndTheScoreIsStored() throws Exception {
        Store.User landlord = store.addUser("13800000121", "secret1");
        landlord.shiftUser = 1;
        Store.User guest = store.addUser("13800000122", "secret1");
        Store.Conversation c = store.conversationBetween(guest, landlord);
        // The guest side's chat.
        UserInfoLoader.getInstance().setState(0);
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The landlord's id goes in as the account, and the conversation id ties the chat to the
        // conversation whose comment fields are checked at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("EXTRA_ACCOUNT", String.valueOf(landlord.userID)).putExtra("EXTRA_CONVERSATION_ID", c.id);
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();

        // The tag container can be absent while the chat is still building its views, so the null
        // check comes first and guards the cast.
        waitUntil(() -> chat.findViewById(R.id.im_tags_container) != null
                && ((LinearLayout) chat.findViewById(R.id.im_tags_container)).getChildCount() > 0);
        TextView rate = (TextView) ((LinearLayout) chat.findViewById(R.id.im_tags_container)).getChildAt(0);
        assertEquals("评价房东", rate.getText().toString());
        rate.performClick();
        // Both the fragment and its view must exist before its buttons can be clicked; dialog is
        // looked up again on each poll.
        waitUntil(() -> dialog(chat) != null && dialog(chat).getView() != null);
        DialogFragment rating = dialog(chat);
        rating.getView().findViewById(R.id.comment_5).performClick();
        ((EditText) rating.getView().findViewById(R.id.et_comment_report)).setText("回复很及时");
        rating.getView().findViewById(R.id.comment_submit).performClick();
        // The store sets commentScore when the submission reaches it, so it stays null until then.
        waitUntil(() -> c.commentScore != null);
        assertEquals(Integer.valueOf(5), c.commentScore);
        assertEquals("回复很及时", c.commentContent);
    }

    /**
     * Returns the first DialogFragment tagged imcommentdialog. For each fragment it checks the
     * child manager first, then the manager that holds the fragment itself, which for a top-level
     * fragment is the activity's. It returns null when none is found, which keeps the wait above
     * polling.
     */
    private static DialogFragment dialog(MessageActivity chat) {
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            Fragment d = f.getChildFragmentManager().findFragmentByTag("imcommentdialog");
            if (d == null && f.getFragmentManager() != null) {
                d = f.getFragmentManager().findFragmentByTag("imcommentdialog");
            }
            if (d instanceof DialogFragment) {
                return (DialogFragment) d;
            }
        }
        return null;
    }
}
