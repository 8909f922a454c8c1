/*
 * Exposes a native video player to React Native: each JS view gets its own CTVideoPlayer,
 * configured from the crnParamData prop and driven by named commands. Props flow from a
 * ReadableMap into a CRNVideoPlayerModel, then through a CTVideoPlayerModel.Builder, and finally
 * to setPlayerParams. Player callbacks go back to JS as direct events, sent through the
 * UIManagerModule event dispatcher of the view's ThemedReactContext and tagged with the view id.
 * Command names are mapped to integer ids in getCommandsMap and handled in receiveCommand. The
 * player is released when React Native drops the view.
 */
package ctrip.business.crnviews.videoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;

import ctrip.base.ui.videoplayer.externalapi.VideoPlayerLogApiProvider;
import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerEvent;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;
import ctrip.base.ui.videoplayer.player.event.CTVideoPlayerMuteClickEvent;
import ctrip.base.ui.videoplayer.preload.download.CTVideoCacheDownloadConfig;
import ctrip.base.ui.videoplayer.preload.download.CTVideoCacheDownloadManager;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerCacheResultCallback;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerFuncButtonClickEvent;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerMuteButtonClickEvent;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerPlayOrPauseEvent;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerProgressEvent;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerStateChangedEvent;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerWindowModeChangeEvent;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.ProguardKeep;

import java.util.HashMap;
import java.util.Map;

/**
 * One manager instance serves every view of this type and keeps no per-view fields; all per-view
 * state lives in the CTVideoPlayer and in the listeners that capture it.
 */
@ProguardKeep
public class CRNVideoPlayerManager extends SimpleViewManager<CTVideoPlayer> {

    /**
     * JS looks the native component up by this exact string, so renaming it breaks every JS usage.
     */
    private static final String REACT_CLASS = "CRNVideoPlayerView";
    /**
     * Command ids must stay unique and must match the values registered in getCommandsMap, because
     * React Native turns the command name sent from JS into this integer before calling
     * receiveCommand.
     */
    private static final int PLAY = 1;
    private static final int REPLAY = 2;
    private static final int PAUSE = 3;
    private static final int RELEASE = 4;
    private static final int CHANGE_MUTE = 5;
    private static final int ON_BACK_PRESSD = 6;
    private static final int HIDE_LOCK_MENU_IN_EMBED = 7;
    private static final int SWITCH_TO_BACKGROUND_PAUSE = 8;
    private static final int SWITCH_TO_FOREGROUND_PLAY = 9;
    private static final int ENTER_FULL_SCREEN = 10;
    private static final int SHOW_PROGRESS_IN_EMBED = 11;
    private static final int SEEK_TO = 12;
    private static final int EXIT_FULL_SCREEN = 13;
    private static final int RESET = 14;
    private static final int RATE = 15;

    @NonNull
    @Override
    public String getName() {
        // Must equal the component name that JS requires.
        return REACT_CLASS;
    }

    @NonNull
    @Override
    protected CTVideoPlayer createViewInstance(@NonNull ThemedReactContext themedReactContext) {
        // The ThemedReactContext passed here becomes the view's context; every event dispatch
        // later casts getContext() back to ThemedReactContext, so this relies on the player
        // keeping it.
        return new CTVideoPlayer(themedReactContext);
    }

