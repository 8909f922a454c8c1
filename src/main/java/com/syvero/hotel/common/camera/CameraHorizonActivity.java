/*
 * Runs a video-recording screen meant for landscape shooting. startCameraActivity routes callers
 * to the permission screen, the CameraKit screen or this activity. onCreate reads an
 * OpenCameraModel from the intent, sizes the encoder and prepares the CameraSurfaceView. The
 * capture button starts and stops recording, gated by an orientation check and a 5-second minimum,
 * while a Timer posts once a second to timerHandler, which updates the elapsed/limit label, stops
 * recording once the limit passes and sends the file to VideoPlayActivity. A tips overlay, either
 * a rotated image or stepped text or picture guides, is sized in posted runnables after layout.
 * Accelerometer and rotation-vector readings feed shared orientation fields, and every method
 * first defers to a static $flashChange hook when one is set.
 */
package com.syvero.hotel.common.camera;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import search.HomeSearchPresenter;

import com.huawei.camera.camerakit.CameraKit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.EasyPermissions;
import unnamed.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.camera.base.BasicCameraView;
import com.syvero.hotel.common.camera.base.CameraConfig;
import com.syvero.hotel.common.camera.base.CameraRecordState;
import com.syvero.hotel.common.camera.base.CameraSurfaceView;
import com.syvero.hotel.common.camera.core.CameraSizeSelector;
import com.syvero.hotel.common.camera.cover.HorizonCoverListAdapter;
import com.syvero.hotel.common.camera.dialog.CameraConfirmDialog;
import com.syvero.hotel.common.camera.huawei.CameraKitBasicVideoActivity;
import com.syvero.hotel.model.GeocoderModel;
import com.syvero.hotel.router.RouterTransitUtils;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.project.utils.HarmonyUtil;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tools.Logger;

import app.utils.AndroidUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SensorEventListener itself, so the registrations in checkOrientation and onResume
 * deliver both sensors' events to onSensorChanged on this activity, which tells them apart by
 * sensor type.
 */
public class CameraHorizonActivity extends BaseActivity implements SensorEventListener {
    /**
     * When this static field is set, every method of the class passes its name, signature and
     * arguments to $flashChange._access$dispatch and returns that result instead of running its
     * own body; all logic below runs only while it is null. Each anonymous inner class carries its
     * own field of the same name and follows the same rule.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Width-to-height ratio used for cameraCoverTip only when its drawable reports no positive
     * intrinsic size; with a 1440 px target width it gives round(1440 / 4.1391306) = 348 px of
     * height.
     */
    private static final float CAMERA_COVER_TIP_ASPECT_RATIO = 4.1391306f;
    private static final float CAMERA_COVER_TIP_WIDTH_BY_SCREEN_HEIGHT_RATIO = 0.6f;
    /**
     * Weight kept from the previous filtered gravity value; each accelerometer sample contributes
     * the remaining 0.2.
     */
    private static final float GRAVITY_ALPHA = 0.8f;
    /**
     * Defaults to 300000 ms (5 minutes), but initConfig overwrites it from the bundle. Because it
     * is static, the value set by the latest initConfig is the one every instance, the timer task
     * and the label formatting read.
     */
    private static long MAX_RECORD_TIME = 1000 * 60 * 5;
    private static final long ORIENTATION_DATA_TIMEOUT_MS = 2000L;
    private static final int ORIENTATION_STABLE_COUNT = 2;
    public static final int RECORD_MIN_DURATION = 5 * 1000;
    public static final long serialVersionUID = -9077255021217676967L;
    /**
     * Despite its name this holds the TYPE_ROTATION_VECTOR sensor; the accelerometer is kept in
     * gravitySensor.
     */
    private Sensor accelerometer;
    private AnimatorSet animatorSetHide;
    private AnimatorSet animatorSetShow;
    /**
     * Model read from the intent under KEY_CAMERA_BUNDLE; later steps read limits, tips and flags
     * from it, and getLocation and jumpToPlayer write results back into it before it is passed to
     * the player.
     */
    private OpenCameraModel bundleData;
    private ImageView cameraCoverTip;
    private CameraSurfaceView cameraView;
    private ImageButton captureButton;

    private Button coverBtnStepNext;
    private Button coverBtnStepPre;
    private ImageView coverImageViewExpand;
    private LinearLayout coverLayoutTip;
    private HorizonCoverListAdapter coverListAdapter;
    private RecyclerView coverListTip;
    private TextView coverTvStep;
    private TextView coverTvTip;
    private Sensor gravitySensor;
    private LinearLayout mLayoutDialog;
    private LinearLayout mLayoutDlgContent;
    private LinearLayout mLayoutTime;
    private LinearLayout mLayoutToast;
    private Timer mTimer;
    private TextView mTvCancel;
    private TextView mTvSound;
    private TextView mTvTime;
    private TextView mTvToast;
    /**
     * Touch-down coordinates on the camera view; move events measure their vertical swipe distance
     * from this point.
     */
    private float oneFingerX;
    private float oneFingerY;
    /**
     * Wall-clock time at which recording started, used for the 1-second cancel guard and the
     * 5-second minimum clip length.
     */
    private long recordTimeCurrent;
    /**
     * Counts how many times the landscape dialog blocked a record tap; compared against the
     * bundle's retry limit so that later taps record anyway.
     */
    private int retryTimes = 0;

    private int screenHeight;
    private int screenWidth;
    private SensorManager sensorManager;
    private ImageView soundIcon;

    private RelativeLayout stepBtnGroup;
    /**
     * Main-looper handler that receives the Timer's once-a-second messages, so label updates and
     * the automatic stop run on the UI thread.
     */
    private Handler timerHandler;
    private TimerTask timerTask;
    private List<OpenCameraModel.TipsContent> tipsContents;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the audio permission request
     * from the sound button.
     */
    private int PERMISSION_AUDIO_REQUEST_CODE = 3;
    /**
     * Limit formatted as "mm:ss", appended after the slash in the time label; filled by
     * initConfig.
     */
    private String MAX_RECORD_TIME_STR = "";
    /**
     * Whether the tips overlay is expanded; the expand icon toggles it and changeCoverSate is its
     * only writer.
     */
    private boolean isExpand = false;
    /**
     * Index into tipsContents of the step shown; prev/next keep it between 0 and size - 1.
     */
    private int currentTipsIndex = 0;
    /**
     * Absolute path of the MP4 the camera writes to; also checked for existence and size before
     * the player is opened.
     */
    private String outputPath = "";
    private boolean isHorizontal = false;
    /**
     * Current UI rotation in degrees, moved in 90-degree steps by viewRotate;
     * detectScreenOrientation expects it to be 0, 90, 180, 270 or 360 and swaps 0 and 360 as
     * needed.
     */
    private float originalRotation = 0;
    /**
     * Fixed rotation handed to the camera's startRecord and to the cover list adapter.
     */
    private float originalRotationDef = 90;

    /**
     * Accelerometer verdict after the two-reading stability check; trusted only while
     * isSensorFresh holds.
     */
    private boolean isLandscapeBySensor = false;
    /**
     * Consecutive landscape and portrait readings; a reading of one kind resets the other counter.
     */
    private int landscapeStableCount = 0;
    private int portraitStableCount = 0;
    /**
     * Time of the last accelerometer sample; 0 means no sample yet, which makes isSensorFresh
     * false.
     */
    private long lastOrientationUpdateTime = 0L;

    /**
     * Low-pass filtered accelerometer components; the first sample seeds them directly.
     */
    private float gravityX = 0.0f;
    private float gravityY = 0.0f;
    private float gravityZ = 0.0f;
    private boolean hasInitedGravity = false;
    /**
     * Last rotation-vector angles in degrees, used by isLandscapeForUi when the accelerometer data
     * is stale; both stay 0 until the first event, which reads as not landscape.
     */
    private float lastPitch = 0f;
    private float lastRoll = 0f;
    /**
     * Copied from the bundle in initCoverView; when true, the overlay is the rotated
     * cameraCoverTip image instead of the text/list tip layout.
     */
    private boolean isShowImage = false;
    /**
     * Created on the thread that builds the activity, so the hide runnable runs on the UI thread.
     */
    private final Handler toastHandler = new Handler();

    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Hides the toast strip; showToastTips reposts it with each message's own delay.
     */
    private final Runnable hideToastRunnable = new Runnable() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -946692298527268247L;

