/*
 * Collects one player's settings in a single instance that the nested Builder creates up front,
 * fills through chained setters and hands out from build. Fields start at Java defaults, except
 * four style and cache choices that get the defaults written on their declarations. Only the URL,
 * looping flag, mute flag, screen-on type and callback have getters, so the other settings are
 * read only inside this class and its Builder. Because build returns the Builder's own instance,
 * setters called after build still change the model already handed out, and building twice yields
 * the same object.
 */
package ctrip.base.ui.videoplayer.player;

import java.util.List;
import java.util.Map;

/**
 * What one player shows and how: the video, its cover and texts, control styles and flags, and the
 * host's callbacks. Made by its Builder; what is not set keeps the default below.
 */
public class CTVideoPlayerModel {

    /**
     * NOMAL_STYLE is what a new model starts with unless setPlayerControlStyle picks another.
     */
    public enum PlayerControlStyleEnum { NOMAL_STYLE, NO_VIDEO_TIEM_STYLE, CONTROL_STYLE_SIMPLE, CONTROL_STYLE_BARE }

    public enum PlayerControlStyleInEmbedEnum { ONLY_PROGRESS_STYLE }

    /**
     * A new model starts with ONLINE_NO_CACHE.
     */
    public enum CacheTypeEnum { ONLINE_CACHE, ONLINE_NO_CACHE }

    /**
     * A new model starts with CENTER.
     */
    public enum FuncEntryStyleEnum { LEFT, CENTER }

    /**
     * A new model starts with ASPECT_FIT.
     */
    public enum ScalingModeInEmbedEnum { ASPECT_FIT, ASPECT_FILL, ASPECT_DYNAMIC_FILL }

    public enum CoverImageModeEnum { SHOW_WHEN_COMPLETED_EMED_ONLY }

    /**
     * CTVideoPlayer turns keep-screen-on on only when the model holds this value, and a null type,
     * the default, turns it off.
     */
    public enum KeepScreenOnType { KEEP_SCREEN_ON_ALWAYS }

    private String videoUrl;
    private String coverImageUrl;
    private String describeText;
    private String functionEntryText;
    private String entrySchemaUrl;
    private String bizType;
    private boolean hideLoading;
    private String bgColorString;
    private boolean isShowWifiTipsEveryTime;
    private PlayerControlStyleEnum playerControlStyle = PlayerControlStyleEnum.NOMAL_STYLE;
    private PlayerControlStyleInEmbedEnum playerControlStyleInEmbed;
    /**
     * False by default, and CTVideoPlayer loops the video when it is prepared unless this is true.
     */
    private boolean isNotLooping;
    private boolean isFullScreenEmbed;
    private boolean isShowOperationMenuFirstIn;
    private int topOffsetY;
    private boolean isOffsetStatusBarInFullScreen;
    /**
     * Declared with ONLINE_NO_CACHE, so an unset cache type is never null.
     */
    private CacheTypeEnum cacheType = CacheTypeEnum.ONLINE_NO_CACHE;
    private boolean hideMuteBtnInEmbed;
    private FuncEntryStyleEnum funcEntryStyle = FuncEntryStyleEnum.CENTER;
    private ScalingModeInEmbedEnum scalingModeInEmbedEnum = ScalingModeInEmbedEnum.ASPECT_FIT;
    /**
     * CTVideoPlayer copies this into its own mute state whenever it takes the model, so its later
     * setVolumeMute calls do not write back here.
     */
    private boolean isMute;
    private boolean isLive;
    private String videoLengthUBTExtra;
    /**
     * Stored as the caller's map reference, not copied, so later edits to that map show here.
     */
    private Map<String, Object> logExtra;
    private CoverImageModeEnum coverImageMode;
    /**
     * Zero unless set, with no range check.
     */
    private int autoHiddenTimeInterval;
    private boolean noUnifiedMute;
    private boolean isCustomMute;
    private KeepScreenOnType keepScreenOnType;
    private boolean isHideSwitchScreenBtn;
    private boolean showRateBtn;
    private boolean longTapRate;
    /**
     * Stored as given; null and empty lists are both accepted.
     */
    private List<Float> rateList;
    /**
     * CTVideoPlayer sends state, progress, window mode and tap callbacks here, and sends none when
     * this is null.
     */
    private CTVideoPlayerEvent ctVideoPlayerEvent;

    /**
     * CTVideoPlayer's play returns without starting when this is null, and the URL is trimmed
     * before it is parsed.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isNotLooping() {
        return isNotLooping;
    }

    public boolean isMute() {
        return isMute;
    }

    public KeepScreenOnType getKeepScreenOnType() {
        return keepScreenOnType;
    }

    public CTVideoPlayerEvent getCtVideoPlayerEvent() {
        return ctVideoPlayerEvent;
    }

    public static class Builder {
        /**
         * Created once per Builder, and every setter writes into this same object.
         */
        private final CTVideoPlayerModel model = new CTVideoPlayerModel();

        /**
         * Setters store values as given, with no checks, and return this Builder for chaining.
         */
        public Builder setVideoUrl(String videoUrl) {
            model.videoUrl = videoUrl;
            return this;
        }

        public Builder setCoverImageUrl(String coverImageUrl) {
            model.coverImageUrl = coverImageUrl;
            return this;
        }

        public Builder setDescribeText(String describeText) {
            model.describeText = describeText;
            return this;
        }

