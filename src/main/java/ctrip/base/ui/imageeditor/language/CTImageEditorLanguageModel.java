package ctrip.base.ui.imageeditor.language;

/** One text of the image editor: its translation key and the Chinese text used without a translation. */
public class CTImageEditorLanguageModel {
    private final String sharkKey;
    private final String defaultText;

    public CTImageEditorLanguageModel(String sharkKey, String defaultText) {
        this.sharkKey = sharkKey;
        this.defaultText = defaultText;
    }

    /** No app id of its own: the host's translations are looked up under its default app. */
    public String getAppid() {
        return null;
    }

    public String getSharkKey() {
        return sharkKey;
    }

    public String getDefaultText() {
        return defaultText;
    }
}