    /**
     * Runs each time JS sends a new crnParamData object. Each call rebuilds the whole model,
     * installs fresh listeners, enqueues another cache download and reapplies the params, so
     * settings that are omitted fall back to the builder defaults rather than to earlier values.
     */
    @ReactProp(name = "crnParamData")
    public void setCrnParamData(final CTVideoPlayer ctVideoPlayer, ReadableMap readableMap) {
        // The trace is wrapped so that a logging failure can never stop the player from being
        // configured. A null map is logged as an empty string before the early return below.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("param_data", readableMap == null ? "" : readableMap.toString());
            VideoPlayerLogApiProvider.logTrace("o_platform_video_crn_param", params);
        } catch (Exception e) {
        }
        // A null map leaves the player exactly as it was configured before.
        if (null == readableMap) {
            return;
        }
        // If conversion yields null, the call returns without changing the player.
        CRNVideoPlayerModel videoPlayerModel = ReactNativeJson.convertToPOJO(readableMap, CRNVideoPlayerModel.class);
        if (null == videoPlayerModel) {
            return;
        }
        // These basic fields are always copied, even when null, while every later option is
        // applied only when JS sent it, so missing options keep the builder's defaults.
        CTVideoPlayerModel.Builder builder = new CTVideoPlayerModel.Builder();
        builder.setVideoUrl(videoPlayerModel.videoUrl);
        builder.setCoverImageUrl(videoPlayerModel.coverImageUrl);
        builder.setDescribeText(videoPlayerModel.describeText);
        builder.setFunctionEntryText(videoPlayerModel.functionEntryText);
        builder.setEntrySchemaUrl(videoPlayerModel.entrySchemaUrl);
        builder.setBizType(videoPlayerModel.bizType);
        builder.setHideLoading(videoPlayerModel.isHideLoading);
        builder.setBgColorString(videoPlayerModel.bgColorString);

        // Boxed fields use null to mean "not sent by JS"; in that case the setter is skipped.
        if (videoPlayerModel.isShowWifiTipsEveryTime != null) {
            builder.setIsShowWifiTipsEveryTime(videoPlayerModel.isShowWifiTipsEveryTime);
        }

        // Only the codes "0", "1", "5" and "6" are recognised; any other value, such as "2",
        // leaves the builder's default control style.
        if (videoPlayerModel.controlStyle != null) {
            if ("0".equals(videoPlayerModel.controlStyle)) {//正常模式
                builder.setPlayerControlStyle(CTVideoPlayerModel.PlayerControlStyleEnum.NOMAL_STYLE);
            } else if ("1".equals(videoPlayerModel.controlStyle)) {//无播放时间模式
                builder.setPlayerControlStyle(CTVideoPlayerModel.PlayerControlStyleEnum.NO_VIDEO_TIEM_STYLE);
            } else if ("5".equals(videoPlayerModel.controlStyle)) {//仅轮播模式
                builder.setPlayerControlStyle(CTVideoPlayerModel.PlayerControlStyleEnum.CONTROL_STYLE_SIMPLE);
            } else if ("6".equals(videoPlayerModel.controlStyle)) {//仅播放按钮
                builder.setPlayerControlStyle(CTVideoPlayerModel.PlayerControlStyleEnum.CONTROL_STYLE_BARE);
            }
        }

        // Unlike most options, a present but unrecognised value is not ignored: "1" selects the
        // progress-only style, and anything else, for example "0", explicitly sets null.
        if (videoPlayerModel.controlStyleInEmbed != null) {
            //仅拖动条模式
            builder.setPlayerControlStyleInEmbed("1".equals(videoPlayerModel.controlStyleInEmbed) ? CTVideoPlayerModel.PlayerControlStyleInEmbedEnum.ONLY_PROGRESS_STYLE : null);
        }

        if (videoPlayerModel.isNotLooping != null) {
            builder.setIsNotLooping(videoPlayerModel.isNotLooping);
        }

        if (videoPlayerModel.isFullScreenEmbed != null) {
            builder.setIsFullScreenEmbed(videoPlayerModel.isFullScreenEmbed);
        }

        if (videoPlayerModel.isShowOperationMenuFirstIn != null) {
            builder.setIsShowOperationMenuFirstIn(videoPlayerModel.isShowOperationMenuFirstIn);
        }

        if (videoPlayerModel.topOffsetY != null) {
            builder.setTopOffsetY(videoPlayerModel.topOffsetY);
        }

