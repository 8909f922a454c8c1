package com.syvero.hotel.model;

import java.io.Serializable;

/** One scanned code in the scan history: its page name, address, type (1 = app page, else web page) and scan time text. */
public class RichScanHistoryModel implements Serializable {
    private String name;
    private String url;
    private int type;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
