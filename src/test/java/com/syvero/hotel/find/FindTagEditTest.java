/*
 * Tests the delete key in the tag editor's input box, which sits in the selected-tags FlowLayout
 * after the picked tags. A fresh stub server is started for each test, and its user-tags endpoint
 * answers with an empty JSON object. The activity is opened with one preset tag and editing
 * allowed. The test types one letter, sends two delete presses as down/up key pairs, and counts
 * the layout's children after each press, so clearing the letter and removing the tag are told
 * apart.
 */
package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.hotel.common.widget.FlowLayout.FlowLayout;
import com.syvero.hotel.find.m.model.ArticleTag;
import com.syvero.hotel.find.v.activity.FindTagEditActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** The tag picker's input box: delete pressed on its last typed letter takes the letter, not the picked tag before it. */
@RunWith(RobolectricTestRunner.class)
public class FindTagEditTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A new empty Store is enough, because this test neither seeds nor reads back any data.
        server = StubServer.start(0, new Store());
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
        // Registering this route gives the page's user-tags request a reply with no tags, so only
        // the tag passed in the intent is shown.
        server.route("/bingo/app/discovery/manage/getusertags", call -> new JsonObject());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void deletingTheLastTypedLetterKeepsThePickedTags() throws Exception {
        ArrayList<ArticleTag> tags = new ArrayList<>();
        tags.add(new ArticleTag("竹林"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindTagEditActivity.class)
                .putExtra("base_in_data", tags).putExtra("allowEdit", true);
        ActivityController<FindTagEditActivity> controller = Robolectric.buildActivity(FindTagEditActivity.class, intent).setup();
        try {
            FindTagEditActivity activity = controller.get();
            // Two children means the one picked tag plus the input box, so the wait ends once both
            // have been laid out.
            waitUntil(() -> activity.findViewById(R.id.selected_tag_layout) != null
                    && ((FlowLayout) activity.findViewById(R.id.selected_tag_layout)).getChildCount() == 2);
            FlowLayout selected = activity.findViewById(R.id.selected_tag_layout);
            // Index 1 is the box, after the single tag at index 0.
            EditText input = (EditText) selected.getChildAt(1);
            input.setText("a");
            // The cursor is put after the letter so that delete has a character before it to
            // remove.
            input.setSelection(1);
            // Both the down and the up event are sent, as a real key press would send them.
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            assertEquals("", input.getText().toString());
            // The count is still 2 after the first press, which shows the picked tag survived it.
            assertEquals(2, selected.getChildCount());
            // Pressed again on the empty box, delete takes the picked tag.
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            assertEquals(1, selected.getChildCount());
        } finally {
            // Tearing the activity down in finally runs even when an assertion fails, before the
            // server is stopped in @After.
            controller.pause().stop().destroy();
        }
    }
}
