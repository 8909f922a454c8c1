/*
 * Cycles a list of TextViews with a vertical slide. autoScrollTask, while ads holds more than one
 * entry, calls slideAds and re-posts itself on handler every intervalMillis. slideAds moves the
 * view at currentIndex up and out while the next view in adViews slides up from below, wrapping
 * from the last view back to the first. currentIndex is the only state carried from one tick to
 * the next.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.model.ad;

import java.util.ArrayList;
import java.util.List;

public class AdRelativeLayout extends RelativeLayout {
    private List<ad> ads;
    private List<ad> adBuffer = new ArrayList<>();
    private int currentIndex = 0;
    private int intervalMillis = 3000; // 自动切换间隔，默认3秒
    private Handler handler = new Handler();
    private List<TextView> adViews = new ArrayList<>();
    private Context context;

    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // ads must be set before this runs; with one entry or none the task neither slides nor
            // re-posts, so the cycle stops.
            if (ads.size() > 1) {
                slideAds();
                handler.postDelayed(this, intervalMillis);
            }
        }
    };

    public AdRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public AdRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void slideAds() {
        // 获取当前TextView和下一个TextView
        int nextIndex = currentIndex + 1;
        // True when currentIndex is the last position in adViews. For example, with 3 views, index
        // 2 > 1 slides view 2 out and view 0 in and then resets to 0, while index 1 slides view 1
        // out and view 2 in and moves to 2. adViews must not be empty here.
        if (currentIndex > adViews.size() - 2) {
            // 如果已经到列表尾部，继续向上滑动
            adViews.get(adViews.size() - 1).startAnimation(
                    createSlideOutAnimation());
            adViews.get(0).startAnimation(createSlideInAnimation());
            currentIndex = 0; // 重置索引
        } else {
            // 切换到下一个
            adViews.get(currentIndex).startAnimation(createSlideOutAnimation());
            adViews.get(nextIndex).startAnimation(createSlideInAnimation());
            currentIndex++;
        }
    }

    private Animation createSlideOutAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(300);
        // FillAfter keeps the view shifted one height up once the 300 ms run ends, so it stays out
        // of place until it next slides in.
        animation.setFillAfter(true);
        return animation;
    }

    private Animation createSlideInAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }
}
