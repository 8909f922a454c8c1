/*
 * Called only after a successful recording, with the copied temp file's path.
 */
package ctrip.base.ui.videoeditor.interfaces;

import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;

public interface VideoRecordCallBack {
    void onVideoRecordComplete(VideoRecordOrEditInfo info);
}
