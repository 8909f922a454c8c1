/*
 * One ImageView shows the banner at index current. initViewPager sets the list and shows the first
 * banner, and startAdTimer posts a Runnable on the view's handler that advances current every
 * interval. stopADTimer halts that chain. The click handler reads the same current, so a tap opens
 * whichever banner is on screen.
 */
package com.syvero.merchantcenter.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.store.model.response.BannerItemVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Advertising banner of the merchant center: shows its banners one at a time, turning to the next
 * every few seconds while the ad timer runs; a tap opens the banner's page.
 */
public class BannerLayout extends FrameLayout {
    /**
     * Milliseconds between turns.
     */
    private static final long TURN_INTERVAL = 3000;

    private final ImageView imageView;
    private List<BannerItemVo> banners = new ArrayList<>();
    private int current;
    private boolean timerRunning;

    /**
     * The Runnable reposts itself after each turn. The timerRunning check ends a run that was
     * already queued, and fewer than two banners ends the chain until startAdTimer is called
     * again.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!timerRunning || banners.size() < 2) {
                return;
            }
            // The index wraps around, e.g. with 3 banners and current 2, (2 + 1) % 3 = 0.
            show((current + 1) % banners.size());
            postDelayed(this, TURN_INTERVAL);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an empty list, and against a current left over from an earlier,
                // longer list.
                if (current < banners.size()) {
                    BannerItemVo item = banners.get(current);
                    BrowserOpener.createBuilder(getContext()).setTitle(item.title).open(item.navigateUrl);
                }
            }
        });
    }

    public void initViewPager(List<BannerItemVo> banners) {
        // A null list becomes empty; current is not reset, which the click guard covers.
        this.banners = banners != null ? banners : new ArrayList<BannerItemVo>();
        if (!this.banners.isEmpty()) {
            show(0);
        }
    }

    private void show(int index) {
        current = index;
        ImageEngine.loadInto(banners.get(index).imageUrl, imageView, 0);
    }

    public void startAdTimer() {
        // Removing first keeps repeated starts from queuing two chains that would turn twice as
        // fast.
        removeCallbacks(turn);
        timerRunning = true;
        postDelayed(turn, TURN_INTERVAL);
    }

    public void stopADTimer() {
        timerRunning = false;
        removeCallbacks(turn);
    }
}
