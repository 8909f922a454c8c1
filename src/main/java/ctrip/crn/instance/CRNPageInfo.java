package ctrip.crn.instance;

import java.util.UUID;

/** One CRN page: its container sequence id (unique per page), where it was opened from, and when it first rendered. */
public class CRNPageInfo {

    public String containerSequenceId;
    public String pageContextId;
    public String source;
    public long firstRenderTime;

    public static CRNPageInfo newCRNPageInfo(String source) {
        CRNPageInfo info = new CRNPageInfo();
        info.source = source;
        info.containerSequenceId = UUID.randomUUID().toString();
        return info;
    }

    public static CRNPageInfo create(String source) {
        return newCRNPageInfo(source);
    }
}
