/*
 * Tree node for a region picker: each node has a code returned as its id, a name returned by
 * toString, coordinates, a level number and child nodes, and it can carry key-value tags. The
 * picker side reads it through the BasePickerOption overrides getId, getChildren and toString.
 * Every method first defers to the static $flashChange hook when it is set.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.widget.dialog.modle.BasePickerOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegionPickerNode extends BasePickerOption implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2290064324158934197L;
    public String code;
    public String name;
    public double latitude;
    public double longitude;
    public int enumRegionLevel;
    /**
     * Only the five-argument constructor creates this list; the no-argument and code-only
     * constructors leave it null.
     */
    public List<RegionPickerNode> children;
    /**
     * Created lazily by the first setTag call, so it stays null on nodes that never get a tag.
     */
    private HashMap<String, Object> tag;

    public RegionPickerNode() {
    }

    public void setTag(String key, Object value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTag.(Ljava/lang/String;Ljava/lang/Object;)V", this, key, value);
        } else {
            if (tag == null) {
                tag = new HashMap<>();
            }
            tag.put(key, value);
        }
    }

    /**
     * Reports whether the key was ever set, so a key stored with a null value still counts as
     * present; before any setTag it returns false without creating the map.
     */
    public boolean hasTag(String key) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("hasTag.(Ljava/lang/String;)Z", this, key)).booleanValue();
        }

        if (tag == null) {
            return false;
        }
        return tag.containsKey(key);
    }

    public RegionPickerNode(String code) {
        this.code = code;
    }

    @Override
    public String getId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getId.()Ljava/lang/String;", this);
        }

        return code;
    }

    @Override
    public String toString() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("toString.()Ljava/lang/String;", this);
        }

        // May return null for nodes built with the no-argument or code-only constructor, since
        // name is never set there.
        return name;
    }

    public RegionPickerNode(String code, String name, double latitude, double longitude, int enumRegionLevel) {
        this.code = code;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.enumRegionLevel = enumRegionLevel;
        this.children = new ArrayList<RegionPickerNode>();
    }

    @Override
    public List<RegionPickerNode> getChildren() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List<RegionPickerNode>) flashChange._access$dispatch("getChildren.()Ljava/util/List;", this);
        }

        return children;
    }
}
