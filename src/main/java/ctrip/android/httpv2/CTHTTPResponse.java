package ctrip.android.httpv2;

import java.util.Map;

/** A response of {@link CTHTTPClient}: status, headers, raw body and the body as the requested class. */
public class CTHTTPResponse<T> {

    public int statusCode;
    public Map<String, String> headers;
    public byte[] originData;
    public T responseBean;
    public boolean fromCache;
    public boolean isCacheFromDisk;
    public boolean fromOnRoad;
    public long saveCacheTimestamp;
    public long cachedTime;
}
