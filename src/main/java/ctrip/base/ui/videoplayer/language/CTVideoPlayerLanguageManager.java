package ctrip.base.ui.videoplayer.language;

/** Resolves the video player's texts: no host translation is set up, so each is its default text. */
public class CTVideoPlayerLanguageManager {

    public static String getLanguageText(String defaultText) {
        return defaultText == null ? "" : defaultText;
    }
}
