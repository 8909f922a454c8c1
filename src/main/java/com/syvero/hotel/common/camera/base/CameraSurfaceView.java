/*
 * Shows a Camera1 preview on a SurfaceView, records video from it with MediaRecorder, and handles
 * pinch zoom. The SurfaceHolder callbacks drive the lifecycle. surfaceCreated and surfaceChanged
 * call startCamera once the surface is valid and sized, or post startCameraIfReadyTask to poll for
 * it, and surfaceDestroyed stops recording and releases the camera. startCamera opens and
 * configures the camera, starts preview and arms a first-frame timeout that reopens the camera if
 * no frame arrives. startRecord hands the unlocked camera to a MediaRecorder, and stopRecord or
 * rollbackRecording take it back. The flags surfaceReady, startPending, cameraStarting and
 * previewActive, together with recordState, are shared by these paths and decide when a restart is
 * allowed.
 */
package com.syvero.hotel.common.camera.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import unnamed.ToastUtils;
import com.syvero.base.widget.ToastMaker;

import java.io.IOException;
import java.util.List;

/**
 * 相机录制
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Stays -1 until startCamera picks an id; while it is still negative, startRecord looks the id
     * up by facing instead.
     */
    private int cameraId = -1;
    private Context appContext;
    /**
     * Spacing between the first two pointers at the last pinch event; each MOVE compares against
     * it to pick the zoom direction, then overwrites it.
     */
    private float lastPinchDistance;
    /**
     * The requested facing; startCamera overwrites it with camera 0's facing when the device has
     * exactly one camera, and it decides whether the picture rotation is 90 or 270.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Non-null from a successful Camera.open until releaseCamera; while recording it is unlocked
     * and in use by mediaRecorder.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Created lazily by startRecord and reused if still present; stopRecord and rollbackRecording
     * release it and set it back to null.
     */
    private MediaRecorder mediaRecorder;
    // 配置类
    private CameraConfig cameraConfig;
    // 最大放大倍数
    private int maxZoom;
    // 当前缩放倍数
    private int zoom;
    // 记录最大放大倍数
    private int zoomBackup;

    /**
     * Read back from the parameters at the end of a successful startCamera; both stay 0 before
     * that.
     */
    private int previewHeight;
    private int previewWidth;
    // 录制状态
    private CameraRecordState recordState = CameraRecordState.RECORD_PREPARE;
    /**
     * Receives single-finger touches forwarded by zoomTouchListener; when null, those touches are
     * consumed without effect.
     */
    private BasicCameraView.CameraTouchListener cameraViewTouchListener;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    /**
     * Registers this view as its own holder callback, so the surface methods below start and stop
     * the camera without the owner calling them.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.appContext = context;
        this.surfaceHolder = getHolder();
        this.surfaceHolder.addCallback(this);
    }

    /**
     * Starts the camera at once only when the surface is valid and the view already has a nonzero
     * size; otherwise it marks a pending start and polls every 200 ms through
     * startCameraIfReadyTask. Both retry counters are zeroed so each new surface gets a full set
     * of attempts.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("Camera1", "surfaceCreated");
        surfaceReady = true;
        if (isHolderSurfaceValid() && getWidth() > 0 && getHeight() > 0) {
            startPending = false;
            surfaceRetryCount = 0;
            previewRetryCount = 0;
            startCamera();
        } else {
            // surface 尚未就绪，延迟重试启动相机
            startPending = true;
            surfaceRetryCount = 0;
            // Drops any earlier queued poll so only one retry chain runs at a time.
            removeCallbacks(startCameraIfReadyTask);
            postDelayed(startCameraIfReadyTask, 200L);
        }
    }

    /**
     * Ignored while recording. A valid nonzero size restarts the camera, unless a start is already
     * under way, or the preview is already live at exactly this size, in which case only the
     * pending-start state is cleared. An invalid or zero size sets a pending start instead.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("Camera1", "surfaceChanged");
        if (recordState != CameraRecordState.RECORD_ON && width > 0 && height > 0 && isHolderSurfaceValid()) {
            if (cameraStarting) {
                return;
            }
            if (camera != null && previewActive && isSameSurfaceSize(width, height)) {
                startPending = false;
                surfaceRetryCount = 0;
                removeCallbacks(startCameraIfReadyTask);
                return;
            }
            // The old camera is released before startCamera runs, because startCamera assigns
            // camera without closing an earlier instance and would try to open the same id again.
            releaseCamera();
            previewRetryCount = 0;
            startCamera();
            startPending = false;
            surfaceRetryCount = 0;
            removeCallbacks(startCameraIfReadyTask);
        } else if (recordState != CameraRecordState.RECORD_ON) {
            startPending = true;
            // A nonzero count means a poll chain is already scheduled, so no second one is posted.
            if (surfaceRetryCount == 0) {
                removeCallbacks(startCameraIfReadyTask);
                postDelayed(startCameraIfReadyTask, 200L);
            }
        }
    }

    /**
     * Recording is stopped before the camera goes, because the MediaRecorder is using the unlocked
     * camera. Clearing surfaceReady then makes any queued poll or preview timeout return without
     * acting.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("Camera1", "surfaceDestroyed");
        stopRecord();
        releaseCamera();
        surfaceReady = false;
        startPending = false;
        surfaceRetryCount = 0;
        removeCallbacks(startCameraIfReadyTask);
    }

    /**
     * 设置相机配置
     */
    public void prepareCamera(CameraConfig cameraConfig) {
        // Only stored; nothing restarts. startRecord later reads the output path and audio flag,
        // and getCamcorderProfile reads the width and height.
        this.cameraConfig = cameraConfig;
    }

    public CameraConfig getCameraConfig() {
        return this.cameraConfig;
    }

    // surface 是否已创建
    private boolean surfaceReady = false;
    // 是否等待 surface 就绪后启动相机
    private boolean startPending = false;
    /**
     * Counts re-posts of startCameraIfReadyTask. It is capped at 3 and reset whenever a start goes
     * ahead or a new surface event begins the cycle again.
     */
    private int surfaceRetryCount = 0;

    /**
     * Runs on the view's message queue and acts only while a start is pending on a created
     * surface. With a valid, sized surface it starts the camera; otherwise it re-posts itself.
     * Worked count: the first run comes at 200 ms with count 0, the re-posts raise the count to 1,
     * 2 and 3, and the fourth run at about 800 ms gives up.
     */
    private final Runnable startCameraIfReadyTask = new Runnable() {
        @Override
        public void run() {
            if (!surfaceReady || !startPending) {
                return;
            }
            if (isHolderSurfaceValid() && getWidth() > 0 && getHeight() > 0) {
                startPending = false;
                surfaceRetryCount = 0;
                startCamera();
                return;
            }
            if (surfaceRetryCount < 3) {
                surfaceRetryCount++;
                postDelayed(this, 200L);
            } else {
                // After giving up, only a later surfaceCreated or surfaceChanged can start the
                // camera again.
                startPending = false;
                org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, startCamera, SurfaceNotReady, giveup", "width=" + getWidth() + ",height=" + getHeight() + ",surfaceReady=" + isHolderSurfaceValid());
            }
        }
    };

    /**
     * previewTimeoutTask is posted and removed only through this handler, so every removeCallbacks
     * for it must use this handler rather than the view's queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the one-shot preview callback and read by previewTimeoutTask; volatile so that write
     * is seen by the timeout check.
     */
    private volatile boolean previewFrameReceived = false;
    /**
     * Counts camera restarts caused by a missing first frame; surfaceCreated and surfaceChanged
     * reset it to 0.
     */
    private int previewRetryCount = 0;
    /**
     * True only inside startCamera's open-and-configure section; surfaceChanged and startCamera
     * both return early while it is set.
     */
    private volatile boolean cameraStarting = false;
    /**
     * True from a successful startPreview until releaseCamera. With a non-null camera and an
     * unchanged size, it makes startCamera and surfaceChanged skip the restart.
     */
    private volatile boolean previewActive = false;

    /**
     * Surface size at the last successful preview start. It is -1 until then, so isSameSurfaceSize
     * cannot match before the first start.
     */
    private int lastSurfaceWidth = -1;
    private int lastSurfaceHeight = -1;

    /**
     * One-shot listener. The first frame marks the preview as alive, cancels the timeout and
     * unregisters the listener, so later frames skip it.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            previewFrameReceived = true;
            mainHandler.removeCallbacks(previewTimeoutTask);
            // This camera is the callback's parameter, which shadows the field.
            if (camera != null) {
                try {
                    camera.setPreviewCallback(null);
                } catch (Exception ignored) {
                }
            }
        }
    };

    // 预览首帧超时则重启相机
    private final Runnable previewTimeoutTask = new Runnable() {
        // Fires 1200 ms after startPreview unless a frame has arrived, and does nothing if the
        // surface is gone or recording is on. It makes up to two restarts, raising the count from
        // 0 to 1 and then to 2, and each restart posts a fresh timeout. The third timeout resets
        // the count to 0 and stops trying.
        @Override
        public void run() {
            if (!surfaceReady) {
                return;
            }
            if (recordState == CameraRecordState.RECORD_ON) {
                return;
            }
            if (previewFrameReceived) {
                return;
            }
            if (previewRetryCount < 2) {
                previewRetryCount++;
                org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, startPreview, PreviewFrameTimeout, retry=" + previewRetryCount, "cameraId=" + cameraId + ",width=" + getWidth() + ",height=" + getHeight() + ",surfaceReady=" + isHolderSurfaceValid());
                // releaseCamera comes first; otherwise startCamera's early return for a live
                // preview at the same size would skip the reopen.
                releaseCamera();
                startCamera();
            } else {
                org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, startPreview, PreviewFrameTimeout, giveup", "cameraId=" + cameraId + ",width=" + getWidth() + ",height=" + getHeight() + ",surfaceReady=" + isHolderSurfaceValid());
                previewRetryCount = 0;
            }
        }
    };

    /**
     * True only when the holder exists and its Surface is non-null and valid; callers check the
     * view size separately.
     */
    private boolean isHolderSurfaceValid() {
        return surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid();
    }

    /**
     * Zero or negative sizes never match, so an unsized surface always counts as changed. Example:
     * after a start at 1080x1920, a query for 1080x1920 gives true and one for 1080x1700 gives
     * false.
     */
    private boolean isSameSurfaceSize(int width, int height) {
        return width > 0 && height > 0 && width == lastSurfaceWidth && height == lastSurfaceHeight;
    }

    /**
     * Opens and configures the camera and starts preview. It returns without doing anything when
     * the surface is not created, recording is on, another start is running, or a preview is
     * already live at the current size. A failed open falls back to camera 0. Any exception after
     * the open clears the callback and the timeout and releases the camera, and every path after
     * cameraStarting is set clears it again.
     */
    public void startCamera() {
        if (!surfaceReady) {
            Log.e("Camera1", "surfaceview not create!!!");
            return;
        }
        if (recordState == CameraRecordState.RECORD_ON) {
            return;
        }
        if (cameraStarting) {
            return;
        }
        if (camera != null && previewActive && isSameSurfaceSize(getWidth(), getHeight())) {
            return;
        }
        // Set before any slow work, so re-entrant calls from surfaceChanged or the retry tasks
        // return early.
        cameraStarting = true;
        if (Camera.getNumberOfCameras() == 0) {
            ToastMaker.makeText(getContext(), "没有发现摄像头设备", Toast.LENGTH_SHORT).show();
            cameraStarting = false;
            return;
        }
        // With a single camera its facing is adopted, so findCameraIdByFacing matches it whatever
        // facing was requested.
        if (Camera.getNumberOfCameras() == 1) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            cameraFacing = info.facing;
        }
        cameraId = findCameraIdByFacing(cameraFacing);
        // Any earlier instance is dropped here without being released, so callers must release it
        // first.
        camera = null;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e("Camera1", "Camera.open runtime error, cameraId=" + cameraId + ", msg=" + e.getMessage());
            ToastMaker.makeText(getContext(), "相机打开失败，请重试", Toast.LENGTH_SHORT).show();
            org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, Camera.open, RuntimeException, cameraId=" + cameraId, String.valueOf(e.getMessage()));
            // camera is still null here, so this call only clears previewActive and
            // cameraStarting.
            releaseCamera();
            // Makes a second attempt on camera 0 unless 0 was the id that just failed. If that
            // attempt also fails, camera stays null and the else branch at the end finishes the
            // start.
            if (cameraId != 0) {
                try {
                    cameraId = 0;
                    camera = Camera.open(cameraId);
                } catch (RuntimeException e2) {
                    Log.e("Camera1", "Camera.open retry runtime error, cameraId=" + cameraId + ", msg=" + e2.getMessage());
                    org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, Camera.open retry, RuntimeException, cameraId=" + cameraId, String.valueOf(e2.getMessage()));
                    camera = null;
                }
            }
        }
        if (camera != null) {
            try {
                // The preview surface is attached before the parameters and startPreview, because
                // Camera1 needs a display target before preview can start.
                camera.setPreviewDisplay(this.surfaceHolder);
                Camera.Parameters parameters = camera.getParameters();
                parameters.setPictureFormat(ImageFormat.JPEG);
                // Preview and picture sizes are both matched against the view's size. A null
                // result means no supported list, and the camera default is then kept.
                Camera.Size previewSize = getBestSupportedSize(parameters.getSupportedPreviewSizes(), getWidth(), getHeight());// 预览尺寸
                if (previewSize != null) {
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                }
                Camera.Size pictureSize = getBestSupportedSize(parameters.getSupportedPictureSizes(), getWidth(), getHeight());// 输出尺寸
                if (pictureSize != null) {
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);
                }
                // Continuous video focus is set only when it is listed, because setParameters
                // throws on an unsupported mode.
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null && focusModes
                        .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                // Rotation hint for captured pictures: 90 for the back camera and 270 for the
                // front; any other facing keeps the default.
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    parameters.setRotation(90);
                }
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    //前置摄像头
                    parameters.setRotation(270);
                }
                if (previewSize != null) {
                    Log.i("Camera1", "syvero camera preview size=(" + previewSize.width + "," + previewSize.height + ") width=" + getWidth() + ",height=" + getHeight());
                } else {
                    Log.i("Camera1", "syvero camera preview size=null width=" + getWidth() + ",height=" + getHeight());
                }
                // The preview is drawn rotated 90 degrees for both facings.
                camera.setDisplayOrientation(90);
                camera.setParameters(parameters);
                // The first-frame flag and any stale timeout are reset before the one-shot
                // callback is armed, so the timeout posted below measures only this start.
                previewFrameReceived = false;
                mainHandler.removeCallbacks(previewTimeoutTask);
                camera.setPreviewCallback(previewCallback);
                camera.startPreview();
                // Preview is live: recordState leaves RECORD_PREPARE, and the size used is saved
                // for isSameSurfaceSize.
                recordState = CameraRecordState.RECORD_OFF;
                previewActive = true;
                lastSurfaceWidth = getWidth();
                lastSurfaceHeight = getHeight();
                mainHandler.postDelayed(previewTimeoutTask, 1200);
                // A maxZoom of 0 turns off pinch handling in zoomTouchListener.
                if (parameters.isZoomSupported()) {  //如果支持变焦
                    maxZoom = parameters.getMaxZoom();
                    zoomBackup = maxZoom;
                } else {
                    zoomBackup = maxZoom = 0;
                }
                this.setOnTouchListener(this.zoomTouchListener);
                // Read back from the parameters after setPreviewSize, so these hold the camera's
                // default size when no best size was found.
                this.previewHeight = parameters.getPreviewSize().height;
                this.previewWidth = parameters.getPreviewSize().width;
            } catch (IOException e) {
                e.printStackTrace();
                ToastMaker.makeText(getContext(), "打开摄像异常", Toast.LENGTH_SHORT).show();
                org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, startCamera, IOException", String.valueOf(e.getMessage()));
                mainHandler.removeCallbacks(previewTimeoutTask);
                try {
                    if (camera != null) {
                        camera.setPreviewCallback(null);
                    }
                } catch (Exception ignored) {
                }
                releaseCamera();
            } catch (RuntimeException e) {
                Log.e("Camera1", "startCamera runtime error: " + e.getMessage());
                ToastMaker.makeText(getContext(), "打开摄像异常，请返回重试", Toast.LENGTH_SHORT).show();
                org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, startCamera, RuntimeException", String.valueOf(e.getMessage()));
                mainHandler.removeCallbacks(previewTimeoutTask);
                try {
                    if (camera != null) {
                        camera.setPreviewCallback(null);
                    }
                } catch (Exception ignored) {
                }
                releaseCamera();
            } finally {
                cameraStarting = false;
            }
        } else {
            cameraStarting = false;
        }
    }

    /**
     * Returns the first camera index with the given facing, or 0 when none matches, for example a
     * front request on a device that has only back cameras.
     */
    private int findCameraIdByFacing(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; ++i) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Width and height are swapped, so the Size's width is the preview height. Example: a 1280x720
     * preview gives Size(720, 1280), and both values are 0 before the first start.
     */
    public Size getPreviewSize() {
        return new Size(this.previewHeight, this.previewWidth);
    }

    public CameraRecordState getRecordState() {
        return this.recordState;
    }

    /**
     * Needs a stored config with a non-empty output path and an open camera; either check failing
     * shows a toast and returns. It unlocks the camera and configures the recorder in the order
     * MediaRecorder's state machine requires: sources, output format, video parameters and
     * encoders, output file, prepare, then start. RECORD_ON is set only after start succeeds, and
     * any failure shows a toast and calls rollbackRecording.
     */
    public void startRecord(float orientation) {
        if (cameraConfig == null || cameraConfig.getOutputPath() == null || cameraConfig
                .getOutputPath().length() == 0) {
            ToastUtils.show(this.appContext, "录制参数异常，请返回重试");
            return;
        }
        if (camera == null) {
            ToastUtils.show(this.appContext, "相机未就绪，请稍后重试");
            return;
        }
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        try {
            if (camera != null) {
                // The camera must be unlocked before setCamera so MediaRecorder can use it;
                // stopRecord and rollbackRecording take it back.
                camera.unlock();
            }
            mediaRecorder.setCamera(camera);//camera不能为null
            // Maps the device orientation to a rotation hint: 0 or 360 gives 90, 90 gives 0, 270
            // gives 180 and 180 gives 270. Any other value passes through truncated, so 45.7 gives
            // 45.
            int degrees = 0;
            int orientationDegrees = (int) orientation;
            if (orientation == 0f || orientation == 360f) {
                degrees = 90;
            } else if (orientation == 90f) {
                degrees = 0;
            } else if (orientation == 270f) {
                degrees = 180;
            } else if (orientation == 180f) {
                degrees = 270;
            } else {
                degrees = orientationDegrees;
            }
            mediaRecorder.setOrientationHint(degrees);
            // Sources must be set before setOutputFormat, or the recorder throws
            // IllegalStateException.
            if (this.cameraConfig.getAudioEnabled()) {
                try {
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                } catch (IllegalStateException e) {
                    // Each step rethrows with its own message, so the handlers at the end can tell
                    // which call failed.
                    throw new IllegalStateException("setAudioSource error");
                }
            }
            try {
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            } catch (IllegalStateException e) {
                throw new IllegalStateException("setVideoSource error");
            }
            // Looks the id up by facing when startCamera never chose one.
            CamcorderProfile profile = this.getCamcorderProfile(
                    this.cameraId >= 0 ? this.cameraId : this.findCameraIdByFacing(this.cameraFacing));
            try {
                // The output format must be set before the frame rate, size and encoders.
                mediaRecorder.setOutputFormat(profile.fileFormat);
            } catch (IllegalStateException e) {
                throw new IllegalStateException("setOutputFormat error");
            }
            try {
                mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
                Log.i("Camera1", "profile.videoFrameRate=" + profile.videoFrameRate);
            } catch (IllegalStateException e) {
                throw new IllegalStateException("setVideoFrameRate error");
            }
            try {
                mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            } catch (IllegalStateException e) {
                throw new IllegalStateException("setVideoSize error");
            }
            // The audio encoder is set only when an audio source was set above, which keeps the
            // two consistent.
            if (this.cameraConfig.getAudioEnabled()) {
                try {
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                } catch (IllegalStateException e) {
                    throw new IllegalStateException("setAudioEncoder error");
                }
            }
            try {
                mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
                Log.i("Camera1", "profile.videoBitRate=" + profile.videoBitRate);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("setVideoEncodingBitRate error");
            }
            try {
                mediaRecorder.setVideoEncoder(profile.videoCodec);
            } catch (IllegalStateException e) {
                throw new IllegalStateException("setVideoEncoder error");
            }
            try {
                // The path was checked at entry; prepare below opens the file and can throw
                // IOException, which is caught at the end.
                mediaRecorder.setOutputFile(this.cameraConfig.getOutputPath());
            } catch (IllegalStateException e) {
                throw new IllegalStateException("setOutputFile error");
            }
            try {
                mediaRecorder.prepare();
            } catch (IllegalStateException e) {
                throw new IllegalStateException("prepare error");
            }
            try {
                mediaRecorder.start();
            } catch (IllegalStateException e) {
                throw new IllegalStateException("start error");
            }
            // Reached only after start returns, so a failed start never leaves RECORD_ON set.
            this.recordState = CameraRecordState.RECORD_ON;
        } catch (IllegalArgumentException e) {
            ToastUtils.show(this.appContext, "相机参数异常，请返回重试");
            org.acra.a_2.b().b("CameraRecordReporter, IllegalArgumentException", e.getMessage());
            rollbackRecording();
        } catch (IllegalStateException e) {
            ToastUtils.show(this.appContext, "相机初始化异常，请返回重试");
            org.acra.a_2.b().b("CameraRecordReporter, IllegalStateException",
                    e.getMessage());
            rollbackRecording();
        } catch (IOException e) {
            ToastUtils.show(this.appContext, "相机读写异常，请返回重试");
            org.acra.a_2.b().b("CameraRecordReporter, IOException", e.getMessage());
            rollbackRecording();
        } catch (RuntimeException e) {
            ToastUtils.show(this.appContext, "相机运行异常，请返回重试");
            org.acra.a_2.b().b("CameraRecordReporter, RuntimeException", e.getMessage());
            rollbackRecording();
        }
    }

    //处理缩放
    private View.OnTouchListener zoomTouchListener = new View.OnTouchListener() {
        // One finger is forwarded and consumed. With two or more, POINTER_DOWN records the finger
        // spacing, and each MOVE moves zoom exactly one step toward spread or pinch, whatever the
        // size of the change, clamps it to 0..maxZoom and writes it to the camera. Example: with
        // maxZoom 30 and zoom 30, spreading the fingers gives 31, which clamps back to 30.
        @Override
        //多个触点都是通过onTouch进行回调的，还可以用event.getPointerCount()获得触点个数
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getPointerCount() == 1) { // 单指触摸交给外部监听处理
                if (CameraSurfaceView.this.cameraViewTouchListener != null) {
                    CameraSurfaceView.this.cameraViewTouchListener.onTouch(v, event);
                }
                // Consuming the single-finger event keeps the rest of that gesture coming here;
                // the multi-touch branch returns false.
                return true;
            } else {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        if (event.getPointerCount() >= 2) {
                            CameraSurfaceView.this.lastPinchDistance = CameraSurfaceView.this
                                    .calculateFingerSpacing(event);// 记录手指1和手指2之间的距离
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Skipped when zoom is unsupported or the camera is gone. Equal spacing
                        // leaves zoom unchanged, but the value is still written.
                        if (event.getPointerCount() >= 2
                                && CameraSurfaceView.this.maxZoom > 0
                                && CameraSurfaceView.this.camera != null) {
                            // 如果两根手指
                            float pinchDistance = CameraSurfaceView.this
                                    .calculateFingerSpacing(event);
                            if (pinchDistance > CameraSurfaceView.this
                                    .lastPinchDistance) { //放大
                                CameraSurfaceView.this.zoom =
                                        CameraSurfaceView.this.zoom + 1;
                            } else if (pinchDistance < CameraSurfaceView.this
                                    .lastPinchDistance) {
                                CameraSurfaceView.this.zoom =
                                        CameraSurfaceView.this.zoom - 1;
                            }
                            CameraSurfaceView.this.lastPinchDistance = pinchDistance;
                            if (CameraSurfaceView.this.zoom
                                    > CameraSurfaceView.this.maxZoom) {
                                CameraSurfaceView.this.zoom =
                                        CameraSurfaceView.this.maxZoom;
                            }
                            if (CameraSurfaceView.this.zoom < 0) {
                                CameraSurfaceView.this.zoom = 0;
                            }
                            Log.e("Camera1", "修改焦距-----" + CameraSurfaceView.this.zoom);
                            // A failure is only logged, and zoom keeps the new value even if the
                            // camera rejected it.
                            try {
                                Camera.Parameters parameters = CameraSurfaceView.this.camera
                                        .getParameters();

                                parameters.setZoom(CameraSurfaceView.this.zoom);
                                CameraSurfaceView.this.camera.setParameters(parameters);
                            } catch (Exception e) {
                                Log.e("Camera1", "setZoom error: " + e.getMessage());
                                org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, setZoom, Exception", String.valueOf(e.getMessage()));
                            }
                        }
                        break;
                    default:
                }
            }
            return false;
        }
    };

    /**
     * When not recording, it only releases any leftover recorder. When recording, it clears the
     * listeners, stops, sets RECORD_OFF even if stop threw, releases the recorder and reconnects
     * the camera.
     */
    public void stopRecord() {
        if (this.recordState != CameraRecordState.RECORD_ON) {
            if (this.mediaRecorder != null) {
                try {
                    this.mediaRecorder.release();
                } catch (Exception e) {
                    Log.e("Camera1", "MediaRecorder release error: " + e.getMessage());
                    org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, stopRecord, MediaRecorder.release Exception (not recording)", String.valueOf(e.getMessage()));
                }
                this.mediaRecorder = null;
            }
            return;
        }
        if (this.mediaRecorder != null) {
            try {
                this.mediaRecorder.setOnErrorListener(null);
                this.mediaRecorder.setOnInfoListener(null);
                this.mediaRecorder.setPreviewDisplay(null);
                // stop throws RuntimeException when no valid data was recorded, for example when
                // called right after start; teardown continues anyway.
                this.mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e("Camera1", "MediaRecorder stop error: " + e.getMessage());
                org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, stopRecord, MediaRecorder.stop RuntimeException", String.valueOf(e.getMessage()));
            }
            this.recordState = CameraRecordState.RECORD_OFF;
            try {
                this.mediaRecorder.release();
            } catch (Exception e) {
                Log.e("Camera1", "MediaRecorder release error: " + e.getMessage());
                org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, stopRecord, MediaRecorder.release Exception", String.valueOf(e.getMessage()));
            }
            this.mediaRecorder = null;
            if (this.camera != null) {
                try {
                    // reconnect takes the camera back for this process after the recorder has used
                    // it.
                    this.camera.reconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, stopRecord, Camera.reconnect IOException", String.valueOf(e.getMessage()));
                }
            }

        }
    }

    /**
     * With no camera, it only clears previewActive and cameraStarting. The timeout is removed
     * first so a pending task cannot reopen the camera after release, and the callback is cleared
     * before stopPreview. Errors are logged and swallowed.
     */
    public void releaseCamera() {
        try {
            if (camera != null) {
                mainHandler.removeCallbacks(previewTimeoutTask);
                try {
                    camera.setPreviewCallback(null);
                } catch (Exception ignored) {
                }
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            previewActive = false;
            cameraStarting = false;
        } catch (Exception e) {
            Log.e("Camera1", "releaseCamera error: " + e.getMessage());
            org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, releaseCamera, Exception", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1, so at least two pointers are needed. Example:
     * pointers at (0,0) and (30,40) give 50.
     */
    private float calculateFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Starts from this camera's QUALITY_LOW profile, or the default camera's LOW profile if this
     * one has none. It upgrades to 720P when available, else to 480P, and to 1080P only when the
     * config is at least 1080 wide and 1920 high. Example: a 1080x1920 config on a camera with all
     * profiles gives 1080P, and a 720x1280 config gives 720P.
     */
    private CamcorderProfile getCamcorderProfile(int cameraId) {
        CamcorderProfile profile;

        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_LOW)) {
            profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
        } else {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
        }

        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
            profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
        }

        if (this.cameraConfig != null && (this.cameraConfig.getHeight() >= 1920) && (this.cameraConfig.getWidth() >= 1080)
                && CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
            profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
        }

        return profile;
    }

    /**
     * 意外情况回到正常级状态
     */
    private void rollbackRecording() {
        // RECORD_ON is cleared first, so startCamera is no longer blocked if a restart is needed
        // below.
        this.recordState = CameraRecordState.RECORD_OFF;
        if (this.mediaRecorder != null) {
            try {
                // reset before release returns the recorder to idle. Errors from either call are
                // ignored because the recorder is dropped anyway.
                this.mediaRecorder.reset();
            } catch (Exception e) {

            }
            try {
                this.mediaRecorder.release();
            } catch (Exception e) {

            }
            this.mediaRecorder = null;
        }
        // Without a camera there is no preview to resume.
        if (this.camera == null) {
            return;
        }
        // Errors from lock are ignored; reconnect below also takes the camera back.
        try {
            this.camera.lock();// 返回camera服务端控制权限
        } catch (Exception e) {

        }
        // If resuming fails, the camera is fully released and reopened by startCamera, which now
        // passes its RECORD_ON check.
        try {
            this.camera.reconnect();
            this.camera.startPreview();
            this.previewActive = true;
        } catch (Exception e) {
            org.acra.a_2.b().b("CameraRecordReporter, CameraSurfaceView, startRecord rollback, reconnect/startPreview Exception", String.valueOf(e.getMessage()));
            releaseCamera();
            startCamera();
        }
    }

    /**
     * 获得系统推荐的最合适的预览尺寸
     */
    public Camera.Size getBestSupportedSize(List<Camera.Size> sizes, int surfaceWidth,
                                            int surfaceHeight) {
        // Returns null for a null or empty list, and the first entry when the surface has no size.
        // In portrait the surface sides are swapped before comparing. An exact match wins;
        // otherwise the size with the closest width/height ratio is chosen, the earlier one on
        // ties. Example: a portrait 1080x1920 surface becomes 1920x1080 with ratio 1.78, so
        // 1280x720 (1.78) beats 640x480 (1.33).
        Log.i("Camera1",
                "surfaceWidth = " + surfaceWidth + "," +
                        "surfaceHeight = " + surfaceHeight);
        Camera.Size bestSize = null;
        if (sizes == null || sizes.isEmpty()) {
            return bestSize;
        }
        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            return sizes.get(0);
        }
        // 竖屏时宽高互换
        boolean isPortrait =
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            int temp = surfaceWidth;
            surfaceWidth = surfaceHeight;
            surfaceHeight = temp;
        }

        for (Camera.Size s : sizes) {
            if (s.width == surfaceWidth && s.height == surfaceHeight) {
                return s;
            }
        }

        float targetRatio = (float) surfaceWidth / (float) surfaceHeight;
        float minV = Float.MAX_VALUE;
        // 取宽高比最接近 surface 的尺寸
        Camera.Size retSize = null;
        for (Camera.Size size : sizes) {
            float curRatio = (float) size.width / size.height;
            Log.i("Camera1", "getBestSupportedSize width= " + size.width + "," +
                    "height = " + size.height);
            float v = Math.abs(targetRatio - curRatio);
            if (v < minV) {
                minV = v;
                retSize = size;
            }
        }
        Log.i("Camera1", "retSize.width = " + retSize.width + "," + "retSize.height"
                + " = " +
                (retSize.height));
        return retSize;
    }

    /**
     * Target for single-finger events from zoomTouchListener; it takes effect only after
     * startCamera has installed that listener.
     */
    public void setCameraViewTouchListener(BasicCameraView.CameraTouchListener listener) {
        CameraSurfaceView.this.cameraViewTouchListener = listener;
    }
}
