package com.syvero.mapsdk.mapapi.map.entity;

import java.io.Serializable;

public class TjMarker implements Serializable {
}
