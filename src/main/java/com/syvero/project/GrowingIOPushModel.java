package com.syvero.project;

/** What a push statistic carries: the step (sourcePath: pushReceive, pushClick, …) and the push's data as text. */
public class GrowingIOPushModel {
    public String sourcePath;
    public String data;
}
