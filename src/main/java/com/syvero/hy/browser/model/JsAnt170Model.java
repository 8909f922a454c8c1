package com.syvero.hy.browser.model;

import java.io.Serializable;

/** Bridge params of the hotline call: the pattern of the real-time service hotline to offer. */
public class JsAnt170Model implements Serializable {
    public String realTimeServiceHotlinePattern;
}