        if (videoPlayerModel.isOffsetStatusBarInFullScreenAndroid != null) {
            builder.setIsOffsetStatusBarInFullScreen(videoPlayerModel.isOffsetStatusBarInFullScreenAndroid);
        }

        // Binary mapping: "1" enables online caching, and any other non-null value, such as "0" or
        // "2", selects no caching.
        if (videoPlayerModel.cacheType != null) {
            builder.setCacheType("1".equals(videoPlayerModel.cacheType) ? CTVideoPlayerModel.CacheTypeEnum.ONLINE_CACHE : CTVideoPlayerModel.CacheTypeEnum.ONLINE_NO_CACHE);
        }

        if (videoPlayerModel.isHideMuteBtnInEmbed != null) {
            builder.setHideMuteBtnInEmbed(videoPlayerModel.isHideMuteBtnInEmbed);
        }

        // "1" places the function entry on the left; any other non-null value centres it.
        if (videoPlayerModel.funcEntryStyle != null) {
            builder.setFuncEntryStyle("1".equals(videoPlayerModel.funcEntryStyle) ? CTVideoPlayerModel.FuncEntryStyleEnum.LEFT : CTVideoPlayerModel.FuncEntryStyleEnum.CENTER);
        }

        // "0" maps to fit, "1" to fill and "2" to dynamic fill; other values are ignored, so the
        // default scaling stays.
        if (videoPlayerModel.scalingModeInEmbed != null) {
            if ("0".equals(videoPlayerModel.scalingModeInEmbed)) {
                builder.setScalingModeInEmbedEnum(CTVideoPlayerModel.ScalingModeInEmbedEnum.ASPECT_FIT);
            } else if ("1".equals(videoPlayerModel.scalingModeInEmbed)) {
                builder.setScalingModeInEmbedEnum(CTVideoPlayerModel.ScalingModeInEmbedEnum.ASPECT_FILL);
            } else if ("2".equals(videoPlayerModel.scalingModeInEmbed)) {
                builder.setScalingModeInEmbedEnum(CTVideoPlayerModel.ScalingModeInEmbedEnum.ASPECT_DYNAMIC_FILL);
            }
        }

        if (videoPlayerModel.isMute != null) {
            builder.setIsMute(videoPlayerModel.isMute);
        }

        if (videoPlayerModel.isLive != null) {
            builder.setIsLive(videoPlayerModel.isLive);
        }

        if (videoPlayerModel.videoLengthUBTExtra != null) {
            builder.setVideoLengthUBTExtra(videoPlayerModel.videoLengthUBTExtra);
        }

        // The entries are copied into a new Map<String, Object> for the builder. A null or empty
        // logExtra is skipped, leaving the builder's default.
        if (videoPlayerModel.logExtra != null && videoPlayerModel.logExtra.size() > 0) {
            Map<String, Object> logExtraMap = new HashMap<>();
            for (String key : videoPlayerModel.logExtra.keySet()) {
                logExtraMap.put(key, videoPlayerModel.logExtra.get(key));
            }
            builder.setLogExtra(logExtraMap);
        }

        // "1" shows the cover only after an embedded playback completes; any other non-null value
        // sets the mode to null.
        if (videoPlayerModel.coverImageMode != null) {
            builder.setCoverImageMode("1".equals(videoPlayerModel.coverImageMode) ? CTVideoPlayerModel.CoverImageModeEnum.SHOW_WHEN_COMPLETED_EMED_ONLY : null);
        }

        if (videoPlayerModel.autoHiddenTimeInterval != null) {
            builder.setAutoHiddenTimeInterval(videoPlayerModel.autoHiddenTimeInterval);
        }

        if (videoPlayerModel.noUnifiedMute != null) {
            builder.setNoUnifiedMute(videoPlayerModel.noUnifiedMute);
        }

        if (videoPlayerModel.isCustomMute != null) {
            builder.setIsCustomMute(videoPlayerModel.isCustomMute);
        }

