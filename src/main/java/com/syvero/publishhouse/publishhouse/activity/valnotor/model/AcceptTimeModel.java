package com.syvero.publishhouse.publishhouse.activity.valnotor.model;

import java.io.Serializable;

/** One range in which the host receives guests, as "HH:00" start and end. */
public class AcceptTimeModel implements Serializable {
    public String startAcceptTime;
    public String endAcceptTime;

    public AcceptTimeModel(String startAcceptTime, String endAcceptTime) {
        this.startAcceptTime = startAcceptTime;
        this.endAcceptTime = endAcceptTime;
    }

    public String getStartAcceptTime() {
        return startAcceptTime;
    }

    public String getEndAcceptTime() {
        return endAcceptTime;
    }
}
