package com.syvero.stats.model;

/** One page view (table stats_pv): session id, IP, page name, two page parameters, its index in the session, start and end (seconds). */
public class ItemPageView extends StatsItem {
    public String sid;
    public String ip;
    public String name;
    public String p1;
    public String p2;
    public int i;
    public long ts1;
    public long ts2;
}
