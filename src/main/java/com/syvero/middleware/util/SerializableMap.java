package com.syvero.middleware.util;

import java.io.Serializable;
import java.util.Map;

/** A page's url parameters wrapped so a Bundle can carry them as one Serializable ("url_param"). */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
