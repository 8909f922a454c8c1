package ctrip.business.performance.data;

/** One main-thread block seen during a click or a scroll of a page: when it started and how long it lasted (ms). */
public class CTMonitorBlockEvent {
    public long startTime;
    public long blockTime;
    public String thransactionID;
    public String xPath;
    public String bound;
    public String screenShot;
}
