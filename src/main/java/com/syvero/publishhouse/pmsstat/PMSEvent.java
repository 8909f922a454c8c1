package com.syvero.publishhouse.pmsstat;

import java.io.Serializable;

/**
 * One operation log of the merchant pages, queued by PMSStat.
 */
public class PMSEvent implements Serializable {
    public String GroupID;
    public String PageName;
    public String OperateName;
    public String PointName;
    /** When the event was made, in epoch milliseconds. */
    public long TrigerTime;

    @Override
    public String toString() {
        return "PMSEvent{GroupID=" + GroupID + ", PageName=" + PageName + ", OperateName=" + OperateName
                + ", PointName=" + PointName + ", TrigerTime=" + TrigerTime + "}";
    }
}