        public Builder setFunctionEntryText(String functionEntryText) {
            model.functionEntryText = functionEntryText;
            return this;
        }

        public Builder setEntrySchemaUrl(String entrySchemaUrl) {
            model.entrySchemaUrl = entrySchemaUrl;
            return this;
        }

        public Builder setBizType(String bizType) {
            model.bizType = bizType;
            return this;
        }

        public Builder setHideLoading(boolean hideLoading) {
            model.hideLoading = hideLoading;
            return this;
        }

        public Builder setBgColorString(String bgColorString) {
            model.bgColorString = bgColorString;
            return this;
        }

        public Builder setIsShowWifiTipsEveryTime(boolean isShowWifiTipsEveryTime) {
            model.isShowWifiTipsEveryTime = isShowWifiTipsEveryTime;
            return this;
        }

        /**
         * Passing null replaces the NOMAL_STYLE default with null rather than keeping it; the same
         * holds for the cache type, entry style and scaling mode setters.
         */
        public Builder setPlayerControlStyle(PlayerControlStyleEnum playerControlStyle) {
            model.playerControlStyle = playerControlStyle;
            return this;
        }

        public Builder setPlayerControlStyleInEmbed(PlayerControlStyleInEmbedEnum playerControlStyleInEmbed) {
            model.playerControlStyleInEmbed = playerControlStyleInEmbed;
            return this;
        }

        public Builder setIsNotLooping(boolean isNotLooping) {
            model.isNotLooping = isNotLooping;
            return this;
        }

        public Builder setIsFullScreenEmbed(boolean isFullScreenEmbed) {
            model.isFullScreenEmbed = isFullScreenEmbed;
            return this;
        }

        public Builder setIsShowOperationMenuFirstIn(boolean isShowOperationMenuFirstIn) {
            model.isShowOperationMenuFirstIn = isShowOperationMenuFirstIn;
            return this;
        }

        public Builder setTopOffsetY(int topOffsetY) {
            model.topOffsetY = topOffsetY;
            return this;
        }

        public Builder setIsOffsetStatusBarInFullScreen(boolean isOffsetStatusBarInFullScreen) {
            model.isOffsetStatusBarInFullScreen = isOffsetStatusBarInFullScreen;
            return this;
        }

        public Builder setCacheType(CacheTypeEnum cacheType) {
            model.cacheType = cacheType;
            return this;
        }

        public Builder setHideMuteBtnInEmbed(boolean hideMuteBtnInEmbed) {
            model.hideMuteBtnInEmbed = hideMuteBtnInEmbed;
            return this;
        }

        public Builder setFuncEntryStyle(FuncEntryStyleEnum funcEntryStyle) {
            model.funcEntryStyle = funcEntryStyle;
            return this;
        }

        public Builder setScalingModeInEmbedEnum(ScalingModeInEmbedEnum scalingModeInEmbedEnum) {
            model.scalingModeInEmbedEnum = scalingModeInEmbedEnum;
            return this;
        }

        public Builder setIsMute(boolean isMute) {
            model.isMute = isMute;
            return this;
        }

        public Builder setIsLive(boolean isLive) {
            model.isLive = isLive;
            return this;
        }

        public Builder setVideoLengthUBTExtra(String videoLengthUBTExtra) {
            model.videoLengthUBTExtra = videoLengthUBTExtra;
            return this;
        }

        public Builder setLogExtra(Map<String, Object> logExtra) {
            model.logExtra = logExtra;
            return this;
        }

        public Builder setCoverImageMode(CoverImageModeEnum coverImageMode) {
            model.coverImageMode = coverImageMode;
            return this;
        }

        public Builder setAutoHiddenTimeInterval(int autoHiddenTimeInterval) {
            model.autoHiddenTimeInterval = autoHiddenTimeInterval;
            return this;
        }

        public Builder setNoUnifiedMute(boolean noUnifiedMute) {
            model.noUnifiedMute = noUnifiedMute;
            return this;
        }

        public Builder setIsCustomMute(boolean isCustomMute) {
            model.isCustomMute = isCustomMute;
            return this;
        }

        public Builder setKeepScreenOnType(KeepScreenOnType keepScreenOnType) {
            model.keepScreenOnType = keepScreenOnType;
            return this;
        }

        public Builder setIsHideSwitchScreenBtn(boolean isHideSwitchScreenBtn) {
            model.isHideSwitchScreenBtn = isHideSwitchScreenBtn;
            return this;
        }

        public Builder setShowRateBtn(boolean showRateBtn) {
            model.showRateBtn = showRateBtn;
            return this;
        }

        public Builder setLongTapRate(boolean longTapRate) {
            model.longTapRate = longTapRate;
            return this;
        }

        public Builder setRateList(List<Float> rateList) {
            model.rateList = rateList;
            return this;
        }

        /**
         * Since the model is shared, setting a new object here even after build redirects later
         * callbacks from a player that holds this model.
         */
        public Builder setCtVideoPlayerEvent(CTVideoPlayerEvent ctVideoPlayerEvent) {
            model.ctVideoPlayerEvent = ctVideoPlayerEvent;
            return this;
        }

        /**
         * No defaults are filled in and no fields are checked here, so a model with no URL is
         * returned as is.
         */
        public CTVideoPlayerModel build() {
            return model;
        }
    }
}
