/*
 * Serializable TCP response header holding an id, an integer code and a string map of header
 * entries.
 */
package com.syvero.cock.model;

import java.io.Serializable;
import java.util.Map;

public class TcpResponseHeader implements Serializable {

    public String id;

    public int code;

    public Map<String, String> header;


}
