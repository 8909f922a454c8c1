/*
 * Calls setComment twice on one CircleImageLayout, first with three CommentView objects and then
 * with two. It checks that the child count equals the second list's size, so the avatars from the
 * first call must be removed rather than kept alongside the new ones.
 */
package com.syvero.hotel.common.widget;

import static org.junit.Assert.assertEquals;

import com.syvero.hotel.model.CommentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CircleImageLayoutTest {

    /** Binding a second comment list shows only the avatars of that list. */
    @Test
    public void secondSetCommentReplacesAvatars() {
        CircleImageLayout layout = new CircleImageLayout(RuntimeEnvironment.getApplication());
        layout.setComment(Arrays.asList(new CommentView(), new CommentView(), new CommentView()));
        layout.setComment(Arrays.asList(new CommentView(), new CommentView()));

        assertEquals(2, layout.getChildCount());
    }
}
