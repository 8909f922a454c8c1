package com.dallanex.paysdk.meituan;

import android.widget.RelativeLayout;

final class HeightSyncRunnable implements Runnable {

    final GeoUtil geoUtil;
    final RelativeLayout.LayoutParams layoutParams;
    final RelativeLayout relativeLayout;

    HeightSyncRunnable(GeoUtil geoUtil, RelativeLayout.LayoutParams layoutParams, RelativeLayout relativeLayout) {
        this.geoUtil = geoUtil;
        this.layoutParams = layoutParams;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public final void run() {
        layoutParams.height = relativeLayout.getHeight();
    }
}
