package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Container of the red packet banner on the search screens' layouts; the screens only look it up.
 */
public class RedPacketAllView extends RelativeLayout {

    public RedPacketAllView(Context context) {
        super(context);
    }

    public RedPacketAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
