package com.syvero.house.publish.post.v.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The sliding panel of the house location page that holds the address form over the map.
 */
public class PublishHouseSlideView extends FrameLayout {

    public PublishHouseSlideView(Context context) {
        super(context);
    }

    public PublishHouseSlideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
