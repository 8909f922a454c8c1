package ctrip.business.pic.album.task;

import androidx.annotation.Nullable;

import ctrip.business.pic.album.model.ImageInfo;

import java.util.ArrayList;

/** Receives a page of gallery images and the total count; may drop images by path. */
public interface IImageTaskCallback {

    void postMedia(@Nullable ArrayList<ImageInfo> medias, int count);

    /** True leaves the image at this path out; none is left out unless overridden. */
    default boolean needFilter(String path) {
        return false;
    }
}
