/*
 * Creates the behavior through its two-argument constructor with a null attribute set, then reads
 * by reflection the scroller field declared two classes above AppBarLayout.Behavior and checks it
 * has been set.
 */
package com.syvero.hotel.common.widget;

import static org.junit.Assert.assertNotNull;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FixBounceV26BehaviorTest {

    /** The behavior made as from XML installs its scroller in the header behavior it extends. */
    @Test
    public void xmlConstructorInstallsScroller() throws Exception {
        FixBounceV26Behavior behavior = new FixBounceV26Behavior(RuntimeEnvironment.getApplication(), null);
        // getDeclaredField only sees fields the class itself declares, so the lookup walks up two
        // superclasses to the class that holds scroller.
        Field scroller = AppBarLayout.Behavior.class.getSuperclass().getSuperclass().getDeclaredField("scroller");
        scroller.setAccessible(true);

        assertNotNull(scroller.get(behavior));
    }
}
