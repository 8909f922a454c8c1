package com.syvero.hotel.common.jzvd;

import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.hotel.base.BaseActivity;

/** Route videoplayer: plays the "url" extra full screen ("title" above it); back leaves the video, then the screen. */
public class JZVideoPlayerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("title");
        JZVideoPlayerStandard.startFullscreen(this, JZVideoPlayerStandard.class, url, title == null ? "" : title);
    }

    @Override
    public void onBackPressed() {
        JZVideoPlayer.backPress();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
