/*
 * Builds a black full-screen player in code for the recorded video, with a two-button bar along
 * the bottom. The model is read once in onCreate and shared by the click handlers and the playback
 * setup. Playback starts as soon as the views exist and pauses whenever the screen pauses.
 */
package com.syvero.hotel.common.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import unnamed.EventBusHelper;

/**
 * Plays the video just recorded. "重拍" goes back to the camera; "使用视频" hands the model (under "KEY_CAMERA_BUNDLE")
 * to whoever opened the camera as event 187, and answers 201 so the camera screen closes too.
 */
public class VideoPlayActivity extends Activity {

    /**
     * Only the use button sets a result; retake finishes without one, so the caller gets the
     * default canceled result.
     */
    public static final int RESULT_USE_VIDEO = 201;

    private OpenCameraModel model;
    private VideoView videoView;

    /**
     * The model is packed under the same key that onCreate reads; requestCode comes back with the
     * result in the caller's onActivityResult.
     */
    public static void startVideoActivityForResult(Activity from, int requestCode, OpenCameraModel model, int width, int height) {
        Intent intent = new Intent(from, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CAMERA_BUNDLE", model);
        intent.putExtras(bundle);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras or no model there is nothing to play, so the screen closes before
        // building any view, and the return stops the rest from running with a null model.
        model = getIntent().getExtras() == null ? null : (OpenCameraModel) getIntent().getExtras().getSerializable("KEY_CAMERA_BUNDLE");
        if (model == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(this);
        TextView retake = button("重拍");
        TextView use = button("使用视频");
        // A zero width with weight 1 on both buttons splits the bar into two equal halves.
        bar.addView(retake, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(use, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putSerializable("KEY_CAMERA_BUNDLE", model);
                // The event carries the model before setResult and finish close this screen.
                EventBusHelper.post(187, data);
                setResult(RESULT_USE_VIDEO);
                finish();
            }
        });
        videoView.setVideoPath(model.getVideoFileUrl());
        videoView.start();
    }

    private TextView button(String text) {
        TextView view = new TextView(this);
        // Converts 16 dp to pixels: at density 2.0 that is 32 px, and the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        return view;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView stays null when onCreate closed the screen early, so this check keeps pause
        // off a missing view.
        if (videoView != null) {
            videoView.pause();
        }
    }
}
