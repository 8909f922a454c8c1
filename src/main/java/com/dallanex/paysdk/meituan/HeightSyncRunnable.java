/*
 * Copies a RelativeLayout's current height into a LayoutParams height field. Only the field
 * changes; nothing here reapplies the params or requests layout, so the new height shows on the
 * next layout pass that uses them.
 */
package com.dallanex.paysdk.meituan;

import android.widget.RelativeLayout;

final class HeightSyncRunnable implements Runnable {

    final BaseInputView page;
    final RelativeLayout.LayoutParams layoutParams;
    final RelativeLayout relativeLayout;

    HeightSyncRunnable(BaseInputView page, RelativeLayout.LayoutParams layoutParams, RelativeLayout relativeLayout) {
        this.page = page;
        this.layoutParams = layoutParams;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public final void run() {
        layoutParams.height = relativeLayout.getHeight();
    }
}
