package ctrip.android.network.monitors;

/**
 * A snapshot of the cumulative HTTP and TCP (SOTP) request counts, stamped with the second it was
 * taken in; the difference of two snapshots gives the counts between them.
 */
public class RequestStatusInfo {
    private long secondTime;
    private long httpSucceed;
    private long httpFail;
    private long tcpSucceed;
    private long tcpFail;

    public RequestStatusInfo(long httpSucceed, long httpFail, long tcpSucceed, long tcpFail) {
        this.secondTime = System.currentTimeMillis() / 1000;
        this.httpSucceed = httpSucceed;
        this.httpFail = httpFail;
        this.tcpSucceed = tcpSucceed;
        this.tcpFail = tcpFail;
    }

    public long getSecondTime() {
        return secondTime;
    }

    public long getHttpSucceed() {
        return httpSucceed;
    }

    public long getHttpFail() {
        return httpFail;
    }

    public long getTcpSucceed() {
        return tcpSucceed;
    }

    public long getTcpFail() {
        return tcpFail;
    }

    /** Takes over the other snapshot's counts and time. */
    public void copyRequestStatusInfo(RequestStatusInfo other) {
        this.secondTime = other.secondTime;
        this.httpSucceed = other.httpSucceed;
        this.httpFail = other.httpFail;
        this.tcpSucceed = other.tcpSucceed;
        this.tcpFail = other.tcpFail;
    }

    /** The counts of this snapshot less those of the earlier start snapshot. */
    public RequestStatusInfo getDiffRequestStatusInfo(RequestStatusInfo start) {
        RequestStatusInfo diff = new RequestStatusInfo(httpSucceed - start.httpSucceed, httpFail - start.httpFail,
                tcpSucceed - start.tcpSucceed, tcpFail - start.tcpFail);
        diff.secondTime = secondTime;
        return diff;
    }
}
