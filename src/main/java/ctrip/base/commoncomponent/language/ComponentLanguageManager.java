package ctrip.base.commoncomponent.language;

/** Resolves the picker and editor texts: no host translation is set up, so each is its default text. */
public class ComponentLanguageManager {

    public static String getLanguageText(String defaultText) {
        return defaultText == null ? "" : defaultText;
    }
}
