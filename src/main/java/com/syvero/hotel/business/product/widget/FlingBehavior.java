/*
 * An AppBarLayout behavior for CoordinatorLayout whose fling handling is the default
 * AppBarLayout.Behavior one, forwarded to $flashChange instead when that field is set.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.DensityUtils;

public final class FlingBehavior extends AppBarLayout.Behavior {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 3686676747399696589L;
    /**
     * Computed once in the constructor from 100 dp through DensityUtils.dip2px, and fixed for the
     * life of the behavior.
     */
    public final int flingDistance;

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingDistance = DensityUtils.dip2px(context, 100f);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/support/design/widget/CoordinatorLayout;Landroid/support/design/widget/AppBarLayout;Landroid/view/View;FFZ)Z",
                    this, coordinatorLayout, child, target, new Float(velocityX), new Float(velocityY), new Boolean(consumed));
        }
        // Returns the base behavior's result for the fling unchanged.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
