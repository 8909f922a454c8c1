/*
 * Draws a frame-animation spinner centered inside a small frame with a background drawable, and
 * runs the animation only while this view itself is visible. The constructor caches display
 * metrics before initView, because initView sizes everything through dip2px; start and stop can
 * also be called directly.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.tav.R;

public class LoadingView extends FrameLayout {
    private AnimationDrawable animationDrawable;
    private DisplayMetrics displayMetrics;
    private Context context;

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = context.getResources().getDisplayMetrics();
        this.context = context;
        initView();
    }

    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(dip2px(20), dip2px(20)));
        setBackgroundResource(R.drawable.tj_widget_loading_view_bg);
        ImageView animationView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(dip2px(50), dip2px(50));
        layoutParams.gravity = Gravity.CENTER;
        animationView.setLayoutParams(layoutParams);
        animationView.setImageResource(R.drawable.tj_widget_loading_animation);
        // The cast requires the image resource to be an animation-list drawable; otherwise
        // construction throws ClassCastException.
        animationDrawable = (AnimationDrawable) animationView.getDrawable();
        addView(animationView);
        if (animationDrawable.isRunning()) {
            stop();
        }
        requestLayout();
    }

    public void start(){
        animationDrawable.start();
    }

    public void stop(){
        animationDrawable.stop();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only visibility changes of this view itself toggle the animation; the null check covers
        // calls arriving before initView has assigned the drawable.
        if(changedView.equals(this) && null!=animationDrawable){
            if(visibility == View.VISIBLE){
                start();
            }else{
                stop();
            }
        }
    }

    public int dip2px(float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 15dp gives
        // 22.5, plus 0.5 is 23.
        return (int) (dip * displayMetrics.density + .5f);
    }
}
