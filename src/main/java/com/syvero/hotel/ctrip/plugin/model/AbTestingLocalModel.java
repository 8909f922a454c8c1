package com.syvero.hotel.ctrip.plugin.model;

/**
 * One entry of the local bucket list that SyveroRNABTest.getABTestingWithLocal parses:
 * {value:1,bucket:"a"}.
 */
public class AbTestingLocalModel {
    public String bucket;
    public Double value;
}
