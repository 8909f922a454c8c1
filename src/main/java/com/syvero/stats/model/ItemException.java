package com.syvero.stats.model;

/** One exception (table stats_exp): session, IP, device model, OS version, device type, user, page, type, message, stack, time (seconds). */
public class ItemException extends StatsItem {
    public String sid;
    public String ip;
    public String mod;
    public String osv;
    public int dt;
    public String u;
    public String p;
    public String t;
    public String m;
    public String s;
    public long ts;
}
