package com.syvero.stats.model;

/** One event (table stats_event): session id, IP, name, count and three parameters, time (seconds). */
public class ItemEvent extends StatsItem {
    public String sid;
    public String ip;
    public String name;
    public String p1;
    public String p2;
    public String p3;
    public int v;
    public long ts;
}