        if (videoPlayerModel.isCustomMute != null) {
            builder.setIsCustomMute(videoPlayerModel.isCustomMute);
        }

        // The boxed Integer is unboxed for the comparison. Only 1 is mapped, to keep the screen on
        // at all times; any other value leaves the default.
        if (videoPlayerModel.keepScreenOnType != null) {
            if (videoPlayerModel.keepScreenOnType == 1) {
                builder.setKeepScreenOnType(CTVideoPlayerModel.KeepScreenOnType.KEEP_SCREEN_ON_ALWAYS);
            }
        }

        if (videoPlayerModel.isHideSwitchScreenBtn != null) {
            builder.setIsHideSwitchScreenBtn(videoPlayerModel.isHideSwitchScreenBtn);
        }

        if (videoPlayerModel.isShowRateBtn != null) {
            builder.setShowRateBtn(videoPlayerModel.isShowRateBtn);
        }

        if (videoPlayerModel.isLongTapRate != null) {
            builder.setLongTapRate(videoPlayerModel.isLongTapRate);
        }

        // The list is handed over as received, with no check of its contents or order.
        if (videoPlayerModel.rateList != null) {
            builder.setRateList(videoPlayerModel.rateList);
        }

        // Every callback first runs the base implementation, then forwards the event to JS using
        // the id of the captured player view. These listeners are built into the model, so they
        // only take effect once setPlayerParams runs at the end.
        builder.setCtVideoPlayerEvent(new CTVideoPlayerEvent() {
            @Override
            public void onFunctionButtonClick() {
                // The function-button event carries no payload; null is passed as its data.
                super.onFunctionButtonClick();
                ((ThemedReactContext) ctVideoPlayer.getContext()).getCatalystInstance().getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnVideoPlayerFuncButtonClickEvent(ctVideoPlayer.getId(), null));
            }

            @Override
            public void onWindowModeChanged(String windowMode) {
                super.onWindowModeChanged(windowMode);
                // A null window mode or state string is not forwarded, so JS never receives an
                // empty event from these two callbacks.
                if (null != windowMode) {
                    ((ThemedReactContext) ctVideoPlayer.getContext()).getCatalystInstance().getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnVideoPlayerWindowModeChangeEvent(ctVideoPlayer.getId(), windowMode));
                }
            }

