/*
 * Immutable value for a tapped point of interest: the constructor sets the name, position and uid
 * once, and the getters read them back. None of the arguments is checked, so any of them may be
 * null.
 */
package com.syvero.mapsdk.mapapi.map.entity;

import com.syvero.mapsdk.location.entity.TjLocation;

/** A point of interest of the map that the user tapped. */
public class TjMapPoi {
    public final String name;
    public final TjLocation position;
    public final String uid;

    public TjMapPoi(String name, TjLocation position, String uid) {
        this.name = name;
        this.position = position;
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public TjLocation getPosition() {
        return position;
    }

    public String getUid() {
        return uid;
    }
}
