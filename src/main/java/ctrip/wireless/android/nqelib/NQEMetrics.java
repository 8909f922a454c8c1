package ctrip.wireless.android.nqelib;

/** One measurement for the network quality estimator: where it came from, success, round-trip times (s), when. */
public class NQEMetrics {

    public int source;
    public int isSuccess;
    public double httpRtt;
    public double tcpRtt;
    public double finishTime;
    public double weight;
}
