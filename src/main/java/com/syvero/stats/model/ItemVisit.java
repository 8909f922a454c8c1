package com.syvero.stats.model;

/** One visit (session, table stats_uv): session id, IP, network, pages seen, start and end (seconds). */
public class ItemVisit extends StatsItem {
    public String sid;
    public String ip;
    public String net;
    public int depth;
    public long ts1;
    public long ts2;
}
