package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** One image load: URL, size, timings, HTTP code, error, the source size and, when larger than its view, the oversize as "w*h_w*h". */
public class ImgTrackerModel implements Serializable {
    public String url;
    public long size;
    public long requestDuration;
    public long duration;
    public long byteRate;
    public int httpCode;
    public String errorMsg;
    public String overSize;
    public float sourceWidth;
    public float sourceHeight;
}
