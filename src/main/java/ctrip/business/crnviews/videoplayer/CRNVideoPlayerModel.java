package ctrip.business.crnviews.videoplayer;

import java.util.List;
import java.util.Map;

/**
 * The player props a CRN page sends (crnParamData), read by name; an absent prop stays null.
 */
public class CRNVideoPlayerModel {
    public String videoUrl;
    public String coverImageUrl;
    public String describeText;
    public String functionEntryText;
    public String entrySchemaUrl;
    public String bizType;
    public boolean isHideLoading;
    public String bgColorString;
    public Boolean isShowWifiTipsEveryTime;
    public String controlStyle;
    public String controlStyleInEmbed;
    public Boolean isNotLooping;
    public Boolean isFullScreenEmbed;
    public Boolean isShowOperationMenuFirstIn;
    public Integer topOffsetY;
    public Boolean isOffsetStatusBarInFullScreenAndroid;
    public String cacheType;
    public Boolean isHideMuteBtnInEmbed;
    public String funcEntryStyle;
    public String scalingModeInEmbed;
    public Boolean isMute;
    public Boolean isLive;
    public String videoLengthUBTExtra;
    public Map<String, Object> logExtra;
    public String coverImageMode;
    public Integer autoHiddenTimeInterval;
    public Boolean noUnifiedMute;
    public Boolean isCustomMute;
    public Integer keepScreenOnType;
    public Boolean isHideSwitchScreenBtn;
    public Boolean isShowRateBtn;
    public Boolean isLongTapRate;
    public List<Float> rateList;
}
