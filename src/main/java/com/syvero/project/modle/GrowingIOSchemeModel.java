package com.syvero.project.modle;

/** What a route-open statistic carries: where the open came from (sourcePath), the opened URI (data), the referrer. */
public class GrowingIOSchemeModel {
    public String sourcePath;
    public String data;
    public String sourceURL;
}
