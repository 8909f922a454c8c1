/*
 * An AppBarLayout behavior that, when built from a Context and attributes, creates its own
 * OverScroller and sets it by reflection into the field named scroller on an ancestor class.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import android.util.AttributeSet;
import android.widget.OverScroller;

import com.syvero.flash.core.runtime.FlashChange;

import java.lang.reflect.Field;

/**
 * Android O 修复回弹失效问题
 */

public class FixBounceV26Behavior extends AppBarLayout.Behavior {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8806430902419548742L;
    private OverScroller scroller;

    /**
     * This constructor skips the injection, so an instance built this way keeps the inherited
     * scroller.
     */
    public FixBounceV26Behavior() {
        super();
    }

    public FixBounceV26Behavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectScroller(context);
    }

    /**
     * The null check makes repeat calls a no-op. The lookup climbs three superclasses from the
     * runtime class, so a subclass of this behavior would shift the search by one level. Any
     * reflection failure is swallowed and leaves the inherited field as it was.
     */
    private void injectScroller(Context context) {
        if (scroller != null) {
            return;
        }
        scroller = new OverScroller(context);
        try {
            // 替换父类中的 scroller 引用
            Field headerScroller = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
            headerScroller.setAccessible(true);
            headerScroller.set(FixBounceV26Behavior.this, scroller);
        } catch (Exception e) {
        }
    }
}
