/*
 * A VideoView subclass that adds no behaviour of its own and forwards each of the three standard
 * view constructors to VideoView, so it can be inflated from XML layouts or created in code.
 */
package com.syvero.hotel.common.camera.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class BasicVideoView extends VideoView {


    public static final long serialVersionUID = 4595180035331067282L;

    public BasicVideoView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public BasicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicVideoView(Context context) {
        super(context);
    }

}
