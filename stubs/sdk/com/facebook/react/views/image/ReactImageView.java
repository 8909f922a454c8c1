// Stand-in for React Native's image view.
package com.facebook.react.views.image;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.react.views.imagehelper.ImageSource;

/**
 * Keeps its source, fade and load listener; nothing is downloaded here.
 */
public class ReactImageView extends ImageView {
    private ImageSource mImageSource;
    private int mFadeDurationMs;
    private ControllerListener mControllerListener;

    public ReactImageView(Context context) {
        super(context);
    }

    public void setFadeDuration(int durationMs) {
        mFadeDurationMs = durationMs;
    }

    public void setControllerListener(ControllerListener controllerListener) {
        mControllerListener = controllerListener;
    }
}
