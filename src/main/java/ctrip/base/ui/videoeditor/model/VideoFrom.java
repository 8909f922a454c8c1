/*
 * Enumerates four video origins, each paired with a fixed snake_case string that getName returns.
 */
package ctrip.base.ui.videoeditor.model;

public enum VideoFrom {
    VIDEO_RECORD("video_record"),
    VIDEO_SELECT("video_select"),
    VIDEO_SELECT_EDIT("video_select_edit"),
    VIDEO_RECORD_EDIT("video_record_edit");
    private String name;

    private VideoFrom(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
