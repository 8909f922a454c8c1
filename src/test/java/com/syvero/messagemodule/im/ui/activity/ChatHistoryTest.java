package com.syvero.messagemodule.im.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;

import ctrip.foundation.FoundationContextHolder;
import im.account.UserInfoLoader;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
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

/** The native chat with a guest loads the conversation's history from stubs/server and draws its text messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {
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
    public void theConversationHistoryIsShown() throws Exception {
        Store.User landlord = store.addUser("13800000061", "secret1");
        Store.User guest = store.addUser("13800000062", "secret1");
        long conversationId = store.conversationBetween(guest, landlord).id;
        // Text is sent as a custom message (5): a text attachment (messageType 0) from the guest (1) or merchant (0) side.
        store.addChatMessage(conversationId, guest, landlord, 5, "{\"messageType\":0,\"targetType\":1,\"text\":\"请问可以提前入住吗\"}");
        store.addChatMessage(conversationId, landlord, guest, 5, "{\"messageType\":0,\"targetType\":0,\"text\":\"可以，中午后就能入住\"}");
        // The merchant side's chat, as the merchant home sets it.
        MessageActivity chat = open(landlord, guest, conversationId, 1);
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // Both messages are drawn as text rows, the guest's with its portrait on the left.
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && row.findViewById(R.id.message) != null) {
                rows.put(((TextView) row.findViewById(R.id.message)).getText().toString(), row);
            }
        }
        assertTrue(rows.keySet().toString(), rows.containsKey("可以，中午后就能入住") && rows.containsKey("请问可以提前入住吗"));
        assertEquals(View.VISIBLE, rows.get("请问可以提前入住吗").findViewById(R.id.portraitLeft).getVisibility());
    }

    /** A guest's voice message shows its length in the merchant's chat; a tap plays it and marks it played on the server. */
    @Test
    public void aVoiceMessageIsShownAndMarkedPlayed() throws Exception {
        Store.User landlord = store.addUser("13800000063", "secret1");
        Store.User guest = store.addUser("13800000064", "secret1");
        long conversationId = store.conversationBetween(guest, landlord).id;
        Store.ChatMessage voice = store.addChatMessage(conversationId, guest, landlord, 5,
                "{\"messageType\":23,\"targetType\":1,\"duration\":12,\"voiceUrl\":\"" + server.baseUrl() + "/v/1.amr\"}");
        View row = row(open(landlord, guest, conversationId, 1), R.id.im_voice_panel);
        assertEquals("12′′", ((TextView) row.findViewById(R.id.im_voice_duration)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.im_voice_unread).getVisibility());
        row.findViewById(R.id.im_voice_panel).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.im_voice_unread).getVisibility());
        waitUntil(() -> voice.read);
        assertTrue(voice.content, voice.content.contains("\"play\":true"));
    }

    /** The guest rates the merchant's smart reply as solved (msgLike), once: the other answer then sends nothing. */
    @Test
    public void aSmartReplyIsRatedOnce() throws Exception {
        Store.User landlord = store.addUser("13800000065", "secret1");
        Store.User guest = store.addUser("13800000066", "secret1");
        long conversationId = store.conversationBetween(guest, landlord).id;
        Store.ChatMessage reply = store.addChatMessage(conversationId, landlord, guest, 5,
                "{\"messageType\":14,\"targetType\":0,\"text\":\"下午两点后入住\"}");
        View row = row(open(guest, landlord, conversationId, 0), R.id.im_message_intel_yes_panel);
        assertEquals("下午两点后入住", ((TextView) row.findViewById(R.id.message)).getText().toString());
        row.findViewById(R.id.im_message_intel_yes_panel).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("感谢您的反馈,我们会继续努力", ShadowToast.getTextOfLatestToast());
        assertTrue(reply.content, reply.content.contains("\"rate\":1"));
        // Rated: the other answer sends nothing (the server would refuse it with a toast).
        row.findViewById(R.id.im_message_intel_no_panel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("感谢您的反馈,我们会继续努力", ShadowToast.getTextOfLatestToast());
    }

    /** The landlord's own smart reply in his chat offers no solved/unsolved answers; those are the guest's. */
    @Test
    public void theLandlordsOwnSmartReplyShowsNoRating() throws Exception {
        Store.User landlord = store.addUser("13800000067", "secret1");
        Store.User guest = store.addUser("13800000068", "secret1");
        long conversationId = store.conversationBetween(guest, landlord).id;
        store.addChatMessage(conversationId, landlord, guest, 5, "{\"messageType\":14,\"targetType\":0,\"text\":\"可以停车\"}");
        View row = row(open(landlord, guest, conversationId, 1), R.id.im_message_intel_yes_panel);
        assertEquals("可以停车", ((TextView) row.findViewById(R.id.message)).getText().toString());
        assertFalse(row.findViewById(R.id.im_message_intel_yes_panel).isShown());
        assertFalse(row.findViewById(R.id.im_message_intel_no_panel).isShown());
    }

    /** The common-questions card's 换一换 shows the unit's next questions, then the first ones again. */
    @Test
    public void theQuestionsCardRefreshesToTheNextQuestionsThenWraps() throws Exception {
        Store.User landlord = store.addUser("13800000069", "secret1");
        Store.User guest = store.addUser("13800000070", "secret1");
        Store.Conversation c = store.conversationBetween(guest, landlord);
        c.unitId = store.addUnit("湖景房", 300f).unitId;
        List<String[]> questions = new ArrayList<>();
        StringBuilder shown = new StringBuilder();
        for (int qid = 1; qid <= 7; qid++) {
            questions.add(new String[]{String.valueOf(qid), "问题" + qid});
            if (qid <= 5) {
                shown.append(qid > 1 ? "," : "").append("{\"qid\":").append(qid).append(",\"text\":\"问题").append(qid).append("\"}");
            }
        }
        store.commonQuestions.put(c.unitId, questions);
        store.addChatMessage(c.id, landlord, guest, 5, "{\"messageType\":21,\"targetType\":0,\"text\":\"您可能想问\",\"questionList\":[" + shown + "]}");
        View row = row(open(guest, landlord, c.id, 0), R.id.im_questions_panel);
        LinearLayout panel = row.findViewById(R.id.im_questions_panel);
        assertEquals(5, panel.getChildCount());
        row.findViewById(R.id.im_question_operate_panel).performClick();
        waitUntil(() -> panel.getChildCount() == 2);
        assertEquals("问题6", ((TextView) panel.getChildAt(0)).getText().toString());
        assertEquals("问题7", ((TextView) panel.getChildAt(1)).getText().toString());
        row.findViewById(R.id.im_question_operate_panel).performClick();
        waitUntil(() -> panel.getChildCount() == 5);
        assertEquals("问题1", ((TextView) panel.getChildAt(0)).getText().toString());
    }

    /** A refresh for a unit with no stored questions brings none, and the card keeps those it shows. */
    @Test
    public void aRefreshWithNoQuestionsKeepsTheCard() throws Exception {
        Store.User landlord = store.addUser("13800000071", "secret1");
        Store.User guest = store.addUser("13800000072", "secret1");
        long conversationId = store.conversationBetween(guest, landlord).id;
        store.addChatMessage(conversationId, landlord, guest, 5,
                "{\"messageType\":21,\"targetType\":0,\"text\":\"您可能想问\",\"questionList\":[{\"qid\":3,\"text\":\"可以带宠物吗\"}]}");
        View row = row(open(guest, landlord, conversationId, 0), R.id.im_questions_panel);
        LinearLayout panel = row.findViewById(R.id.im_questions_panel);
        row.findViewById(R.id.im_question_operate_panel).performClick();
        // Time for the (empty) reply to come back.
        waitUntil(Duration.ofSeconds(2), () -> false);
        assertEquals(1, panel.getChildCount());
        assertEquals("可以带宠物吗", ((TextView) panel.getChildAt(0)).getText().toString());
    }

    /** Guest chat on a house: the APP panel's quick operations join the tag row, here a red packet for the stay. */
    @Test
    public void theGuestsChatOnAHouseOffersItsRedPacket() throws Exception {
        Store.User landlord = store.addUser("13800000073", "secret1");
        Store.User guest = store.addUser("13800000074", "secret1");
        Store.Conversation c = store.conversationBetween(guest, landlord);
        c.unitId = store.addUnit("山景房", 260f).unitId;
        c.checkinDate = "2031-05-01";
        c.checkoutDate = "2031-05-03";
        store.addRedPacket(guest, 20f, "立减20", LocalDate.of(2031, 4, 1), LocalDate.of(2031, 6, 1));
        store.addChatMessage(c.id, landlord, guest, 5, "{\"messageType\":0,\"targetType\":0,\"text\":\"欢迎入住\"}");
        MessageActivity chat = open(guest, landlord, c.id, 0);
        LinearLayout tags = chat.findViewById(R.id.im_tags_container);
        waitUntil(() -> tags.getChildCount() == 2);
        assertEquals("评价房东", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("领红包", ((TextView) tags.getChildAt(1)).getText().toString());
    }

    /** Opens the chat of me with other, on the merchant (1) or guest (0) side, once its first row is drawn. */
    private static MessageActivity open(Store.User me, Store.User other, long conversationId, int side) throws Exception {
        SyveRoApplication.getInstance().setUser(new user(me.userID, store.login(me)));
        UserInfoLoader.getInstance().setState(side);
        UserInfo info = new UserInfo();
        info.setUserID(me.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("EXTRA_ACCOUNT", String.valueOf(other.userID))
                .putExtra("EXTRA_CONVERSATION_ID", conversationId);
        // The framework context the SDK start (BaseLibInit) sets; the chat's draft store reads it.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // The list is the chat fragment's, which the chat adds once the conversation's replies are in; its top row is a
        // loading row until the ask for older messages has its (empty) answer, which redraws the rows.
        waitUntil(() -> chat.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) chat.findViewById(R.id.recyclerView)).getChildCount() >= 1
                && ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter().getItemViewType(0) != MessageAdapter.TYPE_LOADING);
        return chat;
    }

    /** The drawn row holding a view of id. */
    private static View row(MessageActivity chat, int id) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + id);
    }

    @After
    public void backToTheGuestSide() {
        UserInfoLoader.getInstance().setState(0);
    }
}
