/*
 * Shows the cached splash bitmap from HomeAdView, cropped to fill the view, and three seconds
 * after the view is created calls the progress listener so the start screen can go on. Destroying
 * the view cancels that pending call.
 */
package com.syvero.hotel.main.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.main.ad.HomeAdView;

/**
 * Shows the loaded splash picture for a moment, then tells the start screen to go on.
 */
public class SplashFragment extends Fragment {
    private static final long SHOW_MILLIS = 3000;

    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnSplashProgressListener {
        void onFinish();
    }

    private OnSplashProgressListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Whether a splash picture is loaded and can be shown. */
    public boolean checkSplashConfig() {
        // A recycled bitmap can no longer be drawn, so it counts as not loaded.
        return HomeAdView.getSplashBitmap() != null && !HomeAdView.getSplashBitmap().isRecycled();
    }

    public void setOnSplashProgressListener(OnSplashProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without a usable bitmap the image stays blank, but the timer still runs and the listener
        // is still called.
        if (checkSplashConfig()) {
            image.setImageBitmap(HomeAdView.getSplashBitmap());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the timer fires, so one set after the view was created
                // is still called.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, SHOW_MILLIS);
        return image;
    }

    @Override
    public void onDestroyView() {
        // Removing the pending callback stops onFinish from running after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
