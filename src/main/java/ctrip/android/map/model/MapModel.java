package ctrip.android.map.model;

import java.io.Serializable;

/** One navigation app offered in the map chooser: shown name and its tag (the key saved as choice). */
public class MapModel implements Serializable {
    private String name;
    private String tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
