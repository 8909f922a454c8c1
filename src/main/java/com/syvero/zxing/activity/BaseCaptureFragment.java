/*
 * Drives the camera from two lifecycles, the fragment's resume and pause and the preview surface's
 * creation and destruction. The camera opens only when the surface is ready and the fragment is
 * resumed, and closes when either ends. Frames are requested one at a time, decoded on a single
 * background thread, and the result is posted back to the main thread. A miss requests the next
 * frame; a hit sets resultDelivered, which ends scanning for this fragment instance.
 */
package com.syvero.zxing.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CodeDecoder;

/**
 * Camera preview that reads QR codes: the layout (getLayoutId) holds a SurfaceView
 * R.id.preview_view; preview frames are decoded off the main thread until one holds a code,
 * whose text goes to the AnalyzeCallback (onError when the camera cannot be used).
 */
public abstract class BaseCaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A new executor is made on each resume and shut down on each pause.
     */
    private ExecutorService decodeExecutor;
    private CodeDecoder.AnalyzeCallback analyzeCallback;
    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady;
    private Camera camera;
    /**
     * True while a frame is being decoded, so at most one frame is in flight.
     */
    private boolean decoding;
    /**
     * Once true, openCamera and requestFrame return at once, so the camera never reopens and no
     * second result is delivered.
     */
    private boolean resultDelivered;

    public abstract void initView(View fragmentRootView);

    public abstract int getLayoutId();

    public void setAnalyzeCallback(CodeDecoder.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        SurfaceView surfaceView = root.findViewById(R.id.preview_view);
        if (surfaceView != null) {
            surfaceHolder = surfaceView.getHolder();
            // Without a preview_view in the layout no surface callback is registered, so the
            // camera never opens.
            surfaceHolder.addCallback(this);
        }
        initView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new executor is needed because the previous one was shut down in onPause and cannot be
        // reused.
        decodeExecutor = Executors.newSingleThreadExecutor();
        // The surface may have survived the pause, in which case surfaceCreated will not fire
        // again, so the camera opens from here.
        if (surfaceReady) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        if (decodeExecutor != null) {
            decodeExecutor.shutdownNow();
            decodeExecutor = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // The surface may appear before the fragment resumes; in that case onResume opens the
        // camera instead.
        if (isResumed()) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    private void openCamera() {
        if (camera != null || resultDelivered) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open returns null when there is no back-facing camera. Throwing sends that
            // case down the same error path as a failed open.
            if (camera == null) {
                throw new IllegalStateException("no back camera");
            }
            // Rotates only the on-screen preview for portrait; the frame bytes passed to the
            // decoder stay in the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            // A camera that was only partly set up is released before the error is reported.
            closeCamera();
            if (analyzeCallback != null) {
                analyzeCallback.onError();
            }
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The preview callback is cleared before release so no frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Reset so a camera opened later accepts frames. A decode still running will post back,
        // but requestFrame does nothing while the camera is null.
        decoding = false;
    }

    private void requestFrame() {
        if (camera != null && !resultDelivered) {
            // A one-shot callback delivers a single frame, so frames keep coming only through
            // further calls here.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames that arrive during a decode, after a pause, or after the camera has closed are
        // dropped.
        if (decoding || decodeExecutor == null || camera == null) {
            return;
        }
        decoding = true;
        // The preview size is read here on the main thread, together with the frame's array,
        // before the work moves to the background thread.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = CodeDecoder.decode(data, size.width, size.height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, so the flags and the camera are changed only
                        // there.
                        decoding = false;
                        if (text == null) {
                            // No code in this frame, so another frame is requested.
                            requestFrame();
                        } else if (!resultDelivered) {
                            resultDelivered = true;
                            if (analyzeCallback != null) {
                                // Only the decoded text is passed; the first argument is null.
                                analyzeCallback.onResult(null, text);
                            }
                        }
                    }
                });
            }
        });
    }
}
