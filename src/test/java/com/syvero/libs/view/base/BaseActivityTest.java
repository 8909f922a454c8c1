/*
 * Checks that BaseActivity reports its context as destroyed once the system destroys it, even
 * though finish was never called.
 */
package com.syvero.libs.view.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The presenter host's destroyed state, which presenters read before they touch the screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * A concrete page for BaseActivity whose initialize does nothing, so only the base class's own
     * state is tested.
     */
    public static class Page extends BaseActivity {
        @Override
        public void initialize(Bundle savedInstanceState) {
        }
    }

    @Test
    public void aPageTheSystemDestroysWithoutFinishingCountsAsDestroyed() {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        assertFalse(controller.get().isContextDestroyed());
        // The lifecycle is driven down to destroy without finish(), as when the system reclaims a
        // page.
        controller.pause().stop().destroy();
        assertTrue(controller.get().isContextDestroyed());
    }
}
