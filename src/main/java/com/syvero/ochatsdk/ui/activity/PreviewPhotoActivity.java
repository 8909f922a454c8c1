/*
 * Shows a full-screen photo preview that animates in from, and back to, the on-screen position
 * described by the Info passed in the intent. A path starting with "http" is loaded through
 * ImageLoader with a placeholder. Any other path is decoded from a file into a bitmap that this
 * activity holds and recycles on destroy. Tapping the photo or pressing back fades the background
 * out while the photo animates back, and the activity finishes only when that animation completes.
 */
package com.syvero.ochatsdk.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.messagemodule.im.ui.widget.photo.PhotoView;
import com.syvero.project.BaseActivity;

import unnamed.ImageLoader;
import unnamed.R;
import com.syvero.messagemodule.im.ui.widget.photo.Info;

@NBSInstrumented
public class PreviewPhotoActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    private PhotoView photoView;
    /**
     * Both fades last 300 ms. Only the fade-out keeps its end state, so the background stays
     * transparent until the activity closes.
     */
    AlphaAnimation fadeInAnimation = new AlphaAnimation((float) 0, 1);
    AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, (float) 0);
    private ImageView backgroundView;
    private Info imageInfo;
    /**
     * Set only for local files. Remote images stay with the loader, so onDestroy recycles only a
     * bitmap decoded here.
     */
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_preview_photo_activity);
        backgroundView = (ImageView) findViewById(R.id.bg);
        fadeInAnimation.setDuration(300);
        fadeOutAnimation.setDuration(300);
        fadeOutAnimation.setFillAfter(true);
        backgroundView.startAnimation(fadeInAnimation);

        photoView = (PhotoView) findViewById(R.id.photoview);
        // CENTER_INSIDE fits the whole image in the view without cropping and never scales it up.
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.enable();
        photoView.enableRotate();
        String imagePath = getIntent().getStringExtra("extra_image_path");
        imageInfo = (Info) getIntent().getSerializableExtra("extra_image_info");
        // Remote images skip animaFrom, so they appear without the entry animation. The prefix
        // test matches "https" paths too.
        if (imagePath.startsWith("http")) {
            ImageLoader.load(imagePath).placeholder(R.drawable.im_chat_default_common_placeholder).into(photoView);
        } else {
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath);
            photoView.setImageBitmap(bitmap);
            // The entry animation starts from imageInfo's bounds once the bitmap is in place.
            photoView.animaFrom(imageInfo);
        }
        photoView.setOnClickListener(this);
        photoView.setOnLongClickListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        dismissPreview();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.photoview) {
            dismissPreview();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onLongClick(View view) {
        NBSActionInstrumentation.onLongClickEventEnter(view, this);
        NBSActionInstrumentation.onLongClickEventExit();
        // Returning true consumes the long press, so it does not also fire the click that would
        // close the preview.
        return true;
    }

    private void dismissPreview() {
        backgroundView.startAnimation(fadeOutAnimation);
        // finish runs in the completion callback so the exit animation plays in full.
        // overridePendingTransition(0, 0) then stops a window animation from playing on top of it.
        photoView.animaTo(imageInfo, new Runnable() {

            @Override
            public void run() {
                backgroundView.setVisibility(View.GONE);
                finish();
                overridePendingTransition(0, 0);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers remote images, which never set bitmap.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
