package com.syvero.stats.model;

/** One custom log line (table stats_custom): its type and content. */
public class ItemCustom extends StatsItem {
    public int i;
    public String con;
}
