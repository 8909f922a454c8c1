package ctrip.base.ui.videoplayer.language;

/** The video player's texts, in the Chinese the player shows without a translation. */
public class CTVideoPlayerLanguageData {

    /** The centre toast shown when playing off Wi-Fi. */
    public static String getNoWifiData() {
        return "当前为非WiFi网络，请注意流量消耗";
    }

    /** The tip beside the muted-volume button. */
    public static String getMuteOpenTipsData() {
        return "点击打开声音";
    }

    /** Follows the speed ("2.0x ") while a long press plays faster. */
    public static String getSpeedDisplayTextData() {
        return "快进中";
    }

    /** Title of the play speed menu. */
    public static String getPlaySpeedTextData() {
        return "播放速度";
    }
}
