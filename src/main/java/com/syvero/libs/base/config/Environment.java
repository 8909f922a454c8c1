package com.syvero.libs.base.config;

import java.io.Serializable;
import java.util.Map;

/**
 * One environment of an {@link IConfigProvider}: its name and its host keys (CLIENT, PMS, ...)
 * with their base URLs.
 */
public class Environment implements Serializable {
    public static final long serialVersionUID = 1L;
    public String name;
    public Map<String, String> value;
}
