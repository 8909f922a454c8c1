package ctrip.business.pic.album.task;

import ctrip.business.pic.album.core.MediaImageInfo;

import java.util.ArrayList;

/** Receives a page of image location/time records and the total count. */
public interface IMediaTaskCallback {

    void postMedia(ArrayList<MediaImageInfo> result, int count);
}
