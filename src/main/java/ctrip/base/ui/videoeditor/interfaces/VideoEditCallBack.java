/*
 * Called by startVideoEdit on the main thread with the video and cover paths.
 */
package ctrip.base.ui.videoeditor.interfaces;

import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;

public interface VideoEditCallBack {
    void onVideoEditComplete(VideoRecordOrEditInfo info);
}
