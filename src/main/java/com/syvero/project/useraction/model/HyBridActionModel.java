package com.syvero.project.useraction.model;

import java.io.Serializable;

/** One bridge call a web page made, for the user-action log: the action, its parameters as JSON and the page's URL. */
public class HyBridActionModel implements Serializable {
    public String action;
    public String parameter;
    public String targetUrl;
}
