package ctrip.business.pic.album.task;

import androidx.annotation.Nullable;

import ctrip.business.pic.album.model.VideoInfo;

import java.util.LinkedList;

/** Receives a page of gallery videos and the total count. */
public interface IVideoTaskCallback {

    void postVideoList(@Nullable LinkedList<VideoInfo> list, int total);
}
