/*
 * Adds to a standard video player view its own layout, a hidden fullscreen button and two back
 * buttons. Each click first runs the superclass handler, and then this class adds a thumbnail
 * branch with a wifi check before playing. Either back button, and the overridden a(), finish the
 * hosting activity. The Context passed to a constructor is kept so the player can close that
 * Activity.
 */
package com.syvero.hotel.common.videoplay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.hotel.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import com.syvero.hy.utils.NetworkUtils2;
import unnamed.VideoUserAction;

public class SyveroVideoPlayer extends JCVideoPlayerStandard {

    protected static VideoUserAction sharedState;

    public ImageView backButton;

    public ProgressBar bottomProgress;

    public ProgressBar loadingProgress;

    public TextView titleText;

    public ImageView backTinyButton;

    /**
     * Kept from the constructor only so finishHostActivity can reach the screen that holds the
     * player.
     */
    private Context hostContext;

    public SyveroVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
    }

    public SyveroVideoPlayer(Context context) {
        super(context);
        this.hostContext = context;
    }

    /**
     * After the superclass setup, looks up the views of tj_layout_standard and makes this view the
     * click listener of both back buttons, so their clicks reach onClick.
     */
    @Override
    public void a(Context context) {
        super.a(context);

        findViewById(R.id.fullscreen).setVisibility(View.GONE);
        bottomProgress = (ProgressBar) findViewById(R.id.bottom_progress);
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        loadingProgress = (ProgressBar) findViewById(R.id.loading);
        backTinyButton = (ImageView) findViewById(R.id.back_tiny);

        backButton.setOnClickListener(this);
        backTinyButton.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.tj_layout_standard;
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first for every click, and the branches below run after it.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.thumb) {
            // When s is empty, a no_url toast is shown and nothing starts.
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            } else if (o == 0) {
                // Playback starts at once when s starts with "file", when wifi is connected, or
                // when l is true; otherwise t() is called and the method returns without playing.
                if (!s.startsWith("file") && !NetworkUtils2.isWifiConnected(getContext()) && !l) {
                    t();
                    return;
                }
                startPlaying();
            } else if (o == 6) {
                y();
            }
        } else if (i == R.id.surface_container) {
            if (sharedState != null && r()) {
            }

            N();
        } else if (i == R.id.back) {
            // Both back ids do the same thing: o() and then finish the host.
            o();
            finishHostActivity();
        } else if (i == R.id.back_tiny) {
            o();
            finishHostActivity();
        }
    }

    /**
     * Reached only from the thumbnail branch when o is 0 and the wifi condition passes.
     */
    private void startPlaying() {
        a(101);
        b();
        N();
    }

    /**
     * Runs the superclass behaviour and then also closes the host activity.
     */
    @Override
    public void a() {
        super.a();
        finishHostActivity();
    }

    /**
     * Does nothing when the context is not an Activity.
     */
    private void finishHostActivity() {
        if (hostContext instanceof Activity) {
            ((Activity) hostContext).finish();
        }
    }
}
