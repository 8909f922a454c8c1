/*
 * Pauses a CTVideoPlayer when the Activity that hosts it stays in the background, unless remote
 * mobile config turns the feature off. intEvent registers app-wide lifecycle callbacks that watch
 * only the container Activity. When that Activity stops, a delayed message is posted to the
 * handler. A resume within 5 seconds cancels it. Otherwise the handler logs an incorrect-use
 * metric and switches the player to background pause. The callbacks unregister themselves when the
 * container Activity is destroyed, and onReleaseCall only drops pending messages.
 */
package ctrip.base.ui.videoplayer.player.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerLogApiProvider;
import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.foundation.FoundationContextHolder;

import java.util.Map;

import org.json.JSONObject;

/**
 * player 生命周期助手类  主要处理切后台后 暂停播放
 */
public class CTVideoPlayerLifecycleHelper {
    /**
     * True between the container Activity's resume and its stop or destroy. The handler reads it
     * when the delayed message fires, so a resume that races the message still prevents the pause.
     */
    private boolean isActivityDisplayState;
    private final int WHAT_DO_PAUSE = 1;
    /**
     * Created lazily and registered at most once per helper; the same reference is needed later to
     * unregister it.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private final Activity mVideoPlayerContainerActivity;
    private final CTVideoPlayer mCTVideoPlayer;

    public CTVideoPlayerLifecycleHelper(CTVideoPlayer ctVideoPlayer, Activity videoPlayerContainerActivity) {
        mCTVideoPlayer = ctVideoPlayer;
        mVideoPlayerContainerActivity = videoPlayerContainerActivity;
    }

    /**
     * Registration depends on the config flag read at call time. If the flag is off, no background
     * pause ever happens for this helper.
     */
    public void intEvent() {
        if (isOpenBackgroundPauseFromMCD()) {
            initLifecycleCallbacks();
        }
    }

    public void onReleaseCall() {
        // Cancels a pending pause but leaves the lifecycle callbacks registered; they stay until
        // the container Activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initLifecycleCallbacks() {
        // The null check keeps repeated intEvent calls from registering duplicate callbacks.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // The callbacks are app-wide, so every event is filtered to the one Activity
                    // that hosts this player.
                    if (mVideoPlayerContainerActivity != null && mVideoPlayerContainerActivity == activity) {
                        isActivityDisplayState = true;
                        mHandler.removeMessages(WHAT_DO_PAUSE);
                    }
                }

                @Override
                public void onActivityPrePaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    if (mVideoPlayerContainerActivity != null && mVideoPlayerContainerActivity == activity) {
                        isActivityDisplayState = false;
                        // Timing example: stop at 0 s and resume at 3 s removes the message, so
                        // playback continues; resume at 6 s comes too late and the player was
                        // already paused at 5 s.
                        whenActivityPaused();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    if (mVideoPlayerContainerActivity != null && mVideoPlayerContainerActivity == activity) {
                        isActivityDisplayState = false;
                        // Unregisters so the callbacks, which hold this helper and its player, are
                        // not kept by the Application after the Activity is gone.
                        FoundationContextHolder.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }
            };
            FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private void whenActivityPaused() {
        // The 5000 ms delay is the grace period before a backgrounded player is paused.
        mHandler.sendEmptyMessageDelayed(WHAT_DO_PAUSE, 5000);
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Players that opt out of background handling are never paused here, whatever the
            // message.
            if (mCTVideoPlayer != null && mCTVideoPlayer.isIgnoreListenInBackgroundAction()) {
                return;
            }
            // state 3 is the playing state
            boolean canPauseWhenInBackground = msg.what == WHAT_DO_PAUSE && !isActivityDisplayState && mCTVideoPlayer != null && (mCTVideoPlayer.getCurrentState() == 3 || !mCTVideoPlayer.isForcePauseStatus());
            if (canPauseWhenInBackground) {
                Map<String, Object> logBaseMap = mCTVideoPlayer.getLogBaseMap();
                // The player's base log map is reused, with the reason added, as the metric
                // payload.
                logBaseMap.put("error_msg", "Background playing");
                incorrectUseLog(logBaseMap);
                mCTVideoPlayer.switchToBackgroundPause(null);
            }
        }
    };

    private void incorrectUseLog(Map map) {
        VideoPlayerLogApiProvider.logMetric("o_bbz_video_player_incorrect_use", 0.0F, map);
    }

    private boolean isOpenBackgroundPauseFromMCD() {
        // Defaults to enabled. A missing config model, bad JSON or a missing or non-boolean key
        // all leave it true, because the exception is caught before the assignment.
        boolean isOpenBackgroundPause = true;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("VideoPlayerLifecycleConfig");
            if (configModel != null) {
                JSONObject jsonObject = new JSONObject(configModel.configContent);
                isOpenBackgroundPause = jsonObject.getBoolean("isOpenBackgroundPause");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpenBackgroundPause;
    }

}
