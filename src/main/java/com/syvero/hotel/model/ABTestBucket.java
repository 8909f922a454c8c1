/*
 * One A/B test bucket as received: a string v and a flag s.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class ABTestBucket implements Serializable {
    public String v;
    public boolean s;

}
