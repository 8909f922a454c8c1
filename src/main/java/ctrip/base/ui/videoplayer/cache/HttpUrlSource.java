package ctrip.base.ui.videoplayer.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What the video cache learns from a video's server: each fetched video's whole length in bytes, by URL. */
public class HttpUrlSource {

    public static final Map<String, Long> videoLengthMap = new ConcurrentHashMap<>();
}