        @Override
        public void run() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("run.()V", this);
                return;
            }
            if (mLayoutToast != null) {
                mLayoutToast.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Chooses which screen to open from the current permissions. Camera and audio both granted
     * opens the CameraKit activity when CameraKit.getInstance returns non-null, or this activity
     * otherwise. No camera permission always goes to CameraPermissionActivity. Camera granted
     * without audio goes to the permission screen only when askAudioPermission is true; otherwise
     * recording opens without audio. Each path puts model under KEY_CAMERA_BUNDLE, the key
     * parserBundle reads.
     */
    public static void startCameraActivity(Context context, OpenCameraModel model, boolean askAudioPermission) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("startCameraActivity.(Landroid/content/Context;Lcom/syvero/hotel/common/camera/OpenCameraModel;Z)V", context, model, new Boolean(askAudioPermission));
            return;
        }
        boolean hasAudioPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean supportCameraKit = false;
        // Any exception from CameraKit.getInstance leaves supportCameraKit false, so the device
        // falls back to this activity.
        try {
            if (CameraKit.getInstance(context) != null) {
                supportCameraKit = true;
            }
        } catch (Exception e) {
            // CameraKit is not available on this device
        }
        if (hasCameraPermission && hasAudioPermission) {
            Intent intent = new Intent(context, supportCameraKit ? CameraKitBasicVideoActivity.class : CameraHorizonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_CAMERA_BUNDLE", model);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (!hasCameraPermission) {
            Intent intent = new Intent(context, CameraPermissionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_CAMERA_BUNDLE", model);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (!hasAudioPermission) {
            if (askAudioPermission) {
                Intent intent = new Intent(context, CameraPermissionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CAMERA_BUNDLE", model);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, supportCameraKit ? CameraKitBasicVideoActivity.class : CameraHorizonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CAMERA_BUNDLE", model);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The order of steps matters: parserBundle must fill bundleData before initConfig and
        // initCoverView read it, and initViews must find cameraView and mTvTime before the handler
        // and prepareCamera use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_simple_horizon);
        getWindow().addFlags(128);
        hideBottomNavigationBar();

        parserBundle(getIntent().getExtras());
        initConfig();

        initViews();

        // Messages carry the Timer's remaining time in msg.what. Zero or positive values update
        // the label; the first negative value stops an active recording and opens the player.
        timerHandler = new Handler(Looper.getMainLooper()) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 591730237162879991L;

            @Override
            public void handleMessage(@NonNull Message msg) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                    return;
                }
                super.handleMessage(msg);
                int curSpend = msg.what;
                if (curSpend >= 0) {
                    // Despite its name, timeLeft is the elapsed time, because msg.what is the
                    // remaining time. With a 300000 ms limit, msg.what 235000 gives 65000 ms,
                    // shown as "01:05/05:00"; msg.what 300000 shows "00:00".
                    long timeLeft = MAX_RECORD_TIME - curSpend;
                    String minStr = timeLeft / 1000 / 60 + "";
                    String msStr = (timeLeft % (1000 * 60)) / 1000 + "";
                    mTvTime.setText((minStr.length() < 2 ? "0" + minStr : minStr) + ":" + (msStr.length() < 2 ? "0" + msStr : msStr) + "/" + MAX_RECORD_TIME_STR);
                } else if (cameraView.getRecordState() == CameraRecordState.RECORD_ON) {
                    stopRecord();
                    jumpToPlayer();
                }
            }
        };

        // Timestamp down to milliseconds gives each session its own file name, such as VID_ plus
        // the formatted date and ".mp4", inside the app's CMVIDEO external files directory.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").format(new Date());
        outputPath = new File(getExternalFilesDir("CMVIDEO"), "VID_" + timeStamp + ".mp4").getAbsolutePath();

        int videoLimitHeight = bundleData.getVideoLimitHeight();
        int videoLimitWidth = bundleData.getVideoLimitWidth();
        // When HarmonyUtil.isHarmonyOs() is true and the requested height is under 1440, both
        // dimensions are replaced: a 720x1280 request becomes 720x1440, while a 1080x1920 request
        // is left alone.
        if (videoLimitHeight < 1440 && HarmonyUtil.isHarmonyOs()) {
            videoLimitWidth = 720;
            videoLimitHeight = 1440;
        }
        // Audio is enabled in the initial config only when RECORD_AUDIO is already granted; the
        // sound button can toggle it later while not recording.
        boolean audioGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        CameraConfig cameraConfig = new CameraConfig.Builder()
                .withAudioEnabled(audioGranted)
                .withWidth(videoLimitWidth)
                .withHeight(videoLimitHeight)
                .withBitrate(10_000_000)
                .withFrameRate(30)
                .withIFrameInterval(2)
                .withOutputPath(outputPath)
                .withAudioChannels(2)
                .build();

        // Recording uses 10,000,000 bit/s, 30 frames per second, I-frame interval 2 and two audio
        // channels, writing to outputPath.
        cameraView.prepareCamera(cameraConfig);
        // false keeps the first sound-label update silent; only user toggles show a toast.
        updateSoundView(false);

        initCoverView();

        // Sensors are registered last, after the views that orientation changes touch exist.
        checkOrientation();
    }

    /**
     * Hides only the navigation bar, letting it reappear briefly on swipe. It uses the insets
     * controller on API 30 and above, the legacy immersive flags on API 19 to 29, and does nothing
     * below 19.
     */
    private void hideBottomNavigationBar() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("hideBottomNavigationBar.()V", this);
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Hides both status and navigation bars; unlike hideBottomNavigationBar, the legacy-flag path
     * has no lower API bound.
     */
    private void hideSystemBars() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("hideSystemBars.()V", this);
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                insetsController.hide(WindowInsets.Type.systemBars());
            }
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Registers the rotation vector and the accelerometer separately at SENSOR_DELAY_UI; either
     * may be missing, which is only logged. With no accelerometer, isSensorFresh stays false and
     * orientation falls back to the rotation vector alone.
     */
    private void checkOrientation() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("checkOrientation.()V", this);
            return;
        }
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            } else {
                Logger.e("Orientation", "rotation_vector sensor not available");
            }
            gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (gravitySensor != null) {
                sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_UI);
            } else {
                Logger.e("Orientation", "accelerometer sensor not available");
            }
        }
    }

    /**
     * Caches the screen size, looks up the views and wires the cancel, capture, sound, dialog and
     * settings buttons; cameraView must be found here before onCreate calls prepareCamera on it.
     */
    public void initViews() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initViews.()V", this);
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        cameraView = findViewById(R.id.camera_view_horizon);
        mTvCancel = findViewById(R.id.tv_cancel);
        mLayoutTime = findViewById(R.id.layout_time);
        mTvTime = findViewById(R.id.tv_time);
        mTvToast = findViewById(R.id.tv_toast);
        soundIcon = findViewById(R.id.tv_sound_icon);
        mLayoutToast = findViewById(R.id.layout_toast);
        mTvSound = findViewById(R.id.tv_sound);
        captureButton = findViewById(R.id.capture_button);
        stepBtnGroup = findViewById(R.id.step_btn_group);
        // The elapsed-time strip stays hidden until prepareCoverView shows it when recording
        // starts.
        mLayoutTime.setVisibility(View.GONE);
        LinearLayout layoutSoundBtn = findViewById(R.id.layout_sound_btn);

        mLayoutDialog = findViewById(R.id.layout_dialog_horizon);
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnSetting = findViewById(R.id.btn_setting);
        mLayoutDlgContent = findViewById(R.id.layout_dlg_content);

        cameraCoverTip = findViewById(R.id.camera_cover_tip);

        // Cancel cancels the timer and stops an active recording, logs a click event whose
        // space_type is outdoor when the bundle type is 1 and indoor otherwise, and then closes
        // the screen.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6852222129704834120L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (cameraView.getRecordState() == CameraRecordState.RECORD_ON) {
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    // A tap within 1000 ms of recordTimeCurrent returns here, after the timer has
                    // already been cancelled, without stopping the camera or finishing.
                    if (System.currentTimeMillis() - recordTimeCurrent < 1000) {
                        return;
                    }
                    cameraView.stopRecord();
                }
                try {
                    JSONObject jso = new JSONObject();
                    jso.put("key", "c_bb_my_prefer_pro_video_photo_app");
                    jso.put("module_name", "拍摄页");
                    jso.put("moduleid", "P1");
                    jso.put("event_name", "取消");
                    jso.put("space_type", bundleData.getType() == 1 ? "室外" : "室内");
                    jso.put("house_id", bundleData.getHouseId() + "");
                    TAVOpenApi.manualStatistics(coverImageViewExpand, "click", jso);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        // The camera view's touch listener turns vertical swipes into expanding or collapsing the
        // tips overlay.
        cameraView.setCameraViewTouchListener(cameraViewTouchListener);

        captureButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4144200691014640189L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // While stopped, a tap records right away if the bundle ignores orientation, if a
                // nonzero retry limit has been reached, or if no landscape dialog is needed. With
                // a limit of 2, the first two portrait taps show the dialog and raise retryTimes
                // to 2, and the third records. A limit of 0 never bypasses the check by retries.
                if (cameraView.getRecordState() == CameraRecordState.RECORD_OFF) {
                    int checkOrientationRetryCount = bundleData.getCheckOrientationRetryCount();
                    if (bundleData.isIgnoreOrientation() || ((checkOrientationRetryCount != 0 && retryTimes >= checkOrientationRetryCount) || !shouldShowLandscapeDialog())) {
                        // The overlay is collapsed before recording starts; the location request
                        // runs after, and its result is written into bundleData only if it
                        // arrives.
                        changeCoverSate(false);
                        startRecord();
                        getLocation();
                    } else {
                        retryTimes++;
                        showDialog();
                    }
                } else if (cameraView.getRecordState() == CameraRecordState.RECORD_ON) {
                    // Clips shorter than 5000 ms cannot be stopped from this button; a 2-second
                    // toast asks the user to keep shooting.
                    if (System.currentTimeMillis() - recordTimeCurrent < 5000) {
                        showToastTips("时长不满5秒, 请继续拍摄", 2000);
                    } else {
                        stopRecord();
                        jumpToPlayer();
                    }
                }
            }
        });

        // Sound mode can change only while stopped. With audio permission it flips the config's
        // audio flag and refreshes the label with a toast; without it, it asks for RECORD_AUDIO
        // and onRequestPermissionsResult continues. During recording a 5-second toast asks the
        // user to stop first.
        layoutSoundBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6035801341765029307L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (cameraView.getRecordState() == CameraRecordState.RECORD_OFF) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        cameraView.getCameraConfig().setAudioEnabled(!cameraView.getCameraConfig().getAudioEnabled());
                        updateSoundView(true);
                        return;
                    }
                    ActivityCompat.requestPermissions(CameraHorizonActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_AUDIO_REQUEST_CODE);
                    return;
                }
                showToastTips("请先停止拍摄, 再切换拍摄模式", 5000);
            }
        });
        // Setting a listener makes the dialog overlay clickable, so taps on its background are
        // consumed instead of reaching the controls beneath it.
        mLayoutDialog.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7835630866451604440L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        });
        // Opens the app's system settings page, where a denied audio permission can be granted,
        // after hiding the dialog.
        btnSetting.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9108027315163871950L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                mLayoutDialog.setVisibility(View.GONE);
                RouterTransitUtils.openAppDetailsSettings(getContext());
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3551050999722422534L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                mLayoutDialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows text in the toast strip and hides it after time milliseconds.
     */
    private void showToastTips(String text, int time) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showToastTips.(Ljava/lang/String;I)V", this, text, new Integer(time));
            return;
        }
        mTvToast.setText(text);
        mLayoutToast.setVisibility(View.VISIBLE);

        // Dropping the pending hide first means the newest message sets the timing: a 5000 ms
        // toast followed one second later by a 2000 ms toast disappears at the 3-second mark.
        toastHandler.removeCallbacks(hideToastRunnable);
        toastHandler.postDelayed(hideToastRunnable, time);
    }

    /**
     * Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. Every move event more than 55 px from the down
     * point calls changeCoverSate again, so a long swipe repeats the same state. For example, down
     * at y=400 and a move to y=330 gives -70, which expands the tips.
     */
    public BasicCameraView.CameraTouchListener cameraViewTouchListener = new BasicCameraView.CameraTouchListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8901144353451996023L;

        @Override
        public void onTouch(View v, MotionEvent event) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Landroid/view/View;Landroid/view/MotionEvent;)V", this, v, event);
                return;
            }
            int action = event.getAction();
            if (action == 0) {
                oneFingerX = event.getX();
                oneFingerY = event.getY();
            } else if (action == 2) {
                float towX = event.getX() - oneFingerX;
                float towY = event.getY() - oneFingerY;
                // swipe up expands the cover tips, swipe down collapses them
                if (towY < -55) {
                    changeCoverSate(true);
                } else if (towY > 55) {
                    changeCoverSate(false);
                }
            }
        }
    };

    /**
     * Handles only the audio request. On denial it shows the settings dialog, its content rotated
     * 90 degrees when the UI is judged landscape; on grant it calls performClick on mTvSound.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_AUDIO_REQUEST_CODE) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!isLandscapeForUi()) {
                    mLayoutDlgContent.setRotation(0f);
                } else {
                    mLayoutDlgContent.setRotation(90f);
                }
                mLayoutDialog.setVisibility(View.VISIBLE);
                return;
            }
            mTvSound.performClick();
        }
    }

    /**
     * While the permission dialog is visible, Back only hides it; otherwise Back behaves normally.
     */
    @Override
    public void onBackPressed() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBackPressed.()V", this);
        } else if (mLayoutDialog == null || mLayoutDialog.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            mLayoutDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until cameraView and its config exist. Otherwise it shows the mute label and
     * icon when audio is off, or the narrate-while-shooting ones when it is on, with a 3-second
     * toast only when showToast is true.
     */
    private void updateSoundView(boolean showToast) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateSoundView.(Z)V", this, new Boolean(showToast));
        } else if (cameraView == null || cameraView.getCameraConfig() == null) {
        } else {
            if (!cameraView.getCameraConfig().getAudioEnabled()) {
                mTvSound.setText("静音拍摄中");
                soundIcon.setImageResource(R.drawable.ic_mute);
                if (showToast) {
                    showToastTips("当前已切换为，静音拍摄中", 3000);
                    return;
                }
                return;
            }
            mTvSound.setText("边拍边介绍");
            soundIcon.setImageResource(R.drawable.ic_sound);
            if (showToast) {
                showToastTips("当前已切换为，边拍边介绍", 3000);
            }
        }
    }

    /**
     * Shows a confirm dialog that asks the user to shoot in landscape and to check that device
     * orientation access is enabled; the capture tap that triggered it does not record.
     */
    public void showDialog() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showDialog.()V", this);
            return;
        }
        CameraConfirmDialog.newTitleInstance("楼道/院落 、客厅、卧室、卫生间等\n请检查设备方向权限是否已开启", "请横屏拍摄", "确定").show(getSupportFragmentManager());
    }

    /**
     * bundleData ends up holding whatever was stored under KEY_CAMERA_BUNDLE, the key
     * startCameraActivity writes, and is null when that entry is absent.
     */
    public void parserBundle(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("parserBundle.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        bundleData = new OpenCameraModel();
        bundleData = (OpenCameraModel) bundle.getSerializable("KEY_CAMERA_BUNDLE");
    }

    /**
     * Requests a location only when both fine and coarse location are already granted; it never
     * asks for them. The callback stores latitude and longitude as strings on bundleData, so they
     * reach the player only if the result comes in before jumpToPlayer runs.
     */
    public void getLocation() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getLocation.()V", this);
            return;
        }
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(SyveRoApplication.getContext(), perms)) {
            HomeSearchPresenter presenter = HomeSearchPresenter.getInstance(this);
            presenter.setResultListener(new HomeSearchPresenter.LocationResultListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6148579899921081376L;

                @Override
                public void getHomeLocationResult(GeocoderModel model, TjLocation location) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("getHomeLocationResult.(Lcom/syvero/hotel/model/GeocoderModel;Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this, model, location);
                        return;
                    }
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    bundleData.setLatitude(latitude + "");
                    bundleData.setLongitude(longitude + "");
                }
            });
            presenter.requestLocation();
        }
    }

    /**
     * Converts the bundle's limit in seconds to milliseconds and formats it as two-digit minutes
     * and seconds. For example, 90 gives 90000 ms and "01:30", and 300 gives "05:00"; minutes of
     * 100 or more keep all their digits.
     */
    public void initConfig() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initConfig.()V", this);
            return;
        }
        MAX_RECORD_TIME = bundleData.getVideoLimitDuration() * 1000;
        String videoLimitDurationStr = MAX_RECORD_TIME / 1000 / 60 + "";
        String msStr = (MAX_RECORD_TIME % (1000 * 60)) / 1000 + "";
        MAX_RECORD_TIME_STR = (videoLimitDurationStr.length() < 2 ? "0" + videoLimitDurationStr : videoLimitDurationStr) + ":" + (msStr.length() < 2 ? "0" + msStr : msStr);
    }

    /**
     * Swaps the button to its stop image, starts recording at originalRotationDef, stamps the
     * start time used by the duration checks, starts the once-a-second timer and shows the time
     * strip.
     */
    public void startRecord() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("startRecord.()V", this);
            return;
        }
        captureButton.setBackgroundResource(R.drawable.camera_record_stop);
        cameraView.startRecord(originalRotationDef);
        recordTimeCurrent = System.currentTimeMillis();
        startTimerTask();
        prepareCoverView();
    }

    /**
     * Cancels the timer before stopping the camera, so no further messages are queued, then resets
     * the label to "00:00/limit", hides the strip and restores the start image.
     */
    public void stopRecord() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("stopRecord.()V", this);
            return;
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        cameraView.stopRecord();
        mTvTime.setText("00:00/" + MAX_RECORD_TIME_STR);
        mLayoutTime.setVisibility(View.GONE);
        captureButton.setBackgroundResource(R.drawable.camera_record_start);
    }

    /**
     * Stops with only a report when cameraView or bundleData is null; the report passed to
     * org.acra.a_2.b().b says which of the two was null.
     */
    public void jumpToPlayer() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("jumpToPlayer.()V", this);
        } else if (cameraView == null || bundleData == null) {
            org.acra.a_2.b()
                    .b("CameraRecordReporter, CameraHorizonActivity, jumpToPlayer, invalid state", "cameraViewNull=" + (cameraView == null) + ",bundleDataNull=" + (bundleData == null));
        } else if (!isOutputVideoValid()) {
            // An empty or missing output file shows a toast asking the user to shoot again and
            // reports the path instead of opening the player.
            ToastUtils.showToast(this, "视频文件异常，请重新拍摄");
            org.acra.a_2.b().b("CameraRecordReporter, CameraHorizonActivity, jumpToPlayer, invalid output", "outputPath=" + outputPath);
        } else {
            // Stores the video path and the generated thumbnail path on the model, then opens the
            // player with request code 100 and the camera preview size; onActivityResult finishes
            // this screen when result code 201 comes back.
            bundleData.setVideoFileUrl(outputPath);
            bundleData.setFrontCoverUrl(getThumbPath());
            VideoPlayActivity.startVideoActivityForResult(this, 100, bundleData, cameraView.getPreviewSize().getWidth(), cameraView.getPreviewSize().getHeight());
        }
    }

    /**
     * Valid means outputPath is non-empty and names an existing file longer than zero bytes.
     */
    private boolean isOutputVideoValid() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("isOutputVideoValid.()Z", this)).booleanValue();
        }
        if (outputPath == null || outputPath.length() == 0) {
            return false;
        }
        File f = new File(outputPath);
        return f.exists() && f.length() > 0;
    }

    /**
     * Passes the video path and the display size in pixels to CameraUtil to take a thumbnail and
     * save it, and returns the saved path that CameraUtil gives back.
     */
    public String getThumbPath() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getThumbPath.()Ljava/lang/String;", this);
        }
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return CameraUtil.saveBitmapToFile(this, CameraUtil.getVideoThumbnail(outputPath, size.x, size.y));
    }

    /**
     * Resets the time label to "00:00/limit" and shows the strip; startRecord calls this after the
     * timer is already scheduled.
     */
    public void prepareCoverView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("prepareCoverView.()V", this);
            return;
        }
        mTvTime.setText("00:00/" + MAX_RECORD_TIME_STR);
        mLayoutTime.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new Timer for each recording. stopRecord, the cancel button, finish and
     * releaseCamera cancel it.
     */
    public void startTimerTask() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("startTimerTask.()V", this);
            return;
        }
        mTimer = new Timer();
        // posts the remaining time every second; a negative value ends the recording
        timerTask = new TimerTask() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4862126412764634628L;
            // Captured from the static limit when the task is created, so each recording counts
            // down from the value initConfig set.
            public long remainingTime = MAX_RECORD_TIME;

            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }
                Message message = timerHandler.obtainMessage();
                // The remaining milliseconds are sent as the message's what value, cast to int;
                // the handler turns this back into elapsed time.
                message.what = (int) remainingTime;
                timerHandler.sendMessage(message);
                remainingTime -= 1000;
            }
        };
        // Zero delay makes the first tick carry the full limit, which shows "00:00"; later ticks
        // follow every 1000 ms.
        mTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * Sets up the tips overlay: finds its views, builds the horizontal picture list, picks image
     * mode or text/list mode from the bundle, wires the step and expand buttons and builds the 150
     * ms fade animators. It ends by expanding the overlay.
     */
    private void initCoverView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initCoverView.()V", this);
            return;
        }
        coverImageViewExpand = findViewById(R.id.tv_cover_expand);
        coverLayoutTip = findViewById(R.id.layout_tips);
        coverTvTip = findViewById(R.id.tv_tips);
        coverTvStep = findViewById(R.id.tv_step);
        coverBtnStepPre = findViewById(R.id.btn_step_pre);
        coverBtnStepNext = findViewById(R.id.btn_step_next);
        coverListTip = findViewById(R.id.list_tips);
        coverListTip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        WindowManager windowManager = getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Item sizes come from the screen width minus 32 dp. At 1080 px wide and density 3 that is
        // 984 px, giving items of (int)(0.7123288 * 984 / 5) = 140 px wide and (int)(984 *
        // 0.28767124 / 4) = 70 px high.
        float screenWid = metrics.widthPixels - CameraSizeSelector.dpToPx(this, 32);
        int itemWid = (int) (0.7123288f * screenWid / 5);
        int itemHeight = (int) (screenWid * 0.28767124f / 4);
        // The adapter starts with a null list; updateContentDisplay and calculateTipWH later
        // assign the current step's picture guides to it.
        coverListAdapter = new HorizonCoverListAdapter(this, null, itemWid, itemHeight);
        coverListAdapter.setOriginalRotation(originalRotationDef);
        coverListTip.setAdapter(coverListAdapter);
        isShowImage = bundleData.isShowImage();
        if (isShowImage) {
            // Image mode hides the text/list layout, shows the image rotated 90 degrees, positions
            // it next to the expand icon and logs an exposure event.
            if (cameraCoverTip != null) {
                coverLayoutTip.setVisibility(View.GONE);
                cameraCoverTip.setVisibility(View.VISIBLE);
                cameraCoverTip.setRotation(90f);
                alignCameraCoverTipToExpandAnchor();
                try {
                    JSONObject jso = new JSONObject();
                    jso.put("key", "o_bnb_guset_real_photo_camera_app");
                    jso.put("house_id", bundleData.getHouseId() + "");
                    jso.put("user_id", SyveRoApplication.getInstance().getCurrentUserId());
                    TAVOpenApi.manualStatistics(coverBtnStepPre, "exposure", jso);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            coverLayoutTip.setVisibility(View.VISIBLE);
            cameraCoverTip.setVisibility(View.GONE);
            tipsContents = bundleData.getContents();
            // With no step list, the bundle's guide text is shown alone, and the picture list,
            // step title and both step buttons are hidden.
            if (tipsContents == null || tipsContents.isEmpty()) {
                coverTvTip.setText(bundleData.getGuideText());
                coverTvTip.setVisibility(View.VISIBLE);
                coverListTip.setVisibility(View.GONE);
                coverTvStep.setVisibility(View.GONE);
                coverBtnStepPre.setVisibility(View.GONE);
                coverBtnStepNext.setVisibility(View.GONE);
            } else {
                initTipsNavigation();
            }
        }

        coverBtnStepPre.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7009203909176862633L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                handlePrevStep();
            }
        });

        coverBtnStepNext.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 589694300482535583L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                handleNextStep();
            }
        });

        coverImageViewExpand.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1011379461678076595L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                changeCoverSate(!isExpand);
            }
        });

        // Only the alpha animators are played, each lasting 150 ms. After the show fade ends the
        // layout is made visible unless image mode is on, and after the hide fade ends it is
        // always set to GONE.
        animatorSetShow = new AnimatorSet();
        ObjectAnimator animatorSetYShow = ObjectAnimator.ofFloat(coverLayoutTip, "translationY", 100, 0);
        ObjectAnimator animAlphaShow = ObjectAnimator.ofFloat(coverLayoutTip, "alpha", 0, 1);
        animAlphaShow.addListener(new AnimatorListenerAdapter() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7816474878491630987L;

            @Override
            public void onAnimationEnd(Animator animation) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", this, animation);
                    return;
                }
                super.onAnimationEnd(animation);
                if (!isShowImage) {
                    coverLayoutTip.setVisibility(View.VISIBLE);
                }
            }
        });
        animatorSetShow.setDuration(150);
        animatorSetShow.play(animAlphaShow);
        animatorSetHide = new AnimatorSet();
        ObjectAnimator animatorSetYHide = ObjectAnimator.ofFloat(coverLayoutTip, "translationY", 0, 100);
        ObjectAnimator animAlphaHide = ObjectAnimator.ofFloat(coverLayoutTip, "alpha", 1, 0);
        animAlphaHide.addListener(new AnimatorListenerAdapter() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3101097955476696303L;

            @Override
            public void onAnimationEnd(Animator animation) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", this, animation);
                    return;
                }
                super.onAnimationEnd(animation);
                coverLayoutTip.setVisibility(View.GONE);
            }
        });
        animatorSetHide.setDuration(150);
        animatorSetHide.play(animAlphaHide);
        // This has to come after both animator sets are built, because changeCoverSate starts one
        // of them in text/list mode.
        changeCoverSate(true);
    }

    /**
     * Shows the step title, fills the first step, rotates the tip layout 90 degrees and schedules
     * the size calculation. It returns early when there are no steps.
     */
    private void initTipsNavigation() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initTipsNavigation.()V", this);
            return;
        } else if (tipsContents == null || tipsContents.isEmpty()) {
            return;
        } else {
            coverTvStep.setVisibility(View.VISIBLE);
            updateCurrentStepDisplay();
            coverLayoutTip.setRotation(90f);
            calculateTipWH();
            return;
        }
    }

    /**
     * Writes the step header as "step n/total" followed by the step's title, then updates the
     * prev/next buttons and the step's content. An index outside the list changes nothing.
     * Example: index 1 of 5 shows step 2/5.
     */
    private void updateCurrentStepDisplay() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateCurrentStepDisplay.()V", this);
            return;
        } else if (tipsContents == null || currentTipsIndex >= tipsContents.size()) {
        } else {
            OpenCameraModel.TipsContent currentTip = tipsContents.get(currentTipsIndex);
            coverTvStep.setText(String.format("第%d/%d步 %s", currentTipsIndex + 1, tipsContents.size(), currentTip.getTitle()));
            updateStepButtons();
            updateContentDisplay(currentTip);
        }
    }

    /**
     * Sizes and places the rotated tip layout. It is posted so that the views have been laid out
     * and their widths and heights are real. It does nothing when the step title or expand icon is
     * missing.
     */
    public void calculateTipWH() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("calculateTipWH.()V", this);
            return;
        }
        if (coverTvStep != null && coverImageViewExpand != null) {
            coverLayoutTip.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6663220846222405201L;

                @Override
                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                        return;
                    }
                    int[] location = new int[2];
                    coverImageViewExpand.getLocationOnScreen(location);
                    int extraRightWidth = location[0];
                    int leftTopY = location[1];
                    int width2 = coverLayoutTip.getWidth();
                    // A one-element array, so that the inner posted runnable can update the height
                    // that this runnable computed.
                    final int[] tipHeight = {coverLayoutTip.getHeight()};
                    // When the layout has no size yet, it is measured unconstrained, and the
                    // height falls back to 200 dp if that measurement is still zero.
                    if (width2 <= 0 || tipHeight[0] <= 0) {
                        coverLayoutTip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        width2 = coverLayoutTip.getMeasuredWidth();
                        tipHeight[0] = coverLayoutTip.getMeasuredHeight();
                        if (width2 <= 0) {
                            AndroidUtils2.dpToPx(303);
                        }
                        if (tipHeight[0] <= 0) {
                            tipHeight[0] = AndroidUtils2.dpToPx(200);
                        }
                    }
                    coverTvStep.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    String tipText = coverTvStep.getText().toString();
                    // The step title's width is measured from its text with a TextPaint at the
                    // view's text size rather than read from the view.
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(coverTvStep.getTextSize());
                    int coverTvStepWidth2 = (int) textPaint.measureText(tipText);
                    // Button space is 116 dp when both step buttons are visible and 52 dp
                    // otherwise; at density 3 that is 348 px or 156 px.
                    int stepBtnGroupWidth = (coverBtnStepPre.getVisibility() == View.VISIBLE && coverBtnStepNext.getVisibility() == View.VISIBLE) ? AndroidUtils2.dpToPx(104) + AndroidUtils2.dpToPx(12) : AndroidUtils2.dpToPx(52);
                    int tipWidth;
                    boolean titleWider;
                    if (coverTvTip.getVisibility() == View.VISIBLE) {
                        // In text mode the width is buttons plus title plus 54 dp, with a floor of
                        // 230 dp. At density 3 with a 300 px title and both buttons: 348 + 300 +
                        // 162 = 810 px, which is above the 690 px floor.
                        tipWidth = stepBtnGroupWidth + coverTvStepWidth2 + AndroidUtils2.dpToPx(12) + AndroidUtils2.dpToPx(30) + AndroidUtils2.dpToPx(12);
                        int minWidth = AndroidUtils2.dpToPx(230);
                        if (tipWidth < minWidth) {
                            tipWidth = minWidth;
                        }
                        // The height is first estimated with calculateCoverTvTipHeight at a fixed
                        // 200 dp text width, plus 58 dp of padding and header.
                        tipHeight[0] = calculateCoverTvTipHeight(coverTvTip.getText().toString(), coverTvTip.getTextSize()) + AndroidUtils2.dpToPx(8) + AndroidUtils2.dpToPx(26) + AndroidUtils2.dpToPx(24);
                        final int finalTipWidth = tipWidth;
                        // re-measure the tip text once laid out and correct the height if the estimate was off
                        coverTvTip.post(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -1868673357516472811L;

                            @Override
                            public void run() {
                                FlashChange flashChange = $flashChange;
                                if (flashChange != null) {
                                    flashChange._access$dispatch("run.()V", this);
                                    return;
                                }
                                // The text is measured again at the real available width, tipWidth
                                // minus 24 dp. The layout is resized only when the new height
                                // differs by more than 5 px from the estimate, which avoids a
                                // second relayout for rounding differences.
                                coverTvTip.measure(View.MeasureSpec.makeMeasureSpec(finalTipWidth - AndroidUtils2.dpToPx(24), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                int actualHeight = coverTvTip.getMeasuredHeight();
                                Logger.debug(TAG, "coverTvTipHeight actual=" + actualHeight);
                                int requiredHeight = actualHeight + AndroidUtils2.dpToPx(8) + AndroidUtils2.dpToPx(26) + AndroidUtils2.dpToPx(24);
                                if (Math.abs(requiredHeight - tipHeight[0]) > 5) {
                                    tipHeight[0] = requiredHeight;
                                    updateCoverLayoutTipPosition(finalTipWidth, tipHeight[0]);
                                }
                            }
                        });
                        titleWider = false;
                    } else {
                        // In list mode the width is buttons plus title plus 44 dp, and the list's
                        // own width plus 30 dp is the floor. titleWider records which of the two
                        // decided the width, which later sets the button padding.
                        tipWidth = stepBtnGroupWidth + coverTvStepWidth2 + AndroidUtils2.dpToPx(14) + AndroidUtils2.dpToPx(30);
                        int listTipWidth;
                        // The list is measured unconstrained, but only when the adapter already
                        // has items; an empty list counts as zero width.
                        if (coverListAdapter != null && coverListAdapter.list != null && !coverListAdapter.list.isEmpty()) {
                            coverListAdapter.list.size();
                            AndroidUtils2.dpToPx(52);
                            AndroidUtils2.dpToPx(21);
                            AndroidUtils2.dpToPx(52);
                            AndroidUtils2.dpToPx(10);
                            coverListTip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            listTipWidth = coverListTip.getMeasuredWidth();
                        } else {
                            listTipWidth = 0;
                        }
                        int minWidth2 = listTipWidth + AndroidUtils2.dpToPx(30);
                        if (tipWidth > minWidth2) {
                            titleWider = true;
                        } else {
                            tipWidth = minWidth2;
                            titleWider = false;
                        }
                        // List-mode height is the list's current laid-out height plus the same 58
                        // dp of padding and header.
                        tipHeight[0] = coverListTip.getHeight() + AndroidUtils2.dpToPx(8) + AndroidUtils2.dpToPx(26) + AndroidUtils2.dpToPx(24);
                    }
                    // What remains of the width after the title and a 12 dp gap goes to the button
                    // group; the padding below positions the buttons inside it.
                    int stepContentWidth = tipWidth - coverTvStepWidth2 - AndroidUtils2.dpToPx(12);
                    ViewGroup.LayoutParams btnGroupParams = stepBtnGroup.getLayoutParams();
                    if (btnGroupParams != null) {
                        btnGroupParams.width = stepContentWidth;
                        stepBtnGroup.setLayoutParams(btnGroupParams);
                    }
                    boolean hasPre = coverBtnStepPre != null && coverBtnStepPre.getVisibility() == View.VISIBLE;
                    boolean hasNext = coverBtnStepNext != null && coverBtnStepNext.getVisibility() == View.VISIBLE;
                    if (coverTvTip.getVisibility() == View.VISIBLE) {
                        if (hasPre && hasNext) {
                            AndroidUtils2.dpToPx(52);
                            AndroidUtils2.dpToPx(12);
                            AndroidUtils2.dpToPx(6);
                            coverTvTip.getVisibility();
                            // Text mode, both buttons: a fixed 5 dp left padding.
                            stepBtnGroup.setPadding(AndroidUtils2.dpToPx(5), 0, 0, 0);
                        } else if (hasPre) {
                            // A single Previous button is pushed to the right by padding of the
                            // content width minus 85 dp; a single Next button uses 97 dp instead.
                            int btnWidth = AndroidUtils2.dpToPx(52) + AndroidUtils2.dpToPx(52) - AndroidUtils2.dpToPx(19);
                            stepBtnGroup.setPadding(stepContentWidth - btnWidth, 0, 0, 0);
                        } else if (hasNext) {
                            int btnWidth = AndroidUtils2.dpToPx(52) + AndroidUtils2.dpToPx(45);
                            stepBtnGroup.setPadding(stepContentWidth - btnWidth, 0, 0, 0);
                        } else {
                            stepBtnGroup.setPadding(0, 0, 0, 0);
                        }
                    } else if (hasPre && hasNext) {
                        AndroidUtils2.dpToPx(52);
                        AndroidUtils2.dpToPx(12);
                        AndroidUtils2.dpToPx(12);
                        // List mode, both buttons: 10 dp of left padding, dropped to 0 when the
                        // title decided the width.
                        int baseGap = AndroidUtils2.dpToPx(10);
                        if (titleWider) {
                            baseGap = 0;
                        }
                        stepBtnGroup.setPadding(baseGap, 0, 0, 0);
                    } else if (hasPre) {
                        // A single Previous button gets the content width minus 84 dp as padding,
                        // never less than 0. Example at density 3: content 450 px gives 450 - 252
                        // = 198 px.
                        int fixedPadding = stepContentWidth - (AndroidUtils2.dpToPx(52) + AndroidUtils2.dpToPx(52) - AndroidUtils2.dpToPx(20));
                        if (AndroidUtils2.dpToPx(52) + fixedPadding > stepContentWidth) {
                            fixedPadding = stepContentWidth - AndroidUtils2.dpToPx(52);
                        }
                        stepBtnGroup.setPadding(Math.max(0, fixedPadding), 0, 0, 0);
                    } else if (hasNext) {
                        int fixedPadding2 = stepContentWidth - (AndroidUtils2.dpToPx(52) + AndroidUtils2.dpToPx(45));
                        if (AndroidUtils2.dpToPx(52) + fixedPadding2 > stepContentWidth) {
                            fixedPadding2 = stepContentWidth - AndroidUtils2.dpToPx(52);
                        }
                        stepBtnGroup.setPadding(Math.max(0, fixedPadding2), 0, 0, 0);
                    } else {
                        stepBtnGroup.setPadding(0, 0, 0, 0);
                    }
                    // The layout is resized and placed first, then faded in from alpha 0 over 300
                    // ms, so it does not flash at its old size.
                    updateCoverLayoutTipPosition(tipWidth, tipHeight[0]);
                    coverLayoutTip.setAlpha(0.0f);
                    coverLayoutTip.setVisibility(View.VISIBLE);
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(coverLayoutTip, "alpha", 0.0f, 1.0f);
                    fadeIn.setDuration(300);
                    fadeIn.start();
                    // The visible picture list is refilled with the current step's guides, so the
                    // newly sized layout shows that step's images.
                    if (coverListTip.getVisibility() == View.VISIBLE && coverListAdapter != null) {
                        coverListAdapter.list = tipsContents.get(currentTipsIndex).getPicGuide();
                        coverListAdapter.notifyDataSetChanged();
                    }
                    coverLayoutTip.requestLayout();
                }
            });
        }
    }

    /**
     * Applies the size, a start margin of half the screen width minus the height minus 24 dp, and
     * the offsets for the rotation. Example: width 810, height 400 and a 1080 px screen at density
     * 3 give translation 205, margin 540 - 400 - 72 = 68, translationX -205 and translationY -205
     * + 72 = -133.
     */
    private void updateCoverLayoutTipPosition(int tipWidth, int tipHeight) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateCoverLayoutTipPosition.(II)V", this, new Integer(tipWidth), new Integer(tipHeight));
            return;
        }
        // the tip layout is rotated by 90 degrees, so its unrotated position is shifted back by half the size difference
        int translationValue = (tipWidth / 2) - (tipHeight / 2);
        int screenWid = (getResources().getDisplayMetrics().widthPixels / 2) - tipHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverLayoutTip.getLayoutParams();
        if (params != null) {
            params.width = tipWidth;
            params.height = tipHeight;
            int marginStart = screenWid - AndroidUtils2.dpToPx(24);
            params.setMargins(marginStart, params.topMargin, params.rightMargin, params.bottomMargin);
            coverLayoutTip.setLayoutParams(params);
            coverLayoutTip.setTranslationX(-translationValue);
            coverLayoutTip.setTranslationY(-translationValue + AndroidUtils2.dpToPx(24));
        }
    }

    /**
     * Sizes the rotated cover image and places it so that the top-right corner of the drawn bitmap
     * lands just left of the expand icon's bottom. It posts twice: once for the parent's size, and
     * once more after the new layout params take effect.
     */
    private void alignCameraCoverTipToExpandAnchor() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("alignCameraCoverTipToExpandAnchor.()V", this);
            return;
        } else if (cameraCoverTip == null || coverImageViewExpand == null) {
        } else {
            cameraCoverTip.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5108708940286598188L;

                @Override
                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                        return;
                    }
                    ViewGroup parent = (ViewGroup) cameraCoverTip.getParent();
                    if (parent == null) {
                        return;
                    }
                    // Clipping is turned off on every ancestor so that the rotated image can draw
                    // outside its parent's bounds.
                    disableClipOnAncestorChain(parent);
                    int parentW = parent.getWidth();
                    int parentH = parent.getHeight();
                    if (parentW <= 0 || parentH <= 0) {
                        return;
                    }
                    // The target width is 60% of the screen height, and the height follows the
                    // drawable's own width/height ratio. Example: a 2400 px high screen gives 1440
                    // px wide, and a 4:1 drawable gives 360 px high.
                    int targetW = Math.max(1, Math.round(getResources().getDisplayMetrics().heightPixels * 0.6f));
                    float ratio = CAMERA_COVER_TIP_ASPECT_RATIO;
                    if (cameraCoverTip.getDrawable() != null && cameraCoverTip.getDrawable().getIntrinsicWidth() > 0 && cameraCoverTip.getDrawable().getIntrinsicHeight() > 0) {
                        ratio = (cameraCoverTip.getDrawable().getIntrinsicWidth() * 1.0f) / cameraCoverTip.getDrawable().getIntrinsicHeight();
                    }
                    int targetH = Math.max(1, Math.round(targetW / ratio));
                    if (targetW <= 0 || targetH <= 0) {
                        targetW = cameraCoverTip.getWidth();
                        targetH = cameraCoverTip.getHeight();
                    }
                    if (targetW > 0 && targetH > 0) {
                        float expandX = coverImageViewExpand.getX();
                        float expandY = coverImageViewExpand.getY();
                        float expandH = coverImageViewExpand.getHeight();
                        final int finalTargetW = targetW;
                        final int finalTargetH = targetH;
                        // The anchor is the bottom edge of the expand icon and 10 dp to the left
                        // of its left edge, made of gapRight and a second 5 dp.
                        float targetCenterY = expandY + expandH;
                        float gapRight = (float) AndroidUtils2.dpToPx(5);
                        ViewGroup.LayoutParams rotateParams = cameraCoverTip.getLayoutParams();
                        if (rotateParams != null) {
                            rotateParams.width = targetW;
                            rotateParams.height = targetH;
                            cameraCoverTip.setLayoutParams(rotateParams);
                        }
                        cameraCoverTip.post(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 9127264552470022923L;

                            @Override
                            public void run() {
                                FlashChange flashChange = $flashChange;
                                if (flashChange != null) {
                                    flashChange._access$dispatch("run.()V", this);
                                    return;
                                }
                                // The laid-out size is used when available; otherwise the sizes
                                // that were requested are used.
                                int measuredWidth = cameraCoverTip.getWidth() > 0 ? cameraCoverTip.getWidth() : finalTargetW;
                                int measuredHeight = cameraCoverTip.getHeight() > 0 ? cameraCoverTip.getHeight() : finalTargetH;

                                float rotatedBoundsRight = expandX - gapRight - ((float) AndroidUtils2.dpToPx(5));
                                float rotatedBoundsTop = targetCenterY;

                                // Rotation is about the view's center, the same pivot set on the
                                // view below, so the corner found here matches where it will be
                                // drawn.
                                float pivotX = ((float) measuredWidth) / 2.0f;
                                float pivotY = ((float) measuredHeight) / 2.0f;
                                float rotation = cameraCoverTip.getRotation();

                                // top-right corner of the drawn bitmap inside the view (center-crop)
                                float bitmapRight = (float) measuredWidth;
                                float bitmapTop;
                                Drawable drawable = cameraCoverTip.getDrawable();
                                if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                                    float bitmapWidth = (float) drawable.getIntrinsicWidth();
                                    float bitmapHeight = (float) drawable.getIntrinsicHeight();
                                    // Mirrors center-crop scaling: the larger scale fills the view
                                    // and the overflow is split evenly on both sides. A 500x100
                                    // drawable in a 1000x200 view scales by 2, giving corner
                                    // (1000, 0).
                                    float scale = Math.max(((float) measuredWidth) / bitmapWidth, ((float) measuredHeight) / bitmapHeight);
                                    float bitmapDrawWidth = bitmapWidth * scale;
                                    bitmapTop = (((float) measuredHeight) - bitmapHeight * scale) / 2.0f;
                                    bitmapRight = (((float) measuredWidth) - bitmapDrawWidth) / 2.0f + bitmapDrawWidth;
                                } else {
                                    bitmapTop = 0.0f;
                                }

                                // With rotation 90 about (500, 100), corner (1000, 0) maps to
                                // (600, 600). setX and setY then place the view at anchor minus
                                // those offsets, so the rotated corner lands exactly on the
                                // anchor.
                                Matrix matrix = new Matrix();
                                matrix.setRotate(rotation, pivotX, pivotY);
                                float[] pts = new float[]{bitmapRight, bitmapTop};
                                matrix.mapPoints(pts);

                                float finalX = rotatedBoundsRight - pts[0];
                                float finalY = rotatedBoundsTop - pts[1];
                                cameraCoverTip.setPivotX(pivotX);
                                cameraCoverTip.setPivotY(pivotY);
                                cameraCoverTip.setX(finalX);
                                cameraCoverTip.setY(finalY);
                                // The math above assumes center-crop scaling, so the scale type is
                                // set to match.
                                cameraCoverTip.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Walks up from viewGroup through each ViewGroup parent and stops at the first parent that is
     * not a ViewGroup, turning off child and padding clipping at every level.
     */
    private void disableClipOnAncestorChain(ViewGroup viewGroup) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("disableClipOnAncestorChain.(Landroid/view/ViewGroup;)V", this, viewGroup);
            return;
        }
        ViewGroup currentGroup = viewGroup;
        while (currentGroup != null) {
            currentGroup.setClipChildren(false);
            currentGroup.setClipToPadding(false);
            if (currentGroup.getParent() instanceof ViewGroup) {
                currentGroup = (ViewGroup) currentGroup.getParent();
            } else {
                currentGroup = null;
            }
        }
    }

    /**
     * Estimates wrapped text height at a fixed 200 dp width, with extra line spacing of 20% of the
     * text size, and adds 2 dp. Null or empty text gives 0. calculateTipWH corrects this estimate
     * after layout, since the real width differs.
     */
    private int calculateCoverTvTipHeight(String text, float textSize) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("calculateCoverTvTipHeight.(Ljava/lang/String;F)I", this, text, Float.valueOf(textSize))).intValue();
        } else if (text == null || text.isEmpty()) {
            return 0;
        } else {
            int tipWidth = AndroidUtils2.dpToPx(200);
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, tipWidth).setLineSpacing(textSize * 0.2f, 1.0f).setAlignment(Layout.Alignment.ALIGN_NORMAL);
            StaticLayout layout = builder.build();
            int lineCount = layout.getLineCount();
            return layout.getHeight() + AndroidUtils2.dpToPx(2);
        }
    }

    /**
     * Both buttons need 2*52 + 12 + 2*3 = 122 dp, one button needs 58 dp, and none needs 0. Any
     * missing view also gives 0.
     */
    private int calculateStepBtnGroupWidth() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("calculateStepBtnGroupWidth.()I", this)).intValue();
        }
        if (stepBtnGroup == null || coverBtnStepPre == null || coverBtnStepNext == null) {
            return 0;
        }
        int coverBtnWidth = AndroidUtils2.dpToPx(52);
        int buttonGap = AndroidUtils2.dpToPx(12);
        int layoutPadding = AndroidUtils2.dpToPx(3);
        boolean showPrev = coverBtnStepPre.getVisibility() == View.VISIBLE;
        boolean showNext = coverBtnStepNext.getVisibility() == View.VISIBLE;
        if (showPrev && showNext) {
            return (coverBtnWidth * 2) + buttonGap + (layoutPadding * 2);
        } else if (showPrev || showNext) {
            return coverBtnWidth + (layoutPadding * 2);
        } else {
            return 0;
        }
    }

    /**
     * Hides Previous on the first step and Next on the last, and hides both when there is only one
     * step. For three steps, index 0 shows Next, 1 shows both and 2 shows Previous.
     */
    private void updateStepButtons() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateStepButtons.()V", this);
            return;
        } else if (tipsContents == null) {
            return;
        } else {
            int totalSteps = tipsContents.size();
            if (totalSteps == 1) {
                coverBtnStepPre.setVisibility(View.GONE);
                coverBtnStepNext.setVisibility(View.GONE);
            } else if (currentTipsIndex == 0) {
                coverBtnStepPre.setVisibility(View.GONE);
                coverBtnStepNext.setVisibility(View.VISIBLE);
            } else if (currentTipsIndex == totalSteps - 1) {
                coverBtnStepPre.setVisibility(View.VISIBLE);
                coverBtnStepNext.setVisibility(View.GONE);
            } else {
                coverBtnStepPre.setVisibility(View.VISIBLE);
                coverBtnStepNext.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A step with picture guides shows the list and hides the text, swapping the adapter's data; a
     * step without them shows its text content instead. A null tip changes nothing.
     */
    private void updateContentDisplay(OpenCameraModel.TipsContent tip) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateContentDisplay.(Lcom/syvero/hotel/common/camera/OpenCameraModel$TipsContent;)V", this, tip);
        } else if (tip == null) {
        } else {
            List<OpenCameraModel.CoverContentItem> picGuides = tip.getPicGuide();
            if (picGuides != null && !picGuides.isEmpty()) {
                coverListTip.setVisibility(View.VISIBLE);
                coverTvTip.setVisibility(View.GONE);
                if (coverListAdapter != null) {
                    coverListAdapter.list = picGuides;
                    coverListAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            coverListTip.setVisibility(View.GONE);
            coverTvTip.setVisibility(View.VISIBLE);
            coverTvTip.setText(tip.getContent());
        }
    }

    /**
     * Logs the step being left, numbered from 1, then moves back one step and resizes, since the
     * new content can change the overlay's size. Nothing happens on the first step.
     */
    private void handlePrevStep() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("handlePrevStep.()V", this);
        } else if (tipsContents != null && currentTipsIndex > 0) {
            try {
                JSONObject jso = new JSONObject();
                jso.put("key", "c_bb_videoshoot_step_app");
                jso.put("video_type", bundleData.getType());
                jso.put("house_id", bundleData.getHouseId() + "");
                jso.put("step", currentTipsIndex + 1);
                TAVOpenApi.manualStatistics(coverBtnStepPre, "click", jso);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            currentTipsIndex--;
            updateCurrentStepDisplay();
            calculateTipWH();
        }
    }

    /**
     * Logs the step being left, numbered from 1, then moves forward one step and resizes. Nothing
     * happens on the last step.
     */
    private void handleNextStep() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("handleNextStep.()V", this);
        } else if (tipsContents != null && currentTipsIndex < tipsContents.size() - 1) {
            try {
                JSONObject jso = new JSONObject();
                jso.put("key", "c_bb_videoshoot_step_app");
                jso.put("video_type", bundleData.getType());
                jso.put("house_id", bundleData.getHouseId() + "");
                jso.put("step", currentTipsIndex + 1);
                TAVOpenApi.manualStatistics(coverBtnStepNext, "click", jso);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            currentTipsIndex++;
            updateCurrentStepDisplay();
            calculateTipWH();
        }
    }

    /**
     * Records the expanded state and flips the arrow icon. In image mode the text layout stays
     * hidden and the image is shown and realigned, or hidden; otherwise the prepared fade
     * animators run.
     */
    public void changeCoverSate(boolean isExpand2) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("changeCoverSate.(Z)V", this, new Boolean(isExpand2));
            return;
        }
        this.isExpand = isExpand2;
        coverImageViewExpand.setBackgroundResource(this.isExpand ? R.drawable.ic_top_arrows_down : R.drawable.ic_top_arrows_up);
        if (isShowImage) {
            coverLayoutTip.setVisibility(View.GONE);
            if (this.isExpand) {
                cameraCoverTip.setVisibility(View.VISIBLE);
                alignCameraCoverTipToExpandAnchor();
            } else {
                cameraCoverTip.setVisibility(View.GONE);
            }
        } else if (this.isExpand) {
            animatorSetShow.start();
        } else {
            animatorSetHide.start();
        }
    }

    /**
     * Only adds rotationStep to originalRotation; the view argument is not changed here.
     */
    public void createViewRotationAnim(View view, float rotationStep) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("createViewRotationAnim.(Landroid/view/View;F)V", this, view, new Float(rotationStep));
        } else {
            originalRotation += rotationStep;
        }
    }

    /**
     * Moves originalRotation by +90 or -90 degrees, but only while not recording, so the rotation
     * state stays fixed during a take.
     */
    public void viewRotate(boolean isRight) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("viewRotate.(Z)V", this, new Boolean(isRight));
        } else if (cameraView == null || cameraView.getRecordState() != CameraRecordState.RECORD_ON) {
            createViewRotationAnim(mTvCancel, isRight ? 90 : -90);
        }
    }

    /**
     * Registers both sensors again on every resume, at SENSOR_DELAY_NORMAL rather than the UI rate
     * used in checkOrientation; it does nothing after releaseCamera has cleared sensorManager.
     */
    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
        if (sensorManager != null) {
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
            if (gravitySensor != null) {
                sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * An active recording is stopped with a toast saying shooting was interrupted, and only in
     * that case are the sensor listeners unregistered.
     */
    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        super.onPause();
        if (cameraView != null && cameraView.getRecordState() == CameraRecordState.RECORD_ON) {
            ToastUtils.showToast(getContext(), "拍摄中断");
            stopRecord();
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        }
    }

    /**
     * Result code 201 from the player closes this screen; any other result keeps the camera open
     * for another take.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 201) {
            finish();
        }
    }

    /**
     * Cancels the timer after the finish request, so no more ticks are queued once the screen is
     * closing.
     */
    @Override
    public void finish() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("finish.()V", this);
            return;
        }
        super.finish();
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Releases the camera, timers and sensors, drops any pending toast hide and shuts down the
     * executor.
     */
    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        releaseCamera();

        if (toastHandler != null) {
            toastHandler.removeCallbacks(hideToastRunnable);
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    public void releaseCamera() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("releaseCamera.()V", this);
            return;
        }
        if (cameraView != null) {
            cameraView.releaseCamera();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Passing null removes every queued timer message, so a late negative tick cannot call
        // stopRecord after the camera has been released.
        timerHandler.removeCallbacksAndMessages(null);
        // Unregistering and nulling the sensor fields makes isSensorFresh false and makes onResume
        // skip registration.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            accelerometer = null;
            gravitySensor = null;
            sensorManager = null;
        }
    }

    /**
     * A reading counts as landscape when |x| exceeds 1.2 times |y|, and as portrait in the
     * opposite case; readings in between change neither counter. Two matching readings in a row
     * are needed to switch. Example: (9.0, 2.0) twice sets landscape, while (5, 5) leaves the
     * state as it was.
     */
    private void updateAccelerometerLandscapeState(float gravityX2, float gravityY2) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateAccelerometerLandscapeState.(FF)V", this, new Float(gravityX2), new Float(gravityY2));
            return;
        }
        float absX = Math.abs(gravityX2);
        float absY = Math.abs(gravityY2);
        boolean isLandscapeNow = absX > absY * 1.2f;
        boolean isPortraitNow = absY > absX * 1.2f;
        // the orientation only switches after two consecutive matching readings
        if (isLandscapeNow) {
            landscapeStableCount++;
            portraitStableCount = 0;
            if (landscapeStableCount >= 2) {
                isLandscapeBySensor = true;
            }
        } else if (isPortraitNow) {
            portraitStableCount++;
            landscapeStableCount = 0;
            if (portraitStableCount >= 2) {
                isLandscapeBySensor = false;
            }
        }
    }

    /**
     * Uses the accelerometer verdict while it is fresh, and otherwise the last rotation-vector
     * angles.
     */
    private boolean isLandscapeForUi() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Boolean) flashChange._access$dispatch("isLandscapeForUi.()Z", this)).booleanValue() : isSensorFresh() ? isLandscapeBySensor : isLandscapeFromRotationVector(lastPitch, lastRoll);
    }

    /**
     * Only fresh accelerometer data can block recording; with stale or absent data this returns
     * false and the tap records.
     */
    private boolean shouldShowLandscapeDialog() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Boolean) flashChange._access$dispatch("shouldShowLandscapeDialog.()Z", this)).booleanValue() : isSensorFresh() && !isLandscapeBySensor;
    }

    /**
     * Fresh means an accelerometer exists, at least one sample has arrived, and the last sample is
     * no more than 2000 ms old.
     */
    private boolean isSensorFresh() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("isSensorFresh.()Z", this)).booleanValue();
        }
        if (gravitySensor == null || lastOrientationUpdateTime <= 0 || System.currentTimeMillis() - lastOrientationUpdateTime > 2000) {
            return false;
        }
        return true;
    }

    /**
     * Landscape means the device is tilted sideways by more than 45 degrees of roll while staying
     * within 45 degrees of level in pitch.
     */
    private boolean isLandscapeFromRotationVector(float pitch, float roll) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("isLandscapeFromRotationVector.(FF)Z", this, new Float(pitch), new Float(roll))).booleanValue();
        }
        return Math.abs(pitch) < 45.0f && Math.abs(roll) > 45.0f;
    }

    /**
     * Turns tilt angles into viewRotate steps toward the matching orientation: roll above 45
     * toward 270, roll below -45 toward 90, pitch above 45 toward 180, and pitch below -45 toward
     * 0. It first swaps 0 and 360 so that one ±90 step reaches the target; for example, 0 with
     * roll -60 steps +90 to 90.
     */
    private void detectScreenOrientation(float pitch, float roll) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("detectScreenOrientation.(FF)V", this, new Float(pitch), new Float(roll));
            return;
        }
        if (Math.abs(pitch) < 45.0f) {
            if (roll > 45.0f) {
                Logger.debug("Orientation", "TJOrientation Landscape Reverse " + roll);
                if (originalRotation != 270.0f) {
                    // Treating 0 as 360 lets a single -90 step reach 270.
                    if (originalRotation == 0.0f) {
                        originalRotation = 360.0f;
                    }
                    if (originalRotation == 360.0f) {
                        viewRotate(false);
                    } else if (originalRotation == 180.0f) {
                        viewRotate(true);
                    }
                }
            } else if (roll < -45.0f) {
                Logger.debug("Orientation", "TJOrientation Landscape Normal " + roll);
                if (originalRotation != 90.0f) {
                    // Treating 360 as 0 lets a single +90 step reach 90.
                    if (originalRotation == 360.0f) {
                        originalRotation = 0.0f;
                    }
                    if (originalRotation == 0.0f) {
                        viewRotate(true);
                    } else if (originalRotation == 180.0f) {
                        viewRotate(false);
                    }
                }
            }
        } else if (pitch > 45.0f) {
            Logger.debug("Orientation", "TJOrientation Portrait Reverse " + pitch);
            if (originalRotation != 180.0f) {
                if (originalRotation == 90.0f) {
                    viewRotate(true);
                } else if (originalRotation == 270.0f) {
                    viewRotate(false);
                }
            }
        } else if (pitch < -45.0f) {
            Logger.debug("Orientation", "TJOrientation Portrait Normal " + pitch);
            // 90 steps down to 0, and 270 steps up to 360, which is treated as equivalent to 0.
            if (originalRotation != 0.0f && originalRotation != 360.0f) {
                if (originalRotation == 90.0f) {
                    viewRotate(false);
                }
                if (originalRotation == 270.0f) {
                    viewRotate(true);
                }
            }
        }
    }

    /**
     * Rotation-vector events update the stored angles and drive detectScreenOrientation.
     * Accelerometer events update the filtered gravity, the freshness time and the landscape
     * verdict.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSensorChanged.(Landroid/hardware/SensorEvent;)V", this, event);
            return;
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            float[] rotationMatrix = new float[9];
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            float[] orientationAngles = new float[3];
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            // Index 1 of getOrientation's result is pitch and index 2 is roll, both in radians,
            // converted here to degrees.
            float pitch = (float) Math.toDegrees((double) orientationAngles[1]);
            float roll = (float) Math.toDegrees((double) orientationAngles[2]);
            lastPitch = pitch;
            lastRoll = roll;
            // With stale accelerometer data the rotation vector acts alone; with fresh data it
            // acts only when it agrees with the accelerometer verdict, which filters out
            // rotation-vector flips the accelerometer does not confirm.
            if (!isSensorFresh()) {
                detectScreenOrientation(pitch, roll);
            } else if (isLandscapeFromRotationVector(pitch, roll) == isLandscapeBySensor) {
                detectScreenOrientation(pitch, roll);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            // The first sample seeds the filter, so it does not start from zero. Afterwards, from
            // gravityX 0 a steady 9.8 reading gives 1.96, then about 3.53, closing in on 9.8.
            if (!hasInitedGravity) {
                gravityX = values[0];
                gravityY = values[1];
                gravityZ = values[2];
                hasInitedGravity = true;
            } else {
                // low-pass filter to isolate gravity from the accelerometer readings
                gravityX = (gravityX * GRAVITY_ALPHA) + (values[0] * (1.0f - GRAVITY_ALPHA));
                gravityY = (gravityY * GRAVITY_ALPHA) + (values[1] * (1.0f - GRAVITY_ALPHA));
                gravityZ = (gravityZ * GRAVITY_ALPHA) + (values[2] * (1.0f - GRAVITY_ALPHA));
            }
            // The freshness time is stamped before the verdict is updated, so isSensorFresh holds
            // for the next 2000 ms after each sample.
            lastOrientationUpdateTime = System.currentTimeMillis();
            updateAccelerometerLandscapeState(gravityX, gravityY);
        }
    }

    /**
     * Beyond the $flashChange check, accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAccuracyChanged.(Landroid/hardware/Sensor;I)V", this, sensor, new Integer(accuracy));
        }
    }
}
