package com.lanvonix.mlkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The view laid over the camera preview that detection results may be drawn on. */
public class GraphicOverlay extends View {

    public GraphicOverlay(Context context) {
        super(context);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
