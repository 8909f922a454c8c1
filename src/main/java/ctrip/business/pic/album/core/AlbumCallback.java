package ctrip.business.pic.album.core;

import java.util.ArrayList;

import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;

/** What the album picker reports back to the page that opened it (see AlbumCore.start). */
public interface AlbumCallback {

    void imageSelected(ArrayList<ImagePickerImageInfo> images);

    /** A cropped or filtered picture: the source first, the result second. */
    void imageFilterSelected(ImagePickerImageInfo originInfo, ImagePickerImageInfo thisInfo);

    void imageSelectedCancel();

    void videoSelected(VideoInfo videoInfo);

    void videoSelectedCancel();

    void videoSelectedRecord();
}
