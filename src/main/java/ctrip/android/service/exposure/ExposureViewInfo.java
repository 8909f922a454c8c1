package ctrip.android.service.exposure;

import java.util.Map;

/** A tracked view's exposure: its test id, the page it was seen on, and when and how long. */
public class ExposureViewInfo {
    public String testId;
    public String pageName;
    public Map<String, String> pageInfo;
    public long exposeStartTime;
    public long exposeDuration;
}
