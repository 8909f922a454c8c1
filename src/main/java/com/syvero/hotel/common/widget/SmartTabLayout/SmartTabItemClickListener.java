package com.syvero.hotel.common.widget.SmartTabLayout;

import android.view.View;

/** A tab of a {@link SmartTabLayout} was clicked: its position and its view. */
public interface SmartTabItemClickListener {
    void onSmartTabItemClick(int position, View tab);
}
