package com.syvero.project.modle.config;

import com.syvero.project.modle.response.StorePunishStatusResponse;

/** The store's last read punishment status, held for the screens that show it (null until read). */
public class StorePunishment {
    private static StorePunishStatusResponse content;

    public static void setContent(StorePunishStatusResponse response) {
        content = response;
    }

    public static StorePunishStatusResponse getContent() {
        return content;
    }
}
