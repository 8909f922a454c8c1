/*
 * Image view that runs a frame animation only while its window is visible: the animation starts
 * when the window becomes visible and stops otherwise.
 */
package com.library.project.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import unnamed.R;

public class LoadingView extends AppCompatImageView {

    private AnimationDrawable animation;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setImageResource(R.drawable.tj_widget_progress_anim_syvero);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        try {
            // Read again on every change so a replaced drawable is still handled; a null or
            // non-animation drawable throws, and the exception is caught and printed.
            animation = (AnimationDrawable) getDrawable();
            if (visibility == VISIBLE) {
                if (!animation.isRunning()) {
                    animation.start();
                }
            } else if (animation.isRunning()) {
                animation.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