            @Override
            public void onPlayerStateChanged(String status) {
                super.onPlayerStateChanged(status);
                if (null != status) {
                    ((ThemedReactContext) ctVideoPlayer.getContext()).getCatalystInstance().getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnVideoPlayerStateChangedEvent(ctVideoPlayer.getId(), status));
                }
            }

            @Override
            public void onVideoPlayerPlayOrPauseClick(boolean playOrPause) {
                super.onVideoPlayerPlayOrPauseClick(playOrPause);
                ((ThemedReactContext) ctVideoPlayer.getContext()).getCatalystInstance().getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnVideoPlayerPlayOrPauseEvent(ctVideoPlayer.getId(), playOrPause));
            }

            // Both values are divided by 1000.0 into doubles before being sent, for example 2500
            // becomes 2.5. This is the reverse of the seekto command, which multiplies by 1000.
            @Override
            public void onProgressChanged(long progress, long duration) {
                super.onProgressChanged(progress, duration);
                ((ThemedReactContext) ctVideoPlayer.getContext()).getCatalystInstance().getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnVideoPlayerProgressEvent(ctVideoPlayer.getId(), progress / 1000.0, duration / 1000.0));
            }
        });

        // Unlike the other listeners, the mute listener is set directly on the player instead of
        // going through the builder. Each prop update replaces it with a new one that reports
        // isMute to JS.
        ctVideoPlayer.setCTVideoPlayerMuteClickEvent(new CTVideoPlayerMuteClickEvent() {
            @Override
            public void onChanged(boolean isMute) {
                super.onChanged(isMute);
                ((ThemedReactContext) ctVideoPlayer.getContext()).getCatalystInstance().getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnVideoPlayerMuteButtonClickEvent(ctVideoPlayer.getId(), isMute));
            }
        });

        // Trims the URL and starts a cache download whenever the props arrive, independent of
        // playback. Only success is reported back to JS, as a cache-result event with true; a
        // failed download sends nothing. Without a videoUrl no download is started.
        if (videoPlayerModel.videoUrl != null) {
            // Only the cache request uses the trimmed URL; the builder above received videoUrl
            // untrimmed.
            CTVideoCacheDownloadConfig config = new CTVideoCacheDownloadConfig(videoPlayerModel.videoUrl.trim());
            // The download manager is a shared singleton, so a download is enqueued for every prop
            // update that carries a URL, even if the URL has not changed.
            CTVideoCacheDownloadManager.getInstance().enqueue(config, new CTVideoCacheDownloadManager.OnVideoCacheDownloadCallback() {
                @Override
                public void onSuccess(String videoPath) {
                    ((ThemedReactContext) ctVideoPlayer.getContext()).getCatalystInstance().getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnVideoPlayerCacheResultCallback(ctVideoPlayer.getId(), true));
                }

                @Override
                public void onError() {
                }
            });
        }

        // This is called last so that the built model includes every option and the event listener
        // set above.
        ctVideoPlayer.setPlayerParams(true, builder.build());
    }

    /**
     * Each key is registered as a direct event whose JS handler prop has the same name. The names
     * used by the dispatched event objects must match these keys exactly, or JS handlers never
     * fire.
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder builder = MapBuilder.builder();
        builder.put("onFuncButtonClickCallback", MapBuilder.of("registrationName", "onFuncButtonClickCallback"));
        builder.put("onWindowModeChangedEvent", MapBuilder.of("registrationName", "onWindowModeChangedEvent"));
        builder.put("onVideoPlayerStateChangedEvent", MapBuilder.of("registrationName", "onVideoPlayerStateChangedEvent"));
        builder.put("onMuteButtonClickCallback", MapBuilder.of("registrationName", "onMuteButtonClickCallback"));
        builder.put("onPlayOrPauseClickCallback", MapBuilder.of("registrationName", "onPlayOrPauseClickCallback"));
        builder.put("onPlayProgressClickCallback", MapBuilder.of("registrationName", "onPlayProgressClickCallback"));
        builder.put("onVideoPlayerCacheResultCallback", MapBuilder.of("registrationName", "onVideoPlayerCacheResultCallback"));
        return builder.build();
    }

    /**
     * These are the command names JS must send; they are case-sensitive, so "seekto" is all
     * lowercase.
     */
    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> commandsMap = new HashMap<>();
        commandsMap.put("play", PLAY);
        commandsMap.put("replay", REPLAY);
        commandsMap.put("pause", PAUSE);
        commandsMap.put("changeMute", CHANGE_MUTE);
        commandsMap.put("release", RELEASE);
        commandsMap.put("onBackPressed", ON_BACK_PRESSD);
        commandsMap.put("hideLockMenuInEmbed", HIDE_LOCK_MENU_IN_EMBED);
        commandsMap.put("switchToBackgroundPause", SWITCH_TO_BACKGROUND_PAUSE);
        commandsMap.put("switchToForegroundPlay", SWITCH_TO_FOREGROUND_PLAY);
        commandsMap.put("enterFullScreen", ENTER_FULL_SCREEN);
        commandsMap.put("showProgressInEmbed", SHOW_PROGRESS_IN_EMBED);
        commandsMap.put("seekto", SEEK_TO);
        commandsMap.put("exitFullScreen", EXIT_FULL_SCREEN);
        commandsMap.put("reset", RESET);
        commandsMap.put("rate", RATE);
        return commandsMap;
    }

    @Override
    public void receiveCommand(@NonNull CTVideoPlayer root, int commandId, @Nullable ReadableArray args) {
        // The base implementation runs first, then the id is matched against the constants.
        // Unknown ids fall through the switch without any effect.
        super.receiveCommand(root, commandId, args);
        switch (commandId) {
            case PLAY:
                // Defaults to false, so a missing argument, a null map or a missing key all lead
                // to a normal play().
                boolean ignoreTips = false;
                if (args != null && args.size() > 0) {
                    ReadableMap play = args.getMap(0);
                    if (play != null && play.hasKey("ignoreTips")) {
                        ignoreTips = play.getBoolean("ignoreTips");
                    }
                }
                if (ignoreTips) {
                    root.ignoreTipsPlay();
                } else {
                    root.play();
                }
                break;
            case REPLAY:
                root.replay();
                break;
            case PAUSE:
                root.pause();
                break;
            case RELEASE:
                root.release();
                break;
            case CHANGE_MUTE:
                // This and the other argument-taking commands quietly do nothing when the first
                // argument or its key is missing.
                if (args != null && args.size() > 0) {
                    ReadableMap changeMute = args.getMap(0);
                    if (changeMute != null && changeMute.hasKey("mute")) {
                        root.setVolumeMute(changeMute.getBoolean("mute"));
                    }
                }
                break;
            case ON_BACK_PRESSD:
                root.onBackPressed();
                break;
            case HIDE_LOCK_MENU_IN_EMBED:
                if (args != null && args.size() > 0) {
                    ReadableMap hide = args.getMap(0);
                    if (hide != null && hide.hasKey("hide")) {
                        root.hideLockMenuInEmbed(hide.getBoolean("hide"));
                    }
                }
                break;
            case SWITCH_TO_BACKGROUND_PAUSE:
                // Both background and foreground switches are called with null.
                root.switchToBackgroundPause(null);
                break;
            case SWITCH_TO_FOREGROUND_PLAY:
                root.switchToForeground(null);
                break;
            case ENTER_FULL_SCREEN:
                root.enterFullScreen();
                break;
            case SHOW_PROGRESS_IN_EMBED:
                if (args != null && args.size() > 0) {
                    ReadableMap show = args.getMap(0);
                    if (show != null && show.hasKey("show")) {
                        root.showProgressInEmbed(show.getBoolean("show"));
                    }
                }
                break;
            case SEEK_TO:
                if (args != null && args.size() > 0) {
                    ReadableMap seekTo = args.getMap(0);
                    if (seekTo != null && seekTo.hasKey("time")) {
                        // JS sends seconds and the player takes milliseconds. The cast truncates,
                        // so 1.5 becomes 1500 and 1.2345 becomes 1234.
                        root.seekToPosition((long) (seekTo.getDouble("time") * 1000));
                    }
                }
                break;
            case EXIT_FULL_SCREEN:
                // The exitFullScreen command is carried out by switching the player back to embed
                // mode.
                root.enterEmbedMode();
                break;
            case RESET:
                reset(root);
                break;
            case RATE:
                // Starts at 0 so that a missing argument is rejected by the check below. For
                // example, 1.5 calls setSpeed(1.5), while 0, -1 or no "rate" key change nothing.
                float rate = 0F;
                if (args != null && args.size() > 0) {
                    ReadableMap rateMap = args.getMap(0);
                    if (rateMap != null && rateMap.hasKey("rate")) {
                        rate = (float) rateMap.getDouble("rate");
                    }
                }
                if (rate > 0) {
                    root.setSpeed(rate);
                }
                break;
        }
    }

    /**
     * Public wrapper used by the RESET command; it only delegates to the player.
     */
    public void reset(CTVideoPlayer root) {
        root.reset();
    }

    @Override
    public void onDropViewInstance(CTVideoPlayer view) {
        // The player is released before the base class discards the view, so its playback
        // resources are freed first; a null view is passed straight to super.
        if (view != null) {
            view.release();
        }
        super.onDropViewInstance(view);
    }

}
