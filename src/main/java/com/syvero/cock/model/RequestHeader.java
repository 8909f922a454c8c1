/*
 * Serializable request metadata: an id, a pitcher type and URL, and a string map of header
 * entries.
 */
package com.syvero.cock.model;

import java.io.Serializable;
import java.util.Map;

public class RequestHeader implements Serializable {
    public String id;

    public String pitcherType;

    public String pitcherUrl;

    /**
     * 头信息
     */
    public Map<String, String> header;


}
