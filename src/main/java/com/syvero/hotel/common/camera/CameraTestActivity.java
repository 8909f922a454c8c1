/*
 * Records MP4 video from a back camera through camera2 while a TextureView shows a live preview,
 * with one button toggling recording. onResume starts a background HandlerThread and opens the
 * camera, directly if the texture exists or else from the surface listener; onOpened stores the
 * device and starts a preview-only capture session. Starting a recording replaces that session
 * with one feeding both the preview and a MediaRecorder surface, and stopping goes back to
 * preview. onPause closes session, device and recorder under a one-permit semaphore, then stops
 * the thread. Apart from the three super$ methods, each method first reads its class's static
 * $flashChange and, when it is set, hands its arguments to _access$dispatch instead of running its
 * own body.
 */
package com.syvero.hotel.common.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CameraTestActivity extends Activity {
    /**
     * Hook read at the top of each method: null means the method runs its own body, non-null means
     * the call is forwarded to it.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3482906624430671259L;
    private TextureView textureView;
    private Button recordButton;

    /**
     * Filled by setUpMediaRecorder only when null or empty, and cleared after each stop, so every
     * recording gets a fresh timestamped file.
     */
    private String outputFilePath;  // 视频输出路径
    /**
     * Set true on the background thread once the recording session is configured and the recorder
     * started; read by the click handler to choose between start and stop.
     */
    private boolean isRecording = false; // 是否正在录制
    /**
     * Exists only between onResume and onPause; camera callbacks and repeating requests are
     * delivered on it through backgroundHandler, which is null while paused.
     */
    private HandlerThread backgroundThread; // 后台线程
    private Handler backgroundHandler; // 后台Handler

    /**
     * Assigned in onOpened and cleared on disconnect, error or closeCamera; the preview and
     * recording paths test it for null before building requests.
     */
    private CameraDevice cameraDevice; // 相机设备
    private CameraCharacteristics cameraCharacteristics; // 相机特征

    private CameraCaptureSession captureSession; // 捕获会话
    private MediaRecorder mediaRecorder;
    /**
     * Picked in openCamera from the sizes MediaRecorder can take, and used for both the texture
     * buffer and the recorder, so preview and video share one resolution.
     */
    private Size videoSize;
    private String cameraId;
    /**
     * One permit, held from openCamera until a device callback fires, so closeCamera's acquire
     * waits for an open still in progress.
     */
    private Semaphore cameraOpenCloseLock = new Semaphore(1);

    /**
     * Lets the background-thread session callback change the button text on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private int mode = 1;
    private String defaultCameraId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            // The layout must contain the preview TextureView and the record button looked up
            // below, or the casts and listener calls fail.
            setContentView(R.Layout.activity_main);
            // Keeps the display on for as long as this window is visible, so long recordings are
            // not cut by screen timeout.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            textureView = (TextureView) findViewById(R.id.camera1_previewTextureView);
            recordButton = (Button) findViewById(R.id.recordButton);
            recordButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2054794737706859047L;

                /**
                 * 回调的逻辑处理
                 */
                @Override
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    // Passes the listener, the clicked view and the onClick signature string to
                    // TASMDispatcher before the recording toggle runs.
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (isRecording) {
                        stopRecordingVideo();
                    } else {
                        startRecordingVideo();
                    }
                }
            });

            // 4. 动态申请权限
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous and onCreate does not wait for it; openCamera
                // rechecks the camera permission and setUpMediaRecorder rechecks audio, so a
                // denial only skips those steps.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1
                );
            }
        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // The thread must exist before openCamera, which passes backgroundHandler as the callback
        // handler.
        super.onResume();
        // 1. 启动后台线程
        startBackgroundThread();

        // 2. 相机生命周期管理
        if (textureView.isAvailable()) {
            // When resuming with a texture that already exists the available callback will not
            // fire again, so the camera is opened right away.
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // The camera is closed while the background thread still runs, so pending camera callbacks
        // can still be delivered before the looper quits.
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    private void startBackgroundThread() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            backgroundThread = new HandlerThread("CameraBackground");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    private void stopBackgroundThread() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // quitSafely lets messages already queued run, and join then blocks the UI thread until
        // the thread ends; on interruption both fields keep their old values.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            Log.e("Camera2Video", "Error stopping background thread", e);
        }
    }

    // CameraDevice回调
    private CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -454019403378084678L;

        // Runs on the background thread: hands back the permit openCamera took, then starts the
        // preview on the new device.
        @Override
        public void onOpened(@NonNull CameraDevice device) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onOpened.(Landroid/hardware/camera2/CameraDevice;)V", this, device);
            } else {
                cameraDevice = device;
                cameraOpenCloseLock.release();
                createCameraPreviewSession();
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice device) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onDisconnected.(Landroid/hardware/camera2/CameraDevice;)V", this, device);
            } else {
                // The permit is returned first so a closeCamera waiting on it can go on; the
                // device is closed here because the system no longer serves it.
                cameraOpenCloseLock.release();
                device.close();
                cameraDevice = null;
            }
        }

        @Override
        public void onError(@NonNull CameraDevice device, int error) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onError.(Landroid/hardware/camera2/CameraDevice;I)V", this, device,
                        new Integer(error));
            } else {
                // Same cleanup as a disconnect, and the activity then finishes, since no camera is
                // left to preview or record with.
                cameraOpenCloseLock.release();
                device.close();
                cameraDevice = null;
                finish();
            }
        }
    };

    // SurfaceTextureListener回调
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4801072682561465807L;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onSurfaceTextureAvailable.(Landroid/graphics/SurfaceTexture;II)V", this,
                        surface, new Integer(width), new Integer(height));
            } else {
                // First time the texture exists, so the camera can be opened with a surface ready
                // for the preview session.
                openCamera(width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            FlashChange change = $flashChange;
            if (change != null) {
                // Without the hook a size change does nothing; the buffer size stays at videoSize.
                change._access$dispatch("onSurfaceTextureSizeChanged.(Landroid/graphics/SurfaceTexture;II)V", this,
                        surface, new Integer(width), new Integer(height));
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onSurfaceTextureDestroyed.(Landroid/graphics/SurfaceTexture;)Z",
                        this, surface);
            } else {
                // Returning true tells TextureView to release the SurfaceTexture itself once this
                // returns.
                return true;
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onSurfaceTextureUpdated.(Landroid/graphics/SurfaceTexture;)V", this, surface);
            }
        }
    };

    /**
     * Picks the camera, stores its characteristics and video size, and starts an asynchronous open
     * whose outcome arrives in deviceStateCallback; the permit taken here is handed back by that
     * callback or by the early exits below.
     */
    private void openCamera(int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(II)V", this, new Integer(width), new Integer(height));
            return;
        }
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // The permit taken here is returned by onOpened, onDisconnected or onError, or below
            // when the camera is not opened.
            // Waiting 2.5 seconds for it turns a stuck open or close into a RuntimeException
            // instead of a hang.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }

            // Prefers the wide-angle back camera; null only comes back when no back-facing camera
            // is listed.
            String cameraIdToUse = getWideAngleCameraId(cameraManager);
            if (cameraIdToUse == null) {
                // With no back camera the first listed ID is used, whichever way it faces.
                cameraIdToUse = cameraManager.getCameraIdList()[0]; // 作为最后的备用方案
                Log.w("Camera2Video", "Wide-angle camera not found, using default camera ID: " + cameraIdToUse);
            } else {
                Log.w("Camera2Video", "Wide-angle camera found,  camera ID: " + cameraIdToUse);
            }
            cameraId = cameraIdToUse;

            cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = cameraCharacteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Sizes come from the MediaRecorder class, so the chosen size is one the camera can
            // stream to a recorder surface.
            videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));

            // 检查相机权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                // No open is started, so no callback will return the permit; it is released here
                // or closeCamera would wait forever.
                cameraOpenCloseLock.release();
                return;
            }
            // Returns at once; the result comes on backgroundHandler to onOpened, onDisconnected
            // or onError.
            cameraManager.openCamera(cameraId, deviceStateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            // The open failed before any callback could be scheduled, so the permit is returned
            // here.
            cameraOpenCloseLock.release();
            Log.e("Camera2Video", "Cannot access the camera.", e);
        } catch (InterruptedException e) {
            // An interrupt while waiting for the permit is rethrown unchecked, since the caller
            // cannot go on without it.
            throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
        }
    }

    /**
     * Waits for any open in progress, then closes the session, device and recorder in that order,
     * nulling each so a later resume starts from scratch.
     */
    private void closeCamera() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
        } else {
            try {
                cameraOpenCloseLock.acquire();
                if (captureSession != null) {
                    captureSession.close();
                    captureSession = null;
                }
                if (cameraDevice != null) {
                    cameraDevice.close();
                    cameraDevice = null;
                }
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            } catch (InterruptedException e) {
                throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
            } finally {
                cameraOpenCloseLock.release();
            }
        }
    }

    /**
     * Builds a preview-only session on the current device; called from onOpened and after a
     * recording stops.
     */
    private void createCameraPreviewSession() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // With no surface yet there is nothing to draw on, so no session is made; the surface
            // listener opens the camera later.
            if (texture == null) return;

            // Sizing the buffer to videoSize keeps the preview at the resolution the recorder will
            // use, e.g. 1920x1080 when that size was chosen.
            texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            Surface previewSurface = new Surface(texture);

            final CaptureRequest.Builder builder =
                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(previewSurface);

            // Asynchronous: the session only exists once onConfigured runs on the background
            // thread.
            cameraDevice.createCaptureSession(
                    Collections.singletonList(previewSurface),
                    new CameraCaptureSession.StateCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 734017205452643861L;

                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onConfigured.(Landroid/hardware/camera2/CameraCaptureSession;)V",
                                        this, session);
                                return;
                            }
                            // The device may have been closed by onPause or an error before
                            // configuration finished, so the session is left unused.
                            if (null == cameraDevice) {
                                return;
                            }
                            captureSession = session;
                            try {
                                // A repeating request keeps frames flowing to the preview until
                                // the session is closed or replaced; no per-frame callback is
                                // needed.
                                captureSession.setRepeatingRequest(builder.build(),
                                        null, backgroundHandler);
                            } catch (CameraAccessException e) {
                                Log.e("Camera2Video", "Failed to start camera preview.", e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onConfigureFailed.(Landroid/hardware/camera2/CameraCaptureSession;)V",
                                        this, session);
                            } else {
                                // The preview stays blank; nothing retries.
                                ToastMaker.makeText(CameraTestActivity.this, "配置失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, backgroundHandler
            );
        } catch (CameraAccessException e) {
            Log.e("Camera2Video", "Failed to create camera capture session.", e);
        }
    }

    /**
     * 获取后置广角相机的 ID。
     *
     * @param cameraManager CameraManager 实例。
     * @return 找到的广角相机 ID；未找到时返回第一个后置相机 ID；没有后置相机则返回 null。
     * @throws CameraAccessException 如果无法访问相机。
     */
    public static String getWideAngleCameraId(CameraManager cameraManager) throws CameraAccessException {
        // Scans every back-facing camera with one running minimum focal length shared by three
        // checks, keeping the ID tied to the smallest lens seen so far. Example without logical
        // multi-cameras and below API 30: back cameras "0" with focal length 4.7 and "2" with 2.2
        // give candidate "0" and then "2", since 2.2 < 4.7, so "2" is returned.
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Landroid/hardware/camera2/CameraManager;)Ljava/lang/String;",
                    cameraManager);
        }
        String[] cameraIds = cameraManager.getCameraIdList();
        String potentialWideAngleCameraId = null; // Candidate for wide-angle
        // Starts at the largest float so the first real focal length always becomes the minimum.
        float smallestFocalLengthFound = Float.MAX_VALUE;
        String firstBackFacingCameraId = null;

        for (String id : cameraIds) {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);

            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                Log.i("Camera2Video", "getWideAngleCameraId  cameraId= " + id);
                // Kept as the fallback when no camera produces a focal length to compare.
                if (firstBackFacingCameraId == null) {
                    firstBackFacingCameraId = id; // Keep track of the first back-facing camera
                }

                boolean isLogicalMultiCamera = false;
                // A logical multi-camera is detected through the capabilities list; an absent list
                // means the camera is treated as a single one.
                int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                if (capabilities != null) {
                    for (int capability : capabilities) {
                        if (capability == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA) {
                            isLogicalMultiCamera = true;
                            break;
                        }
                    }
                }

                // Approach 1: for a logical multi-camera, compare the focal lengths of its physical cameras
                // and select the logical ID.
                if (isLogicalMultiCamera && Build.VERSION.SDK_INT >= 28) {
                    // getPhysicalCameraIds needs API 28, hence the version check above.
                    Set<String> physicalCameraIds = characteristics.getPhysicalCameraIds();
                    for (String physicalId : physicalCameraIds) {
                        CameraCharacteristics physicalChars = cameraManager.getCameraCharacteristics(physicalId);
                        float[] physicalFocalLengths = physicalChars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                        if (physicalFocalLengths != null && physicalFocalLengths.length > 0) {
                            // Only the first listed focal length of each physical camera is
                            // compared; a win records the logical ID, since that is the one that
                            // can be opened.
                            if (physicalFocalLengths[0] < smallestFocalLengthFound) {
                                smallestFocalLengthFound = physicalFocalLengths[0];
                                potentialWideAngleCameraId = id; // Associate with the logical ID
                                Log.i("Camera2Video", "Found potential wide angle (via LMC physical camera) on logical camera: " + id + " with focal length: " + physicalFocalLengths[0]);
                            }
                        }
                    }
                    // Tests whatever candidate exists so far, including one set by an earlier
                    // camera, so on API 28+ the scan ends at the first logical multi-camera once
                    // any candidate is known.
                    if (potentialWideAngleCameraId != null) {
                        Log.i("Camera2Video", "Selected wide angle via LMC: " + potentialWideAngleCameraId);
                        return potentialWideAngleCameraId; // This is a strong candidate
                    }
                }

                // Approach 2: Check zoom ratio range
                // This is often a good indicator for virtual wide-angle on logical multi-camera
                // or even some single physical cameras that support zoom-out.
                if (Build.VERSION.SDK_INT >= 30) { // CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE is API 30+
                    // CONTROL_ZOOM_RATIO_RANGE needs API 30; a lower bound under 1.0, e.g. 0.6,
                    // means the camera can widen beyond its default view.
                    Range<Float> zoomRatioRange = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
                    if (zoomRatioRange != null) {
                        // Check if the lower zoom ratio is less than 1.0 (meaning it can zoom out)
                        if (zoomRatioRange.getLower() < 1.0f) {
                            // If this camera supports zooming out, it's a good candidate.
                            // Now, let's also consider its focal length if we find multiple.
                            float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                            // Zoom-out alone is not enough: the camera also has to beat the
                            // running minimum focal length.
                            if (focalLengths != null && focalLengths.length > 0 && focalLengths[0] < smallestFocalLengthFound) {
                                smallestFocalLengthFound = focalLengths[0];
                                potentialWideAngleCameraId = id;
                                Log.i("Camera2Video", "Found potential wide angle (via zoom range and focal length): " + id + " with zoom lower: " + zoomRatioRange.getLower() + ", focal length: " + focalLengths[0]);
                            }
                        }
                    }
                }


                // Approach 3: Simple smallest focal length (less reliable on its own with logical multi-cameras)
                float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                // The minimum is lowered even when the candidate is not replaced, so a logical
                // multi-camera's own focal length still raises the bar for later cameras.
                if (focalLengths != null && focalLengths.length > 0) {
                    if (focalLengths[0] < smallestFocalLengthFound) {
                        smallestFocalLengthFound = focalLengths[0];
                        // Only set if we haven't found a candidate yet
                        // or if this one is from a non-LMC camera (simpler case)
                        if (potentialWideAngleCameraId == null || !isLogicalMultiCamera) {
                            potentialWideAngleCameraId = id;
                            Log.i("Camera2Video", "Found potential wide angle (via focal length comparison): " + id + " with focal length: " + focalLengths[0]);
                        }
                    }
                }
            }
        }

        // A candidate wins over the plain first back camera; null means no back-facing camera was
        // found.
        if (potentialWideAngleCameraId != null) {
            Log.i("Camera2Video", "Selected wide angle camera ID: " + potentialWideAngleCameraId);
            return potentialWideAngleCameraId;
        } else if (firstBackFacingCameraId != null) {
            // Fallback: if no specific wide-angle was identified, but there's a back-facing camera, return it.
            Log.w("Camera2Video", "No specific wide angle camera found, falling back to default back camera ID: " + firstBackFacingCameraId);
            return firstBackFacingCameraId;
        }
        Log.e("Camera2Video", "No back camera found!");
        return null; // No suitable camera found
    }

    /**
     * Builds a fresh recorder each call. Sources must be set before the output format, and the
     * format before file, encoders and size, with prepare last; the recorder's input surface is
     * only usable after prepare.
     */
    private void setUpMediaRecorder() throws IOException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        mediaRecorder = new MediaRecorder();
        // Without RECORD_AUDIO both the audio source and the audio encoder are skipped, giving a
        // video-only file instead of a setup error.
        boolean hasAudio = checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (hasAudio) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // 生成输出文件路径
        if (outputFilePath == null || outputFilePath.isEmpty()) {
            // An empty path is treated like null, so a new timestamped path is made.
            outputFilePath = getVideoFilePath(this);
        }
        mediaRecorder.setOutputFile(outputFilePath);
        // 10,000,000 bits per second is 10 Mbps, at 30 frames per second.
        mediaRecorder.setVideoEncodingBitRate(10000000);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (hasAudio) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        // A prepare failure throws IOException, which startRecordingVideo catches and logs,
        // leaving isRecording false.
        mediaRecorder.prepare();
    }

    /**
     * Needs an open device, a ready texture and a chosen size; otherwise the click is ignored with
     * no feedback.
     */
    private void startRecordingVideo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        if (null == cameraDevice || !textureView.isAvailable() || null == videoSize) {
            return;
        }
        try {
            // 1. 关闭现有预览会话
            closePreviewSession();
            // 2. 初始化MediaRecorder
            setUpMediaRecorder();
            // Obtained after prepare, as the recorder requires; frames sent here are encoded into
            // the output file.
            Surface mediaRecorderSurface = mediaRecorder.getSurface();
            final SurfaceTexture texture = textureView.getSurfaceTexture();
            // Same buffer sizing as the preview path, so the on-screen image keeps the recording's
            // resolution.
            texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            Surface previewSurface = new Surface(texture);

            // 3. 创建录制请求
            final CaptureRequest.Builder builder =
                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            builder.addTarget(previewSurface);
            builder.addTarget(mediaRecorderSurface);

            // 4. 创建录制会话
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, mediaRecorderSurface),
                    new CameraCaptureSession.StateCallback() {

                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 6498092173686140859L;

                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onConfigured.(Landroid/hardware/camera2/CameraCaptureSession;)V",
                                        this, session);
                                return;
                            }
                            captureSession = session;
                            // Runs on the background thread; frames are requested before the
                            // recorder starts, so it has input as soon as it begins.
                            try {
                                // 5. 开始录制
                                captureSession.setRepeatingRequest(builder.build(),
                                        null, backgroundHandler);
                                // Set before the recorder starts, so the click handler sees a
                                // recording even if the start call throws.
                                isRecording = true;
                                mediaRecorder.start();

                                // 6. 更新按钮状态
                                mainHandler.post(new Runnable() {

                                    public static transient volatile FlashChange $flashChange;
                                    public static final long serialVersionUID = 8367731149572523582L;

                                    @Override
                                    public void run() {
                                        FlashChange change = $flashChange;
                                        if (change != null) {
                                            change._access$dispatch("run.()V", this);
                                        } else {
                                            // The button is changed only through mainHandler,
                                            // since this callback runs on the background thread.
                                            recordButton.setText("停止录制");
                                        }
                                    }
                                });
                            } catch (CameraAccessException e) {
                                // The recorder has been prepared but not started here, so
                                // isRecording stays false.
                                Log.e("Camera2Video", "Failed to start recording request.", e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onConfigureFailed.(Landroid/hardware/camera2/CameraCaptureSession;)V",
                                        this, session);
                            } else {
                                // Recording never starts and the old preview session is already
                                // closed, so the preview stays frozen.
                                ToastMaker.makeText(CameraTestActivity.this, "录制配置失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, backgroundHandler
            );
        } catch (CameraAccessException | IOException e) {
            // Catches both failures of the synchronous part: building the request or session, and
            // preparing the recorder.
            Log.e("Camera2Video", "Error starting video recording.", e);
        }
    }

    private void stopRecordingVideo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        // 1. 更新状态
        isRecording = false;
        // Runs on the UI thread from the click handler, so the button can be changed directly.
        recordButton.setText("开始录制");

        // 2. 停止MediaRecorder
        mediaRecorder.stop();
        // reset returns the recorder to its idle state after stop has finished the file; the next
        // start builds a new MediaRecorder in setUpMediaRecorder. Creating the preview session
        // below replaces the recording session, since a camera device keeps only one active
        // capture session.
        mediaRecorder.reset();

        // 3. 返回结果
        ToastMaker.makeText(this, "视频保存至: " + outputFilePath, Toast.LENGTH_LONG).show();

        // 4. 重置输出路径
        outputFilePath = null;

        // 5. 创建预览会话
        createCameraPreviewSession();
    }

    /**
     * Closing the session ends its repeating request before a new session is made for recording.
     */
    private void closePreviewSession() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
        } else if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
    }

    /**
     * 选择合适的视频分辨率
     */
    private static Size chooseVideoSize(Size[] choices) {
        // Static, so the hook gets only the choices array and no instance. Looks for an exact
        // 1920x1080, then an exact 1280x720, and otherwise returns the first entry: for choices
        // 3840x2160, 1280x720 and 640x480 it returns 1280x720.
        FlashChange change = $flashChange;
        if (change != null) {
            return (Size) change._access$dispatch("a.([Landroid/util/Size;)Landroid/util/Size;", new Object[]{choices});
        } else {
            // 优先选择1080p分辨率
            for (Size size : choices) {
                if (size.getWidth() == 1920 && size.getHeight() == 1080) {
                    return size;
                }
            }

            // 备选方案：选择720p
            for (Size size : choices) {
                if (size.getWidth() == 1280 && size.getHeight() == 720) {
                    return size;
                }
            }

            // 兜底：使用第一个可用分辨率
            Log.e("Camera2Video", "Couldn't find any suitable video size,"
                    + " falling back to: " + choices[0]);
            // Reached when neither standard size is offered; the first size the camera lists is
            // used as is.
            return choices[0];
        }
    }

    /**
     * 生成包含上下文的视频文件路径
     * 存储在应用专属外部目录（无需存储权限）
     */
    private String getVideoFilePath(Context context) {
        // Builds the app's external movies directory plus the current time in milliseconds and
        // ".mp4", e.g. "<movies dir>/<millis>.mp4"; when that directory is unavailable only the
        // bare file name is returned, a relative path.
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", this, context);
        } else {
            // 存储在应用专属外部目录
            File videoDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            String dirPath = (videoDir != null) ? videoDir.getAbsolutePath() + "/" : "";

            // 生成基于当前时间戳的唯一文件名
            String fileName = System.currentTimeMillis() + ".mp4";
            return dirPath + fileName;
        }
    }

    /**
     * The three super$ methods call the Activity implementations directly, without the hook check
     * in this class's overrides.
     */
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }
}
