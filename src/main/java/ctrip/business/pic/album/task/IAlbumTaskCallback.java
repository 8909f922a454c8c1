package ctrip.business.pic.album.task;

import androidx.annotation.Nullable;

import java.util.LinkedList;

import ctrip.business.pic.album.model.AlbumInfo;

/** Receives the albums (media buckets) of the gallery, the "all" album first. */
public interface IAlbumTaskCallback {
    void postAlbumList(@Nullable LinkedList<AlbumInfo> albums);
}
