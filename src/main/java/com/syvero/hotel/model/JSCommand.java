/*
 * Serializable command with an action, output, raw Map parameters and exception text.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.Map;

public class JSCommand implements Serializable {
    public String action;
    public String output;
    public Map parameter;
    public String exception;

}
